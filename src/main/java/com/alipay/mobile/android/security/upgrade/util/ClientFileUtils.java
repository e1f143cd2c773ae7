/*
 * Hashes the installed APK: MD5Util reads the file at the application context's package code path
 * and returns null when it can't.
 */
package com.alipay.mobile.android.security.upgrade.util;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/** 客户端安装包文件 */
public class ClientFileUtils {
    /** 已安装 apk 的 md5 */
    public static String getApkMD5() {
        return MD5Util.md5sum(LauncherApplicationAgent.getInstance().getApplicationContext().getPackageCodePath());
    }
}
