/*
 * Exposure listener for the chapter content advert view. It keeps the view reference, but
 * onExposure ignores the reported positions.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.callback.AdExposureCallback;

/**
 * 章节内广告位曝光监听。
 */
class ChapterContentListener implements AdExposureCallback {

    /** 上层视图引用。 */
    final AdvtisementChapterContentView view;

    ChapterContentListener(AdvtisementChapterContentView view) {
        this.view = view;
    }

    /**
     * 曝光回调，目前无具体处理。
     */
    @Override
    public void onExposure(int... positions) {
    }
}
