/*
 * Static helpers that write upgrade events to the framework loggers. One writes a monitor trace
 * with a single key/value parameter. The other writes a behaviour record with a seed id, a case
 * id, one parameter and one extra key/value.
 */
package com.alipay.mobile.android.security.upgrade.log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.HashMap;
import java.util.Map;

/** 升级的监控日志与行为日志 */
public class LoggerUtils {

    public static void writeUpdateMonitorLog(String bizName, String subName, String caseId, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        LoggerFactory.getMonitorLogger().keyBizTrace(bizName, subName, caseId, params);
    }

    public static void writeUpdateBehaviorLog(UserBehaviorIdEnum behaviorId, String seedId, String caseId, String param1, String key, String value) {
        Behavor b = new Behavor();
        b.setSeedID(seedId);
        b.setUserCaseID(caseId);
        b.setParam1(param1);
        b.addExtParam(key, value);
        // The record is built for any id, but only CLICKED reaches the behaviour logger's click; a
        // null behaviorId logs nothing.
        if (UserBehaviorIdEnum.CLICKED == behaviorId) {
            LoggerFactory.getBehavorLogger().click(b);
        }
    }
}
