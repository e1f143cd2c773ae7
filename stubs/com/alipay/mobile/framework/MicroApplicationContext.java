/*
 * Stand-in for the mPaaS framework's MicroApplicationContext: one registry of services by interface
 * name, and the framework's progress dialog shown on the resumed activity.
 */
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroApplicationContext {
    private final LauncherApplicationAgent agent;
    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;

    MicroApplicationContext(LauncherApplicationAgent agent) {
        this.agent = agent;
    }

    /** Registers a service under its interface's name; an ExternalService is created here. */
    public void registerService(String interfaceName, Object service) {
        if (service instanceof ExternalService) {
            ((ExternalService) service).create(null);
        }
        services.put(interfaceName, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        return (T) services.get(interfaceName);
    }

    @SuppressWarnings("unchecked")
    public <T extends ExternalService> T getExtServiceByInterface(String interfaceName) {
        return (T) services.get(interfaceName);
    }

    public Application getApplicationContext() {
        return agent.getApplicationContext();
    }

    /** The resumed activity, or null when none is. */
    public Activity getTopActivity() {
        return agent.getResumedActivity();
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true, null);
    }

    public void showProgressDialog(final String msg, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Activity activity = agent.getResumedActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                dismiss();
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(msg);
                progressDialog.setCancelable(cancelable);
                progressDialog.setOnCancelListener(cancelListener);
                progressDialog.show();
            }
        });
    }

    public void dismissProgressDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
