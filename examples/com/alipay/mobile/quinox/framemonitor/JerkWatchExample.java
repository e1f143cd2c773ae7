package com.alipay.mobile.quinox.framemonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Printer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The jerk watch from the app's start: the switch is on before the app starts, one main-looper
 * message takes 1.2 s, the monitor's `jerk` report is printed, and the first activity resume ends
 * the watch. The instrumentedPackages value (a package with no classes) only gives this run a
 * sandbox of its own, i.e. a fresh process for JerkWatcher's once-read switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JerkWatcherTest.SwitchOnApp.class, instrumentedPackages = "sandbox.jerkwatchexample")
public class JerkWatchExample {

    /** The slow message's work: 1.2 s of real time, and of Robolectric's Handler clock. */
    private static void slowWork() throws InterruptedException {
        // 12 × 100 ms = 1.2 s. Both clocks are moved because Robolectric's SystemClock does not
        // follow real time, and the watch may read either.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
    }

    /**
     * Keeps the first 3 "\tat " lines of each run of frames and replaces the rest of the run with
     * one "\t..." line. Any other line resets the count, so every stack in the report is cut
     * separately. Example: a run of 5 frames becomes 3 frames and "\t...".
     */
    private static String shortened(String report) {
        StringBuilder sb = new StringBuilder();
        int frames = 0;
        for (String line : report.split("\n", -1)) {
            frames = line.startsWith("\tat ") ? frames + 1 : 0;
            if (frames <= 3) {
                sb.append(line).append('\n');
            } else if (frames == 4) {
                sb.append("\t...\n");
            }
        }
        return sb.toString();
    }

    @Test
    public void slowMessageThenResume() throws Exception {
        Printer printer = LooperPrinterRegistry.getMainPrinter();
        System.out.println("after the app's start, the main Looper's printer: " + printer);
        // Robolectric's paused main looper does not call the Looper's printer: do the Looper's part.
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {slow} null: 0");
        slowWork();
        String jerk = null;
        // Polled before the Finished line, so the report has to come from the watch while the
        // message still runs. The wait is up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && jerk == null; i++) {
            Thread.sleep(50);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MonitorLogger")) {
                if (item.msg.contains(" jerk ")) {
                    jerk = item.msg;
                }
            }
        }
        printer.println("<<<<< Finished to Handler (android.os.Handler) {slow} null");
        // If no report came, jerk is null and shortened throws.
        System.out.println("monitor log (stacks cut to 3 frames here):\n" + shortened(jerk));

        // The resume's broadcast is delivered by a main-looper message.
        Robolectric.buildActivity(Activity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after the first activity resume, the main Looper's printer: "
                + LooperPrinterRegistry.getMainPrinter());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JerkHandler")) {
            System.out.println("JerkHandler: " + item.msg);
        }
    }
}
