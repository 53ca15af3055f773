/*
 * Passes font download callbacks to one FontItemView row. Each callback first strips the extension
 * from the URL and compares it with the row's title, so events for other fonts are ignored.
 */
package com.obsalio.bookreader.manager.menu;

import com.obsalio.bookreader.bean.MenuThreeItemInfo;

import app.reader.font.FontManager;
import app.reader.font.FontSettings;

class FontDownloadListener implements FontManager.FontListener {
    final FontItemView fontItem;

    FontDownloadListener(FontItemView itemView){
        fontItem = itemView;
    }

    @Override
    public void onStart(String url) {
        if (fontItem.stripExtension(url).equals(fontItem.getTitleName())) {
            // The progress starts at 5 rather than 0, so the running state shows some progress
            // straight away.
            fontItem.updateItemState("down_running", null, 5);
        }
    }

    @Override
    public void onProgress(String url, int progress) {
        if (fontItem.stripExtension(url).equals(fontItem.getTitleName())) {
            fontItem.updateItemState("down_running", null, progress);
        }
    }

    @Override
    public void onSuccess(String url) {
        if (fontItem.stripExtension(url).equals(fontItem.getTitleName())) {
            // On success the row becomes downloaded but not selected, and its progress is reset.
            fontItem.updateItemState("down_end_select_no", null, 0);
        }
    }

    @Override
    public void onError(String url, String msg) {
        if (fontItem.stripExtension(url).equals(fontItem.getTitleName())) {
            // On failure, the row's menu entry is looked up by its index to restore the
            // file-length label. If that entry is null, the row is left in its current state.
            MenuThreeItemInfo fontInfo = (MenuThreeItemInfo) FontSettings.instance.getMenuItems().get(fontItem.index);
            if (fontInfo != null) {
                fontItem.updateItemState("down_no", fontInfo.getFileLength(), 0);
            }
        }
    }
}
