/*
 * Handles NativeCPUManager ad callbacks for a CpuAdRenderer. Errors go straight to the renderer's
 * adListener. A successful load uses only the first item: it records the material type (2 for
 * video, 1 otherwise), stores the item, notifies adListener and renders at once only in play mode
 * 3.
 */
package com.cysanor.bd.nativedraw;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import ad.loader.cysanor.AdSlotConfig;

import java.util.HashMap;
import java.util.List;

class CpuAdListener implements NativeCPUManager.CPUAdListener {

    final CpuAdRenderer owner;
    final AdSlotConfig callback;

    CpuAdListener(CpuAdRenderer owner, AdSlotConfig adCallback) {
        this.owner = owner;
        this.callback = adCallback;
    }

    @Override
    public void onAdError(String msg, int errorCode) {
        owner.adListener.onAdError(msg, errorCode);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        // A null or empty list ends here with no callback, not even an error.
        if (null != list && list.size() > 0) {
            boolean materialType = owner.isVideoMaterial(list.get(0));
            // 视频素材为 2，其余为 1
            owner.adParam.setMaterialType(materialType ? 2 : 1);
            owner.pushData(list.get(0));
            owner.adListener.onAdLoaded(list.get(0).getBrandName(), materialType);
            // Play mode is read from owner.adParam, while renderAd receives this listener's own
            // config.
            if (owner.adParam.getPlayMode() == 3) {
                owner.renderAd(list.get(0), callback);
            }
        }
    }

    @Override
    public void onDisLikeAdClick(int position, String reason) {

    }

    @Override
    public void onExitLp() {

    }

    @Override
    public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
        //视频下载失败
    }

}
