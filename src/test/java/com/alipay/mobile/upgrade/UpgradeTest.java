/*
 * Drives the upgrade end to end through the app's service wiring under Robolectric. It covers the
 * version check, whose callback answers are recorded as strings; update and download with the MD5
 * check and the install intent; the dialog listener's install, retry, exit and later choices; and
 * cleanup of downloaded package files. setUp mounts external storage, empties FileProvider's path
 * cache and resets the download path. It also builds an activity and publishes version 1.0.1 with
 * status 202 on the in-process upgrade server, keeping the returned response in res. Background
 * work is awaited by polling while idling the main looper.
 */
package com.alipay.mobile.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.listener.UpgradeDialogListener;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.util.MD5Util;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService.MPaaSCheckCallBack;
import com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.ClientUpgradeFacade;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.UpgradeServer;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The upgrade through the app's wiring: check, update, install, dialog buttons, package files. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * Bytes that the server serves as a good 1.0.1 package.
     */
    private static final byte[] APK = "apk 1.0.1".getBytes();
    /**
     * Recorded answers; a copy-on-write list lets callbacks from other threads add while the test
     * thread reads.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private Application app;
    private Activity activity;
    private MicroApplicationContext context;
    private MPaaSCheckVersionService service;
    private ClientUpgradeRes res;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider caches its path setup per authority in the static sCache. Clearing it makes
        // each test resolve paths afresh, because tests change the download directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // A null path restores the default download directory that earlier tests may have changed.
        UpdatePackageManager.getInstance().setDownloadPath(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        service = context.getExtServiceByInterface(MPaaSCheckVersionService.class.getName());
        service.setMPaaSCheckCallBack(recorder(MPaaSCheckCallBack.class));
        // The server hands out this same response object, so later edits to res change what the
        // checks see, as the status test relies on.
        res = UpgradeServer.getInstance().publish("1.0.1", 202, "ALL", 1, 0, APK);
    }

    /** Records each call as its name, plus ":" and the last argument when that is a flag, number or text. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Every call returns the result of answers.add, which is true. Only methods returning void
        // or boolean can be recorded this way. A call whose last argument is 100 is recorded as,
        // for example, onProgress:100.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Object last = a == null ? null : a[a.length - 1];
            return answers.add(m.getName() + (last instanceof Boolean || last instanceof Number || last instanceof String ? ":" + last : ""));
        });
    }

    /**
     * Clears the answers, starts a check and waits for an answer other than startCheck, then
     * returns the last answer. If nothing else comes within about 3 s it returns startCheck, and
     * it throws if the list is still empty.
     */
    private String check(MPaaSCheckVersionService s) throws Exception {
        answers.clear();
        s.checkNewVersion(activity);
        waitFor(() -> !answers.isEmpty() && !answers.get(answers.size() - 1).equals("startCheck"));
        return answers.get(answers.size() - 1);
    }

    /**
     * A new service with its own recorder, used where checks follow one another in the same test.
     */
    private MPaaSCheckVersionService fresh() {
        MPaaSCheckVersionService s = new MPaaSCheckVersionServiceImpl();
        s.setMPaaSCheckCallBack(recorder(MPaaSCheckCallBack.class));
        return s;
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms each time, so about 3 s at
     * most. It does not fail on timeout and leaves that to the caller's asserts. The final idle
     * runs work posted by the step that just finished.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects an ACTION_VIEW intent with the package MIME type, pointing through the app's
     * FileProvider authority at the 1.0.1 package file.
     */
    private void assertInstalls() throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, found[0].getAction());
        assertEquals("com.renvemex.boom.fileprovider", found[0].getData().getAuthority());
        assertTrue(found[0].getData().getPath().endsWith("/mPaaS_Upgrade_1.0.1.apk"));
        assertEquals("application/vnd.android.package-archive", found[0].getType());
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void a202IsShownThenLimitedWithinTheInterval() throws Exception {
        // The first 202 check shows an optional dialog, flag false, and stores 1.0.1 as the
        // upgrade version; an immediate second check is limited.
        assertEquals("showUpgradeDialog:false", check(service));
        assertEquals(List.of("startCheck", "showUpgradeDialog:false"), answers);
        assertEquals("1.0.1", SharePreferenceUtil.getUpgradeVersion());
        assertTrue(check(service).startsWith("onLimit:"));
        // A service interval of 1 has passed after the 5 ms sleep, so the dialog shows again.
        service.setIntervalTime(1);
        Thread.sleep(5);
        assertEquals("showUpgradeDialog:false", check(service));
        // With the service interval unset at -1, the AppUpdate_Interval config applies: 0 lets the
        // check through, and 1 limits it again.
        service.setIntervalTime(-1);
        app.getSharedPreferences(ConfigService.PREFS_NAME, 0).edit().putString("AppUpdate_Interval", "0").commit();
        Thread.sleep(5);
        assertEquals("showUpgradeDialog:false", check(service));
        app.getSharedPreferences(ConfigService.PREFS_NAME, 0).edit().putString("AppUpdate_Interval", "1").commit();
        assertTrue(check(service).startsWith("onLimit:"));
        // A newer 1.0.2 with status 203 is shown as a forced dialog, flag true, despite the
        // interval.
        UpgradeServer.getInstance().publish("1.0.2", 203, "ALL", 1, 0, APK);
        assertEquals("showUpgradeDialog:true", check(service));
    }

    @Test
    public void statusVersionAndDataDecideTheAnswer() throws Exception {
        // Statuses 201 and 205 mean no new version. Statuses 203 and 206 show a forced dialog, and
        // 202 and 204 an optional one.
        for (int status : new int[]{201, 205, 202, 203, 204, 206}) {
            res.resultStatus = status;
            String shown = "showUpgradeDialog:" + (status == 203 || status == 206);
            assertEquals(status == 201 || status == 205 ? "dealHasNoNewVersion" : shown, check(fresh()));
        }
        // A net type list that the current network does not match is answered as no new version,
        // not as invalid data.
        res.netType = "4G,3G";
        assertEquals("dealHasNoNewVersion", check(fresh()));
        res.netType = "ALL";
        // An empty guideMemo makes the data invalid.
        res.guideMemo = "";
        assertEquals("dealDataInValid", check(fresh()));
        // Version 1.0.0 is answered as no new version, where 1.0.1 above was not.
        UpgradeServer.getInstance().publish("1.0.0", 202, "ALL", 1, 0, APK);
        assertEquals("dealHasNoNewVersion", check(fresh()));
    }

    @Test
    public void aDownloadedApkIsReportedAndInstalled() throws Exception {
        String path = service.apkFilePath(res);
        // The default package path is the upgrade module's downloads folder under the external
        // files dir, with a file name built from the version.
        assertEquals(new File(app.getExternalFilesDir(null), "com.alipay.android.phone.aliupgrade/downloads/mPaaS_Upgrade_1.0.1.apk").getPath(), path);
        // Once the package is present, the check answers alreadyDownloaded and no dialog is shown.
        // Installing by path and installing by response both start the install intent.
        Files.write(new File(path).toPath(), APK);
        assertEquals("alreadyDownloaded:false", check(service));
        service.installApk(path);
        assertInstalls();
        service.installApk(res);
        assertInstalls();
    }

    @Test
    public void aRunningDownloadAnswersIsUpdatingAndAnRpcFailureOnException() throws Exception {
        UpdateServices updateServices = context.getExtServiceByInterface(UpdateServices.class.getName());
        // A loopback socket with backlog 1 that never accepts or answers keeps the download
        // running. A check during it answers only isUpdating, without startCheck.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            res.downloadURL = "http://127.0.0.1:" + silent.getLocalPort() + "/a.apk";
            service.update(res);
            assertEquals("isUpdating", check(service));
            assertEquals(List.of("isUpdating"), answers);
        }
        // Closing the socket ends the download, and the test waits until the update service stops
        // reporting updating.
        waitFor(() -> !updateServices.isUpdating());
        assertFalse(updateServices.isUpdating());
        // With no server bound for the upgrade facade, the RPC fails and the check answers
        // onException.
        RpcService.bindServer(ClientUpgradeFacade.class, null);
        try {
            assertEquals("onException", check(service));
        } finally {
            UpgradeServer.getInstance();
        }
    }

    @Test
    public void updateChecksTheMd5ThenInstalls() throws Exception {
        String md5 = res.fullMd5;
        // With a wrong MD5 the download still reaches progress 100 but fails with md5 mismatch.
        // The file is deleted, the download-failed toast is shown and no install starts.
        res.fullMd5 = "00";
        service.update(res, recorder(UpgradeDownloadCallback.class));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(List.of("onStart", "onProgress:100", "onFailed:md5 mismatch"), answers);
        assertFalse(new File(service.apkFilePath(res)).exists());
        assertEquals(app.getString(R.string.upgrade_download_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        answers.clear();
        // With the right MD5 the same download finishes at the package path and installs; the
        // file's MD5 equals the published one.
        res.fullMd5 = md5;
        service.update(res, recorder(UpgradeDownloadCallback.class));
        assertInstalls();
        assertEquals(List.of("onStart", "onProgress:100", "onFinish:" + service.apkFilePath(res)), answers);
        assertEquals(md5, MD5Util.md5sum(service.apkFilePath(res)));
    }

    @Test
    public void anUpdateIntoTheAppsFilesDirInstalls() throws Exception {
        // The install intent checks must also hold for a download path under the internal files
        // dir.
        UpdatePackageManager.getInstance().setDownloadPath(new File(app.getFilesDir(), "apks").getPath());
        service.update(res);
        assertInstalls();
    }

    private AlertDialog retryDialog() throws Exception {
        // ProgressDialog extends AlertDialog, so the progress dialog is skipped; the title then
        // confirms that this is the retry dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_fail_retry_title), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void forcedInstallNowShowsProgressAndOnFailureOffersRetryOrExit() throws Exception {
        boolean[] exited = {false};
        // The force-exit callback only sets a flag here, so the exit path can be observed.
        MPaaSCheckVersionServiceImpl.setForceExitCallBack(() -> exited[0] = true);
        res.resultStatus = 203;
        // The server now serves bytes that do not match res's MD5, so the forced install started
        // by the positive button fails.
        UpgradeServer.getInstance().publish("1.0.1", 203, "ALL", 1, 0, "broken".getBytes());
        new UpgradeDialogListener(res, context.getExtServiceByInterface(UpdateServices.class.getName()))
                .onClick(null, DialogInterface.BUTTON_POSITIVE);
        Dialog progress = ShadowDialog.getLatestDialog();
        // A forced install shows a progress dialog that cannot be cancelled and logs the install
        // behaviour.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertFalse(shadowOf(progress).isCancelable());
        assertTrue(logged("BehavorLogger", "ForceUpgradeAfterLogin.install"));
        // On failure the progress dialog is dismissed and the retry dialog appears. After good
        // bytes are published, retrying installs.
        AlertDialog dialog = retryDialog();
        assertFalse(progress.isShowing());
        UpgradeServer.getInstance().publish("1.0.1", 203, "ALL", 1, 0, APK);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertInstalls();
        // A second failure comes from a wrong MD5; this time the negative button runs the
        // force-exit callback.
        res.fullMd5 = "00";
        service.update(res);
        retryDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> exited[0]);
        assertTrue(exited[0]);
    }

    @Test
    public void laterStoresTheIgnoreMarkerAndWakesTheWaiters() throws Exception {
        UpgradeDialogListener listener = new UpgradeDialogListener(res, context.getExtServiceByInterface(UpdateServices.class.getName()));
        // A later click made before anyone waits is not lost: the next waiter returns within 2 s.
        // A waiter that starts after that blocks until the next later click wakes it.
        listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        Thread late = new Thread(UpdateUtils::waitUpdateDialog);
        late.start();
        late.join(2000);
        assertFalse(late.isAlive());
        Thread waiter = new Thread(UpdateUtils::waitUpdateDialog);
        waiter.start();
        waitFor(() -> waiter.getState() == Thread.State.WAITING);
        listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        waiter.join(2000);
        assertFalse(waiter.isAlive());
        DiskCacheService disk = context.findServiceByInterface(DiskCacheService.class.getName());
        // The ignored version is kept in the disk cache and the choice is logged as later; no
        // install starts.
        assertEquals("1.0.1", new String(disk.get(null, "about_ignore_update_version")));
        assertTrue(logged("BehavorLogger", "param1=later"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static List<String> manage(File dir, int left) throws Exception {
        // Runs the cleanup, waits until the folder holds the expected number of files, and returns
        // the names sorted.
        UpdatePackageManager.getInstance().manageUpgradeApkFile();
        waitFor(() -> dir.list().length == left);
        String[] names = dir.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void packageFilesAreKeptOrDeletedByTheRule() throws Exception {
        UpdatePackageManager manager = UpdatePackageManager.getInstance();
        File dir = new File(manager.getDownloadDir());
        for (String name : new String[]{"0.9", "1.0.0", "1.0.1", "1.0.2", "x"}) {
            new File(dir, (name.equals("x") ? "other" : "mPaaS_Upgrade_" + name) + ".apk").createNewFile();
        }
        // Packages below 1.0.1 are deleted and other.apk is kept. Once 1.0.2 is stored as the
        // upgrade version, 1.0.1 is deleted too.
        assertEquals(List.of("mPaaS_Upgrade_1.0.1.apk", "mPaaS_Upgrade_1.0.2.apk", "other.apk"), manage(dir, 3));
        SharePreferenceUtil.setUpgradeVersion("1.0.2");
        assertEquals(List.of("mPaaS_Upgrade_1.0.2.apk", "other.apk"), manage(dir, 2));
        File custom = new File(app.getFilesDir(), "apks");
        // A custom download path is stored in preferences, and the package path moves under it.
        manager.setDownloadPath(custom.getPath());
        assertEquals(custom.getPath(), SharePreferenceUtil.getCustomizedDownloadDir());
        File apk = new File(service.apkFilePath(res));
        assertEquals(new File(custom, "mPaaS_Upgrade_1.0.1.apk"), apk);
        Files.write(apk.toPath(), APK);
        manager.deletePackageFile(apk.getPath());
        // The test waits because the removal may finish after deletePackageFile returns.
        waitFor(() -> !apk.exists());
        assertFalse(apk.exists());
    }
}
