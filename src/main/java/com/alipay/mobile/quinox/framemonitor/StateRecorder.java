/*
 * doSample, run every 300 ms by the periodic sampler, writes every live thread's name, id, state
 * and frames into one string. It stores that string under the current wall-clock time in a map
 * capped at ten entries, about three seconds. getStacksBetween joins the entries in a time range,
 * oldest first. Both sides lock stackMap.
 */
package com.alipay.mobile.quinox.framemonitor;

import com.alipay.mobile.quinox.framemonitor.tool.BoundedLruMap;

import java.util.Map;

/**
 * Samples the state and stack of every thread every 300 ms into stackMap, keyed by wall-clock
 * millis.
 */
public final class StateRecorder extends PeriodicSampler {
    private final BoundedLruMap<Long, String> stackMap = new BoundedLruMap<>(10);

    public StateRecorder() {
        super(300);
    }

    /**
     * Both ends are inclusive; entries are formatted as MainStackSampler's.
     */
    public final String getStacksBetween(long begin, long end) {
        StringBuilder sb = new StringBuilder();
        synchronized (stackMap) {
            for (Map.Entry<Long, String> e : stackMap.entrySet()) {
                long when = e.getKey();
                // Example: entries at 1000, 1300 and 1600 with the range 1000 to 1300 return the
                // first two.
                if (begin <= when && when <= end) {
                    sb.append(DATE_FORMAT.format(when)).append(" :\n").append(e.getValue()).append("\n\n");
                }
            }
        }
        return sb.toString();
    }

    @Override
    final void doSample() {
        StringBuilder sb = new StringBuilder();
        // Thread.getAllStackTraces includes the sampler's own thread; the text is built outside
        // the lock, which is held only for the put.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            sb.append('"').append(t.getName()).append("\" tid=").append(t.getId())
                    .append(' ').append(t.getState()).append('\n');
            for (StackTraceElement element : e.getValue()) {
                sb.append("\tat ").append(element).append('\n');
            }
        }
        synchronized (stackMap) {
            // Past ten entries the oldest is evicted, and a second sample in the same millisecond
            // replaces the first.
            stackMap.put(System.currentTimeMillis(), sb.toString());
        }
    }
}
