package lib.adsdk.core.platform.gdt;

/**
 * What the drama part's reward video loader (com.sellaro.iaashow.app.ad.video.RewardVideoView)
 * tells its caller: here only that no reward video could be loaded ("无广告", "请求失败").
 */
public interface RewardAdCallback {

    /** No reward video: message says why, code is the SDK or loader code (-1 when none). */
    void onError(String message, int code);
}
