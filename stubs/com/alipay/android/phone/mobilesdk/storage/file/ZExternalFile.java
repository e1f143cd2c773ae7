/*
 * Stand-in for the mPaaS storage SDK's external file: a path under the app's external files
 * directory, in a folder per group.
 */
package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.Context;

import java.io.File;

public class ZExternalFile extends File {
    public ZExternalFile(Context context, String group, String subPath) {
        super(new File(context.getExternalFilesDir(null), group), subPath);
    }
}
