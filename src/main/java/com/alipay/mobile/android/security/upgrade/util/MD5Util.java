/*
 * Streams a file through an MD5 MessageDigest in 8 KB chunks and returns the digest as lowercase
 * hex, or null for a null path or any failure to open or read.
 */
package com.alipay.mobile.android.security.upgrade.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** 文件 md5 */
public class MD5Util {
    /** 文件的十六进制 md5；读不到时为 null */
    public static String md5sum(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            // %032x left-pads with zeros, so a digest that starts with a zero byte still gives 32
            // digits; signum 1 keeps the value positive.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
