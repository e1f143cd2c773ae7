/*
 * Stand-in for the mPaaS framework's launcher agent: the process-wide entry to the Application, its
 * service registry (MicroApplicationContext) and the bundles' class loaders. It is set up by
 * LauncherApplicationWrapper and tracks the resumed activity for the framework's dialogs.
 */
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobile.framework.service.common.GenericMemCacheService;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

public class LauncherApplicationAgent {
    private static LauncherApplicationAgent sInstance;

    private final Application application;
    private final MicroApplicationContext microApplicationContext;
    private final BundleContext bundleContext = new BundleContext();
    private Activity resumedActivity;

    private LauncherApplicationAgent(Application application) {
        this.application = application;
        this.microApplicationContext = new MicroApplicationContext(this);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { resumedActivity = activity; }
            @Override public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity) resumedActivity = null;
            }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * Sets up the agent for the process's Application and registers the framework's own services;
     * called once by the launcher application.
     */
    public static synchronized LauncherApplicationAgent init(Application application) {
        sInstance = new LauncherApplicationAgent(application);
        MicroApplicationContext context = sInstance.microApplicationContext;
        context.registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        context.registerService(GenericMemCacheService.class.getName(), new GenericMemCacheService());
        context.registerService(DiskCacheService.class.getName(), new DiskCacheService());
        context.registerService(RpcService.class.getName(), new RpcService());
        context.registerService(ConfigService.class.getName(), new ConfigService());
        return sInstance;
    }

    public static LauncherApplicationAgent getInstance() {
        return sInstance;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public Application getApplicationContext() {
        return application;
    }

    public Object getSystemService(String name) {
        return application.getSystemService(name);
    }

    public BundleContext getBundleContext() {
        return bundleContext;
    }

    Activity getResumedActivity() {
        return resumedActivity;
    }

    /** Every bundle lives in this one app, so each bundle name maps to the app's class loader. */
    public class BundleContext {
        public ClassLoader findClassLoaderByBundleName(String bundleName) {
            return application.getClassLoader();
        }
    }
}
