/*
 * Stand-in for the mPaaS framework's task scheduler: real thread pools per schedule type, and a
 * delayed scheduler on the main Handler, so that delays follow the Looper's clock.
 */
package com.alipay.mobile.framework.service.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TaskScheduleService extends ExternalService {
    public enum ScheduleType {
        URGENT, NORMAL
    }

    private final Map<ScheduleType, ExecutorService> executors = new EnumMap<>(ScheduleType.class);
    private final DelayScheduler scheduler = new DelayScheduler();

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    public synchronized ExecutorService acquireExecutor(ScheduleType type) {
        ExecutorService executor = executors.get(type);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            executors.put(type, executor);
        }
        return executor;
    }

    public DelayScheduler acquireScheduledExecutor() {
        return scheduler;
    }

    /** Runs a task once after a delay, on the main Looper. */
    public static class DelayScheduler {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void schedule(Runnable command, long delay, TimeUnit unit) {
            handler.postDelayed(command, unit.toMillis(delay));
        }
    }
}
