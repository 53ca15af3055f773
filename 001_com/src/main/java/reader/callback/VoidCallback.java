/*
 * Single-method callback with no arguments and no result, shaped like Runnable.
 */
package reader.callback;

public interface VoidCallback {
    void run();
}
