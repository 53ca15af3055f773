package com.fenvozo.ffmob.video;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvozo.ffmob.common.api.AdLoadController;
import com.fenvozo.ffmob.common.view.FFTVideoView;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.util.AssetUtils;
import com.fenvozo.ffmob.util.BitmapUtils;
import com.fenvozo.ffmob.util.DisplayUtils;
import com.fenvozo.ffmob.util.HashUtils;
import com.fenvozo.ffmob.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plays the video of one native ad (NatiAd) in a RelativeLayout the caller attaches (getView):
 * the video, a cover over it until the player is prepared, and a countdown. With autoPlay the
 * video is downloaded to the cache first and starts by itself once prepared; otherwise it streams
 * from the ad URL when show() is called. Events go to the VideoManagerListener set with
 * setVideoActionListener; a video that fails to play reports onLoadFail.
 */
public class VideoAdPlayer {
    private static final String TAG = "fftvideoad";

    final Activity activity;
    final NatiAd ad;
    final boolean autoPlay;
    private final boolean showControls;
    /**
     * Appended to the cache file name, so several materials can share one video URL.
     */
    private final String cacheSuffix;

    MediaPlayer mediaPlayer;
    VideoManagerListener listener;
    /**
     * Starts muted, like the other ffmob video views.
     */
    AtomicBoolean muted = new AtomicBoolean(true);
    TextView countdownText;
    /**
     * The cover laid over the video until it is prepared; sized to the video surface.
     */
    ImageView soundButton;

    private final RelativeLayout container;
    private final FFTVideoView videoView;
    boolean videoCached;

    public VideoAdPlayer(Activity activity, NatiAd ad, boolean showControls, boolean autoPlay, String cacheSuffix) {
        this.activity = activity;
        this.ad = ad;
        this.showControls = showControls;
        this.autoPlay = autoPlay;
        this.cacheSuffix = cacheSuffix == null ? "" : cacheSuffix;
        this.videoView = new FFTVideoView(activity);
        this.container = new RelativeLayout(activity);
        buildLayout();
    }

    private void buildLayout() {
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        vp.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(vp);
        container.addView(videoView);

        soundButton = new ImageView(activity);
        soundButton.setScaleType(ImageView.ScaleType.FIT_XY);
        soundButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        soundButton.setImageBitmap(BitmapUtils.decodeStream(AssetUtils.openAsset(activity, "imgs/v_default_cover.png")));
        container.addView(soundButton);

        countdownText = new TextView(activity);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cp.topMargin = DisplayUtils.dipToPx(activity, 5);
        cp.leftMargin = DisplayUtils.dipToPx(activity, 10);
        countdownText.setLayoutParams(cp);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setBackgroundColor(Color.GRAY);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countdownText.setVisibility(showControls ? View.VISIBLE : View.GONE);
        container.addView(countdownText);

        videoView.setSizeChangeListener(new VideoSizeListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "what: " + what + ", extra: " + extra);
                if (listener != null) {
                    listener.onLoadFail();
                }
                return true;
            }
        });
        if (!autoPlay) {
            videoView.setVideoURI(Uri.parse(ad.getVideo()));
        }
    }

    /**
     * Sets the listener and starts loading: the view is ready at once (onLoadFinish); with
     * autoPlay the video is then downloaded to the cache (onVideoLoaded, or onLoadFail).
     */
    public void setVideoActionListener(VideoManagerListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onLoadFinish();
        }
        if (autoPlay) {
            if (getCachedPath(ad.getVideo()) != null) {
                videoCached = true;
                if (listener != null) {
                    listener.onVideoLoaded();
                }
            } else {
                new Thread(new VideoDownloadTask(this, ad)).start();
            }
        }
    }

    /**
     * The layout holding the video; the caller adds it to its own container.
     */
    public View getView() {
        return container;
    }

    /**
     * Starts playback: from the cached file when there is one, else streamed. A second call while
     * playing does nothing.
     */
    public void show() {
        if (!videoView.isPlaying()) {
            if (autoPlay) {
                String path = getCachedPath(ad.getVideo());
                if (path == null) {
                    videoView.setVideoURI(Uri.parse(ad.getVideo()));
                } else {
                    videoView.setVideoPath(path);
                }
            }
            videoView.requestFocus();
            if (listener != null) {
                listener.onStart();
            }
            reportUrls(ad.getVasm());
            videoView.start();
        }
    }

    public void stop() {
        Log.i(TAG, "videoView stop");
        videoView.stopPlayback();
    }

    /**
     * Sends the completion tracking URLs of the ad.
     */
    final void reportCompleteEvents() {
        reportUrls(ad.getVcm());
    }

    private static void reportUrls(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            AdLoadController.getInstance().report(url);
        }
    }

    /**
     * Writes the downloaded video under the md5 of its URL (plus the cache suffix), the name
     * getCachedPath looks up.
     */
    final void cacheVideo(InputStream is, String url) throws IOException {
        File file = cacheFile(url);
        if (file == null) {
            throw new IOException("no cache directory");
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        byte[] buf = new byte[16384];
        BufferedInputStream bis = new BufferedInputStream(is);
        File tmp = new File(file.getPath() + ".tmp");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmp));
        try {
            int len;
            while ((len = bis.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.flush();
        } finally {
            bos.close();
            bis.close();
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot move cached video");
        }
    }

    private File cacheFile(String url) {
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (dir == null || StringUtils.isBlank(url)) {
            return null;
        }
        return new File(new File(dir, "videocache"), HashUtils.md5(url) + cacheSuffix);
    }

    private String getCachedPath(String url) {
        File file = cacheFile(url);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }
}
