package com.alipay.mobile.quinox.framemonitor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Printer;

import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;
import com.renvemex.boom.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The jerk monitor from the app's start. The instrumentedPackages value (a package with no
 * classes) only gives this class a sandbox of its own, i.e. a fresh process for JerkWatcher's
 * once-read switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JerkWatcherTest.SwitchOnApp.class, instrumentedPackages = "sandbox.jerkwatchertest")
public class JerkWatcherTest {

    /** The app with the switch set before it starts. */
    public static class SwitchOnApp extends MainApplication {
        /**
         * The switch is written before super.onCreate because the watcher reads it once while the
         * app starts.
         */
        @Override
        public void onCreate() {
            SharedPreferenceUtil.getInstance().getDefaultSharedPreference(this).edit()
                    .putBoolean("enable_quinox_jerk_monitor", true).commit();
            super.onCreate();
        }
    }

    /** Keeps the main thread busy for ms of real time and of Robolectric's Handler clock. */
    static void busy(long ms) throws InterruptedException {
        // The loop steps by 100 ms, so ms is rounded up to a multiple of 100. Sleeping keeps this
        // method on the main stack for the samplers, and advancing the clock lets the detector's
        // timeout come due.
        for (long done = 0; done < ms; done += 100) {
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), and returns null if no report came. The
     * space after the code stops jerk from matching a longer code.
     */
    static String report(String code) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MonitorLogger")) {
                if (item.msg.contains("APM_QUINOX_ANR " + code + " ")) {
                    return item.msg;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static String tag(String report, String name) {
        // A value runs lazily to the next known tag or to the closing brace at the end. DOTALL
        // lets stacks and CPU text span lines.
        Matcher m = Pattern.compile(Pattern.quote(name) + "=(.*?)(, (JerkDuration|CpuUsage|MainStack\\.\\w+|AllStack)=|}$)",
                Pattern.DOTALL).matcher(report);
        assertTrue(name, m.find());
        return m.group(1);
    }

    @Test
    public void slowMessageFromAppStartIsReportedUntilFirstResume() throws Exception {
        Printer printer = LooperPrinterRegistry.getMainPrinter();
        assertTrue(printer instanceof LooperJerkDetector);
        // Robolectric's paused main looper skips the Looper's printer: do its part.
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0");
        // 1200 ms is past the 1000 ms the duration must reach. The report is read before the
        // finish line, so it is made while the message still runs.
        busy(1200);
        String jerk = report("jerk");
        printer.println("<<<<< Finished to Handler (android.os.Handler) {1} null");
        assertNotNull(jerk);
        assertTrue(Long.parseLong(tag(jerk, "JerkDuration")) >= 1000);
        assertTrue(tag(jerk, "CpuUsage").startsWith("#ParsedCpuInfo\nTop 1 process\npid: "));
        assertTrue(tag(jerk, "MainStack.MostThreadStackEntry").contains("JerkWatcherTest.busy"));
        assertTrue(tag(jerk, "MainStack.Stacks").contains("JerkWatcherTest.busy"));
        // This test runs on the main looper's thread, so its name must appear in the all-threads
        // dump.
        assertTrue(tag(jerk, "AllStack").contains("\"" + Thread.currentThread().getName() + "\" tid="));
        // The resume's broadcast is delivered by a main-looper message.
        Robolectric.buildActivity(Activity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The first resume removes the detector from the main printer.
        assertNull(LooperPrinterRegistry.getMainPrinter());
    }
}
