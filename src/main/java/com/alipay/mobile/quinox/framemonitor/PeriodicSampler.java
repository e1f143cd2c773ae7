/*
 * Base for samplers that call doSample repeatedly on the HandlerProvider handler while running.
 * start posts the first run one interval later, and each run reposts itself while running stays
 * true. stop clears the flag and removes the pending post. Both start and stop do nothing when
 * already in the requested state.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.os.Handler;
import android.os.SystemClock;

import com.alipay.mobile.quinox.framemonitor.tool.HandlerProvider;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class PeriodicSampler {
    protected long intervalMs;

    public PeriodicSampler(long intervalMs) {
        // An interval of 0 becomes 1000 ms; any other value, including a negative one, is kept.
        if(0 == intervalMs) {
            intervalMs = 1000;
        }
        this.intervalMs = intervalMs;
        TraceLogger.d("JerkMonitor", getClass().getSimpleName() + " sample interval: " + intervalMs);
    }

    private Runnable sampleRunnable = new Runnable() {
        @Override
        public final void run() {
            long t0 = SystemClock.elapsedRealtime();
            doSample();
            long t1 = SystemClock.elapsedRealtime();
            TraceLogger.d("JerkMonitor", PeriodicSampler.this.getClass().getName() + ".doSample cost " + (t1 - t0));
            // Checked after doSample, so a stop during a sample prevents the repost; removing
            // first keeps at most one queued copy.
            if (running.get()) {
                Handler handler = HandlerProvider.getHandler();
                handler.removeCallbacks(sampleRunnable);
                handler.postDelayed(sampleRunnable, intervalMs);
            }
        }
    };
    protected AtomicBoolean running = new AtomicBoolean(false);


    public void start() {
        if (running.get()) {
            return;
        }
        running.set(true);
        HandlerProvider.getHandler().removeCallbacks(sampleRunnable);
        HandlerProvider.getHandler().postDelayed(sampleRunnable, intervalMs);
    }

    public void stop() {
        if (!running.get()) {
            return;
        }
        running.set(false);
        HandlerProvider.getHandler().removeCallbacks(sampleRunnable);
    }

    abstract void doSample();
    
    /**
     * Month-day and time with milliseconds in the US locale, used to head each listed sample.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
}
