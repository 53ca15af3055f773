package app.ad.huawei;

import com.cysanor.ad.adbase.imp.AdBaseImpl;

/**
 * 关闭广告接口
 */
public interface HuaweiAdDismissListener extends AdBaseImpl {
    /**
     * 广告消失回调
     */
    void onAdDismissed();
}
