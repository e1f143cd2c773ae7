/*
 * Stand-in for the mPaaS monitor logger: each report is one android.util.Log line under the tag
 * "MonitorLogger".
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import java.util.Map;

public class MonitorLogger {
    public static final String TAG = "MonitorLogger";

    public void keyBizTrace(String bizName, String subName, String msg, Map<String, String> extParams) {
        Log.i(TAG, "keyBizTrace " + bizName + " " + subName + " " + msg + " " + extParams);
    }

    public void mtBizReport(String bizName, String subName, String failCode, Map<String, String> extParams) {
        Log.i(TAG, "mtBizReport " + bizName + " " + subName + " " + failCode + " " + extParams);
    }
}
