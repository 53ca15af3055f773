/*
 * Listens to video playback of the express view that NativeExpressAdapter renders, and is attached
 * only when the bound ad has pattern type 2. Only a video error has an effect: it reports error
 * code 3 on the adapter's current adModel, the same code renderView sends when no view is present.
 * Other playback events are ignored.
 */
package ad.gdt.loader;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

class VideoMediaListener implements NativeExpressMediaListener {
    final NativeExpressAdapter owner;

    VideoMediaListener(NativeExpressAdapter owner){
        this.owner = owner;
    }


    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {

    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        owner.adModel.onAdError(new Object[]{3});
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {

    }
}
