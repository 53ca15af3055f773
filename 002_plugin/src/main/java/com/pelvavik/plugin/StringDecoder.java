package com.pelvavik.plugin;

import android.util.Base64;

public class StringDecoder
{
    // Decrypts a Base64 encoded constant with the embedded Base64 encoded key
    public static String decode(final String s) {
        return new String(CryptoUtils.decrypt(Base64.decode("MDAwMTY4MTQ2MjQxMDM3Nw==".getBytes(), 2), Base64.decode(s.getBytes(), 2)));
    }
}
