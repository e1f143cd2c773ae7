/*
 * Runs each download on the framework's NORMAL executor and tracks it in a concurrent map from the
 * key "url|path" to a cancel flag. startSilentDownload registers the flag before scheduling, so
 * isDownloading is true at once. Each task removes its own entry when it ends. stopSilentDownload
 * removes the entry and sets the flag, which the download checks after connecting and before
 * writing each buffer.
 */
package com.alipay.mobile.android.security.upgrade.download.silent;

import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** HTTP 下载到本地文件，在框架的线程池中执行，可取消 */
public class UpgradeSilentDownloadServiceImpl extends UpgradeSilentDownloadService {
    private static final String TAG = "UpgradeSilentDownloadServiceImpl";
    /**
     * Maps each url and path pair to the cancel flag of its most recent download.
     */
    private final Map<String, AtomicBoolean> tasks = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    public void startSilentDownload(final String url, final String path, final UpgradeSilentDownloadCallback callback) {
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        // A second start for the same pair replaces the map entry; the earlier task keeps its own
        // flag and runs on.
        tasks.put(key(url, path), cancelled);
        TaskScheduleService scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class.getName());
        scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, path, callback, cancelled);
                } finally {
                    // The two-argument remove deletes the entry only while it still holds this
                    // task's flag, so a task that ends does not drop a newer task's entry for the
                    // same key.
                    tasks.remove(key(url, path), cancelled);
                }
            }
        });
    }

    @Override
    public boolean isDownloading(String url, String path) {
        return tasks.containsKey(key(url, path));
    }

    @Override
    public void stopSilentDownload(String url, String path) {
        // Removing the entry first makes isDownloading false at once, even while the task is still
        // between reads.
        AtomicBoolean cancelled = tasks.remove(key(url, path));
        if (cancelled != null) {
            cancelled.set(true);
        }
    }

    private void download(String url, String path, UpgradeSilentDownloadCallback callback, AtomicBoolean cancelled) {
        Request request = new Request(url);
        HttpURLConnection connection = null;
        try {
            callback.onStart(request, path);
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onFailed(request, code, connection.getResponseMessage(), "http status " + code);
                return;
            }
            // Checked after the status code, so a stop that comes during the connect is reported
            // as onCancel before any file is written.
            if (cancelled.get()) {
                callback.onCancel(request, path);
                return;
            }
            File file = new File(path);
            // This is -1 when the server sends no length; no progress is reported in that case.
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, and 0 would also end the loop.
                while ((n = in.read(buffer)) > 0) {
                    // On cancel, the partly written file stays at path; returning from inside the
                    // try still closes both streams.
                    if (cancelled.get()) {
                        callback.onCancel(request, path);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Multiplying by 100D makes the value floating point: 150,000 of 300,000
                        // bytes gives 50.0.
                        callback.onProgress(request, done * 100D / total);
                    }
                }
            }
            // Reached only after the stream is fully read and both streams are closed, so the file
            // is complete when the callback checks it.
            callback.onComplete(request, new Response(code), path);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "download error " + url, e);
            // Any exception, including an I/O error partway through the copy, becomes onFailed
            // with status -1 and no header info.
            callback.onFailed(request, -1, null, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String key(String url, String path) {
        // The pipe joins the two parts into one map key.
        return url + "|" + path;
    }
}
