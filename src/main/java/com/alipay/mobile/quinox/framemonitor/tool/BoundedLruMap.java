package com.alipay.mobile.quinox.framemonitor.tool;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An insertion-ordered map that keeps only its newest {@code maxSize} entries. Insertion order
 * (not access order) lets callers call get() while iterating the keys.
 */
public class BoundedLruMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public BoundedLruMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Called after each put; dropping the eldest once size passes maxSize keeps at most
        // maxSize. Not synchronized, so callers lock.
        return size() > maxSize;
    }
}
