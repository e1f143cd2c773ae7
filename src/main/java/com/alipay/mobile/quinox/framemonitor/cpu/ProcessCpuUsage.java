package com.alipay.mobile.quinox.framemonitor.cpu;

/**
 * A process's CPU time in jiffies, user and system.
 */
public final class ProcessCpuUsage {
    public final int pid;
    public final String name;
    public final long userTime;
    public final long systemTime;

    /**
     * Holds cumulative times, or within a CpuSnapshot the difference between two samples.
     */
    public ProcessCpuUsage(int pid, String name, long userTime, long systemTime) {
        this.pid = pid;
        this.name = name;
        this.userTime = userTime;
        this.systemTime = systemTime;
    }
}
