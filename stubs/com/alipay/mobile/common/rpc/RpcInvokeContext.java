/*
 * Stand-in for the mPaaS RPC invoke context: per-proxy call settings, here the gateway URL.
 */
package com.alipay.mobile.common.rpc;

public class RpcInvokeContext {
    private String gwUrl;

    public void setGwUrl(String gwUrl) {
        this.gwUrl = gwUrl;
    }

    public String getGwUrl() {
        return gwUrl;
    }
}
