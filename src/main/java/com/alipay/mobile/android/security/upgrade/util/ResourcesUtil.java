/*
 * Looks up a string resource through the launcher agent's application context, so callers need no
 * Context.
 */
package com.alipay.mobile.android.security.upgrade.util;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/** 读取应用资源 */
public class ResourcesUtil {
    public static String getString(int resId) {
        return LauncherApplicationAgent.getInstance().getApplicationContext().getResources().getString(resId);
    }
}
