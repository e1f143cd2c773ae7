/*
 * Stand-in for the mPaaS common disk cache: one file per key under the app's files, holding the
 * owner, the expiry time and the bytes, written whole or not at all. An expired entry reads as absent
 * and is deleted.
 */
package com.alipay.mobile.common.cache.disk.lru;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class SecurityLruDiskCache {
    private final File dir;

    public SecurityLruDiskCache(File dir) {
        this.dir = dir;
    }

    /** The cache in the current Application's files. */
    public static SecurityLruDiskCache getInstance() {
        return new SecurityLruDiskCache(new File(LauncherApplicationAgent.getInstance().getApplicationContext().getFilesDir(), "security_lru_cache"));
    }

    public void open() {
        dir.mkdirs();
    }

    public void close() {
    }

    /** period is in seconds, counted from createTime. */
    public void put(String owner, String group, String key, byte[] data, long createTime, long period, String contentType) {
        dir.mkdirs();
        try {
            File tmp = File.createTempFile("put", ".tmp", dir);
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
                out.writeUTF(owner == null ? "" : owner);
                out.writeLong(createTime + period * 1000L);
                out.write(data);
            }
            if (!tmp.renameTo(file(key))) {
                throw new IOException("rename failed");
            }
        } catch (IOException e) {
            throw new IllegalStateException("cache put failed: " + key, e);
        }
    }

    /** The entry's bytes when it exists, belongs to owner (any owner when null) and has not expired. */
    public byte[] get(String owner, String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            String storedOwner = in.readUTF();
            long expireAt = in.readLong();
            if (System.currentTimeMillis() > expireAt) {
                file.delete();
                return null;
            }
            if (owner != null && !owner.equals(storedOwner)) {
                return null;
            }
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
