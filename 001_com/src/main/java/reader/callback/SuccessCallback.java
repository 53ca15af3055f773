/*
 * Single-method callback invoked with no arguments once an operation succeeds.
 */
package reader.callback;

public interface SuccessCallback {
    void onSuccess();
}
