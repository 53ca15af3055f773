/*
 * Relays click and render events of an express ad to the render listener, and on a successful
 * render puts the rendered view into the owner's container.
 */
package ad.nativeexpress;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.toutiao.ToutiaoRenderListener;

class ExpressInteractionAdapter implements TTNativeExpressAd.ExpressAdInteractionListener {
    final NativeExpressProvider owner;
    final ToutiaoRenderListener callback;

    ExpressInteractionAdapter(NativeExpressProvider owner, ToutiaoRenderListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAdClicked(View view, int type) {
        callback.onAdClicked(view);
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        callback.onRenderFail(view, message, code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Old views are removed first so the container holds only this ad, and the view is
        // attached before the listener hears of the success.
        owner.param.getContainer().removeAllViews();
        owner.param.getContainer().addView(view);
        callback.onRenderSuccess(view, width, height);
    }
}
