/*
 * Wraps an OkHttp ResponseBody so that reading its stream reports byte progress for the given URL
 * to a ProgressListener. Content type and length come from the wrapped body, and a ProgressSource
 * does the counting.
 */
package com.common.util.image.progress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * 带下载进度回调的响应体
 *
 */
public class ProgressResponseBody extends ResponseBody {

  ProgressListener listener;
  String url;
  private ResponseBody responseBody;
  private BufferedSource bufferedSource;

  public ProgressResponseBody(String url, ResponseBody responseBody,
      ProgressListener listener) {
    this.url = url;
    this.responseBody = responseBody;
    this.listener = listener;
  }

  @Override
  public MediaType contentType() {
    return responseBody.contentType();
  }

  @Override
  public long contentLength() {
    return responseBody.contentLength();
  }

  @Override
  public BufferedSource source() {
    // The buffered source is created once and cached, so every caller shares one stream and one
    // running byte count.
    if (bufferedSource == null) {
      bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
    }
    return bufferedSource;
  }

  private Source wrapSource(Source source) {
    return new ProgressSource(this, source);
  }
}
