/*
 * Builds and drives one video ad: a RelativeLayout that stacks the video view, a cover image, a
 * bottom info panel and a centred spinner. Listener helper classes keep a reference to this object
 * and read or write its package-private fields. The cover loads on a worker thread through
 * CoverImageLoader and is shown on the main thread through CoverImageShower. With preload, loadAd
 * caches the video in the external videocache folder, and play() uses that file when present, else
 * the URL.
 */
package com.fenvozo.ffmob.video.drawvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvozo.ffmob.common.api.AdLoadController;
import com.fenvozo.ffmob.common.view.FFTDrawVideoView;
import com.fenvozo.ffmob.util.AssetUtils;
import com.fenvozo.ffmob.util.BitmapUtils;
import com.fenvozo.ffmob.util.DisplayUtils;
import com.fenvozo.ffmob.util.HashUtils;
import com.fenvozo.ffmob.util.StringUtils;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.video.VideoManagerListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoAdView {
    private static final String TAG = "fftdrawvideoad";
    NatiAd ad;
    Context context;
    ImageView coverView;
    ProgressBar loadingView;
    private FFTDrawVideoView videoView;
    private TextView titleView;
    private TextView descView;
    private TextView labelView;
    private ImageView detailView;
    RelativeLayout rootLayout;
    private LinearLayout infoLayout;
    /**
     * Starts true, so VideoPreparedListener sets the volume to zero on each prepare unless this is
     * cleared first.
     */
    AtomicBoolean muted = new AtomicBoolean(true);
    VideoManagerListener listener;
    /**
     * Decides when the video source is set: false binds the URL in initViews, while true defers it
     * to play() so a cached file can be used.
     */
    private boolean preload;
    /**
     * Read by VideoPreparedListener: only when true does the player start itself once prepared;
     * otherwise playback starts from play().
     */
    boolean autoPlay = false;
    boolean pendingDownload = false;
    /**
     * Holds the prepared player from onPrepared until onCompletion clears it, so it is null before
     * preparation and after the clip ends.
     */
    MediaPlayer mediaPlayer;
    private AtomicBoolean started = new AtomicBoolean(false);
    // appended to cached video file names so several materials can share one URL
    private String cacheSuffix = "";

    /**
     * Delegates with fullscreen true, preload false and an empty cache suffix. The callback
     * argument is not stored; the listener is set only by loadAd.
     */
    public VideoAdView(Context context, NatiAd ad, VideoManagerListener callback) {
        this(context, ad, true, false, "");
    }

    public VideoAdView(Context context, NatiAd ad, boolean preload) {
        this(context, ad, true, preload, "");
    }

    public VideoAdView(Context context, NatiAd ad, boolean fullscreen, boolean preload, String cacheSuffix) {
        this.videoView = new FFTDrawVideoView(context);
        this.ad = ad;
        this.preload = preload;
        this.context = context;
        this.cacheSuffix = cacheSuffix;
        this.videoView.setFullscreen(fullscreen);
        this.initViews(context);
    }

    private void initViews(final Context context) {
        this.rootLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams rootLayoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.rootLayout.setLayoutParams(rootLayoutParams);
        // Children are added bottom to top, because RelativeLayout draws later children above
        // earlier ones: the cover lies over the video, and the info panel and spinner lie over the
        // cover.
        this.rootLayout.addView(this.videoView);
        this.coverView = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams coverLayoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.coverView.setLayoutParams(coverLayoutParams);
        this.coverView.setTag(this.ad.getImg());
        this.coverView.setScaleType(ScaleType.FIT_XY);
        this.rootLayout.addView(this.coverView);
        // With an image URL the cover loads asynchronously. With a null or empty URL the bundled
        // default cover is decoded at once, on this thread.
        if (!TextUtils.isEmpty(this.ad.getImg())) {
            loadCoverImage();
        } else {
            this.coverView.setImageBitmap(BitmapUtils.decodeStream(AssetUtils.openAsset(context, "imgs/v_default_cover.png")));
        }

        this.initInfoLayout(context);
        this.rootLayout.addView(this.infoLayout);
        this.loadingView = new ProgressBar(context);
        android.widget.RelativeLayout.LayoutParams loadingLayoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.loadingView.setLayoutParams(loadingLayoutParams);
        this.rootLayout.addView(this.loadingView);
        this.videoView.setMeasurelistener(new VideoSizeListener(this));
        this.rootLayout.getViewTreeObserver().addOnDrawListener(new LoadMoreDetailsCallback(this));
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        this.videoView.setOnErrorListener(new VideoErrorListener(this));
        this.videoView.setOnInfoListener(new VideoInfoListener(this));
        if(!this.preload) {
            this.videoView.setPathUrl(this.ad.getVideo());
            this.videoView.setVideoURI(Uri.parse(this.ad.getVideo()));
        }

    }

    /**
     * Runs on a new thread because loading may read disk and network; the result comes back
     * through showCoverBitmap.
     */
    private void loadCoverImage() {
        (new Thread(new CoverImageLoader(this))).start();
    }

    /**
     * The cover cache lives in the app's internal cache dir under fftcache. mkdirs runs on each
     * call, so the folder is recreated if it was cleared.
     */
    private File getCacheDirectory() {
        File dir = new File(this.context.getCacheDir(), "fftcache");
        dir.mkdirs();
        return dir;
    }

    /**
     * Sends each URL in the ad's vasm list to AdLoadController.report; a null or empty list
     * reports nothing. reportCompleteEvents does the same for vcm and is called by
     * VideoCompletionListener.
     */
    private void reportStartEvents() {
        List vasm = this.ad.getVasm();
        if (vasm != null && vasm.size() > 0) {
            Iterator vasmUrl = vasm.iterator();

            while (vasmUrl.hasNext()) {
                String url = (String) vasmUrl.next();
                AdLoadController.getInstance().report(url);
            }
        }

    }

    final void reportCompleteEvents() {
        List vcm = this.ad.getVcm();
        if (vcm != null && vcm.size() > 0) {
            Iterator vasmUrl = vcm.iterator();

            while (vasmUrl.hasNext()) {
                String url = (String) vasmUrl.next();
                AdLoadController.getInstance().report(url);
            }
        }

    }

    /**
     * Uses the large icon only when the screen width is above 320: 480 gives v_close_large.png,
     * while exactly 320 gives v_close.png. The context must be an Activity for the cast.
     */
    private String getCloseIconPath(Context context) {
        return DisplayUtils.getScreenWidth((Activity) context) > 320 ? "imgs/v_close_large.png" : "imgs/v_close.png";
    }

    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * The post to the main looper is needed because CoverImageLoader calls this from a worker
     * thread, and views may be touched only on the UI thread.
     */
    void showCoverBitmap(Bitmap coverBitmap) {
        if (coverBitmap != null) {
            (new Handler(Looper.getMainLooper())).post(new CoverImageShower(this, coverBitmap));
        }

    }

    /**
     * On any failure, including a null bitmap, the file is deleted so loadCachedBitmap never
     * decodes a partial image.
     */
    void saveCoverBitmap(Bitmap bitmap, String key) {
        File cacheFile = new File(this.getCacheDirectory(), key);

        try {
            FileOutputStream fos = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Throwable t) {
            cacheFile.delete();
        }

    }

    Bitmap loadCachedBitmap(String key) {
        File cacheFile = new File(this.getCacheDirectory(), key);
        return cacheFile.exists() ? BitmapFactory.decodeFile(cacheFile.getAbsolutePath()) : null;
    }

    /**
     * Calls onLoadFinish at once, before any video download, so the listener must be non-null.
     * With preload it then starts caching the video.
     */
    public void loadAd(VideoManagerListener listener) {
        this.listener = listener;
        this.listener.onLoadFinish();
        if(this.preload) {
            this.downloadVideo(this.ad);
        }
    }

    /**
     * If a file is already cached for this URL and suffix, no thread starts and pendingDownload is
     * set to true. Otherwise VideoDownloadTask runs on a new thread, and VideoCacheCallback saves
     * the response.
     */
    private void downloadVideo(NatiAd ad) {
        if (!StringUtils.isBlank(this.getCachedVideoPath(ad.getVideo()))) {
            this.pendingDownload = true;
        } else {
            (new Thread(new VideoDownloadTask(this, ad))).start();
        }
    }

    /**
     * Called on the download callback's thread. The file name is the hash of the URL plus
     * cacheSuffix: a suffix of "_b" gives <hash>_b, first written as <hash>_b.part.
     */
    void saveVideoStream(InputStream is, String webUrl) throws IOException {
        String path = this.context.getExternalCacheDir().getAbsolutePath() + "/videocache";
        try {
            File file = new File(path, HashUtils.md5(webUrl) + this.cacheSuffix);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            byte[] buff = new byte[16384];

            // Written under a temporary name and renamed once complete.
            File partFile = new File(path, file.getName() + ".part");

            try (BufferedInputStream bis = new BufferedInputStream(is);
                 BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(partFile))) {

                int read;
                while ((read = bis.read(buff, 0, buff.length)) != -1) {
                    bos.write(buff, 0, read);
                }

                bos.flush();
                bos.close();
                bis.close();
            } catch (IOException e) {
                // A failed copy removes the part file and rethrows, so VideoCacheCallback reports
                // onLoadFail.
                partFile.delete();
                throw e;
            }
            // The rename publishes the finished file. getCachedVideoPath looks only for the final
            // name, so play() never opens a half-written .part file. If the rename fails, the part
            // file is removed and no exception is raised.
            if (!partFile.renameTo(file)) {
                partFile.delete();
            }
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Returns the absolute path of the cached video for this URL and suffix, or null when it is
     * not on disk; downloadVideo and play() both branch on that null.
     */
    private String getCachedVideoPath(String webUrl) {
        String path = this.context.getExternalCacheDir().getAbsolutePath() + "/videocache";
        File video = new File(path, HashUtils.md5(webUrl) + this.cacheSuffix);
        return video.exists() ? video.getAbsolutePath() : null;
    }

    /**
     * Builds the bottom overlay: a vertical stack of title, description and detail image over a
     * shadow background, pinned to the parent's bottom edge.
     */
    private void initInfoLayout(Context context) {
        this.infoLayout = new LinearLayout(context);
        this.infoLayout.setOrientation(LinearLayout.VERTICAL);
        try (InputStream bgStream = AssetUtils.openAsset(context, "imgs/v_bg_shadow.png")) {
            this.infoLayout.setBackground(Drawable.createFromStream(bgStream, "src"));
        } catch (IOException e) {
        }
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TruncateAt.END);
        // Color.WHITE is the ARGB int with every bit set (-1).
        this.titleView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(DisplayUtils.dipToPx(context, 16), DisplayUtils.dipToPx(context, 30), 0, 0);
        this.titleView.setLayoutParams(titleLayoutParams);
        this.descView = new TextView(context);
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        this.descView.setMaxLines(1);
        this.descView.setEllipsize(TruncateAt.END);
        this.descView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descLayoutParams.setMargins(DisplayUtils.dipToPx(context, 16), DisplayUtils.dipToPx(context, 12), 0, DisplayUtils.dipToPx(context, 20));
        this.descView.setLayoutParams(descLayoutParams);
        String title = this.ad.getTitle();
        String desc = this.ad.getDesc();
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }

        if (!TextUtils.isEmpty(desc)) {
            this.descView.setText(desc);
        }

        this.infoLayout.addView(this.titleView);
        this.infoLayout.addView(this.descView);
        this.detailView = new ImageView(context);
        android.widget.LinearLayout.LayoutParams detailLayoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        detailLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        detailLayoutParams.bottomMargin = DisplayUtils.dipToPx(context, 10);
        this.detailView.setLayoutParams(detailLayoutParams);
        this.detailView.setImageBitmap(BitmapUtils.decodeStream(AssetUtils.openAsset(context, "imgs/v_ad_detail.png")));
        this.infoLayout.addView(this.detailView);

        android.widget.RelativeLayout.LayoutParams infoLayoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.infoLayout.setLayoutParams(infoLayoutParams);
    }

    /**
     * With preload the source is chosen here: the cached file if one exists, else the remote URL.
     * The onStart callback, the start reports and start() run only when the view is not already
     * playing, so repeated calls during playback report nothing.
     */
    public void play() {
        if(this.preload) {
            String cachedPath = this.getCachedVideoPath(this.ad.getVideo());
            if (cachedPath == null) {
                this.videoView.setPathUrl(this.ad.getVideo());
                this.videoView.setVideoURI(Uri.parse(this.ad.getVideo()));
            } else {
                this.videoView.setVideoPath(cachedPath);
            }
        }

        if(!this.videoView.isPlaying()) {
            this.videoView.requestFocus();
            if(this.listener != null) {
                this.listener.onStart();
            }

            this.reportStartEvents();
            this.videoView.start();
        }
    }

    /**
     * After stopping, every plain file in videocache is deleted, not only this ad's, so a later
     * play() with preload streams from the URL again.
     */
    public void stop() {
        Log.i("fftdrawvideoad","videoView stop");
        videoView.stopPlayback();
        File dir = new File(this.context.getExternalCacheDir().getAbsolutePath() + "/videocache");
        if(dir.exists()) {
            File[] files = dir.listFiles();
            for(int i = 0; i < files.length; i++) {
                File file = files[i];
                if(!file.isDirectory()) {
                    file.delete();
                }
            }
        }
    }
}
