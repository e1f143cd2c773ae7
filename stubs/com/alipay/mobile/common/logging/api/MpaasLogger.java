/*
 * Stand-in for the mPaaS SDK's own behaviour logger: one android.util.Log line per event under the
 * tag "MpaasLogger".
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import java.util.Map;

public class MpaasLogger {
    public static final String TAG = "MpaasLogger";

    public void behavior(String eventId, BizType bizType, String sdkVersion) {
        behavior(eventId, bizType, sdkVersion, null);
    }

    public void behavior(String eventId, BizType bizType, String sdkVersion, Map<String, String> params) {
        Log.i(TAG, eventId + " " + bizType + " " + sdkVersion + " " + params);
    }
}
