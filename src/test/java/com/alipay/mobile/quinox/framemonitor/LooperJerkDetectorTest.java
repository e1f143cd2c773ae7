/*
 * Exercises parts of the main-thread jerk monitor directly, with the app's switch left off. It
 * covers how the stack samplers pick and format recorded stacks, the bounded LRU map, the dispatch
 * windows the detector builds from Looper printer lines, and the startup CPU report read from a
 * fake proc tree. Helpers reach the samplers' private maps by reflection. They also advance
 * Robolectric's clock while idling the monitor's handler looper, so that scheduled checks fire,
 * and count the JerkMonitor log lines that mark each reported block. The last test expects the
 * switch to be read once, at app start.
 */
package com.alipay.mobile.quinox.framemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alipay.mobile.quinox.framemonitor.cpu.CpuSnapshot;
import com.alipay.mobile.quinox.framemonitor.tool.BoundedLruMap;
import com.alipay.mobile.quinox.framemonitor.tool.HandlerProvider;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Map;

/** The jerk monitor's rules, in the default sandbox, where the app starts with the switch off. */
@RunWith(RobolectricTestRunner.class)
public class LooperJerkDetectorTest {
    /**
     * Holds the fake proc tree and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Looks only at fields declared by the object's own class, so a field inherited from a
     * superclass is not found.
     */
    private static Field field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Relies on the sampler keeping its stacks in a field named stackMap, keyed by timestamp.
     */
    @SuppressWarnings("unchecked")
    private static Map<Long, String> stackMap(Object sampler) throws Exception {
        return (Map<Long, String>) field(sampler, "stackMap").get(sampler);
    }

    /**
     * Moves the clock forward and then runs whatever has become due on the handler's looper;
     * without the idle, delayed checks would stay queued.
     */
    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        shadowOf(HandlerProvider.getHandler().getLooper()).idle();
    }

    /**
     * Each reported block logs a JerkMonitor line starting with notifyBlockEvent.
     */
    private static long jerks() {
        return ShadowLog.getLogsForTag("JerkMonitor").stream().filter(l -> l.msg.startsWith("notifyBlockEvent")).count();
    }

    @Test
    public void mostFrequentStackNeedsOverSixtyPercentElseTheLatest() throws Exception {
        MainStackSampler sampler = new MainStackSampler();
        // Samples at times 1 to 6 are A, A, A, B, C, D. Over 0–4, A holds 3 of 4 samples, 75%,
        // which is over 60%, so A is returned. Over 0–5, 3 of 5 is exactly 60%, not over, so the
        // latest, C, wins. Over 0–6 A has 50%, giving D. A range with no samples gives null.
        String[] stacks = {"A", "A", "A", "B", "C", "D"};
        for (int i = 0; i < stacks.length; i++) {
            stackMap(sampler).put(i + 1L, stacks[i]);
        }
        assertEquals("A", sampler.getMostFrequentStack(0, 4));
        assertEquals("C", sampler.getMostFrequentStack(0, 5));
        assertEquals("D", sampler.getMostFrequentStack(0, 6));
        assertNull(sampler.getMostFrequentStack(10, 20));
    }

    @Test
    public void stacksBetweenIncludeBothEnds() throws Exception {
        // Both sampler kinds format the same way: each sample with a time from 10 to 20 inclusive
        // as its formatted time, a colon line, the stack and a blank line. The sample at 30 is
        // left out.
        for (Object sampler : new Object[]{new MainStackSampler(), new StateRecorder()}) {
            for (long t = 10; t <= 30; t += 10) {
                stackMap(sampler).put(t, "s" + t);
            }
            String between = sampler instanceof StateRecorder ? ((StateRecorder) sampler).getStacksBetween(10, 20)
                    : ((MainStackSampler) sampler).getStacksBetween(10, 20);
            assertEquals(PeriodicSampler.DATE_FORMAT.format(10L) + " :\ns10\n\n"
                    + PeriodicSampler.DATE_FORMAT.format(20L) + " :\ns20\n\n", between);
        }
    }

    @Test
    public void boundedLruMapKeepsTheNewestInInsertionOrder() {
        BoundedLruMap<Integer, String> map = new BoundedLruMap<>(2);
        map.put(1, "a");
        map.put(2, "b");
        // Reading key 1 does not refresh it. With capacity 2, putting 3 evicts the oldest inserted
        // key, 1, leaving 2 and 3 in insertion order.
        map.get(1);
        map.put(3, "c");
        assertEquals(Arrays.asList(2, 3), new ArrayList<>(map.keySet()));
    }

    @Test
    public void secondDispatchLineClosesTheOpenWindowAndClosingLineStopsIt() {
        LooperJerkDetector detector = new LooperJerkDetector();
        // Starting registers the detector as the main Looper's printer.
        detector.start();
        try {
            assertSame(detector, LooperPrinterRegistry.getMainPrinter());
            // Window a opens at 0. At 600 ms a second dispatch line arrives without a finish line;
            // it closes a and opens b, so a's 600 ms is not reported.
            detector.println(">>>>> Dispatching to a");
            advance(600);
            detector.println(">>>>> Dispatching to b");
            advance(600);
            // Window b has run 600 ms and nothing is reported yet; by 1100 ms it is reported
            // exactly once.
            assertEquals(0, jerks());
            advance(500);
            assertEquals(1, jerks());
            // A dispatch followed by its finish line closes the window, so even 1500 ms later no
            // new report appears.
            detector.println(">>>>> Dispatching to c");
            detector.println("<<<<< Finished to c");
            advance(1500);
            assertEquals(1, jerks());
        } finally {
            // Stopping unregisters the printer, which the assert after the block checks.
            detector.stop();
        }
        assertNull(LooperPrinterRegistry.getMainPrinter());
    }

    /**
     * Writes round r of a fake proc tree. It holds a total CPU line plus stat files for the
     * process and for threads 42 and 43, with utime and stime in stat fields 14 and 15. The thread
     * name my worker contains a space inside the parentheses.
     */
    private void writeProc(File dir, int r) throws Exception {
        Files.write(new File(dir, "stat").toPath(), ("cpu  " + 100 * (r + 1) + " 0 " + 100 * (r + 1) + " " + 300 * (r + 1) + " 0 0 0 0 0 0\n").getBytes());
        String[] stats = {"self/stat", "42 (app) S ", 10 + 30 * r + " " + (5 + 20 * r),
                "self/task/42/stat", "42 (main) S ", 10 + 10 * r + " " + (5 + 10 * r),
                "self/task/43/stat", "43 (my worker) S ", 20 * r + " " + 10 * r};
        for (int i = 0; i < stats.length; i += 3) {
            File file = new File(dir, stats[i]);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), (stats[i + 1] + "1 1 1 0 -1 0 0 0 0 0 " + stats[i + 2] + " 0 0 20 0\n").getBytes());
        }
    }

    @Test
    public void longStartupReportsCpuPercentagesAndStopBeforeStartReportsNothing() throws Exception {
        File proc = tmp.newFolder();
        writeProc(proc, 0);
        LooperJerkDetector detector = new LooperJerkDetector();
        // Swaps in a sampler that reads the fake tree, so startup CPU is measured from round 0 at
        // start to round 1 at stop.
        field(detector, "stackSampler").set(detector, new StackSampler(proc.getPath()));
        LooperJerkDetector neverStarted = new LooperJerkDetector();
        detector.start();
        writeProc(proc, 1);
        // The clock advances 6000 ms between start and stop, which the report gives as
        // StartupTime=6000.
        ShadowSystemClock.advanceBy(Duration.ofMillis(6000));
        // Stopping a detector that never started must add no report, so exactly one long_startup
        // line is logged.
        neverStarted.stop();
        detector.stop();
        String report = JerkWatcherTest.report("long_startup");
        // Between rounds the total CPU time grows by 500 and the process by 30+20=50, giving
        // 10.00%. Thread 43 grows by 30 and thread 42 by 20, which is 60% and 40% of the process's
        // 50. The busier thread is listed first.
        assertTrue(report, report.contains("StartupTime=6000") && report.contains("pid: 42, 10.00%, app")
                && report.indexOf("tid: 43, 60.00%, my worker") < report.indexOf("tid: 42, 40.00%, main"));
        assertEquals(1, ShadowLog.getLogsForTag("MonitorLogger").stream().filter(l -> l.msg.contains("long_startup")).count());

        // With nothing readable, the snapshot is null before markStartup. After markStartup it is
        // empty, with zero total CPU time, rather than null.
        StackSampler unreadable = new StackSampler(new File(proc, "none").getPath());
        assertNull(unreadable.getStartupCpuSnapshot());
        unreadable.markStartup();
        CpuSnapshot empty = unreadable.getStartupCpuSnapshot();
        assertTrue(empty.processUsages.isEmpty() && empty.threadUsages.isEmpty() && empty.totalCpuTime == 0);
    }

    @Test
    public void switchOffAtAppStartRegistersNothingAndIsReadOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // This sandbox started the app with the switch off. Turning the switch on and starting the
        // watcher again still registers no detector, because the switch is read only once.
        assertFalse(LooperPrinterRegistry.getMainPrinter() instanceof LooperJerkDetector);
        SharedPreferenceUtil.getInstance().getDefaultSharedPreference(app).edit()
                .putBoolean("enable_quinox_jerk_monitor", true).commit();
        JerkWatcher.getInstance().start(app);
        assertFalse(LooperPrinterRegistry.getMainPrinter() instanceof LooperJerkDetector);
    }
}
