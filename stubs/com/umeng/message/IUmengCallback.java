// Stand-in for the Umeng push SDK: result of a push switch call.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
