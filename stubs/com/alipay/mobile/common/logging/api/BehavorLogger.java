/*
 * Stand-in for the mPaaS behaviour logger: each event is one android.util.Log line under the tag
 * "BehavorLogger".
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

public class BehavorLogger {
    public static final String TAG = "BehavorLogger";

    public void click(Behavor behavor) {
        Log.i(TAG, "click " + behavor);
    }
}
