package com.alipay.mobile.quinox.framemonitor;

/**
 * The jerk timer: when a dispatch window is still open one interval after it began, it reports
 * the window to the detector as a jerk.
 */
final class JerkEventTracker extends PeriodicTask {
    private final LooperJerkDetector detector;
    /** Wall-clock start of the open window, set on the main thread. */
    volatile long startTimestamp;

    JerkEventTracker(LooperJerkDetector detector) {
        this.detector = detector;
    }

    @Override
    final void doSample() {
        // Runs on the sampler thread; startTimestamp being volatile makes the main thread's latest
        // write visible here. The window ends now.
        detector.reportJerk(startTimestamp, System.currentTimeMillis());
    }
}
