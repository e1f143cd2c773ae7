/*
 * On creation the app first runs the wrapper's own onCreate. It then registers three upgrade
 * service implementations with the MicroApplicationContext, each under its interface's class name,
 * and finally starts JerkWatcher with this Application.
 */
package com.renvemex.boom;

import com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadService;
import com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadServiceImpl;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.quinox.application.LauncherApplicationWrapper;
import com.alipay.mobile.quinox.framemonitor.JerkWatcher;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl;

/**
 * The app's Application: registers the upgrade services with the framework and starts the
 * main-looper jerk watch.
 */
public class MainApplication extends LauncherApplicationWrapper {

    @Override
    public void onCreate() {
        // Runs before the registrations, which read the launcher agent's MicroApplicationContext.
        super.onCreate();
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // Keys are interface class names, so lookups such as
        // getExtServiceByInterface(UpdateServices.class.getName()) in the tests return these
        // instances.
        context.registerService(UpgradeSilentDownloadService.class.getName(), new UpgradeSilentDownloadServiceImpl());
        context.registerService(UpdateServices.class.getName(), new UpdateServicesImpl());
        context.registerService(MPaaSCheckVersionService.class.getName(), new MPaaSCheckVersionServiceImpl());
        JerkWatcher.getInstance().start(this);
    }
}
