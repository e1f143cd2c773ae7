/*
 * Turns main-looper jerk detection on for launches that SystemUtil reports as UI-entry launches,
 * gated by the boolean preference enable_quinox_jerk_monitor. It turns detection off again when
 * the first ACTIVITY_RESUME local broadcast arrives. start and stop check the launch type and the
 * flag on the calling thread, then hand the real work to runOnMainThread, so detector,
 * resumeReceiver and started change only on the main thread. The flag is read once from
 * preferences and cached. stop passes no context, so it sees only a value that an earlier start
 * cached.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.mobile.quinox.application.LauncherApplicationWrapper;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;
import com.alipay.mobile.quinox.utils.SystemUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

public final class JerkWatcher {
    private static final String TAG = "JerkHandler";

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation
     * yields one shared instance even when several threads call at once.
     */
    private static final class InstanceHolder{// 延时加载
        static final JerkWatcher INSTANCE = new JerkWatcher();
    }

    public static JerkWatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LooperJerkDetector detector;
    private ResumeReceiver resumeReceiver = null;
    /**
     * Null means the preference has not been read yet. Once isEnabled reads it, the value is kept
     * for the life of this instance and preferences are never consulted again.
     */
    private Boolean enabledCache = null;
    /**
     * Guards against a double start or double stop; it is read and written only inside the
     * main-thread runnables.
     */
    private boolean started = false;

    private JerkWatcher() {
    }

    public final void start(final Context context) {
        TraceLogger.d(TAG, "startJerkWatch() called with: context = [" + context + "]");
        if (!SystemUtil.isUIEntryLaunch(context)) {
            TraceLogger.d(TAG, "not ui entry");
            return;
        }
        if (!isEnabled(context)) {
            TraceLogger.d(TAG, "startJerk: not enableJerkMonitor");
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if(!isEnabled(context)){
                    return;
                }
                if (started) {
                    TraceLogger.w(TAG, "already started");
                    return;
                }
                // A detector left from an earlier run is reused. stop sets it to null, so a start
                // after stop builds a new detector with a fresh startup clock.
                if (null == detector) {
                    detector = new LooperJerkDetector();
                }
                detector.start();
                if (resumeReceiver == null) {
                    resumeReceiver = new ResumeReceiver();
                    IntentFilter filter = new IntentFilter("com.alipay.mobile.framework.ACTIVITY_RESUME");
                    // The receiver is registered with the application context found by
                    // AppContextWrapper.wrap, which throws IllegalStateException when no
                    // Application is reachable from the given context.
                    LocalBroadcastManager.getInstance(AppContextWrapper.wrap(context)).registerReceiver(resumeReceiver, filter);
                }
                started = true;
            }
        });
    }

    public final void stop(final Context context) {
        TraceLogger.d(TAG, "stopJerkWatch() called");
        if (!SystemUtil.isUIEntryLaunch(context)) {
            return;
        }
        // With a null context, isEnabled only returns the cached flag, or false if start never
        // read it; in that case stop does nothing.
        if(!isEnabled(null)){
            TraceLogger.d(TAG, "stopJerk: not enableJerkMonitor");
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if(!isEnabled(null)){
                    return;
                }
                if (!started) {
                    TraceLogger.i(TAG, "already stopped");
                    return;
                }
                if (detector != null) {
                    detector.stop();
                    detector = null;
                }
                if (resumeReceiver != null) {
                    LocalBroadcastManager.getInstance(null).unregisterReceiver(resumeReceiver);
                    resumeReceiver = null;
                }
                started = false;
            }
        });
    }

    private boolean isEnabled(Context context) {
        if (null != enabledCache) {
            return enabledCache;
        }
        if(null == context){
            return false;
        }else{
            SharedPreferences sp = SharedPreferenceUtil.getInstance().getDefaultSharedPreference(context);
            enabledCache = sp.getBoolean("enable_quinox_jerk_monitor", false);
            TraceLogger.i(TAG, "jerk monitor enabled = " + enabledCache);
            return enabledCache;
        }
    }

    private static final class ResumeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            TraceLogger.i(TAG, "received broadcast: " + action);
            // The first matching broadcast stops the watcher, which stops the detector and may
            // trigger its long-startup report, and then removes this receiver.
            if ("com.alipay.mobile.framework.ACTIVITY_RESUME".equals(action)) {
                JerkWatcher.getInstance().stop(context);
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }
    }

    private static void runOnMainThread(Runnable runnable) {
        // On the main thread the work runs at once, so a start followed by a stop there takes
        // effect in order; from other threads it is queued on the main handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            LauncherApplicationWrapper.getInstance().getMainHandler().post(runnable);
        }
    }

    static final class AppContextWrapper extends ContextWrapper {
        private Application application;

        private AppContextWrapper(Application base) {
            super(base);
            application = base;
        }

        static AppContextWrapper wrap(Context context) {
            Context ctx = context;
            // Follows getApplicationContext until an Application is found; if the chain yields
            // null, wrap throws instead of returning a wrapper.
            while (ctx != null && !(ctx instanceof Application)) {
                ctx = ctx.getApplicationContext();
            }
            if (ctx != null) {
                return new AppContextWrapper((Application) ctx);
            } else {
                throw new IllegalStateException("context is not application: " + context);
            }
        }

        @Override
        public final Context getApplicationContext() {
            return application;
        }
    }

}
