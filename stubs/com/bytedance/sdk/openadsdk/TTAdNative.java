// Stand-in for the Pangle (CSJ) ad SDK: ad loader; answers each request on the main thread with placeholder ads built from the slot, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Each load here answers success on the main thread with placeholder ads and never calls
     * onError, whereas the real SDK fetches ads over the network and can report failure.
     */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        post(() -> listener.onFeedAdLoad(feedAds(slot)));
    }

    public void loadStream(AdSlot slot, FeedAdListener listener) {
        post(() -> listener.onFeedAdLoad(feedAds(slot)));
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        post(() -> listener.onNativeAdLoad(new ArrayList<>(feedAds(slot))));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // This always returns exactly max(1, adCount) placeholders, so a count of 0 gives one,
            // whereas the real SDK may return fewer ads than asked.
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        post(() -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        post(() -> {
            TextView view = new TextView(context);
            view.setText("Ad placeholder " + slot.getCodeId());
            listener.onBannerAdLoad(new TTBannerAd() {
                @Override
                public View getBannerView() {
                    return view;
                }

                @Override
                public void setBannerInteractionListener(AdInteractionListener interaction) {
                    // onAdShow fires as soon as the listener is set, before the placeholder view
                    // is on screen.
                    view.setOnClickListener(v -> interaction.onAdClicked(v, 0));
                    interaction.onAdShow(view, 0);
                }
            });
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        post(() -> listener.onInteractionAdLoad(new TTInteractionAd() {
            private AdInteractionListener interaction;

            @Override
            public void setAdInteractionListener(AdInteractionListener interaction) {
                this.interaction = interaction;
            }

            @Override
            public void showInteractionAd(Activity activity) {
                if (interaction != null) {
                    interaction.onAdShow();
                }
            }
        }));
    }

    /**
     * The timeout is ignored and onTimeout never fires, so the splash always loads.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        post(() -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
    }

    private List<TTFeedAd> feedAds(AdSlot slot) {
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
            ads.add(new TTFeedAd(context, slot));
        }
        return ads;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }
}
