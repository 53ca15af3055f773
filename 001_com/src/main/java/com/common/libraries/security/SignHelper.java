package com.common.libraries.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Request signing for the app's API: a fresh nonce per request, and an MD5 signature over the
 * request parameters (sorted by key) or over a token string.
 */
public class SignHelper {

    private SignHelper() {
    }

    /** A random 32-character hex nonce. */
    public static String generateNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * MD5 (lower-case hex) of "k1=v1&k2=v2..." with the keys in sorted order; null values are
     * sent as "".
     */
    public static String generateSign(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            }
        }
        return md5(sb.toString());
    }

    /** MD5 (lower-case hex) of data followed by key. */
    public static String sign(String data, String key) {
        return md5((data == null ? "" : data) + (key == null ? "" : key));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
