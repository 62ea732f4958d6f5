/*
 * Gets the size of a file, or of a whole folder tree by adding up file lengths recursively, then
 * scales the byte total to the requested unit.
 */
package com.peltaza.androidapp.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 文件或文件夹（含子文件）的大小，sizeType：1 B，2 KB，3 MB，4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = getSize(new File(filePath));
        switch (sizeType) {
            case 2:
                // Divisors are powers of 1024; for example, 1,572,864 bytes with sizeType 3 gives
                // 1.5. Any sizeType outside 2 to 4 returns plain bytes.
                return size / 1024d;
            case 3:
                return size / 1048576d;
            case 4:
                return size / 1073741824d;
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as zero bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }
}
