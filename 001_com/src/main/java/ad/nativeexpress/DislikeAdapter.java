/*
 * Handles a dislike choice on a rendered express ad by reporting it to the render listener and
 * then emptying the ad's container.
 */
package ad.nativeexpress;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import app.ad.toutiao.ToutiaoRenderListener;

class DislikeAdapter implements TTAdDislike.DislikeInteractionCallback {
    final NativeExpressProvider owner;
    final ToutiaoRenderListener callback;

    DislikeAdapter(NativeExpressProvider owner, ToutiaoRenderListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // The chosen position and value reach the listener through onError.
        callback.onError(position, value);
        owner.param.getContainer().removeAllViews();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
    }
}
