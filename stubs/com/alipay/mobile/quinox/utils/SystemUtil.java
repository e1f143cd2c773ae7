/*
 * Stand-in for the Quinox container's system helper: a UI-entry launch is one in the app's main
 * process, whose name is the package name.
 */
package com.alipay.mobile.quinox.utils;

import android.app.Application;
import android.content.Context;

public class SystemUtil {

    public static boolean isUIEntryLaunch(Context context) {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
