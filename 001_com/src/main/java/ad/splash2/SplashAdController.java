/*
 * Requests a Kuaishou splash ad and shows it in a container the caller supplies. loadAD takes the
 * params and the listener held by the base class, checks the position id string and asks the SDK
 * load manager for a splash ad through SplashLoadListener. When the ad loads, that listener calls
 * showSplashAd, which builds the ad view with SplashInteractionListener2 and puts it into the
 * container. Both listeners forward events through adCallback, which loadSplash sets before the
 * request is made.
 */
package ad.splash2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import ad.sdk.fade.AdBase;
import ads.kw.KwDrawParams;
import ads.kw.KwSkipListener;

public class SplashAdController extends AdBase {

    @Override
    public void onCleared() {

    }

    /**
     * Kept from the last load so that showSplashAd can reach the context and the containers.
     */
    private KwDrawParams adParams;

    /**
     * Package-private so that both listener classes can forward events through it.
     */
    KwSkipListener adCallback;

    @Override
    protected void loadAD() {
        super.loadAD();
        loadSplash((KwDrawParams) mBaseParam);
    }

    /**
     * 开屏广告请求接口
     */
    private void loadSplash(KwDrawParams params) {
        this.adParams = params;
        this.adCallback = (KwSkipListener) iAdBase;

        // The position id must be non-empty, parse as a long and be non-zero. Each failure reports
        // -1 and stops: "abc" fails the parse and "0" fails the zero check.
        if (TextUtils.isEmpty(params.getTitle7())) {
            if (null != this.adCallback) {
                this.adCallback.onAdError(-1, "初始化出错");
            }
            return;
        }

        long posId = 0;
        try {
            posId = Long.parseLong(params.getTitle7());
        } catch (Exception e) {
            e.printStackTrace();
            if (null != this.adCallback) {
                this.adCallback.onAdError(-1, "初始化出错");
            }
            return;
        }

        if (posId == 0) {
            if (null != this.adCallback) {
                this.adCallback.onAdError(-1, "初始化出错");
            }
            return;
        }

        KsScene scene = new KsScene.Builder(posId)
                .build();

        // When there is no load manager, the request is skipped and no callback fires.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new SplashLoadListener(this));
        }
    }

    void showSplashAd(KsSplashScreenAd ad) {
        if (null == ad || null == adParams) {
            return;
        }
        // 设置广告显示的交互回调监听器；
        View splashView = ad.getView(adParams.getContext(), new SplashInteractionListener2(this));

        // activity 已结束则不展示
        Activity activity = (Activity) adParams.getContext();
        // The context must be an Activity, or the cast above throws. A finishing activity gets the
        // view built but never added.
        if (activity.isFinishing()) {
            return;
        }

        // The close container is shown and the ad container emptied before the full-size splash
        // view is added, so only this view ends up in the container.
        adParams.getCloseContainer().setVisibility(View.VISIBLE);
        adParams.getContainer().removeAllViews();
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // 将开屏view添加进开屏广告容器中进行展示
        adParams.getContainer().setVisibility(View.VISIBLE);
        adParams.getContainer().addView(splashView);
    }

}
