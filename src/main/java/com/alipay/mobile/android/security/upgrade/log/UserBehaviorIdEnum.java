/*
 * Its single value is what LoggerUtils.writeUpdateBehaviorLog checks to send a record to click
 * logging.
 */
package com.alipay.mobile.android.security.upgrade.log;

/** 升级行为日志的行为类型 */
public enum UserBehaviorIdEnum {
    CLICKED
}
