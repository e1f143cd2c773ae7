package com.alipay.mobile.quinox.framemonitor.cpu;

/**
 * A thread's CPU time in jiffies, user and system.
 */
public final class ThreadCpuUsage {
    public final int tid;
    public final String name;
    public final long userTime;
    public final long systemTime;

    /**
     * Holds cumulative times, or within a CpuSnapshot the difference between two samples.
     */
    public ThreadCpuUsage(int tid, String name, long userTime, long systemTime) {
        this.tid = tid;
        this.name = name;
        this.userTime = userTime;
        this.systemTime = systemTime;
    }
}
