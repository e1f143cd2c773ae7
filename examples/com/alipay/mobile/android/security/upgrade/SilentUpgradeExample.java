/*
 * Runs a silent upgrade from start to end under Robolectric and prints each stage. setUp publishes
 * a 300,000-byte release through UpgradeServer and runs a version check through the framework's
 * MPaaSCheckVersionService. It then waits until UpgradeSilentManager holds upgrade info for the
 * silent path. The first test sends a login event, advances the main looper by two minutes and
 * waits for the apk at the version's path to match the published md5. It then clicks the positive
 * button of a dialog wired to SilentUpgradeDialogListener and prints the activity that click
 * starts. The second test writes SilentCanDownload=NO to the config before the login, then prints
 * whether a download ran or a file appeared.
 */
package com.alipay.mobile.android.security.upgrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.alipay.mobile.android.security.upgrade.listener.SilentUpgradeDialogListener;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentDriveController;
import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentManager;
import com.alipay.mobile.android.security.upgrade.util.MD5Util;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.UpgradeServer;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/**
 * The caller's part of the silent upgrade: a check's newer release is cached, the user logs in, two
 * minutes pass, the apk is on disk, and the silent dialog's install starts the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SilentUpgradeExample {
    /**
     * The Robolectric application: the first test reads the next started activity from it, and the
     * second test writes shared preferences through it.
     */
    private Application app;
    private Activity activity;
    /**
     * The release published in setUp; its version, download URL and fullMd5 are what both tests
     * look up and compare against.
     */
    private ClientUpgradeRes res;

    @Before
    public void setUp() throws Exception {
        // Runs before anything else, so any code that asks Environment for the storage state sees
        // MEDIA_MOUNTED.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // Clears FileProvider's private static cache by reflection, so this test's paths are built
        // from its own Application and no entry made by an earlier test in the same class loader
        // is reused.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The payload is 300,000 bytes, each of value 7; the fullMd5 of the returned release is
        // what the first test compares the downloaded file against.
        byte[] apk = new byte[300_000];
        Arrays.fill(apk, (byte) 7);
        res = UpgradeServer.getInstance().publish("2.0.0", 202, "ALL", 1, 1, apk);
        System.out.println("published: version " + res.upgradeVersion + ", status " + res.resultStatus
                + ", isWifi " + res.isWifi + ", silentType " + res.silentType + ", md5 " + res.fullMd5);
        // setup() takes the activity through create, start and resume, so the check below receives
        // a resumed activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The result is not passed back here; the loop below polls for it instead.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .<MPaaSCheckVersionService>getExtServiceByInterface(MPaaSCheckVersionService.class.getName()).checkNewVersion(activity);
        // Polls at most 100 times at 50 ms each, about 5 s, until silent upgrade info is cached;
        // if none ever appears, the print below throws a NullPointerException and setUp fails.
        for (int i = 0; i < 100 && UpgradeSilentManager.getUpgradeInfoForSilent() == null; i++) {
            Thread.sleep(50);
        }
        System.out.println("checked, cached for silent: " + UpgradeSilentManager.getUpgradeInfoForSilent().upgradeVersion);
    }

    @Test
    public void loginDownloadsSilentlyAndTheDialogInstalls() throws Exception {
        // The two minutes of main-looper time that follow let any message posted with a delay of
        // up to two minutes run.
        UpgradeSilentDriveController.onUserLoginEvent();
        System.out.println("login, then 2 minutes pass");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        String path = UpdatePackageManager.getInstance().getUpgradeApkFilePath(res.upgradeVersion);
        // Polls at most 100 times at 50 ms each; it leaves early only when no silent download for
        // this URL and version is running and the file's md5 equals the published one.
        for (int i = 0; i < 100 && (UpgradeSilentManager.isSilentDownloading(res.downloadURL, res.upgradeVersion)
                || !res.fullMd5.equals(MD5Util.md5sum(path))); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        File apk = new File(path);
        System.out.println("apk on disk: " + path + " (" + apk.length() + " bytes), md5 " + MD5Util.md5sum(path)
                + ", matches the server's: " + res.fullMd5.equals(MD5Util.md5sum(path)));

        // The same listener is set on both buttons, so its onClick receives the button id,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE, that it acts on.
        SilentUpgradeDialogListener listener = new SilentUpgradeDialogListener(res, updateServices());
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(res.guideMemo)
                .setPositiveButton("Install", listener).setNegativeButton("Later", listener).show();
        // An AlertDialog hands the click to its listener through a main-looper message; idling the
        // looper runs it, so any startActivity is recorded before getNextStartedActivity reads it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the next activity intent that Robolectric recorded; if none was started it is null
        // and the prints below throw.
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("install clicked, started: " + intent);
        System.out.println("  action " + intent.getAction() + ", type " + intent.getType() + ", data " + intent.getData());
    }

    @Test
    public void switchNoDownloadsNothing() {
        // commit() writes synchronously, so the NO value is in place before the login event reads
        // the config.
        app.getSharedPreferences("config_service", Context.MODE_PRIVATE).edit().putString("SilentCanDownload", "NO").commit();
        System.out.println("config SilentCanDownload = NO");
        UpgradeSilentDriveController.onUserLoginEvent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        String path = UpdatePackageManager.getInstance().getUpgradeApkFilePath(res.upgradeVersion);
        // Prints the download state and whether a file exists at the version's path after the same
        // two minutes that the first test waits.
        System.out.println("login, 2 minutes later: downloading " + UpgradeSilentManager.isSilentDownloading(res.downloadURL, res.upgradeVersion)
                + ", apk on disk " + new File(path).exists() + " (" + path + ")");
    }

    /**
     * Looks up the UpdateServices registered with the framework's micro application context by its
     * interface name.
     */
    private static UpdateServices updateServices() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
    }
}
