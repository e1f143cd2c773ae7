/*
 * UpdateServicesImpl calls onForceExit through its static upgradeForceExitCallback field, when
 * that field is set.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

/** 强制升级下载失败后，用户选择退出 */
public interface UpgradeForceExitCallback {
    void onForceExit();
}
