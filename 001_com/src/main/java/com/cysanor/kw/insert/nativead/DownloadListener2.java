package com.cysanor.kw.insert.nativead;

import android.widget.TextView;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;

/**
 * Download progress of an app ad, shown on the ad's details button: the button reads what a tap
 * will do next (download, pause at a percentage, install, open). The view may be a TextView that
 * is in no layout, in which case nothing is seen.
 */
class DownloadListener2 implements KsAppDownloadListener {
    final NativeAdRenderer owner;
    final TextView detailsView;
    final KsNativeAd ad;

    DownloadListener2(NativeAdRenderer renderer, TextView detailsView, KsNativeAd ad) {
        this.owner = renderer;
        this.detailsView = detailsView;
        this.ad = ad;
    }

    private void show(String text) {
        if (detailsView != null) {
            detailsView.setText(text);
        }
    }

    @Override
    public void onIdle() {
        show("立即下载");
    }

    @Override
    public void onDownloadStarted() {
        show("开始下载");
    }

    @Override
    public void onProgressUpdate(int progress) {
        show("下载中 " + progress + "%");
    }

    @Override
    public void onDownloadFinished() {
        show("立即安装");
    }

    @Override
    public void onDownloadFailed() {
        show("重新下载");
    }

    @Override
    public void onInstalled() {
        show("立即打开");
    }
}
