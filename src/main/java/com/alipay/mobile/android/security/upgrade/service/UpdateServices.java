/*
 * Abstract framework service that downloads and installs an upgrade apk, and caches upgrade info
 * for retries and for the silent path. UpdateServicesImpl implements it. The second update
 * overload adds a callback for download progress and result.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/** 升级服务：下载、安装与升级信息缓存 */
public abstract class UpdateServices extends ExternalService {

    /** args 中 "update_version" 为要下载的版本 */
    public abstract void update(String url, String md5, boolean force, Bundle args);

    public abstract void update(String url, String md5, boolean force, Bundle args, UpgradeDownloadCallback callback);

    public abstract boolean isUpdating();

    /** 重置强制升级失败对话框的状态 */
    public abstract void reInitUpdateDialog();

    /** 缓存升级信息，供下载失败后重试 */
    public abstract void updateCacheJustForRetry(ClientUpgradeRes res);

    public abstract void updateUpgradeInfoCacheForSilent(ClientUpgradeRes res);
}
