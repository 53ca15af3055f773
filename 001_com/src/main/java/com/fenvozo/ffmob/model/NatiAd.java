package com.fenvozo.ffmob.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenvozo.ffmob.common.api.AdLoadController;
import com.fenvozo.ffmob.util.StringUtils;
import com.fenvozo.ffmob.video.VideoAdPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One native ad served by the ad server, read from its JSON: texts, images, video, price and
 * template id, plus the tracking URLs sent when it is shown ("dism"), tapped ("clkm"), and when
 * its video starts ("vasm") or completes ("vcm"). A tap opens the ad's deeplink ("dpl") when an
 * app can take it, else its landing page ("ldp").
 */
public class NatiAd {

    /**
     * Events of a loaded ad: the load itself, its exposure and taps.
     */
    public interface NativeAdListener {
        void onNativeAdLoad(List<NatiAd> list);

        void onNativeAdFail(int code);

        void onExposure(String tmid, int count);

        void onClicked(View view, String tmid);

        void onShowUnloadFailed(View view, int code);
    }

    private final JSONObject json;
    private NativeAdListener listener;
    private boolean displayed;
    private WeakReference<Activity> activity;
    private VideoAdPlayer videoAdView;

    public NatiAd(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    /**
     * The activity the ad was loaded for; the video view is built in it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * The player of the ad's video, built on first call; null when the ad has no video or was not
     * loaded for an activity.
     */
    public VideoAdPlayer getVideoAdView() {
        if (videoAdView == null && !StringUtils.isBlank(getVideo())) {
            Activity host = activity == null ? null : activity.get();
            if (host != null) {
                videoAdView = new VideoAdPlayer(host, this, true, true, "");
            }
        }
        return videoAdView;
    }

    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDesc() {
        return json.optString("desc");
    }

    public String getIcon() {
        return json.optString("icon");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getSource() {
        return json.optString("source");
    }

    public String getCtatext() {
        return json.optString("ctatext");
    }

    /**
     * Template id of the creative, e.g. "17" or "32" for the template layouts.
     */
    public String getTmid() {
        return json.optString("tmid");
    }

    /**
     * Bid price; -1 when the server sent none.
     */
    public int getPrice() {
        return json.optInt("price", -1);
    }

    public int getUpAndDown() {
        return json.optInt("upAndDown");
    }

    /**
     * The main image: "img", else the first of "imgs".
     */
    public String getImg() {
        String img = json.optString("img");
        if (StringUtils.isBlank(img)) {
            List<String> imgs = getImgs();
            if (imgs != null && !imgs.isEmpty()) {
                return imgs.get(0);
            }
        }
        return img;
    }

    /**
     * All images of the creative, or null when it has none.
     */
    public List<String> getImgs() {
        List<String> imgs = toList(json.optJSONArray("imgs"));
        if (imgs.isEmpty()) {
            String img = json.optString("img");
            if (StringUtils.isBlank(img)) {
                return null;
            }
            imgs.add(img);
        }
        return imgs;
    }

    public boolean hasImage() {
        List<String> imgs = getImgs();
        return imgs != null && !imgs.isEmpty();
    }

    public String getVideo() {
        return json.optString("video");
    }

    /**
     * Tracking URLs for the start of the video.
     */
    public List<String> getVasm() {
        return toList(json.optJSONArray("vasm"));
    }

    /**
     * Tracking URLs for the end of the video.
     */
    public List<String> getVcm() {
        return toList(json.optJSONArray("vcm"));
    }

    /**
     * Reports the exposure; only the first call for this ad sends the tracking URLs.
     */
    public void display() {
        if (displayed) {
            return;
        }
        displayed = true;
        AdLoadController.getInstance().reportEvent(json, json.optJSONArray("dism"), 1, json.optString("posId"));
        if (listener != null) {
            listener.onExposure(getTmid(), 1);
        }
    }

    public void click(Activity activity) {
        click(activity, 0);
    }

    /**
     * Reports the tap and opens the ad. clickType says where the tap came from (1 the ad image,
     * 2 another part of the ad view) and goes with the click report.
     */
    public void click(Activity activity, int clickType) {
        AdLoadController controller = AdLoadController.getInstance();
        controller.reportEvent(json, json.optJSONArray("clkm"), 2, json.optString("posId"), clickType);
        if (activity == null) {
            return;
        }
        String deeplink = json.optString("dpl");
        if (!StringUtils.isBlank(deeplink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                controller.reportUrls(json.optJSONArray("dpsm"));
                return;
            }
            controller.reportUrls(json.optJSONArray("dpfm"));
        }
        controller.openLandingPage(activity, json.optString("ldp"), json.optString("posId"), json);
    }

    /**
     * Makes view open the ad when tapped.
     */
    public void clk(final Activity activity, View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v, getTmid());
                }
                click(activity, 1);
            }
        });
    }

    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i);
                if (!StringUtils.isBlank(s)) {
                    list.add(s);
                }
            }
        }
        return list;
    }
}
