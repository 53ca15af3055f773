/*
 * Observer for ad exposure, close, click and error events, with the same methods as
 * AdEventCallback.
 */
package ad.callback.secondary;

public interface AdEventObserver {
    void onAdExposed();
    void onAdClosed();
    void error(int code, String message);
    void onAdClicked();
}
