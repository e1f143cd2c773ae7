/*
 * Samples the main thread's stack every 222 ms on the shared sampler handler. It keeps the latest
 * samples, keyed by wall-clock time, in a map created with a bound of 10. After a jerk,
 * LooperJerkDetector reads it: getStacksBetween lists every sample in a range, and
 * getMostFrequentStack picks the dominant stack or falls back to the newest. All access to
 * stackMap is synchronized on the map itself.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.quinox.framemonitor.tool.BoundedLruMap;
import com.alipay.mobile.quinox.framemonitor.tool.ThreadStackTrace;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MainStackSampler extends PeriodicSampler {

    public MainStackSampler() {
        super(222);
    }

    /**
     * With 10 samples at 222 ms, roughly the last 2.2 seconds of main-thread stacks are available;
     * samples taken in the same millisecond replace one another.
     */
    private final LinkedHashMap<Long, String> stackMap = new BoundedLruMap<>(10);

    public final String getStacksBetween(long begin, long end) {
        StringBuilder sb = new StringBuilder();
        synchronized (stackMap) {
            Iterator<Long> it = stackMap.keySet().iterator();
            while (it.hasNext()) {
                long when = it.next();
                // Both ends are inclusive here, and samples are listed in the map's iteration
                // order, each headed by its DATE_FORMAT time.
                if (begin <= when && when <= end) {
                    sb.append(DATE_FORMAT.format(when))
                            .append(" :")
                            .append("\n")
                            .append(stackMap.get(when))
                            .append("\n")
                            .append("\n");
                }
            }
        }
        return sb.toString();
    }

    private String getLatestStackBetween(long begin, long end) {
        synchronized (stackMap) {
            Map.Entry<Long, String> latest = null;
            Iterator<Map.Entry<Long, String>> it = stackMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, String> e = it.next();
                final Long when = e.getKey();
                if (begin <= when && when <= end && (latest == null || latest.getKey() < when)) {
                    latest = e;
                }
            }
            return latest != null ? latest.getValue() : null;
        }
    }

    /**
     * Counts identical stack strings among samples with begin < time <= end and returns one whose
     * share is strictly above 0.6. For 5 samples, 4 equal stacks (0.8) win, while 3 (exactly 0.6)
     * do not. If none qualifies, or no sample is in range, it returns the latest sample in the
     * inclusive range, which can be null.
     */
    public final String getMostFrequentStack(long begin, long end) {
        int maxCount = 0;
        double p = 0.6;
        String stack = null;
        synchronized (stackMap) {
            final Map<String, Integer> countMap = new LinkedHashMap<>();
            int n = 0;
            final Iterator<Long> timeIt = stackMap.keySet().iterator();
            while (timeIt.hasNext()) {
                long when = timeIt.next();
                if (begin < when && when <= end) {
                    n++;
                    String timeStack = stackMap.get(when);
                    Integer count = countMap.containsKey(timeStack) ? (countMap.get(timeStack) + 1) : 1;
                    countMap.put(timeStack, count);
                }
            }
            final Iterator<Map.Entry<String, Integer>> it = countMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> e = it.next();
                Integer stackCount = e.getValue();
                // Because of >=, a later stack with an equal count replaces an earlier one; n is
                // at least 1 whenever countMap has entries.
                if (stackCount >= maxCount && (double) stackCount / n > p) {
                    maxCount = stackCount;
                    stack = e.getKey();
                }
            }
        }
        return (maxCount <= 0) ? getLatestStackBetween(begin, end) : stack;
    }

    @Override
    protected final void doSample() {
        TraceLogger.d("JerkMonitor", "MainStackSampler.doSample");
        // Runs on the sampler's handler, reading the main thread's stack from outside that thread;
        // an empty trace string is not stored.
        Thread mainThread = Looper.getMainLooper().getThread();
        ThreadStackTrace stackTrace = new ThreadStackTrace("MainThread Stack Trace", mainThread.getStackTrace());
        final String stack = Log.getStackTraceString(stackTrace);
        if (!TextUtils.isEmpty(stack)) {
            synchronized (stackMap) {
                stackMap.put(System.currentTimeMillis(), stack);
            }
        }
    }

}
