/*
 * Stand-in for the mPaaS log context: the product's id and version (from AppInfo) and the logged-in
 * user's id, which the app sets at login.
 */
package com.alipay.mobile.common.logging.api;

import com.alipay.mobile.common.info.AppInfo;

public class LogContext {
    private volatile String userId;

    public String getProductId() {
        return AppInfo.getInstance().getProductID();
    }

    public String getProductVersion() {
        return AppInfo.getInstance().getmProductVersion();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
