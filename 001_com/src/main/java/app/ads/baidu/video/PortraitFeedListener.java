/*
 * Playback listener that PortraitVideoAdapter installs on its FeedPortraitVideoView. Every
 * callback, from pause clicks to rendering start and completion, is empty, so playback events
 * reach neither the adapter it holds nor the host.
 */
package app.ads.baidu.video;

import com.baidu.mobads.sdk.api.IFeedPortraitListener;

class PortraitFeedListener implements IFeedPortraitListener{

    final PortraitVideoAdapter portraitAdapter;

    PortraitFeedListener(PortraitVideoAdapter portraitAdapter) {
        this.portraitAdapter = portraitAdapter;
    }

    @Override
    public void pauseBtnClick() {

    }

    @Override
    public void playResume() {

    }

    @Override
    public void playError() {

    }

    @Override
    public void playPause() {

    }

    @Override
    public void playCompletion() {

    }

    @Override
    public void playRenderingStart() {

    }
}
