/*
 * One-shot delayed task: schedule posts doSample once after intervalMs (1000 by default) on the
 * HandlerProvider handler, restarting the delay if a run is already pending, and cancel removes
 * it.
 */
package com.alipay.mobile.quinox.framemonitor;

import com.alipay.mobile.quinox.framemonitor.tool.HandlerProvider;

abstract class PeriodicTask {
    protected long intervalMs = 1000;

    private Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            doSample();// only once
        }
    };

    public void schedule() {
        HandlerProvider.getHandler().removeCallbacks(runnable);
        HandlerProvider.getHandler().postDelayed(runnable, intervalMs);
    }
    public void cancel() {
        HandlerProvider.getHandler().removeCallbacks(runnable);
    }
    abstract void doSample();
}
