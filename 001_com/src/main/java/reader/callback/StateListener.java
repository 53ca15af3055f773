/*
 * Callback pair signalled when some process starts and when it stops.
 */
package reader.callback;

/**
 * 状态监听器接口
 */
public interface StateListener {
    void onStart();

    void onStop();
}
