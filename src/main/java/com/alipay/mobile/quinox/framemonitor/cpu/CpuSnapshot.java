package com.alipay.mobile.quinox.framemonitor.cpu;

import java.util.Collections;
import java.util.List;

/**
 * CPU usage over a span, in jiffies: all CPUs' total, this process's, and per process and thread
 * (each list busiest first).
 */
public final class CpuSnapshot {
    public final List<ProcessCpuUsage> processUsages;
    public final List<ThreadCpuUsage> threadUsages;
    /** Not positive when the system total could not be read. */
    public final long totalCpuTime;
    public final long processCpuTime;

    public CpuSnapshot(List<ProcessCpuUsage> processUsages, List<ThreadCpuUsage> threadUsages,
                       long totalCpuTime, long processCpuTime) {
        // Sorts the caller's lists in place, busiest first by user plus system time, so they must
        // be mutable and their order changes for the caller too.
        Collections.sort(processUsages, (a, b) -> Long.compare(b.userTime + b.systemTime, a.userTime + a.systemTime));
        Collections.sort(threadUsages, (a, b) -> Long.compare(b.userTime + b.systemTime, a.userTime + a.systemTime));
        this.processUsages = processUsages;
        this.threadUsages = threadUsages;
        this.totalCpuTime = totalCpuTime;
        this.processCpuTime = processCpuTime;
    }
}
