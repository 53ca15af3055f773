package com.ixneren.reader.ui.msgcenter;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * Title bar of the image picker: back closes it, the right text ("所有图片") opens the album list.
 */
class ImageSelectTitleBarListener extends TitleBarView.TitleBarListener {
    final ChatImageSelectActivity activity;

    ImageSelectTitleBarListener(ChatImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onRightClick(int index) {
        activity.showAlbumDialog();
    }
}
