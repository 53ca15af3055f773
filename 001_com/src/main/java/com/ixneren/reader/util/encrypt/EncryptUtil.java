package com.ixneren.reader.util.encrypt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes a signed value safe to send as a request parameter (UTF-8 URL encoding). null stays null.
 */
public class EncryptUtil {

    public static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }
}
