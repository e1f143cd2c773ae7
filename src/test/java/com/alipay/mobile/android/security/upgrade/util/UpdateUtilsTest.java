/*
 * Checks, under Robolectric, the helper rules the upgrade flow relies on: matching the active
 * network against a net type list, comparing version strings, validating RPC and sync upgrade
 * data, matching the logged-in user id, the page white list for alerts and the dialog interval.
 * The code under test keeps static state such as the log context's user id, the interval and the
 * last dialog time. The tests therefore set these before asserting on them. The network helper
 * shapes the connection that the net type checks read.
 */
package com.alipay.mobile.android.security.upgrade.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alipay.mobile.android.security.upgrade.info.UpgradeSyncInfo;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The rules that the upgrade check, update and silent download rest on. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

    /**
     * Sets the network Robolectric reports as active. A negative type means no connection at all,
     * a null NetworkInfo; any other type gives a connected network of that type and subtype, for
     * example TYPE_MOBILE with NETWORK_TYPE_LTE.
     */
    private static void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void netTypeMatchesTheCurrentNetwork() {
        // Under Wi-Fi the request's netType is WIFI, and lists match regardless of case. ALL
        // matches any network, and a comma list such as 4G,WIFI matches when any item equals the
        // current type.
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals("WIFI", UpdateUtils.buildClientUpgradeReq().netType);
        for (String netType : new String[]{"ALL", "all", "wifi", "4G,WIFI"}) {
            assertTrue(netType, UpdateUtils.checkNetWorkCondition(netType));
        }
        // A list without the current type fails, and so does a null list.
        assertFalse(UpdateUtils.checkNetWorkCondition("4G"));
        assertFalse(UpdateUtils.checkNetWorkCondition(null));
        // A mobile connection with an LTE subtype is reported as 4G, and lower-case 4g still
        // matches it.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", UpdateUtils.buildClientUpgradeReq().netType);
        assertTrue(UpdateUtils.checkNetWorkCondition("4g"));
        assertFalse(UpdateUtils.checkNetWorkCondition("WIFI,3G"));
        // An EDGE subtype counts as 2G.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertTrue(UpdateUtils.checkNetWorkCondition("2G"));
        // With no active network even ALL fails, so a connection must be present before the list
        // is consulted at all.
        network(-1, 0);
        assertFalse(UpdateUtils.checkNetWorkCondition("ALL"));
        assertFalse(UpdateUtils.checkNetWorkCondition("WIFI"));
    }

    @Test
    public void versionsCompareByNumberOverTheShorterLength() {
        // Versions are compared part by part as numbers, only as far as the shorter string goes.
        // The extra .000 is ignored; 10 beats 9 in the third part; and 1.2 against 1.10.0 compares
        // 2 with 10, so the result is negative.
        assertEquals(0, SharePreferenceUtil.compareVersionIgnoreLength("1.0.0.333", "1.0.0.333.000"));
        assertTrue(SharePreferenceUtil.compareVersionIgnoreLength("1.0.10", "1.0.9") > 0);
        assertTrue(SharePreferenceUtil.compareVersionIgnoreLength("1.2", "1.10.0") < 0);
    }

    @Test
    public void dataIsValidOnlyWithEveryField() throws Exception {
        // The RPC response and the sync info are filled the same way, through reflection on public
        // fields with identical names.
        for (Object data : new Object[]{new ClientUpgradeRes(), new UpgradeSyncInfo()}) {
            String[] fields = {"downloadURL", "fullMd5", "guideMemo", "netType", "newestVersion", "upgradeVersion"};
            for (String field : fields) {
                data.getClass().getField(field).set(data, "x");
            }
            // With every text field set to x and status 202 the data is valid.
            data.getClass().getField("resultStatus").set(data, 202);
            assertTrue(valid(data));
            // Blanking any single field makes the data invalid. Each field is restored before the
            // next is tried, so only one is ever missing.
            for (String field : fields) {
                data.getClass().getField(field).set(data, "");
                assertFalse(field, valid(data));
                data.getClass().getField(field).set(data, "x");
            }
            // Status 0 makes otherwise complete data invalid.
            data.getClass().getField("resultStatus").set(data, 0);
            assertFalse(valid(data));
        }
        assertFalse(UpdateUtils.checkRPCDataIsValid(null));
        assertFalse(UpdateUtils.checkSyncDataIsValid(null));
    }

    /**
     * Sends a ClientUpgradeRes to the RPC check and anything else to the sync check; any other
     * type fails the cast.
     */
    private static boolean valid(Object data) {
        return data instanceof ClientUpgradeRes ? UpdateUtils.checkRPCDataIsValid((ClientUpgradeRes) data)
                : UpdateUtils.checkSyncDataIsValid((UpgradeSyncInfo) data);
    }

    @Test
    public void userIdMustMatchAndANullOneIsAwaited() throws Exception {
        // With a user logged in, an equal or empty expected id passes and a different one fails.
        LoggerFactory.getLogContext().setUserId("u1");
        assertTrue(UpdateUtils.checkUserIdCondition("u1"));
        assertTrue(UpdateUtils.checkUserIdCondition(""));
        assertFalse(UpdateUtils.checkUserIdCondition("u2"));
        // With no user id yet, the check is expected to wait for a login rather than fail at once.
        // The thread sets u2 after about 700 ms, and the check must then return true.
        LoggerFactory.getLogContext().setUserId(null);
        Thread login = new Thread(() -> {
            try {
                Thread.sleep(700);
            } catch (InterruptedException ignored) {
            }
            LoggerFactory.getLogContext().setUserId("u2");
        });
        login.start();
        assertTrue(UpdateUtils.checkUserIdCondition("u2"));
        // Cleared so that later tests start with no user id.
        LoggerFactory.getLogContext().setUserId(null);
    }

    @Test
    public void onlyConfiguredPagesMayAlertAndTheDialogIntervalDefaultsToThreeMinutes() {
        // Without an UpgradeCanAlertPages entry in the config preferences no page may alert. Once
        // the entry is a comma list, only the pages in it pass, and null never does.
        assertFalse(UpdateUtils.isInAlertWhiteList("Home"));
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigService.PREFS_NAME, 0).edit()
                .putString("UpgradeCanAlertPages", "Home,Settings").commit();
        assertTrue(UpdateUtils.isInAlertWhiteList("Settings"));
        assertFalse(UpdateUtils.isInAlertWhiteList("Other"));
        assertFalse(UpdateUtils.isInAlertWhiteList(null));
        // An interval of 0 falls back to three minutes, 180 s: a dialog shown 170 s ago is still
        // within the interval, and one shown 190 s ago is not.
        UpdateUtils.setUpgradeTimeInterval(0);
        UpdateUtils.setPopUpgradeDialogTime(System.currentTimeMillis() - 170000);
        assertTrue(UpdateUtils.isInUpgradeInterval());
        UpdateUtils.setPopUpgradeDialogTime(System.currentTimeMillis() - 190000);
        assertFalse(UpdateUtils.isInUpgradeInterval());
        // A 3600 s interval puts the dialog from 190 s ago back inside it.
        UpdateUtils.setUpgradeTimeInterval(3600);
        assertTrue(UpdateUtils.isInUpgradeInterval());
    }

    @Test
    public void aThirtyDayIntervalDoesNotWrap() {
        // Thirty days is 2,592,000 s, or 2,592,000,000 ms, which is past Integer.MAX_VALUE. A
        // dialog shown one day ago must still be inside the interval, which holds only if that
        // product is not computed in int.
        UpdateUtils.setUpgradeTimeInterval(30 * 24 * 3600);
        UpdateUtils.setPopUpgradeDialogTime(System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertTrue(UpdateUtils.isInUpgradeInterval());
    }
}
