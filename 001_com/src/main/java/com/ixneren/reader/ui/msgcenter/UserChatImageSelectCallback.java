/*
 * Receives the images picked for the user chat screen and uploads the first one. The file goes as
 * the "files" parameter of a POST to the image upload URL, and ImageUploadCallback handles the
 * response. A cancel is passed to ImageSelectCancelHelper.
 */
package com.ixneren.reader.ui.msgcenter;

import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.request.PostRequest;

import app.base.net.http.HttpClient;

import java.io.File;
import java.util.List;

class UserChatImageSelectCallback implements ChatImageSelectActivity.ImageSelectCallback {
    final UserChatActivity activity;

    UserChatImageSelectCallback(com.ixneren.reader.ui.msgcenter.UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesSelected(List<String> images) {
        // An empty list sends nothing. Only index 0 is uploaded, even when more images were
        // chosen.
        if (!images.isEmpty()) {
            String filePath = images.get(0);
            ((PostRequest) HttpClient.post(UrlManager.UrlEndpoints.getImageUploadUrl().toString())
                    .params("files", new File(filePath))).execute(new ImageUploadCallback(this));
        }
    }

    @Override
    public void onCancel() {
        ImageSelectCancelHelper.onCancel(this);
    }
}
