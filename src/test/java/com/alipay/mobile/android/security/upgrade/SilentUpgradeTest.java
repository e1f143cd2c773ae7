/*
 * Robolectric tests drive the silent and normal upgrade flows end to end. setUp publishes a 100
 * 000-byte package through UpgradeServer to get a ClientUpgradeRes and the APK path for its
 * version. Each test then triggers a login, dialog click, download or update, advances or idles
 * the main looper, and polls until background work settles. Results are read from
 * UpgradeSilentManager log lines, the APK file and service state. Loopback ServerSockets act as
 * download servers, so a test can keep a connection open or answer it at the moment it chooses.
 */
package com.alipay.mobile.android.security.upgrade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.UpgradeServer;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SilentUpgradeTest {
    private static final String V = "2.0.0";
    /**
     * The published package body; downloads are checked against the MD5 that publish reports for
     * it.
     */
    private final byte[] apk = new byte[100_000];
    private Application app;
    private ClientUpgradeRes res;
    private File file;

    @Before
    public void setUp() throws Exception {
        // External storage reads as mounted in every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // Clears any custom download path, so getUpgradeApkFilePath resolves the same way in every
        // test.
        UpdatePackageManager.getInstance().setDownloadPath(null);
        // FileProvider caches path strategies per authority in the static sCache; clearing it
        // makes getUriForFile rebuild them for this test's Application.
        Field f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        apk[7] = 7;
        // 202 here, against 203 for the forced response later. res.isWifi and res.silentType are
        // expected to start as 1, as the "11" check shows.
        res = UpgradeServer.getInstance().publish(V, 202, "ALL", 1, 1, apk);
        file = new File(UpdatePackageManager.getInstance().getUpgradeApkFilePath(V));
    }

    private static UpdateServices services() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
    }

    private void config(String key, String value) {
        // commit() writes synchronously, so the very next login sees the new switch value.
        app.getSharedPreferences("config_service", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    private static boolean logged(String msg) {
        // Matches a whole message exactly, not a prefix.
        return ShadowLog.getLogsForTag("UpgradeSilentManager").stream().anyMatch(l -> l.msg.equals(msg));
    }

    private static long starts() {
        // Counts the silent-download start messages, one for each download actually begun.
        return ShadowLog.getLogsForTag("UpgradeSilentManager").stream().filter(l -> l.msg.equals("真正开始调用静默下载api")).count();
    }

    /** Logs in with res cached; true when a silent download was started two minutes later. */
    private boolean login() {
        services().updateUpgradeInfoCacheForSilent(res);
        // Counted before and after, so starts from earlier logins in the same test don't count.
        long before = starts();
        UpgradeSilentDriveController.onUserLoginEvent();
        // Moves the fake clock two minutes ahead, running the delayed start that the login
        // schedules.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        return starts() > before;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds 50 ms apart, about five seconds. Each round idles the main looper, so
        // callbacks posted from download threads run. It never fails on timeout; the assertions
        // after it do.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs anything posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean downloading() {
        return UpgradeSilentManager.isSilentDownloading(res.downloadURL, V);
    }

    @Test
    public void loginDownloadsTheApkTwoMinutesLater() throws Exception {
        services().updateUpgradeInfoCacheForSilent(res);
        UpgradeSilentDriveController.onUserLoginEvent();
        // At 119 s the delayed start hasn't fired; one more second crosses the two-minute mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals(0, starts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, starts());
        // The download runs on real threads, so this polls until it has ended and the file hashes
        // to the published MD5.
        waitFor(() -> !downloading() && res.fullMd5.equals(MD5Util.md5sum(file.getPath())));
        assertFalse(downloading());
        assertEquals(res.fullMd5, MD5Util.md5sum(file.getPath()));
    }

    @Test
    public void silentInfoIsKeptAndRemovedAndADownloadRunsOnceAndStops() throws Exception {
        UpgradeSilentManager.updateUpgradeInfoForSilent(res);
        ClientUpgradeRes got = UpgradeSilentManager.getUpgradeInfoForSilent();
        // One concatenation checks five fields at once; the trailing "11" is isWifi followed by
        // silentType.
        assertEquals(res.downloadURL + res.fullMd5 + V + "11", got.downloadURL + got.fullMd5 + got.upgradeVersion + got.isWifi + got.silentType);
        UpgradeSilentManager.removeUpgradeInfoForSilent();
        // Polled rather than checked at once, in case removal completes off the calling thread.
        waitFor(() -> UpgradeSilentManager.getUpgradeInfoForSilent() == null);
        assertNull(UpgradeSilentManager.getUpgradeInfoForSilent());

        // Port 0 takes a free port. The server accepts the connection but answers later, which
        // keeps the download in flight.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // accept throws after five seconds if no download connects.
            server.setSoTimeout(5000);
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/a.apk";
            UpgradeSilentManager.startSilentDownload(url, V, res.fullMd5);
            // A second start for the same url and version begins nothing new, so there is still
            // exactly one start message.
            UpgradeSilentManager.startSilentDownload(url, V, res.fullMd5);
            assertEquals(1, starts());
            assertTrue(UpgradeSilentManager.isSilentDownloading(url, V));
            try (Socket s = server.accept()) {
                // Stopping while the connection is open clears the downloading flag at once. The
                // response written afterwards lets the download reach its cancel callback.
                UpgradeSilentManager.stopSilentDownload(url, V);
                assertFalse(UpgradeSilentManager.isSilentDownloading(url, V));
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3\r\n\r\nabc".getBytes());
                waitFor(() -> logged("静默下载，onCancel"));
            }
        }
        assertTrue(logged("静默下载，onCancel"));
        // A cancelled download leaves no APK at the upgrade path.
        assertFalse(file.exists());
    }

    @Test
    public void silentDialogInstallsReDownloadsForcedOnesAndIgnoresA202() throws Exception {
        // The correct package is placed first, so the positive button installs without
        // downloading.
        Files.write(file.toPath(), apk);
        services().updateUpgradeInfoCacheForSilent(res);
        new SilentUpgradeDialogListener(res, services()).onClick(null, DialogInterface.BUTTON_POSITIVE);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent points at the FileProvider URI of the APK and carries the APK MIME
        // type.
        assertEquals(FileProvider.getUriForFile(app, "com.renvemex.boom.fileprovider", file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After the install the cached silent info is removed.
        waitFor(() -> UpgradeSilentManager.getUpgradeInfoForSilent() == null);
        assertNull(UpgradeSilentManager.getUpgradeInfoForSilent());

        // A resumed activity gives the forced flow a window for its ProgressDialog.
        Robolectric.buildActivity(Activity.class).setup();
        // A one-byte file fails the MD5 check, so the forced response has to download again.
        Files.write(file.toPath(), new byte[]{1});
        ClientUpgradeRes forced = UpgradeServer.getInstance().publish(V, 203, "ALL", 1, 1, apk);
        DialogInterface.OnClickListener listener = new SilentUpgradeDialogListener(forced, services());
        listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Waits until the install intent has been started and the progress dialog has closed.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && !progress.isShowing());
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
        assertEquals(res.fullMd5, MD5Util.md5sum(file.getPath()));
        assertFalse(progress.isShowing());

        DiskCacheService disk = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(DiskCacheService.class.getName());
        // Negative on the 203 response stores no ignored version; negative on the 202 response
        // stores V under about_ignore_update_version.
        listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        assertNull(disk.get(null, "about_ignore_update_version"));
        new SilentUpgradeDialogListener(res, services()).onClick(null, DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(V.getBytes(), disk.get(null, "about_ignore_update_version"));
    }

    @Test
    public void switchBlackChannelWifiAndSilentTypeDecide() throws Exception {
        // With the switch at NO, login starts nothing.
        config("SilentCanDownload", "NO");
        assertFalse(login());
        config("SilentCanDownload", "YES");
        // This list matches the current channel and blocks the download; the next list differs by
        // case and by a leading space, and no longer matches.
        config("SilentBlackChannel", "a,OFFICIAL");
        assertTrue(UpgradeSilentDriveController.isInBlackChannel());
        assertFalse(login());
        config("SilentBlackChannel", "a, official");
        assertFalse(UpgradeSilentDriveController.isInBlackChannel());
        // Each of these conditions blocks alone: isWifi 0, then silentType 0. Only with both at 1
        // does login start a download.
        res.isWifi = 0;
        assertFalse(login());
        res.isWifi = 1;
        res.silentType = 0;
        assertFalse(login());
        res.silentType = 1;
        assertTrue(login());
        // Waits for the download to finish, so it doesn't outlive the test.
        waitFor(() -> !downloading() && file.exists());
    }

    @Test
    public void installedVersionDropsTheInfoAndABadMd5DeletesTheApk() throws Exception {
        // With upgradeVersion set to 1.0.0, login starts nothing and the cached silent info is
        // dropped.
        res.upgradeVersion = "1.0.0";
        assertFalse(login());
        waitFor(() -> UpgradeSilentManager.getUpgradeInfoForSilent() == null);
        assertNull(UpgradeSilentManager.getUpgradeInfoForSilent());

        res.upgradeVersion = V;
        // A well-formed but wrong MD5: the download completes, verification fails, the failure is
        // logged and the APK is deleted.
        res.fullMd5 = "0123456789abcdef0123456789abcdef";
        assertTrue(login());
        waitFor(() -> logged("静默下载，apk文件MD5校验失败！") && !file.exists());
        assertTrue(logged("静默下载，apk文件MD5校验失败！"));
        assertFalse(file.exists());
    }

    @Test
    public void noSilentDownloadWhileANormalUpdateRuns() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            Bundle args = new Bundle();
            args.putString("update_version", V);
            // The local server never replies before the socket is closed, so the normal update
            // stays in progress.
            services().update("http://127.0.0.1:" + server.getLocalPort() + "/b.apk", res.fullMd5, false, args);
            assertTrue(services().isUpdating());
            // The silent download refuses to start while a normal update runs, so there are zero
            // start messages.
            UpgradeSilentManager.startSilentDownload(res.downloadURL, V, res.fullMd5);
            assertEquals(0, starts());
            // Closing the accepted connection ends the normal download, after which isUpdating
            // turns false.
            server.accept().close();
        }
        waitFor(() -> !services().isUpdating());
        UpgradeSilentManager.startSilentDownload(res.downloadURL, V, res.fullMd5);
        assertEquals(1, starts());
        waitFor(() -> !downloading());
    }

    @Test
    public void aStoppedUpdateEndsUpdatingUnlessAnotherUpdateReplacedIt() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/c.apk";
            Bundle args = new Bundle();
            args.putString("update_version", V);
            services().update(url, res.fullMd5, false, args);
            // A second update while the first is still connected replaces it. When the first one
            // ends it logs "download stopped", but updating stays true because the second one is
            // current.
            try (Socket first = server.accept()) {
                services().update(url, res.fullMd5, false, args);
                try (Socket second = server.accept()) {
                    first.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3\r\n\r\nabc".getBytes());
                    waitFor(() -> ShadowLog.getLogsForTag("UpdateServicesImpl").stream().anyMatch(l -> l.msg.startsWith("download stopped")));
                    assertTrue(services().isUpdating());
                    // A progress dialog is shown, so the test can check that the end of the
                    // current download dismisses it.
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().showProgressDialog("");
                    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
                    // Stops the current download by url and version; once its response arrives,
                    // updating ends and the dialog closes.
                    UpgradeSilentManager.stopSilentDownload(url, V);
                    second.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3\r\n\r\nabc".getBytes());
                    waitFor(() -> !services().isUpdating() && !progress.isShowing());
                    assertFalse(services().isUpdating());
                    assertFalse(progress.isShowing());
                }
            }
        }
    }
}
