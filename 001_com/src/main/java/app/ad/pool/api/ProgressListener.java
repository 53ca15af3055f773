/*
 * Receives request progress counts tagged with the auction round they belong to.
 */
package app.ad.pool.api;

public interface ProgressListener {
    void onProgress(int max,int progress,int failures, int round);
}
