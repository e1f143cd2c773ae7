/*
 * Stand-in for the mPaaS framework's disk cache service: entries kept in files with an expiry,
 * through the same file cache as SecurityLruDiskCache, in a folder of its own.
 */
package com.alipay.mobile.framework.service.common;

import android.os.Bundle;

import com.alipay.mobile.common.cache.disk.lru.SecurityLruDiskCache;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.io.File;

public class DiskCacheService extends ExternalService {
    private SecurityLruDiskCache cache;

    @Override
    protected void onCreate(Bundle bundle) {
        cache = new SecurityLruDiskCache(new File(LauncherApplicationAgent.getInstance().getApplicationContext().getCacheDir(), "disk_cache"));
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    /** period is in seconds, counted from createTime. */
    public void put(String owner, String group, String url, byte[] data, long createTime, long period, String contentType) {
        cache.put(owner, group, url, data, createTime, period, contentType);
    }

    public byte[] get(String owner, String url) {
        return cache.get(owner, url);
    }
}
