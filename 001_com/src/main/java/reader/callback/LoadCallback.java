/*
 * Reports that a load has completed, or the exception that stopped it.
 */
package reader.callback;

/**
 * 加载回调接口
 */
public interface LoadCallback {
    void onComplete();

    void onError(Exception t);
}
