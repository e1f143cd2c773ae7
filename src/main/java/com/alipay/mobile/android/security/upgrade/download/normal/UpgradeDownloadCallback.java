package com.alipay.mobile.android.security.upgrade.download.normal;

/** 普通升级下载的回调 */
public interface UpgradeDownloadCallback {
    void onStart();

    /** @param percent 0 到 100 */
    void onProgress(int percent);

    /** 下载完成且 md5 校验通过 */
    void onFinish(String apkPath);

    /**
     * Free text such as "md5 mismatch" or an exception's string.
     */
    void onFailed(String reason);
}
