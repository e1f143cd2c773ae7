/*
 * Stand-in for the Quinox container's system helper: a UI-entry launch is one in the app's main
 * process, whose name is the package name.
 */
package com.alipay.mobile.quinox.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.FileInputStream;

public class SystemUtil {

    public static boolean isUIEntryLaunch(Context context) {
        return context != null && context.getPackageName().equals(processName());
    }

    private static String processName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = Math.max(in.read(buf), 0);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
