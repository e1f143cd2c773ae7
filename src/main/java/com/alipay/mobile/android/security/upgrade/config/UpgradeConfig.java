/*
 * Singleton that gives the upgrade code the logged-in user id from the log context, and the pages
 * on which an upgrade dialog may appear, read from the framework's ConfigService.
 */
package com.alipay.mobile.android.security.upgrade.config;

import android.text.TextUtils;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/** 升级配置：当前用户、可弹框页面白名单 */
public class UpgradeConfig {
    private static final String CAN_ALERT_PAGES = "UpgradeCanAlertPages";
    private static final UpgradeConfig INSTANCE = new UpgradeConfig();

    public static UpgradeConfig getInstance() {
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return LoggerFactory.getLogContext().getUserId();
    }

    /** 配置项 UpgradeCanAlertPages，逗号分隔；未配置时为 null */
    public String[] getCanAlertPages() {
        // The config is read again on every call. The value is split on commas only, so "a,b"
        // gives a and b, while "a, b" keeps the leading space in its second entry.
        ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ConfigService.class.getName());
        String pages = configService.getConfig(CAN_ALERT_PAGES);
        return TextUtils.isEmpty(pages) ? null : pages.split(",");
    }
}
