/*
 * Reports the app version, the device serial and a local IPv4 address. The version getters read
 * this app's own PackageInfo through MyApplication's context and fall back to 0 or "" when it
 * cannot be read. The IP lookup walks each network interface and address in order and returns the
 * first match.
 */
package com.peltaza.androidapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.peltaza.androidapp.MyApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 系统信息：版本、设备序列号、IP（Api 的拦截器附加到每个请求）
 */
public class SystemUtils {

    /**
     * Returns null instead of throwing when the package manager does not know the name; both
     * getters turn that null into their defaults.
     */
    private static PackageInfo packageInfo() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Empty when the package cannot be read or has no version name.
     */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * 第一个非回环的 IPv4 地址，没有时为空字符串
     */
    public static String getPsdnIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A four-byte address is IPv4, so sixteen-byte IPv6 addresses are skipped, as
                    // are loopback addresses such as 127.0.0.1.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while listing interfaces ends the search, and the method returns the
            // empty string.
            e.printStackTrace();
        }
        return "";
    }
}
