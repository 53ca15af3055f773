/*
 * Callback contract for ad close, exposure and click events, and for errors with a code and a
 * message.
 */
package ad.callback.primary;

/**
 * 原始回调接口
 */
public interface AdEventCallback {
    void onAdClosed();
    void onAdExposed();
    void error(int code, String message);
    void onAdClicked();
}
