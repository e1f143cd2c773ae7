/*
 * Stand-in for the mPaaS framework's in-memory cache service: objects by key, with an owner.
 */
package com.alipay.mobile.framework.service.common;

import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GenericMemCacheService extends ExternalService {
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    public void put(String owner, String key, Object value) {
        cache.put(key, value);
    }

    public Object get(String owner, String key) {
        return cache.get(key);
    }

    public void remove(String key) {
        cache.remove(key);
    }
}
