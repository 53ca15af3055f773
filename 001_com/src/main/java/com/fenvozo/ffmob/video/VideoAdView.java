/*
 * Builds and plays an inline video ad inside a parent ViewGroup. The constructor creates an
 * FFTVideoView and a hidden RelativeLayout overlay holding a countdown label, an optional sound
 * button, a corner image button and an optional source label, then wires the player events to
 * helper objects. With autoPlay the video is prepared ahead of time: loadVideo reports
 * onVideoLoaded at once when a cache file exists, and otherwise hands the ad to a background
 * thread. show() then plays from the cache file or the URL. Cache files live in the external cache
 * directory, named by the MD5 of the video URL, which cacheVideo writes and getCachedPath reads.
 */
package com.fenvozo.ffmob.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenvozo.ffmob.common.view.FFTVideoView;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.util.AssetUtils;
import com.fenvozo.ffmob.util.BitmapUtils;
import com.fenvozo.ffmob.util.DisplayUtils;
import com.fenvozo.ffmob.util.HashUtils;
import com.fenvozo.ffmob.util.IdGenerator;
import com.fenvozo.ffmob.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoAdView {
    private static final String TAG = "fftvideoad";
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * updateCountdown returns early while this is null.
     */
    MediaPlayer mediaPlayer;
    Handler handler = new Handler();
    Runnable progressUpdater = new BannerLoadCallback(this);
    AtomicBoolean muted = new AtomicBoolean(true);
    RelativeLayout container;
    ImageView soundButton;
    TextView countdownText ;
    TextView sourceText;

    /**
     * Set from enableControl; when false, buildLayout never creates soundButton, so that field
     * stays null.
     */
    private boolean showSound;
    private boolean autoPlay;
    /**
     * Receives container in show(); nothing is attached to it before then.
     */
    private ViewGroup parent;

    VideoADListener listener;
    private FFTVideoView videoView;
    NatiAd ad;
    private Context context;


    /**
     * Defaults enableControl to true and autoPlay to false.
     */
    public VideoAdView(Context context, ViewGroup root, NatiAd ad, VideoADListener listener) {
        this(context, root, ad, listener, true,  false);

    }

    /**
     * Defaults enableControl to true.
     */
    public VideoAdView(Context context, ViewGroup root, NatiAd ad, VideoADListener listener, boolean autoPlay) {
        this(context, root, ad, listener, true, autoPlay);


    }

    /**
     * The layout is built before anything else touches the views. With autoPlay, loadVideo may
     * call listener.onVideoLoaded synchronously before this constructor returns, so the listener
     * must already be usable.
     */
    public VideoAdView(Context context,ViewGroup root, NatiAd ad, VideoADListener la, boolean enableControl, boolean autoPlay) {
        videoView = new FFTVideoView(context);
        videoView.setClickable(true);
        listener =  la;
        this.ad = ad;
        this.parent = root;
        this.showSound = enableControl;
        this.autoPlay = autoPlay;

        // Must be assigned before loadVideo runs, because getCachedPath reads this field rather
        // than the parameter.
        this.context = context;
        buildLayout(context);
        if (autoPlay) {
            loadVideo(ad);
        }
    }

    /**
     * Picks the large asset when the width from DisplayUtils exceeds 320: a width of 480 gives
     * imgs/v_on_large.png, and exactly 320 gives imgs/v_on.png. The cast requires context to be an
     * Activity, or a ClassCastException is thrown.
     */
    final String getSoundOnIcon(Context context) {
        int sw = DisplayUtils.getScreenWidth((Activity)context);
        if (sw > 320) {
            return "imgs/v_on_large.png";

        } else {
            return "imgs/v_on.png";
        }

    }
    /**
     * Same width rule as the sound-on icon, applied to the off assets.
     */
    final String getSoundOffIcon(Context context) {
        int sw = DisplayUtils.getScreenWidth((Activity)context);
        if (sw > 320) {
            return "imgs/v_off_large.png";

        } else {
            return "imgs/v_off.png";
        }

    }




    /**
     * Every child starts INVISIBLE. The video view is added first so later children draw above it.
     * The rules pin the countdown top-left, the sound button top-right, the image button
     * bottom-left and the source label bottom-right, each with a 5dp vertical and 10dp horizontal
     * margin.
     */
    private void buildLayout(Context context) {
        container = new RelativeLayout(context);
        final RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setVisibility(View.INVISIBLE);
        container.setLayoutParams(fp);
        container.addView(this.videoView);

        countdownText = new TextView(context);
        countdownText.setId(IdGenerator.nextId());
        countdownText.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams vtp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        vtp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        vtp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        vtp.topMargin = DisplayUtils.dipToPx(context, 5);
        vtp.leftMargin = DisplayUtils.dipToPx(context,10);
        this.countdownText.setTextColor(Color.WHITE);
        this.countdownText.setGravity(Gravity.CENTER);
        this.countdownText.setBackgroundColor(Color.GRAY);
        this.countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.countdownText.setLayoutParams(vtp);
        container.addView(this.countdownText);

        // Only built when controls are enabled; otherwise soundButton stays null, and any code
        // touching it must allow for that.
        if (showSound) {
            soundButton = new ImageView(context);
            soundButton.setBackgroundColor(Color.GRAY);
            soundButton.setVisibility(View.INVISIBLE);
            soundButton.setClickable(true);
            soundButton.setOnClickListener(new WriteCommentCallback(this));
            RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            vp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            vp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            vp.topMargin = DisplayUtils.dipToPx(context, 5);
            vp.rightMargin = DisplayUtils.dipToPx(context,10);
            this.soundButton.setLayoutParams(vp);
            // Its image comes from the close-icon asset, chosen by the same width rule as the
            // sound icons.
            this.soundButton.setImageBitmap(BitmapUtils.decodeStream(AssetUtils.openAsset(context, getCloseIcon(context))));
            container.addView(this.soundButton);
        }

        ImageView imgBtn = new ImageView(context);
        imgBtn.setVisibility(View.INVISIBLE);
        imgBtn.setOnClickListener(new BannerClickListener(this,imgBtn,context));

        RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        bp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bp.bottomMargin = DisplayUtils.dipToPx(context,5);
        bp.leftMargin = DisplayUtils.dipToPx(context,10);

        // The image button starts with the sound-off icon, while muted is initially true.
        imgBtn.setImageBitmap(BitmapUtils.decodeStream(AssetUtils.openAsset(context, getSoundOffIcon(context))));
        imgBtn.setLayoutParams(bp);
        imgBtn.setBackgroundColor(Color.GRAY);
        container.addView(imgBtn);

        // The source label exists only when the ad has a non-empty source; otherwise sourceText
        // stays null.
        if (!TextUtils.isEmpty(ad.getSource())) {

            sourceText = new TextView(context);

            RelativeLayout.LayoutParams stp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            stp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            stp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            stp.bottomMargin = DisplayUtils.dipToPx(context,5);
            stp.rightMargin = DisplayUtils.dipToPx(context, 10);
            sourceText.setLayoutParams(stp);
            sourceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            sourceText.setTextColor(Color.WHITE);
            sourceText.setBackgroundColor(Color.GRAY);
            sourceText.setText(ad.getSource());
            sourceText.setVisibility(View.INVISIBLE);
            container.addView(sourceText);
        }


        // The prepared listener is given imgBtn directly because imgBtn is a local variable, not a
        // field.
        this.videoView.setOnPreparedListener(new BannerHideClickListener(this, imgBtn));
        this.videoView.setOnCompletionListener(new BannerImageClickListener(this));
        this.videoView.setOnTouchListener(new CloseClickListener(this, context));
        this.videoView.setOnErrorListener(new AdCacheReadyCallback(this));

        // when auto-playing, the source is set in show() from the cached file if present
        if (!autoPlay) {
            // Without autoPlay the remote URL is set immediately; show() only consults the cache
            // when autoPlay is on.
            this.videoView.setVideoURI(Uri.parse(ad.getVideo()));


        }
    }

    /**
     * Call this once per instance: container is added to parent on every call, and adding a view
     * that already has a parent throws IllegalStateException.
     */
    public void show() {
        parent.addView(this.container);
        if (autoPlay) {
            String videoUrl = ad.getVideo();
            String videoPath = getCachedPath(videoUrl);
            // A null path means no cache file exists yet, so playback falls back to streaming the
            // URL.
            if (videoPath == null) {
                this.videoView.setVideoURI(Uri.parse(videoUrl));
            } else {
                this.videoView.setVideoPath(videoPath);
            }
        }

        // Skips start() when the video is already playing; requestFocus gives the video view input
        // focus first.
        if (!videoView.isPlaying()) {
            videoView.requestFocus();
            videoView.start();
        }
    }

    public VideoView getVideoView() {
        return videoView;
    }

    /**
     * getCachedPath returns null when no file exists, and isBlank treats that as blank, so only an
     * existing cache file triggers the immediate onVideoLoaded.
     */
    private void loadVideo(NatiAd ad) {
        if (!StringUtils.isBlank(getCachedPath(ad.getVideo()))) {
            listener.onVideoLoaded();

        } else {
            new Thread(new LoadMoreDetailsCallback(this, ad)).start();
        }
    }

    /**
     * Copies the stream into a .tmp sibling and renames it to the final name only after the whole
     * stream is flushed, so a file under the final name is complete. A failed rename deletes the
     * temp file and throws IOException. Both streams are closed on every path, and the caller's
     * InputStream is closed through the BufferedInputStream wrapper.
     */
    final void cacheVideo(InputStream is, String url) throws IOException {
        try {

            // create a cache file
            File checBoxFile = new File(context.getExternalCacheDir(), HashUtils.md5(url));

            if (!checBoxFile.getParentFile().exists()) {
                checBoxFile.getParentFile().mkdirs();
            }
            // Copies in 16,384-byte chunks. For example, a 40,000-byte stream reads as 16,384 +
            // 16,384 + 7,232 bytes, although read may return fewer bytes per call.
            byte[] buf = new byte[16384];

            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                File tmp = new File(checBoxFile.getPath() + ".tmp");
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmp));
                try {
                    int len = 0;
                    while ((len = bis.read(buf, 0, buf.length)) != -1) {
                        bos.write(buf, 0, len);
                    }
                    bos.flush();
                } finally {
                    bos.close();
                }
                if (!tmp.renameTo(checBoxFile)) {
                    tmp.delete();
                    throw new IOException("cannot move cached video");
                }
            } finally {
                bis.close();
            }

        } catch (Exception e) {
            throw e;

        }
    }

    /**
     * Returns the absolute path only if the MD5-named file exists, and null otherwise.
     */
    private String getCachedPath(String url) {
        File chebox = new File(context.getExternalCacheDir(), HashUtils.md5(url));
        if (chebox.exists()) {
            return chebox.getAbsolutePath();
        }
        return null;
    }



    private String getCloseIcon(Context context) {
        int sw = DisplayUtils.getScreenWidth((Activity)context);
        if (sw > 320) {
            return "imgs/v_close_large.png";

        } else {
            return "imgs/v_close.png";
        }
    }

    /**
     * Stops playback but leaves container attached to parent.
     */
    public void stop() {
        Log.i(TAG, "videoView stop");
        this.videoView.stopPlayback();

    }

    /**
     * Shows the whole seconds left, truncated: a duration of 15,500 ms at position 4,200 ms leaves
     * 11,300 ms, shown as 11s. Nothing changes unless mediaPlayer is set and the video is playing.
     * Exceptions are logged, not thrown.
     */
    final void updateCountdown() {
        try {
            if (mediaPlayer == null) {
                return;
            }
            if (videoView.isPlaying()) {
                int duration = videoView.getDuration();
                int playPos = videoView.getCurrentPosition();

                int progress = videoView.getCurrentPosition();
                int secLeft = (videoView.getDuration() - progress);

                int sec  =secLeft / 1000;
                countdownText.setText(sec + "s");

            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
    }
}
