/*
 * Abstract external service for version checks. checkNewVersion runs a check for an activity and
 * reports its outcome through the MPaaSCheckCallBack that was set. The update and installApk
 * overloads act on the package described by a ClientUpgradeRes or found at a file path, and
 * apkFilePath gives that response's package location.
 */
package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * 版本检查服务
 */
public abstract class MPaaSCheckVersionService extends ExternalService {

    public abstract void checkNewVersion(Activity activity);

    public abstract void setIntervalTime(long interval);

    public abstract void setMPaaSCheckCallBack(MPaaSCheckCallBack callBack);

    public abstract void installApk(String apkFilePath);

    public abstract void installApk(ClientUpgradeRes clientUpgradeRes);

    public abstract void update(ClientUpgradeRes clientUpgradeRes);

    /**
     * Same inputs as update(res), plus an UpgradeDownloadCallback passed in for the download.
     */
    public abstract void update(ClientUpgradeRes clientUpgradeRes, UpgradeDownloadCallback downloadCallBack);

    public abstract String apkFilePath(ClientUpgradeRes clientUpgradeRes);

    /** 检查结果回调，每次检查回调其中之一（isUpdating 或 startCheck 之后的一个） */
    public interface MPaaSCheckCallBack {
        void isUpdating();

        void startCheck();

        /**
         * Each outcome method receives the Activity that was passed to checkNewVersion and the
         * server's response; the limit case adds a message string.
         */
        void showUpgradeDialog(Activity activity, ClientUpgradeRes res, boolean isForce);

        void alreadyDownloaded(Activity activity, ClientUpgradeRes res, boolean isForce);

        void onLimit(Activity activity, ClientUpgradeRes res, String msg);

        void dealHasNoNewVersion(Activity activity, ClientUpgradeRes res);

        void dealDataInValid(Activity activity, ClientUpgradeRes res);

        void onException(Throwable e);
    }
}
