/*
 * Stand-in for the mPaaS transport request: the URL a download fetches.
 */
package com.alipay.mobile.common.transport;

public class Request {
    private final String url;

    public Request(String url) {
        this.url = url;
    }
}
