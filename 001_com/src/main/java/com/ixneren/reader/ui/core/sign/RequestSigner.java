package com.ixneren.reader.ui.core.sign;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the values a request sends for one request path: HMAC-SHA256 keyed by the path, as lower
 * case hex.
 */
public class RequestSigner {

    private final String path;

    public RequestSigner(String path) {
        this.path = path == null ? "" : path;
    }

    /** The signature of value; a null value signs as "". */
    public String sign(String value) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(path.isEmpty() ? new byte[1] : path.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
