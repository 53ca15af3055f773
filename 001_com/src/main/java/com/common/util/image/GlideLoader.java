/*
 * Loads images with Glide into one ImageView held weakly, and can report download progress for
 * http URLs. The public load methods build RequestOptions (placeholder, error, crop, corner or
 * circle transforms) and pass them through loadUrl or loadUri to buildRequestWithListener. That
 * method records the model and attaches a listener that sends a final progress notice on success
 * or failure and then unregisters the progress tracker. Progress tracking is set up separately by
 * loadWithProgressCallback or loadWithLoadCallback, which store a callback and register an
 * UrlProgressTracker with ProgressManager. notifyProgress relays updates to the main thread
 * through mainHandler, while model, progressTracker and the byte counters are per-instance state
 * shared by these calls.
 */
package com.common.util.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.common.util.image.progress.LoadCallback;
import com.common.util.image.progress.ProgressListener;
import com.common.util.image.progress.ProgressManager;

import java.lang.ref.WeakReference;

/**
 * Glide图片加载工具类
 *
 */
@SuppressLint("CheckResult")
public class GlideLoader {

  private static final String PATH_SEPARATOR = "/";
  private static final String FILE_SCHEME = "file://";
  private static final String HTTP_SCHEME = "http";

  private static final String RESOURCE_SCHEME = "android.resource://";
  ProgressListener progressCallback;
  LoadCallback loadCallback;
  /**
   * Package-private byte counters; the request listener passes their current values to
   * notifyProgress when a load finishes or fails.
   */
  long totalBytes = 0;
  long loadedBytes = 0;
  boolean finished = false;
  /**
   * Last model handed to a request or progress call, overwritten by each one; getModel reads it
   * back to decide whether progress tracking applies.
   */
  Object model;
  /**
   * 大多数请求转为弱引用，若View已被销毁而请求未结束时通过弱引用回收View
   */
  private WeakReference<ImageView> imageViewRef;
  /**
   * Bound to the main looper, so notifyProgress delivers callbacks on the UI thread whatever
   * thread calls it.
   */
  private Handler mainHandler;
  /**
   * Listener currently registered with ProgressManager; trackProgress replaces it, and a listened
   * request unregisters it when it ends.
   */
  private ProgressListener progressTracker;

  /**
   * Only the view is kept, and weakly, so a pending loader does not keep a destroyed view alive;
   * the handler exists before any progress callback can arrive.
   */
  private GlideLoader(ImageView imageView) {
    imageViewRef = new WeakReference<>(imageView);
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public static GlideLoader forView(ImageView imageView) {
    return new GlideLoader(imageView);
  }

  /**
   * 加载网络/本地图片
   *
   * @param url 图片加载路径
   */
  public void loadUrlDefault(String url) {
    loadUrl(url, new RequestOptions());
  }

  /**
   * 加载网络/本地图片
   *
   * @param url 图片加载路径
   * @param requestOptions 加载配置
   */
  public void loadUrl(String url, RequestOptions requestOptions) {
    // A collected view yields a null context, and the load is then dropped silently instead of
    // failing inside Glide.
    if (url == null || getContext() == null) {
      return;
    }

    buildRequestWithListener(url, requestOptions).into(getImageView());
  }

  /**
   * 加载网络/本地图片
   *
   * @param url 图片加载路径
   */
  public void loadUrlWithPlaceholderAndError(String url, int errorId) {
    if (url == null || getContext() == null) {
      return;
    }
    buildRequestWithListener(url,
        new RequestOptions().error(errorId).placeholder(errorId)).into(getImageView());
  }

  /**
   * 加载文件（路径以/开头即可）
   *
   * @param path 文件路径
   */
  public void loadFileWithPlaceholder(String path, int emptyBgId) {
    loadUrl(FILE_SCHEME + path, placeholderOptions(emptyBgId));
  }

  /**
   * 加载文件（路径以/开头即可）
   *
   * @param path 文件路径
   */
  public void loadFileWithTransform(String path, int emptyBgId) {
    loadUrl(FILE_SCHEME + path, createTransformOptions(emptyBgId));
  }

  /**
   * 加载Resource
   *
   * @param resid 资源id
   */
  public void loadResource(@DrawableRes int resid, int errorResId) {
    loadResourceWithOptions(resid, placeholderOptions(errorResId));
  }

  /**
   * Same as loadResource but also center-crops, using errorResId as both placeholder and error
   * image.
   */
  public void loadResourceWithError(int resid, int errorResId) {
    loadResourceWithOptions(resid, createTransformOptions(errorResId));
  }

  /**
   * 加载Resource
   *
   * @param resid 资源id
   * @param options 加载配置
   */
  public void loadResourceWithOptions(int resid, RequestOptions options) {
    // getResourceUri returns null once the view is gone, and loadUri then returns without loading.
    loadUri(getResourceUri(resid), options);
  }

  /**
   * 加载Uri
   *
   * @param uri uri
   * @param options 加载配置
   */
  public void loadUri(Uri uri, RequestOptions options) {
    if (uri == null || getContext() == null) {
      return;
    }

    buildRequestWithListener(uri, options).into(getImageView());
  }

  /**
   * 通过Resource ID 获取 Uri
   *
   * @param resourceId resource标识数字
   */
  public Uri getResourceUri(int resourceId) {
    if (getContext() == null) {
      return null;
    }
    return Uri
        .parse(RESOURCE_SCHEME + getContext().getPackageName() + PATH_SEPARATOR + resourceId);
  }

  /**
   * 占位图和错误图相同
   *
   * @param errorId 错误图
   */
  public RequestOptions placeholderOptions(int errorId) {
    return placeholderAndErrorOptions(errorId, errorId);
  }

  /**
   * 裁剪
   *
   * @param emptyBgId 加载失败图
   */
  public RequestOptions createTransformOptions(int emptyBgId) {
    return createTransformOptions(emptyBgId, emptyBgId);
  }

  /**
   * 裁剪
   *
   * @param placeholderId 加载占位图
   * @param errorId 加载失败图
   */
  public RequestOptions createTransformOptions(int placeholderId, int errorId) {
    // Placeholder and error are set first, then a CenterCropTransformation is added on top of
    // them.
    return placeholderAndErrorOptions(placeholderId, errorId)
        .transform(new CenterCropTransformation());
  }

  /**
   * 占位图和错误图（前者是未加载出来之前的图，后者是加载失败的图）
   *
   * @param placeholderId 加载占位图
   * @param errorId 加载失败图
   */
  public RequestOptions placeholderAndErrorOptions(int placeholderId, int errorId) {
    return new RequestOptions().placeholder(placeholderId).error(errorId);
  }


  /**
   * 加载失败图
   *
   * @param errorId 加载失败图
   */
  public RequestOptions errorOptions(int errorId) {
    return new RequestOptions().error(errorId);
  }

  /**
   * 构造加载请求
   *
   * @param model 加载对象
   * @param requestOptions 加载配置
   * @return 请求链
   */
  public RequestBuilder<Drawable> buildRequest(Object model, RequestOptions requestOptions) {
    // Unlike buildRequestWithListener, this uses the view's own context and caches both source and
    // transformed data on disk; getContext must be non-null here.
    this.model = model;
    return com.bumptech.glide.Glide.with(getContext())
        .load(model)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply(requestOptions);
  }

  /**
   * 构造加载请求（带回调处理）
   *
   * @param model 加载对象
   * @param requestOptions 加载配置
   * @return 请求链
   */
  public RequestBuilder<Drawable> buildRequestWithListener(Object model,
      RequestOptions requestOptions) {
    this.model = model;
    // Callers check getContext first, because a null context would throw here. The application
    // context means the request is not tied to an activity's lifecycle.
    return com.bumptech.glide.Glide.with(getContext().getApplicationContext()).load(model)
        .apply(requestOptions)
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model,
              Target<Drawable> target,
              boolean isFirstResource) {
            // A failure still counts as done: the final notice carries the exception, and then the
            // tracker is unregistered so it stops counting for this URL.
            notifyProgress(totalBytes, loadedBytes, true, e);
            ProgressManager.removeListener(progressTracker);
            // Returning false lets Glide go on and show the error drawable on the target.
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object model,
              Target<Drawable> target,
              DataSource dataSource, boolean isFirstResource) {
            notifyProgress(totalBytes, loadedBytes, true, null);
            ProgressManager.removeListener(progressTracker);
            // Returning false lets Glide set the resource on the target as usual.
            return false;
          }
        });
  }

  /**
   * 标准加载请求
   *
   * @param url
   * @param placeholderId
   * @param errorId
   */

  public void loadWithPlaceholders(String url, int placeholderId, int errorId) {
    loadUrl(url, placeholderAndErrorOptions(placeholderId, errorId));
  }

  /**
   * 标准加载请求，带圆角处理
   *
   * @param url
   * @param placeholderId
   * @param errorId
   */

  public void loadRoundedWithPlaceholder(String url, int placeholderId, int errorId) {
    if (url == null || getContext() == null) {
      return;
    }
    buildRequestWithListener(url,
        RequestOptions.bitmapTransform(new ShelfCornersTransformation(errorId, 0))
            .placeholder(placeholderId).error(placeholderId)).into(getImageView());
  }

  public Context getContext() {
    if (getImageView() != null) {
      return getImageView().getContext();
    }
    return null;
  }

  public void loadWithError(String url, int errorId) {
    loadUrl(url, errorOptions(errorId));
  }

  /**
   * 加载图片，默认带错误处理
   *
   * @param url
   * @param errorId
   */
  public void loadWithPlaceholderAndError(String url, int errorId) {
    loadUrl(url, placeholderOptions(errorId));
  }

  public void loadWithTransform(String url, int errorId) {
    loadUrl(url, createTransformOptions(errorId));
  }

  public void loadRounded(String url, int transformRadius) {
    if (url == null || getContext() == null) {
      return;
    }
    buildRequestWithListener(url,
        RequestOptions.bitmapTransform(new ShelfCornersTransformation(14, 0))
            .placeholder(transformRadius)).into(getImageView());
  }


  /**
   * 带圆形处理的加载
   */
  public void loadTransformed(String url, int defaultId) {
    if (url == null || getContext() == null) {
      return;
    }
    RequestOptions options = RequestOptions
        .bitmapTransform(new CircleCropTransformation());

    // Only a placeholder is set; no error drawable is configured for this load.
    options.placeholder(defaultId);
    buildRequestWithListener(url, options).into(getImageView());
  }

  /**
   * 默认有transform的加载
   *
   * @param path filepath
   * @param placehoderId placehoderId
   */
  public void loadWithOptionalTransform(String path, int placehoderId,
      boolean transformBytes) {
    if (path == null || getContext() == null) {
      return;
    }

    // When true, the image is cropped and then corner-transformed through buildRequest, which
    // attaches no listener and so sends no final progress notice. When false, a plain load with
    // only a placeholder is made.
    if (transformBytes) {
      RequestOptions transform = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(
          new CenterCropTransformation(),
          new ShelfCornersTransformation(10, 0)))
          .placeholder(placehoderId);
      buildRequest(path, transform).into(getImageView());
    } else {
      // Recorded here because this branch does not go through buildRequest.
      this.model = path;
      com.bumptech.glide.Glide.with(getContext()).load(path)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .placeholder(placehoderId)
          .into(getImageView());
    }
  }

  public ImageView getImageView() {
    if (imageViewRef != null) {
      return imageViewRef.get();
    }
    return null;
  }

  /**
   * Non-String models, such as Uri and resource loads, give null, which makes trackProgress skip
   * them.
   */
  public String getModel() {
    if (model == null) {
      return null;
    }
    if (!(model instanceof String)) {
      return null;
    }
    return (String) model;
  }

  /**
   * Loads a Bitmap into the caller's target; the model is not recorded, and no listener or
   * progress tracking is attached.
   */
  public void loadBitmapInto(String url, SimpleTarget target) {
    if (getContext() == null) {
      return;
    }
    com.bumptech.glide.Glide.with(getContext())
        .asBitmap()
        .load(url)
        .into(target);
  }


  /**
   * 监听下载进度
   *
   * @param url 图片 url
   * @param callback 加载进度回调
   */
  public void loadWithProgressCallback(String url, ProgressListener callback) {
    // Only records the URL and callback and registers a tracker; no Glide request is started here.
    this.model = url;
    this.progressCallback = callback;
    trackProgress();
  }

  /**
   * 监听下载进度
   *
   * @param url 图片 url
   * @param callback 加载进度回调
   */
  public void loadWithLoadCallback(String url, LoadCallback callback) {
    this.model = url;
    this.loadCallback = callback;
    trackProgress();
  }

  private void trackProgress() {
    if (getModel() == null) {
      return;
    }
    String url = getModel();
    if (!url.startsWith(HTTP_SCHEME)) {
      return;
    }

    // The old tracker is removed first, so at most one tracker per loader stays registered and a
    // stale one cannot keep reporting into this instance.
    ProgressManager.removeListener(progressTracker);
    progressTracker = new UrlProgressTracker(this, url);
    ProgressManager.addListener(progressTracker);
  }

  /**
   * 下载进度 值发生变化时
   *
   * @param totalBytes totalBytes
   * @param loadedBytes loadedBytes
   * @param done done
   */
  final void notifyProgress(long totalBytes, long loadedBytes, boolean done,
      GlideException e) {
    // Each update is posted as its own ProgressNotifier holding these values, so callbacks run on
    // the main thread in the order they were posted.
    mainHandler
        .post(new ProgressNotifier(this, totalBytes, loadedBytes, done, e));
  }
}
