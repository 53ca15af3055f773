package com.ixneren.reader.ui.msgcenter;

import com.common.util.LogUtil;

/**
 * The image picker of the chat was left without a choice: nothing is uploaded and the chat stays
 * as it is.
 */
final class ImageSelectCancelHelper {

    private ImageSelectCancelHelper() {
    }

    static void onCancel(UserChatImageSelectCallback callback) {
        LogUtil.d("UserChatActivity", "image select cancelled");
    }
}
