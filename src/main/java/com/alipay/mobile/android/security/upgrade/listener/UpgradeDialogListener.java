/*
 * Handles the buttons of the upgrade dialog shared by normal and ForceUpgradeAfterLogin prompts.
 * Each click is first reported through reportClickEvent. Statuses 203 and 206 write a
 * forced-upgrade behavior log, and all other statuses write a Behavor click whose param1 is "now"
 * or "later" and whose param3 is the connected Wi-Fi BSSID. "Install" then records newestVersion
 * in the disk cache and always calls UpdateServices.update; the forced flag is true, with a
 * non-cancelable progress dialog, only for 203 and 206. "Next time" stores an ignore marker for
 * status 202 and notifies. After every click the dialog is reinitialized.
 */
package com.alipay.mobile.android.security.upgrade.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.R;
import com.alipay.mobile.android.security.upgrade.log.LoggerUtils;
import com.alipay.mobile.android.security.upgrade.log.UserBehaviorIdEnum;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.util.ResourcesUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DiskCacheService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/** 普通升级弹框/ForceUpgradeAfterLogin升级弹框，都是公用这个 */
public class UpgradeDialogListener implements DialogInterface.OnClickListener {
	private static final String TAG = "UpgradeDialogListener";
	private ClientUpgradeRes updateRes = null;
	private UpdateServices updateServices =  null;
    private DiskCacheService mDiskCacheService;
	
	public  UpgradeDialogListener(ClientUpgradeRes updateRes , UpdateServices updateServices ){
		this.updateRes = updateRes;
		this.updateServices = updateServices;
        mDiskCacheService = (DiskCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(DiskCacheService.class.getName());
	}

	/** ForceUpgradeAfterLogin升级弹框数据点，因为是公用的，所以放在这里判断是否要打点 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Two separate ifs rather than else-if; since which holds a single value, at most one of
		// them runs.
		if (DialogInterface.BUTTON_POSITIVE == which) {//点击立即安装/重新下载
			reportClickEvent(updateRes,true);

			startDownload();
		}
		if (DialogInterface.BUTTON_NEGATIVE == which) {//点击下次再说
			reportClickEvent(updateRes,false);

			later();
			LoggerFactory.getTraceLogger().info(TAG, "普通弹框 用户取消，setDoSilentDownload true");
		}
		// Called for every button, so the shared dialog is rebuilt after both choices and after
		// any other button value.
		updateServices.reInitUpdateDialog();
	}

	/** 点击“立即安装”去重新下载/安装 */
	public void startDownload() {
	    // The cache write is guarded here, so a storage failure is logged and the download below
	    // still starts.
	    try {
            // 保存newestVersion
            mDiskCacheService.put(null, null, "update_version_key", updateRes.newestVersion.getBytes(), System.currentTimeMillis(), 604800L, "txt");
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "startDownload 存储异常", e);
        }
		Bundle param = new Bundle();
		param.putString("update_version", updateRes.upgradeVersion);
		
		int upgradeStatus = updateRes.resultStatus;

        LoggerFactory.getTraceLogger().debug(TAG, "resultStatus = " + upgradeStatus);
		// For 203 or 206 the progress dialog is shown with false and null, and update receives
		// true; any other status, e.g. 202, calls update with false and shows no progress dialog.
		if (upgradeStatus == 203 || upgradeStatus == 206) {

			LauncherApplicationAgent.getInstance().getMicroApplicationContext().showProgressDialog(ResourcesUtil.getString(R.string.about_update_force_process), false, null);
			updateServices.update(updateRes.downloadURL, updateRes.fullMd5, true, param);
		} else {

			updateServices.update(updateRes.downloadURL, updateRes.fullMd5, false, param);
		}
	}

	/** 用户点击了“下次再说” */
	public void later() {
		if (updateRes.resultStatus == 202) {
			try {
				mDiskCacheService.put(null, null, "about_ignore_update_version", updateRes.newestVersion.getBytes(), System.currentTimeMillis(), 604800L, "txt");
			} catch (Exception e) {
				LoggerFactory.getTraceLogger().error(TAG, "later() 202 存储异常", e);
			}
		}
		UpdateUtils.updateNotify();
	}

	/** 结果级别 203、206 为强制升级，其余为普通升级 */
	private void reportClickEvent(ClientUpgradeRes updateRes, boolean isClickNow){
		// A null response reports nothing, while the later calls in onClick still read updateRes
		// fields.
		if(updateRes != null){
			if(203 == updateRes.resultStatus || 206 == updateRes.resultStatus){
				// 强制升级提示框更新点击
				LoggerUtils.writeUpdateBehaviorLog(UserBehaviorIdEnum.CLICKED, "ForceUpgradeAfterLogin.install", "UC-QZSJ-160201-02", "", "newversion", updateRes.upgradeVersion);
			} else{// 普通升级
				
				// Normal upgrades log a click behavior with fixed case and seed IDs, "-" as
				// param2, the Wi-Fi BSSID as param3 and upgradeVersion as an extra param.
				Behavor b = new Behavor();
				b.setUserCaseID("MM-0104-1");
				b.setSeedID("upgrade");
				b.setParam2("-");
				b.setParam3(getWifiMac());
				b.addExtParam("newversion", updateRes.upgradeVersion);
				// Both branches send the same click and differ only in param1: "now" for the
				// positive button, "later" for the negative.
				if(isClickNow){
					b.setParam1("now");
					LoggerFactory.getBehavorLogger().click(b);
				}else{
					b.setParam1("later");
					LoggerFactory.getBehavorLogger().click(b);
				}
			}
		}
	}
	
	/**
	 * Returns the BSSID of the current Wi-Fi connection, or null when there is no connection info
	 * or any exception occurs, including a null WifiManager failing inside the try.
	 */
	private String getWifiMac(){
		String wifiMac = null;
		try {
			WifiManager wifi = (WifiManager)LauncherApplicationAgent.getInstance().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if(info != null){
				wifiMac = info.getBSSID();
			}
		} catch (Exception e) {
			LoggerFactory.getTraceLogger().error("StackTrace", e);
		}
		return wifiMac;
	}
}
