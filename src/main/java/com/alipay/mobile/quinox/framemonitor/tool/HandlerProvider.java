package com.alipay.mobile.quinox.framemonitor.tool;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The monitor's background Handler, on one HandlerThread started at first use.
 */
public final class HandlerProvider {
    private static Handler handler;

    private HandlerProvider() {
    }

    /**
     * Synchronized so only one thread is created; it is never quit. getLooper waits until that
     * thread's looper is ready.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("JerkMonitor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
