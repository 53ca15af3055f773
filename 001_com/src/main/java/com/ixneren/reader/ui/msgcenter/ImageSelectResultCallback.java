package com.ixneren.reader.ui.msgcenter;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Takes ChatImageSelectActivity's result for the screen that started it (see
 * UserChatActivity.startActivityForResult): RESULT_OK with a non-empty "imageList" goes to the
 * callback's onImagesSelected; anything else (back, nothing chosen) is onCancel.
 */
class ImageSelectResultCallback {
    /** The extra ChatImageSelectActivity returns the chosen paths in. */
    static final String IMAGE_LIST_KEY = "imageList";

    final ChatImageSelectActivity.ImageSelectCallback callback;

    ImageSelectResultCallback(ChatImageSelectActivity.ImageSelectCallback callback) {
        this.callback = callback;
    }

    void onActivityResult(int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        ArrayList<String> images = data == null ? null : data.getStringArrayListExtra(IMAGE_LIST_KEY);
        if (resultCode == Activity.RESULT_OK && images != null && !images.isEmpty()) {
            callback.onImagesSelected(images);
        } else {
            callback.onCancel();
        }
    }
}
