/*
 * Abstract framework service for background downloads keyed by URL and local path. A caller starts
 * a download with a callback that reports start, progress, failure, completion or cancel. The
 * caller can also ask whether that pair is still downloading, and can stop it.
 * UpgradeSilentDownloadServiceImpl is one implementation.
 */
package com.alipay.mobile.android.security.upgrade.download.silent;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.framework.service.ext.ExternalService;

/** 后台下载服务，一个 url + 本地路径一个任务 */
public abstract class UpgradeSilentDownloadService extends ExternalService {

    public abstract void startSilentDownload(String url, String path, UpgradeSilentDownloadCallback callback);

    public abstract boolean isDownloading(String url, String path);

    public abstract void stopSilentDownload(String url, String path);

    public interface UpgradeSilentDownloadCallback {
        void onStart(Request request, String localPath);

        /** @param progress 0 到 100 */
        void onProgress(Request request, double progress);

        void onFailed(Request request, int responseStatusCode, String responseHeaderErrorInfo, String responseError);

        void onComplete(Request request, Response response, String path);

        void onCancel(Request request, String localPath);
    }
}
