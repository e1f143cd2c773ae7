/*
 * Keeps two upgrade values, a custom download directory and the server's latest version, in the
 * private SharedPreferences file mpaas_upgrade_config, and compares dotted version strings.
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/** 升级的本地存储与版本比较 */
public class SharePreferenceUtil {
    private static final String SP_NAME = "mpaas_upgrade_config";
    private static final String KEY_DOWNLOAD_DIR = "customized_download_dir";
    private static final String KEY_UPGRADE_VERSION = "upgrade_version";

    public static String getCustomizedDownloadDir() {
        return getSp().getString(KEY_DOWNLOAD_DIR, null);
    }

    public static void setCustomizedDownloadDir(String dir) {
        // apply() writes to disk in the background, but the next get already sees the new value.
        getSp().edit().putString(KEY_DOWNLOAD_DIR, dir).apply();
    }

    /** 服务端返回的最新版本 */
    public static String getUpgradeVersion() {
        return getSp().getString(KEY_UPGRADE_VERSION, null);
    }

    public static void setUpgradeVersion(String version) {
        getSp().edit().putString(KEY_UPGRADE_VERSION, version).apply();
    }

    /**
     * 按较短的长度逐段按数字比较，"1.0.0.333" 与 "1.0.0.333.000" 相等
     *
     * @return 负数 a 较旧，0 相等，正数 a 较新
     */
    public static int compareVersionIgnoreLength(String a, String b) {
        // The dot is escaped because split takes a regex. Example: "2.10" against "2.9" compares
        // 10 with 9 as numbers and is positive; "1.0" against "1.0.5" stops after two segments and
        // returns 0.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            // A segment that isn't a whole number, including an empty one from "1..2", throws
            // NumberFormatException to the caller.
            int c = Long.compare(Long.parseLong(x[i].trim()), Long.parseLong(y[i].trim()));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static SharedPreferences getSp() {
        return LauncherApplicationAgent.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
