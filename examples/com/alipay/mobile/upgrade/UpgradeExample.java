/*
 * Drives the app side of an upgrade through MPaaSCheckVersionService under Robolectric, publishing
 * one release per test. setUp registers a callback that prints every answer and stores it in
 * lastAnswer. On showUpgradeDialog, the callback also builds an AlertDialog whose two buttons
 * share one UpgradeDialogListener. check() starts a version check and spins the main looper until
 * an answer other than startCheck arrives. The first test then clicks the positive button and
 * waits for a started activity, the install intent. The other two tests publish a release equal to
 * the app's version and one with an empty guideMemo, and only print the callbacks.
 */
package com.alipay.mobile.upgrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.alipay.mobile.android.security.upgrade.listener.UpgradeDialogListener;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService.MPaaSCheckCallBack;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.UpgradeServer;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app's side of an upgrade: it publishes a release on the upgrade server stand-in, asks the
 * framework's MPaaSCheckVersionService for a check, shows the upgrade dialog with
 * UpgradeDialogListener on its buttons, clicks install, and prints each answer and the install intent.
 * The app is version 1.0.0; each check runs in its own @Test, i.e. in a fresh app.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpgradeExample {
    private Activity activity;
    private MPaaSCheckVersionService service;
    /**
     * Written by the callback and polled by check(); volatile makes a write from any thread
     * visible to the polling loop.
     */
    private volatile String lastAnswer;

    @Before
    public void setUp() throws Exception {
        // Set first, so storage-dependent code in this fresh app sees MEDIA_MOUNTED.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears FileProvider's private static cache, so the install URI is built from this test's
        // Application and not from an entry cached by an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // setup() takes the activity through create, start and resume; it is the activity handed
        // to every check.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The framework's registered check service; the callback set on it next receives every
        // result of checkNewVersion.
        service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(MPaaSCheckVersionService.class.getName());
        // Every override prints its answer through answer(), so the last one is what check() waits
        // on.
        service.setMPaaSCheckCallBack(new MPaaSCheckCallBack() {
            @Override public void isUpdating() { answer("isUpdating"); }
            @Override public void startCheck() { answer("startCheck"); }
            // Besides recording the answer, shows the dialog that the first test later finds with
            // ShadowAlertDialog.getLatestAlertDialog().
            @Override public void showUpgradeDialog(Activity a, ClientUpgradeRes res, boolean isForce) {
                answer("showUpgradeDialog " + describe(res) + " force=" + isForce);
                showDialog(a, res);
            }
            // Only recorded: no dialog is built on this path, unlike showUpgradeDialog.
            @Override public void alreadyDownloaded(Activity a, ClientUpgradeRes res, boolean isForce) {
                answer("alreadyDownloaded " + describe(res) + " force=" + isForce);
            }
            @Override public void onLimit(Activity a, ClientUpgradeRes res, String msg) { answer("onLimit " + msg); }
            @Override public void dealHasNoNewVersion(Activity a, ClientUpgradeRes res) {
                answer("dealHasNoNewVersion " + describe(res));
            }
            @Override public void dealDataInValid(Activity a, ClientUpgradeRes res) { answer("dealDataInValid " + describe(res)); }
            @Override public void onException(Throwable e) { answer("onException " + e); }
        });
    }

    @Test
    public void check1_newReleaseThenInstallNow() {
        System.out.println("== release 1.0.1 (status 202) published; the app is 1.0.0");
        // The payload is the 12 bytes of "apk of 1.0.1"; the returned release is used afterwards
        // only to print the apk path that the service gives for it.
        ClientUpgradeRes release = UpgradeServer.getInstance().publish("1.0.1", 202, "ALL", 1, 0, "apk of 1.0.1".getBytes());
        check();
        // Null when no dialog was shown, for example when the check ended in a callback other than
        // showUpgradeDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            System.out.println("   no upgrade dialog");
            return;
        }
        System.out.println("   clicking \"Install now\"");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = null;
        // Up to 250 rounds of idling the main looper plus a 20 ms sleep, about 5 s of real time,
        // for the download and install to start an activity.
        for (int i = 0; i < 250 && install == null; i++) {
            idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (install == null) {
            System.out.println("   no install intent");
        } else {
            System.out.println("   install intent: action=" + install.getAction() + " data=" + install.getData() + " type=" + install.getType());
            System.out.println("   apk file: " + service.apkFilePath(release));
        }
    }

    @Test
    public void check2_upToDateApp() {
        System.out.println("== release 1.0.0 published; the app is 1.0.0");
        // The published version equals the app's own, 1.0.0.
        UpgradeServer.getInstance().publish("1.0.0", 202, "ALL", 1, 0, "apk of 1.0.0".getBytes());
        check();
    }

    @Test
    public void check3_releaseWithAnEmptyField() {
        System.out.println("== release 1.0.2 published with an empty guideMemo");
        // guideMemo is cleared on the returned object after publishing.
        UpgradeServer.getInstance().publish("1.0.2", 202, "ALL", 1, 0, "apk of 1.0.2".getBytes()).guideMemo = "";
        check();
    }

    /**
     * Clears lastAnswer first, so an answer from an earlier check cannot end the wait. It then
     * idles up to 250 rounds, about 5 s at 20 ms each; startCheck does not count as an answer, so
     * the loop keeps going past it.
     */
    private void check() {
        lastAnswer = null;
        service.checkNewVersion(activity);
        for (int i = 0; i < 250 && (lastAnswer == null || lastAnswer.equals("startCheck")); i++) {
            idle();
        }
    }

    /**
     * Builds the upgrade dialog from the release's newestVersion and guideMemo, with the same
     * UpgradeDialogListener on both buttons.
     */
    private void showDialog(Activity a, ClientUpgradeRes res) {
        UpdateServices updateServices = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(UpdateServices.class.getName());
        UpgradeDialogListener listener = new UpgradeDialogListener(res, updateServices);
        new AlertDialog.Builder(a).setTitle("New version " + res.newestVersion).setMessage(res.guideMemo)
                .setPositiveButton("Install now", listener).setNegativeButton("Later", listener).show();
        System.out.println("   dialog shown: \"New version " + res.newestVersion + "\" / " + res.guideMemo);
    }

    /**
     * Prints the answer and stores it, which is what ends check()'s wait.
     */
    private void answer(String text) {
        System.out.println("   callback: " + text);
        lastAnswer = text;
    }

    /**
     * Returns the text null for a null release, so callbacks that receive none can still print.
     */
    private static String describe(ClientUpgradeRes res) {
        return res == null ? "null" : "{status=" + res.resultStatus + ", version=" + res.upgradeVersion
                + ", netType=" + res.netType + ", guideMemo=" + res.guideMemo + ", url=" + res.downloadURL + ", md5=" + res.fullMd5 + "}";
    }

    /**
     * Runs every pending main-looper message, then sleeps 20 ms so work on other threads can
     * progress; an interrupt is re-asserted rather than swallowed.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
