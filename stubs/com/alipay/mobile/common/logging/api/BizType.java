/*
 * Stand-in for the mPaaS SDK's business types of its behaviour log.
 */
package com.alipay.mobile.common.logging.api;

public enum BizType {
    UPGRADE
}
