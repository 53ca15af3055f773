package com.ixneren.readerapi.utils;

/**
 * What a third-party sign-in gave back: the user info of the platform as JSON text, which the
 * web page's oauthLogin script reads.
 */
public class LoginResult {

    private final String data;

    public LoginResult(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
