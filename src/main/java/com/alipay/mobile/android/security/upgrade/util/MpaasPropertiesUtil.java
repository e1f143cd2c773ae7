/*
 * Reads the string meta-data entry "mpaasapi" from the app's manifest through PackageManager.
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** mpaas 配置 */
public class MpaasPropertiesUtil {
    /** 应用 meta-data "mpaasapi" 中配置的网关地址；未配置时为 null */
    public static String getMpaasapi(Context context) throws PackageManager.NameNotFoundException {
        // GET_META_DATA is needed for metaData to be filled in; NameNotFoundException goes to the
        // caller rather than becoming null.
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return info.metaData == null ? null : info.metaData.getString("mpaasapi");
    }
}
