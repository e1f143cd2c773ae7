/*
 * Stand-in for the Quinox container's launcher Application: it sets up the framework
 * (LauncherApplicationAgent), keeps a main-thread Handler, and sends the local broadcast
 * "com.alipay.mobile.framework.ACTIVITY_RESUME" whenever an activity resumes.
 */
package com.alipay.mobile.quinox.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class LauncherApplicationWrapper extends Application {
    public static final String ACTION_ACTIVITY_RESUME = "com.alipay.mobile.framework.ACTIVITY_RESUME";
    private static LauncherApplicationWrapper sInstance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LauncherApplicationWrapper getInstance() {
        return sInstance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        LauncherApplicationAgent.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) {
                LocalBroadcastManager.getInstance(LauncherApplicationWrapper.this).sendBroadcast(new Intent(ACTION_ACTIVITY_RESUME));
            }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
