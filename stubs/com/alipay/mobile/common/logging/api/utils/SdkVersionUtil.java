/*
 * Stand-in for the mPaaS SDK version helper: the VERSION_NAME of the named BuildConfig class, or
 * null when it can't be read.
 */
package com.alipay.mobile.common.logging.api.utils;

public class SdkVersionUtil {
    public static String getVersion(String buildConfigClassName) {
        try {
            return (String) Class.forName(buildConfigClassName).getField("VERSION_NAME").get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
