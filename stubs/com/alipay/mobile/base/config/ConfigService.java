/*
 * Stand-in for the mPaaS remote config service: values by key from the SharedPreferences file
 * "config_service", which a run (or a config push) fills; null when a key is unset.
 */
package com.alipay.mobile.base.config;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ext.ExternalService;

public class ConfigService extends ExternalService {
    public static final String PREFS_NAME = "config_service";

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    public String getConfig(String key) {
        return LauncherApplicationAgent.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
