/*
 * Each call to start() opens a new window: it clears the samples and starts the periodic sampler,
 * then posts one immediate baseline read to the shared monitor handler. Every doSample stores a
 * Sample under its wall-clock time in a map capped at 20 entries, and getCpuSnapshot pairs the
 * oldest held sample with the latest one at or before an end time. markStartup keeps a separate
 * sample that getStartupCpuSnapshot compares with a fresh read. All access to samples synchronizes
 * on the map itself.
 */
package com.alipay.mobile.quinox.framemonitor;

import com.alipay.mobile.quinox.framemonitor.cpu.CpuSnapshot;
import com.alipay.mobile.quinox.framemonitor.cpu.ProcessCpuUsage;
import com.alipay.mobile.quinox.framemonitor.cpu.ThreadCpuUsage;
import com.alipay.mobile.quinox.framemonitor.tool.BoundedLruMap;
import com.alipay.mobile.quinox.framemonitor.tool.HandlerProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Samples CPU times every 300 ms from /proc: the system total (/proc/stat), this process
 * (/proc/self/stat) and its threads (/proc/self/task/N/stat). Each window starts with a baseline
 * sample; snapshots are the differences between two samples. Unreadable files give no figures,
 * never an exception.
 */
public final class StackSampler extends PeriodicSampler {
    private final String proc;
    /**
     * Insertion order equals time order. Twenty entries at 300 ms cover about six seconds; after
     * that the oldest entry, the baseline first, is evicted.
     */
    private final BoundedLruMap<Long, Sample> samples = new BoundedLruMap<>(20);
    /**
     * Written by markStartup and read by getStartupCpuSnapshot, possibly on different threads,
     * hence volatile.
     */
    private volatile Sample startup;
    /**
     * A single Runnable posted on every start, so the baseline read runs on the handler thread,
     * not on the caller's.
     */
    private final Runnable baseline = this::doSample;

    public StackSampler() {
        this("/proc");
    }

    StackSampler(String proc) {
        super(300);
        this.proc = proc;
    }

    public final void markStartup() {
        startup = read();
    }

    /**
     * Drops the last window's samples and takes this window's baseline at once.
     */
    @Override
    public final void start() {
        // Returns early when already running, so a repeated start doesn't wipe the samples of the
        // current window.
        if (running.get()) {
            return;
        }
        synchronized (samples) {
            samples.clear();
        }
        super.start();
        // The baseline is posted after super.start(), so it follows the clear and lands in the new
        // window.
        HandlerProvider.getHandler().post(baseline);
    }

    /**
     * Usage from the window's baseline to the latest sample at or before endTime (wall-clock
     * millis); null without two such samples.
     */
    public final CpuSnapshot getCpuSnapshot(long endTime) {
        // Walks the entries oldest first: first is the oldest held sample, and last is the latest
        // one whose time is at or before endTime. Example: samples at 1000, 1300 and 1600 with
        // endTime 1450 give first 1000 and last 1300.
        Sample first = null, last = null;
        synchronized (samples) {
            for (Map.Entry<Long, Sample> e : samples.entrySet()) {
                if (first == null) {
                    first = e.getValue();
                }
                if (e.getKey() <= endTime) {
                    last = e.getValue();
                }
            }
        }
        // When only one sample qualifies, first and last are the same object and diff returns
        // null.
        return diff(first, last);
    }

    /**
     * Usage from markStartup until now; null before markStartup.
     */
    public final CpuSnapshot getStartupCpuSnapshot() {
        return diff(startup, read());
    }

    @Override
    final void doSample() {
        // Read outside the lock, so slow /proc I/O doesn't hold up getCpuSnapshot.
        Sample sample = read();
        synchronized (samples) {
            // Two samples in the same millisecond share a key, and the later one replaces the
            // earlier.
            samples.put(sample.time, sample);
        }
    }

    private Sample read() {
        Sample s = new Sample();
        try (BufferedReader reader = new BufferedReader(new FileReader(proc + "/stat"))) {
            // The first line looks like "cpu user nice system idle iowait irq softirq steal ...";
            // fields 1 through 8 are summed. Example: "cpu 10 2 5 100 1 0 0 0" gives 118.
            String[] f = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < Math.min(f.length, 9); i++) {
                total += Long.parseLong(f[i]);
            }
            s.total = total;
        } catch (Exception e) {
            // 0 marks an unreadable total; diff then reports a total of 0.
            s.total = 0;
        }
        // /proc/self/stat has the same layout as a task's stat, so readStat parses it and its
        // figures are copied into a ProcessCpuUsage.
        ThreadCpuUsage p = readStat(new File(proc, "self/stat"));
        if (p != null) {
            s.process = new ProcessCpuUsage(p.tid, p.name, p.userTime, p.systemTime);
        }
        // listFiles returns null when the directory can't be listed, and the sample then has no
        // threads; a thread that ends between listing and reading is skipped.
        File[] tasks = new File(proc, "self/task").listFiles();
        if (tasks != null) {
            for (File task : tasks) {
                ThreadCpuUsage t = readStat(new File(task, "stat"));
                if (t != null) {
                    s.threads.put(t.tid, t);
                }
            }
        }
        return s;
    }

    /**
     * Parses "pid (comm) state ... utime stime ..." (fields 1, 2, 14, 15); null when unreadable.
     */
    private static ThreadCpuUsage readStat(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            // The command name may contain spaces or ')', so the last ')' ends it. The text after
            // ") " starts at field 3 (state), so f[11] is field 14 (utime) and f[12] is field 15
            // (stime).
            int open = line.indexOf('('), close = line.lastIndexOf(')');
            String[] f = line.substring(close + 2).split(" ");
            return new ThreadCpuUsage(Integer.parseInt(line.substring(0, open).trim()),
                    line.substring(open + 1, close), Long.parseLong(f[11]), Long.parseLong(f[12]));
        } catch (Exception e) {
            return null;
        }
    }

    private static CpuSnapshot diff(Sample a, Sample b) {
        // Same-object inputs would only give zeros, so a span with a single sample yields null.
        if (a == null || b == null || a == b) {
            return null;
        }
        List<ProcessCpuUsage> processes = new ArrayList<>();
        long processTime = 0;
        // The process list holds at most one entry, this process's delta; processTime stays 0 when
        // either sample lacks it.
        if (a.process != null && b.process != null) {
            ProcessCpuUsage p = new ProcessCpuUsage(b.process.pid, b.process.name,
                    b.process.userTime - a.process.userTime, b.process.systemTime - a.process.systemTime);
            processes.add(p);
            processTime = p.userTime + p.systemTime;
        }
        List<ThreadCpuUsage> threads = new ArrayList<>();
        // Threads come from the later sample. A thread that is missing from the earlier one keeps
        // its full counters, and a thread that has ended by then is left out.
        for (ThreadCpuUsage t : b.threads.values()) {
            ThreadCpuUsage old = a.threads.get(t.tid);
            threads.add(old == null ? t : new ThreadCpuUsage(t.tid, t.name,
                    t.userTime - old.userTime, t.systemTime - old.systemTime));
        }
        // Example: totals of 5000 and then 5300 give 300 jiffies; if either read failed, the total
        // is 0.
        long total = a.total > 0 && b.total > 0 ? b.total - a.total : 0;
        return new CpuSnapshot(processes, threads, total, processTime);
    }

    private static final class Sample {
        /**
         * Stamped when the Sample is created, before the /proc files are read.
         */
        final long time = System.currentTimeMillis();
        long total;
        ProcessCpuUsage process;
        final Map<Integer, ThreadCpuUsage> threads = new HashMap<>();
    }
}
