/*
 * Counts the bytes passing through the wrapped source and, on every read, reports the running
 * total, the owner's content length and a done flag to the owner's listener.
 */
package com.common.util.image.progress;

import android.support.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * 下载进度监听源
 */
class ProgressSource extends ForwardingSource {

  final ProgressResponseBody owner;
  long bytesRead = 0L;

  ProgressSource(ProgressResponseBody responseBody, Source source) {
    super(source);
    this.owner = responseBody;
  }

  @Override
  public long read(@NonNull Buffer sink, long byteCount) throws IOException {
    long readed = super.read(sink, byteCount);
    // A result of -1 means the source is exhausted: it adds nothing and is reported as done.
    // Example: reads of 8192 bytes, then 1808, then -1 give totals 8192, 10000, and 10000 marked
    // done.
    bytesRead += readed == -1 ? 0 : readed;
    if (owner.listener != null) {
      owner.listener.onProgress(owner.url, bytesRead, owner.contentLength(),
          readed == -1, null);
    }
    return readed;
  }
}
