/*
 * Callback that hands one DownloadItem to its implementer.
 */
package com.ixneren.reader.ui;

import com.ixneren.readerapi.entity.DownloadItem;

public interface DownloadItemListener {

    void onDownloadItem(DownloadItem downloadItem);

}
