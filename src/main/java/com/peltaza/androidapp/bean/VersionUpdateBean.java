package com.peltaza.androidapp.bean;

/**
 * <p>Package com.peltaza.androidapp.bean</p>
 * <p>Title: VersionUpdateBean</p>
 * <p>Description: VersionUpdateBean</p>
 */

public class VersionUpdateBean {
    public int isSilent;// 0为非静默更新，1为静默更新，2为只检查不下载
    /**
     * Kept as text, so any numeric comparison needs parsing first.
     */
    public String versionCode;// 版本号
    public String versionName;// 版本名称
    public String updateContent;// 更新内容
    public String url;// APK地址
    public int isForce;// 0为非强制更新（可选更新），1为强制更新（必须更新）
    public int isIgnorable;//0为非自愿更新，1为自愿更新,默认为：0
}
