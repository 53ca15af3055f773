package com.fenvozo.ffmob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvozo.ffmob.common.api.ApiService;
import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.HttpResponse;
import com.fenvozo.ffmob.common.network.NetClient;
import com.fenvozo.ffmob.common.network.NetRequest;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.util.BitmapUtils;
import com.fenvozo.ffmob.util.DisplayUtils;
import com.fenvozo.ffmob.util.IdGenerator;
import com.fenvozo.ffmob.util.StringUtils;

/**
 * Settings of the ffmob ad SDK that every request carries (channel, oaid), and the image banner it
 * can put into a host layout (showBanner).
 */
public class SdkSettings {

    /**
     * Asked to load the banner again: its ad did not come or could not be shown.
     */
    public interface ReloadCallback {
        void callback();
    }

    /**
     * Signs the location and device id the SDK sends for a request path; null when there is no
     * device id.
     */
    public interface ParamSigner {
        String[] sign(String path, String loc, String imei);
    }

    private volatile String channel = "";
    private volatile String oaid = "";

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return Holder.INSTANCE;
    }

    public String getChannel() {
        return channel;
    }

    public String getOaid() {
        return oaid;
    }

    public void setChannel(String channel) {
        this.channel = channel == null ? "" : channel;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }

    /**
     * Shows one image ad of the ad server for appId/posId in container: imageView, width x height
     * dp, replaces what the container held once the ad's image is in; a tap opens the ad. Returns
     * the id given to imageView, or -1 when nothing can be shown (no container, no position). When
     * no ad or no image comes, reload is asked to try again.
     */
    public int showBanner(final ViewGroup container, final ImageView imageView, String appId, String posId,
                          final int width, final int height, String slot, final ReloadCallback reload) {
        if (container == null || imageView == null || StringUtils.isBlank(posId)) {
            return -1;
        }
        final int id = IdGenerator.nextId();
        imageView.setId(id);
        final Handler main = new Handler(Looper.getMainLooper());
        ApiService.getInstance().fetchNativeAd(appId, posId, new ApiService.NativeAdCallback() {
            @Override
            public void onSuccess(final NatiAd ad) {
                if (StringUtils.isBlank(ad.getImg())) {
                    onError();
                    return;
                }
                NetClient.getInstance().execute(new HttpRequest(ad.getImg(), NetRequest.Method.GET, null,
                        new HttpRequest.HttpResponseCallback() {
                            @Override
                            public void onResponse(HttpRequest request, HttpResponse response) {
                                final Bitmap bitmap = response.getStatusCode() == 200
                                        ? BitmapUtils.decodeStream(response.getInputStream()) : null;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bitmap == null) {
                                            reloadLater(reload);
                                        } else {
                                            show(container, imageView, ad, bitmap, width, height);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Exception exception) {
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        reloadLater(reload);
                                    }
                                });
                            }
                        }), NetClient.Priority.Normal);
            }

            @Override
            public void onError() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        reloadLater(reload);
                    }
                });
            }
        });
        return id;
    }

    private static void reloadLater(ReloadCallback reload) {
        if (reload != null) {
            reload.callback();
        }
    }

    private static void show(ViewGroup container, ImageView imageView, final NatiAd ad, Bitmap bitmap,
                             int width, int height) {
        Context context = container.getContext();
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.click(activity, 1);
            }
        });
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.removeAllViews();
        int w = width > 0 ? DisplayUtils.dipToPx(context, width) : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = height > 0 ? DisplayUtils.dipToPx(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(imageView, lp);
        container.setVisibility(View.VISIBLE);
        ad.display();
    }

    private static final class Holder {
        static final SdkSettings INSTANCE = new SdkSettings();
    }
}
