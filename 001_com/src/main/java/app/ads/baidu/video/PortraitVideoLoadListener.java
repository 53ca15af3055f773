/*
 * Receives the outcome of a portrait video request and drives the adapter's DrawAdListener. If the
 * host activity is gone or finishing, the load is dropped with an empty-material message and an
 * end event. Otherwise the first response is pushed into the adapter and the host is told it
 * loaded. Failure and no-fill messages are passed to the callback, and SDK ad clicks are reported
 * as a link click with a fixed tag.
 */
package app.ads.baidu.video;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

class PortraitVideoLoadListener implements BaiduNativeManager.PortraitVideoAdListener{
    final PortraitVideoAdapter adapter;
    PortraitVideoLoadListener(PortraitVideoAdapter adapter){
        this.adapter  = adapter;
    }

    @Override
    public void onNativeFail(int code, String msg) {
        try {
            adapter.adCallback.onDrawShow(msg);
        }catch (Exception e){
            e.printStackTrace();
        }

        adapter.adCallback.onDrawClick(msg);
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // The cast assumes the adapter's context is an Activity.
        if (adapter.weakReference.get() == null || ((Activity) adapter.weakReference.get()).isFinishing()){
            adapter.adCallback.onDrawShow("素材返回为空");

            adapter.adCallback.onDrawEnd();

            return;

        }
        // Nothing is reported when the list is empty or no slot config is set.
        if (list!=null&&!list.isEmpty()&&adapter.adParam!=null) {

            adapter.pushData(list.get(0), true);

            adapter.adCallback.onDrawLoaded();

            // Any other play mode stops after onDrawLoaded and leaves the layout unrendered here.
            if (adapter.adParam.getPlayMode()==3) {
                adapter.renderVideoLayout(list.get(0), adapter.adCallback);
            }
        }

    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNoAd(int code, String msg) {
        adapter.adCallback.onDrawClick(msg);
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onAdClick() {

        adapter.adCallback.onLinkClick("TAG_1");
    }
}
