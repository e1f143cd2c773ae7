/*
 * Implements the mPaaS version-check service. checkNewVersion runs on a background executor and
 * skips the check while an update is in progress. Otherwise it calls the RPC through
 * CheckNewVersionBiz and sorts the response. When there is a new version, the network condition is
 * met and the data is valid, it refreshes the silent-upgrade cache and posts to the main thread.
 * There, the package state and a stored timestamp choose among no UI, an already-downloaded
 * prompt, a rate-limited notice or the upgrade dialog. Every outcome goes to the optional
 * MPaaSCheckCallBack. mClientUpgradeRes is written by the worker and read by the main-thread
 * runnable.
 */
package com.alipay.mobile.upgrade.service.mpaas.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.upgrade.service.CheckNewVersionBiz;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 版本升级实现类
 */
public class MPaaSCheckVersionServiceImpl extends MPaaSCheckVersionService {

  private static final String TAG = "MPaaSCheckVersionServiceImpl";
  /**
   * The latest check's response; each check issues a new RPC and replaces it.
   */
  private ClientUpgradeRes mClientUpgradeRes;
  /**
   * Optional receiver of every outcome, set through setMPaaSCheckCallBack; each use checks it for
   * null first. Set it before calling checkNewVersion, or results are silently dropped.
   */
  private MPaaSCheckCallBack mPaaSCheckCallBack;
  /**
   * Preferences file and key that hold the epoch milliseconds at which the upgrade dialog was last
   * shown; -1 when it has never been shown.
   */
  private final String SPNAME_MPAAS_UPGRADE = "mpaas_upgrade";
  private final String KEY_MPAAS_UPGRADE = "last_showdialog_time";
  /**
   * Config key whose value is a number of days and may be fractional, for example "1.5" gives
   * 129600000 ms.
   */
  private final String KEY_CONFIG_INTERVAL_202 = "AppUpdate_Interval";
  private long ONE_DAY_TIME = 86400000L;
  /**
   * The value -1 means no override; any other value set through setIntervalTime replaces the
   * config lookup for status 202.
   */
  private long mInterval202 = -1L;

  @Override
  protected void onCreate(Bundle bundle) {
  }

  @Override
  protected void onDestroy(Bundle bundle) {
  }

  @Override
  public void checkNewVersion(final Activity activity) {
    TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
        .findServiceByInterface(TaskScheduleService.class.getName());
    // Outcome callbacks from this runnable arrive on the executor thread, while those in
    // dealHasNewVersion arrive on the main thread.
    taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(new Runnable() {
      @Override
      public void run() {
        try {
          UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
              .getExtServiceByInterface(UpdateServices.class.getName());
          if (updateServices == null) {
            LoggerFactory.getTraceLogger().debug(TAG, "updateServices is null");
            return;
          }
          // While an update is already running, no RPC is sent and only isUpdating is reported.
          if (updateServices.isUpdating()) {
            if (null != mPaaSCheckCallBack) {
              mPaaSCheckCallBack.isUpdating();
            }
            return;
          }
          if (null != mPaaSCheckCallBack) {
            mPaaSCheckCallBack.startCheck();
          }
          LoggerFactory.getTraceLogger().debug(TAG, "升级Rpc请求");
          CheckNewVersionBiz biz = new CheckNewVersionBiz();
          // Overwrites the shared response before dealHasNewVersion posts the main-thread runnable
          // that reads it.
          mClientUpgradeRes = biz.checkNewVersion();
          // A null response, a status outside the new-version set, or an unmet network condition
          // all lead to dealHasNoNewVersion.
          if (hasNewVersion(mClientUpgradeRes) && UpdateUtils.checkNetWorkCondition(mClientUpgradeRes.netType)) {
            // Invalid data stops the flow here, before the silent cache is touched.
            if (!UpdateUtils.checkRPCDataIsValid(mClientUpgradeRes)) {
              if (null != mPaaSCheckCallBack) {
                mPaaSCheckCallBack.dealDataInValid(activity, mClientUpgradeRes);
              }
              return;
            }
            updateSilentUpgradeInfo();
            dealHasNewVersion(activity);
          } else {
            if (null != mPaaSCheckCallBack) {
              mPaaSCheckCallBack.dealHasNoNewVersion(activity, mClientUpgradeRes);
            }
          }
        } catch (Throwable ex) {
          // Exceptions rethrown by CheckNewVersionBiz end here, so the callback also learns of RPC
          // failures.
          if (null != mPaaSCheckCallBack) {
            mPaaSCheckCallBack.onException(ex);
          }
          LoggerFactory.getTraceLogger().error(TAG, "checkNewVersion() 异常", ex);
        }
      }
    });
  }

  /**
   * 检测到升级版本处理
   */
  private void dealHasNewVersion(final Activity activity) {
    // The package state is computed on the worker thread before posting, so the main thread does
    // no package checks.
    final int upgradePackageState = UpdateUtils.checkUpgradePackageState(mClientUpgradeRes);
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // The field is read again when the runnable runs, and a later check may have replaced it
        // by then.
        if (mClientUpgradeRes == null) {
          return;
        }
        // The upgrade version is saved even when the activity is gone and no UI follows.
        SharePreferenceUtil.setUpgradeVersion(mClientUpgradeRes.upgradeVersion);
        if (activity == null || activity.isFinishing()) {
          LoggerFactory.getTraceLogger().info(TAG, "activity is null or activity is finishing");
          return;
        }
        //下载升级，已进行检测
        if (1 == upgradePackageState) {
          // State 1 means no dialog of any kind is shown.
          LoggerFactory.getTraceLogger().info(TAG, "不弹任何框 ");
          return;
        } else if (2 == upgradePackageState) {
          if (null != mPaaSCheckCallBack) {
            // The last argument is true, marking a forced upgrade, only for statuses 203 and 206.
            mPaaSCheckCallBack.alreadyDownloaded(activity, mClientUpgradeRes, mClientUpgradeRes.resultStatus == 203 || mClientUpgradeRes.resultStatus == 206);
          }
        } else {
          if (null != mPaaSCheckCallBack) {
            // This timestamp logic runs only when a callback is set, so without one nothing is
            // shown or recorded.
            APSharedPreferences sp = SharedPreferencesManager.getInstance(
                LauncherApplicationAgent.getInstance().getApplicationContext(), SPNAME_MPAAS_UPGRADE);
            long lastShowTime = sp.getLong(KEY_MPAAS_UPGRADE, -1);
            // If the dialog was never shown, lastShowTime is -1, so the elapsed time exceeds any
            // interval and the limit cannot apply.
            long realIntervalTime = System.currentTimeMillis() - lastShowTime;
            long intervalTime = getIntervalTime(mClientUpgradeRes);//开发者后台配置时间间隔，默认3天
            // Only status 202 is rate-limited. For example, with the 3-day default and a dialog
            // shown 2 days ago, onLimit is called instead of the dialog. Statuses 203, 204 and 206
            // always reach showUpgradeDialog.
            if (mClientUpgradeRes.resultStatus == 202 && realIntervalTime <= intervalTime) {
              SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              String msg = "last show dialog time is :" + formatter.format(new Date(lastShowTime)) + ". realIntervalTime is " + realIntervalTime + ", interval time is : " + intervalTime + " , realIntervalTime < intervalTime";
              String version = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
              HashMap<String, String> map = new HashMap<>();
              map.put("msg", msg);
              LoggerFactory.getMpaasLogger().behavior("Upgrade_onLimit", BizType.UPGRADE, version, map);
              mPaaSCheckCallBack.onLimit(activity, mClientUpgradeRes, msg);
            } else {
              mPaaSCheckCallBack.showUpgradeDialog(activity, mClientUpgradeRes, mClientUpgradeRes.resultStatus == 203 || mClientUpgradeRes.resultStatus == 206);
              // The time is saved only when the dialog is shown, not on onLimit, so the window
              // always counts from the last real display.
              sp.putLong(KEY_MPAAS_UPGRADE, System.currentTimeMillis());
              sp.commit();
            }
          }
        }
      }
    });
    // This runs on the worker thread right after posting, so it may finish before the posted
    // runnable has run.
    LauncherApplicationAgent.getInstance().getMicroApplicationContext().dismissProgressDialog();
  }

  /**
   * 获取开发者后台配置时间
   */
  private long getIntervalTime(ClientUpgradeRes clientUpgradeRes) {
    // The default is 3 days, which is 259200000 ms; any status other than 202 always gets it.
    long intervalTime = ONE_DAY_TIME * 3L;
    if (clientUpgradeRes.resultStatus == 202) {
      // An interval set through setIntervalTime is used as given, in milliseconds, and skips the
      // config service.
      if (mInterval202 != -1L) {
        return mInterval202;
      }
      try {
        ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance()
            .getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
        String config = configService.getConfig(KEY_CONFIG_INTERVAL_202);
        if (!TextUtils.isEmpty(config)) {
          // The config is read on every call and not cached. A value that fails to parse falls
          // through to the catch block and the 3-day default.
          float interval = Float.parseFloat(config);
          intervalTime = (long) (interval * ONE_DAY_TIME);
        }
      } catch (Throwable e) {
        LoggerFactory.getTraceLogger().error(TAG, e);
      }
    }
    return intervalTime;
  }

  @Override
  public void setIntervalTime(long interval) {
    // Takes milliseconds; passing -1 brings back the config lookup.
    mInterval202 = interval;
  }

  @Override
  public void setMPaaSCheckCallBack(MPaaSCheckCallBack mPaaSCheckCallBack) {
    this.mPaaSCheckCallBack = mPaaSCheckCallBack;
  }

  @Override
  public void installApk(String apkFilePath) {
    UpdateUtils.installApk(apkFilePath);
  }

  @Override
  public void installApk(ClientUpgradeRes clientUpgradeRes) {
    // Installs the package stored for the response's upgrade version.
    UpdateUtils.installApk(UpdatePackageManager.getInstance().getUpgradeApkFilePath(clientUpgradeRes.upgradeVersion));
  }

  @Override
  public void update(ClientUpgradeRes clientUpgradeRes) {
    // Starts the same download without a progress callback.
    update(clientUpgradeRes, null);
  }

  @Override
  public void update(ClientUpgradeRes clientUpgradeRes, UpgradeDownloadCallback downloadCallBack) {
    UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance()
        .getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
    Bundle args = new Bundle();
    args.putString("upgrade_dialog_from_where", "upgrade_from_about_check");
    // Uses the same force rule as the dialogs: status 206 or 203.
    boolean forceUpdate = clientUpgradeRes.resultStatus == 206 || clientUpgradeRes.resultStatus == 203;
    args.putString("update_version", clientUpgradeRes.upgradeVersion);
    updateServices.update(clientUpgradeRes.downloadURL, clientUpgradeRes.fullMd5, forceUpdate, args, downloadCallBack);
    // After starting the download, the response is cached for a retry and the upgrade dialog is
    // rebuilt.
    updateServices.updateCacheJustForRetry(clientUpgradeRes);
    //重新初始化升级对话框
    updateServices.reInitUpdateDialog();
  }

  @Override
  public String apkFilePath(ClientUpgradeRes clientUpgradeRes) {
    return UpdatePackageManager.getInstance().getUpgradeApkFilePath(clientUpgradeRes.upgradeVersion);
  }

  /**
   * 判断是否有更新
   */
  private boolean hasNewVersion(ClientUpgradeRes clientUpgradeRes) {
    boolean ret = false;
    // Statuses 202, 203, 204 and 206 count as a new version; a null response or any other status
    // does not.
    if (clientUpgradeRes != null && (clientUpgradeRes.resultStatus == 202
        || clientUpgradeRes.resultStatus == 203
        || clientUpgradeRes.resultStatus == 204
        || clientUpgradeRes.resultStatus == 206)) {
      ret = true;
    }
    LoggerFactory.getTraceLogger().debug(TAG, "hasNewVersion() " + ret);
    return ret;
  }

  /**
   * 静默升级资源更新
   */
  private void updateSilentUpgradeInfo() {
    // 静默升级的更新的资源，需要先更新缓存
    UpdateServices updateServices = (UpdateServices) LauncherApplicationAgent.getInstance()
        .getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());
    // Does nothing if the update service is missing or there is no response.
    if (updateServices != null && mClientUpgradeRes != null) {
      updateServices.updateUpgradeInfoCacheForSilent(mClientUpgradeRes);
    }
  }

  public static void setForceExitCallBack(UpgradeForceExitCallback callback) {
    // Writes a static field of UpdateServicesImpl, so the callback is shared by all instances and
    // needs no instance of this class.
    UpdateServicesImpl.upgradeForceExitCallback = callback;
  }
}
