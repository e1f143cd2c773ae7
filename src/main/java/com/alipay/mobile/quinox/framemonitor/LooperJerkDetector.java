/*
 * Detects long main-looper message dispatches by acting as the Printer the looper logs to,
 * registered through LooperPrinterRegistry. Each dispatch start line starts the main-stack, state
 * and stack samplers and schedules the event tracker with the dispatch start time. The matching
 * end line, a new start line or stop halts them all again. reportJerk gathers, for a time range,
 * the most frequent main stack, all main stacks, the recorded stacks and a CPU snapshot, then
 * queues a JerkReport on AsyncTaskExecutor. stop also measures the time since start and reports a
 * long startup when it exceeds 5 seconds.
 */
package com.alipay.mobile.quinox.framemonitor;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.framemonitor.cpu.CpuSnapshot;
import com.alipay.mobile.quinox.framemonitor.cpu.ProcessCpuUsage;
import com.alipay.mobile.quinox.framemonitor.cpu.ThreadCpuUsage;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LooperJerkDetector implements Printer {
    private long startTimestamp = 0;
    /**
     * dispatching is true only between a dispatch start line and the next line that ends it;
     * started gates println, so lines after stop are ignored.
     */
    private boolean started = false, dispatching = false;
    private final LooperPrinterRegistry looperMonitor;
    private final MainStackSampler mainStackSampler;
    private final StateRecorder stateRecorder;
    private final StackSampler stackSampler;
    private final JerkEventTracker eventTracker;
    /**
     * Elapsed-realtime clock at the first start. A repeated start leaves it alone, so stop
     * measures from the first one.
     */
    private long startRealtime;

    public LooperJerkDetector() {
        looperMonitor = new LooperPrinterRegistry();
        mainStackSampler = new MainStackSampler();
        stateRecorder = new StateRecorder();
        stackSampler = new StackSampler();
        eventTracker = new JerkEventTracker(this);
    }


    @Override
    public final void println(String log) {
        if (!started) {
            return;
        }
        // An empty or null line counts as the end of the current dispatch, if one is open.
        if (TextUtils.isEmpty(log)) {
            if (dispatching) {
                dispatching = false;
                stopSampling();
            }
            return;
        }
        // The Android looper prints a line beginning with >>>>> before dispatching a message and
        // one beginning with <<<<< after it, so a >>> prefix marks a dispatch start.
        if (log.startsWith(">>>")) {
            // If the end line of the previous dispatch was missed, its sampling window is closed
            // here before the new one opens.
            if (dispatching) {
                dispatching = false;// start -> end -> start
                stopSampling();
            }
            if (!dispatching) {
                // Wall-clock milliseconds, the same clock MainStackSampler uses as its sample
                // keys, so time ranges built from this start line up with stored samples.
                startTimestamp = System.currentTimeMillis();
                eventTracker.startTimestamp = startTimestamp;
                dispatching = true;
                startSampling();
            }
        } else if (dispatching) {
            dispatching = false;
            stopSampling();
        }
    }

    public final void start() {
        TraceLogger.d("JerkMonitor", "start");
        // A repeated start only registers the printer again; it neither resets startRealtime nor
        // marks a new startup.
        if (started) {
            TraceLogger.w("JerkMonitor", "already started");
            looperMonitor.register(this);
            return;
        }
        started = true;
        // The stack sampler's startup mark is set before the printer is registered, so it precedes
        // any sampling this detector starts.
        stackSampler.markStartup();
        looperMonitor.register(this);
        startRealtime = SystemClock.elapsedRealtime();
    }

    public final void stop() {
        TraceLogger.d("JerkMonitor", "stop");
        if (!started) {
            TraceLogger.w("JerkMonitor", "already stopped");
            return;
        }
        started = false;
        looperMonitor.unregister(this);
        // An open dispatch is closed without a report, and the start timestamp shared with the
        // event tracker is cleared.
        stopSampling();
        startTimestamp = 0;
        eventTracker.startTimestamp = 0;
        dispatching = false;
        // report long startup
        long startupTime = SystemClock.elapsedRealtime() - startRealtime;
        // Example: start at elapsed 10,000 ms and stop at 16,200 ms gives 6,200 ms, which is
        // reported; exactly 5,000 ms is not.
        if (startupTime > 5000) {
            reportLongStartup(startupTime);
        }
    }

    /**
     * Takes wall-clock start and end times in ms; for 1,000 and 3,500 the jerk time is 2,500 ms.
     */
    final void reportJerk(long startTime, long endTime) {
        long jerkTime = endTime - startTime;
        TraceLogger.w("JerkMonitor", "notifyBlockEvent, jerk time: " + jerkTime);
        // A start time that differs from the current dispatch start is only logged; the report is
        // still built for the given range.
        if (startTimestamp != startTime) {
            TraceLogger.e("JerkMonitor", "mStartTimestamp != startTime: " + startTimestamp + ", " + startTime);
        }


        try {
            // Stacks and the CPU snapshot are gathered here on the calling thread; only the tag
            // formatting and the upload run on the executor thread.
            String mostFrequentStack = mainStackSampler.getMostFrequentStack(startTime, endTime);// 出现次数最多
            String mainStacks = mainStackSampler.getStacksBetween(startTime, endTime);
            String allStack = stateRecorder.getStacksBetween(startTime, endTime);
            CpuSnapshot cpuSnapshot = stackSampler.getCpuSnapshot(endTime);
            AsyncTaskExecutor.getInstance().execute(new JerkReport(mostFrequentStack, allStack, mainStacks, cpuSnapshot, jerkTime), "save-jerk-stacktrace");

        } catch (Throwable e) {
            TraceLogger.w("JerkMonitor", e);
        }

    }

    private void reportLongStartup(long startupTime) {
        // Uses the snapshot the stack sampler keeps for the startup period, rather than one taken
        // at a given end time.
        CpuSnapshot cpuSnapshot = stackSampler.getStartupCpuSnapshot();
        AsyncTaskExecutor.getInstance().execute(new LongStartupReport(startupTime, cpuSnapshot), "report-long-startup");
    }

    /**
     * Formats the startup time and CPU usage into tags and sends them as a long_startup event
     * under BIZ_APM and APM_QUINOX_ANR; errors are logged, not thrown.
     */
    private static final class LongStartupReport implements Runnable {
        private final long startupTime;
        private final CpuSnapshot cpuSnapshot;

        LongStartupReport(long startupTime, CpuSnapshot cpuSnapshot) {
            this.startupTime = startupTime;
            this.cpuSnapshot = cpuSnapshot;
        }

        @Override
        public final void run() {
            try {
                Map<String, String> tags = new HashMap<>();
                tags.put("StartupTime", String.valueOf(startupTime));
                // The CPU text is printed into an in-memory buffer; the flush before toString
                // makes sure all printed text has reached the buffer.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
                PrintStream ps = new PrintStream(baos);
                LooperJerkDetector.printCpuInfo(ps, cpuSnapshot);
                ps.flush();
                tags.put("CpuUsage", baos.toString());
                LoggerFactory.getMonitorLogger().mtBizReport("BIZ_APM",
                        "APM_QUINOX_ANR",
                        "long_startup", tags);
            } catch (Throwable e) {
                TraceLogger.e("JerkMonitor", "fail report long start", e);
            }
        }
    }

    /**
     * Holds the values captured in reportJerk and sends them as a jerk event when run.
     * mostFrequentStack may be null when no sample falls in the range, and HashMap keeps that null
     * as a tag value.
     */
    private static final class JerkReport implements Runnable {

        private final String mostFrequentStack, allStack, mainStacks;
        private final CpuSnapshot cpuSnapshot;
        private final long duration;

        JerkReport(String mostFrequentStack, String allStack, String mainStacks, CpuSnapshot cpuSnapshot, long duration) {
            this.mostFrequentStack = mostFrequentStack;
            this.allStack = allStack;
            this.mainStacks = mainStacks;
            this.cpuSnapshot = cpuSnapshot;
            this.duration = duration;
        }

        @Override
        public final void run() {
            try {
                Map<String, String> tags = new HashMap<>();
                tags.put("JerkDuration", String.valueOf(duration));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                PrintStream ps = new PrintStream(baos);
                LooperJerkDetector.printCpuInfo(ps, cpuSnapshot);
                ps.flush();
                tags.put("CpuUsage", baos.toString());
                tags.put("MainStack.MostThreadStackEntry", mostFrequentStack);
                tags.put("AllStack", allStack);
                tags.put("MainStack.Stacks", mainStacks);
                LoggerFactory.getMonitorLogger().mtBizReport("BIZ_APM",
                        "APM_QUINOX_ANR",
                        "jerk", tags);
            } catch (Throwable e) {
                TraceLogger.e("JerkMonitor", "fail save jerk result", e);
            }
        }
    }

    /**
     * Samplers start before the tracker is scheduled, so sampling is already running when the
     * tracker's delay begins.
     */
    private void startSampling() {
        mainStackSampler.start();
        stateRecorder.start();
        stackSampler.start();
        eventTracker.schedule();
    }

    private void stopSampling() {
        // The tracker is cancelled first, removing its pending run before the samplers stop.
        eventTracker.cancel();
        stateRecorder.stop();
        stackSampler.stop();
        mainStackSampler.stop();

    }

    /**
     * Prints at most 15 processes and 15 threads. A process share is (user + system) /
     * totalCpuTime * 100, so 30 + 20 of 500 jiffies prints 10.00%. When totalCpuTime is not
     * positive, raw jiffies are printed with "(*)". Thread shares are relative to processCpuTime,
     * likewise printed raw when it is not positive.
     */
    private static void printCpuInfo(PrintStream out, CpuSnapshot cpuSnapshot) {
        out.println("#ParsedCpuInfo");
        if (null == cpuSnapshot) {
            out.println("null");
            return;
        }
        // Only the first 15 entries are printed, in the order the snapshot lists them; a shorter
        // list is printed whole.
        final List<ProcessCpuUsage> processes = cpuSnapshot.processUsages.subList(0, Math.min(15, cpuSnapshot.processUsages.size()));
        out.println("Top " + processes.size() + " process");
        double totalJiffie = cpuSnapshot.totalCpuTime;
        for (ProcessCpuUsage cpuUsage : processes) {
            if (totalJiffie > 0) {
                out.printf(Locale.US, "pid: %d, %.2f%%, %s\n", cpuUsage.pid, (cpuUsage.userTime + cpuUsage.systemTime) / totalJiffie * 100D, cpuUsage.name);
            } else {
                out.printf(Locale.US, "pid: %d, %d(*), %s\n", cpuUsage.pid, (cpuUsage.userTime + cpuUsage.systemTime), cpuUsage.name);
            }
        }

        final List<ThreadCpuUsage> threads = cpuSnapshot.threadUsages.subList(0, Math.min(15, cpuSnapshot.threadUsages.size()));
        final double threadJiffie = cpuSnapshot.processCpuTime;
        out.println("Top " + threads.size() + " thread in my process");
        for (ThreadCpuUsage threadCpuUsage : threads) {
            if (threadJiffie > 0) {
                out.printf(Locale.US, "tid: %d, %.2f%%, %s\n", threadCpuUsage.tid, (threadCpuUsage.systemTime + threadCpuUsage.userTime) / threadJiffie * 100D, threadCpuUsage.name);
            } else {
                out.printf(Locale.US, "tid: %d, %d(*), %s\n", threadCpuUsage.tid, (threadCpuUsage.systemTime + threadCpuUsage.userTime), threadCpuUsage.name);
            }
        }
    }

}
