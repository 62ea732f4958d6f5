/*
 * Handles picture files on external storage and image links in HTML. scal decodes a photo at a
 * reduced size and writes it to a fresh file from createImageFile, falling back to a copy made
 * with copyFileUsingFileChannels. saveImageToGallery writes a bitmap and registers it with the
 * system gallery, and returnImageUrlsFromHtml works on its own. I/O errors are printed and not
 * thrown, so callers get a null result or an absent or partial file rather than an exception.
 */
package com.peltaza.androidapp.utils.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.peltaza.androidapp.utils.FileUtils;
import com.peltaza.androidapp.utils.dialog.ReminderDalog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImagUtils {

    /**
     * 返回一个等比的压缩的好的照片
     */
    public static File scal(String filePath) {
        int size = 800;
        int sizeEx = 100;
        long length = new File(filePath).length();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, the decoder only fills outWidth and outHeight and returns
        // no bitmap, so reading the dimensions costs no pixel memory.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        double fileOrFilesSize = FileUtils.getFileOrFilesSize(filePath, 2);
        // ratio is the size reported by FileUtils divided by sizeEx; any inSampleSize below 1 is
        // treated by the decoder as 1.
        double ratio = fileOrFilesSize / sizeEx;
        if (height > size || width > size) {
            options.outHeight = (int) (height / ratio);
            options.outWidth = (int) (width / ratio);
        }
        // Subsampling applies only above 102400 bytes. For example, ratio 3.7 gives inSampleSize 3,
        // which the decoder rounds down to the power of two 2.
        if (length > (1024 * sizeEx)) {
            options.inSampleSize = (int) (ratio);
        }
        // Cleared so that the second decode returns real pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        Uri photoURI = createImageFile();
        if (photoURI == null) {
            return null;
        }
        File f = new File(photoURI.getPath());
        FileOutputStream out;
        try {
            out = new FileOutputStream(f);
            // Writes JPEG data at quality 100 into the .png-named file; on an IOException the
            // stack trace is printed and f is still returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled once its bytes are on disk; only when it was already recycled
        // does the method return a copy of f in a second new file instead.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        } else {
            File f2 = new File(createImageFile().getPath());
            copyFileUsingFileChannels(f, f2);
            return f2;
        }
        return f;
    }

    /**
     * 创建一个图片路径
     */
    public static Uri createImageFile() {
        // Names use time to the second, and createTempFile appends more characters, so two calls
        // within the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "png_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            // On IOException image stays null and no uri is returned.
            image = File.createTempFile(imageFileName, /* prefix */
                    ".png", /* suffix */
                    storageDir /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image == null ? null : Uri.fromFile(image);
    }

    /**
     * 吧源文件copy到新的路径中
     */
    public static void copyFileUsingFileChannels(File source, File dest) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            // Copies inputChannel.size() bytes starting at position 0; a failure is only printed,
            // so dest may be left empty or partial with nothing telling the caller.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 保存图片到本地
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // A fixed folder under the external storage root; mkdir creates only that single level.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 把文件插入到系统图库
        try {
            // insertImage adds a gallery entry from the saved file even if the compress step above
            // failed, and the message shown depends only on whether this call succeeds.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            ReminderDalog.show(context, "保存成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ReminderDalog.show(context, "保存失败");
        }
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file.getAbsolutePath())));
    }


    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> imageSrcList = new ArrayList<String>();
        Pattern pattern = Pattern
                .compile("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>",
                        Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        String quote = null;
        String src = null;
        // For an unquoted src the capture can run into later attributes, so only its first
        // whitespace-separated token is kept: <img src=a.jpg alt=x> captures "a.jpg alt=x" and
        // yields "a.jpg". Quoted values are kept whole.
        while (matcher.find()) {
            quote = matcher.group(1);
            src = (quote == null || quote.trim().length() == 0) ? matcher.group(2).split("\\s+")[0] : matcher.group(2);
            imageSrcList.add(src);
        }
        if (imageSrcList == null || imageSrcList.size() == 0) {
            Log.e("imageSrcList", "资讯中未匹配到图片链接");
            // Returns null, not an empty array, whenever no tag matches, including for empty HTML.
            return null;
        }
        return imageSrcList.toArray(new String[imageSrcList.size()]);
    }
}
