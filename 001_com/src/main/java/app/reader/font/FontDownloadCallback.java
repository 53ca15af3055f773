/*
 * Relays the events of one font download to a FontManager, keyed by the font name. Progress
 * becomes a whole percentage, success marks the font installed before listeners hear of it, and
 * errors forward the response message.
 */
package app.reader.font;

import com.cysanor.base.okutil.callback.FileCallback;
import com.cysanor.base.okutil.model.Progress;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;

import java.io.File;

class FontDownloadCallback extends FileCallback{
    final String fontKey;
    final FontManager owner;

    FontDownloadCallback(FontManager owner, String destFileDir, String destFileName, String fontKey) {
        super(destFileDir,destFileName);
        this.fontKey = fontKey;
        this.owner = owner;
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
        super.onStart(request);
        FontManager.showToast("开始下载字体");
    }

    @Override
    public void downloadProgress(Progress progress) {
        if (progress != null) {
            // Example: 512 of 2048 bytes gives 0.25 * 100 = 25. The cast truncates toward zero.
            int percent = (int) ((double) progress.currentSize / progress.totalSize * 100.0);
            owner.notifyProgress(fontKey, percent);
        }
    }

    @Override
    public void onSuccess(Response<File> response) {
        // The config flag is written before any listener runs.
        owner.markInstalled(fontKey);
        owner.notifyDownloaded(fontKey);
    }

    @Override
    public void onError(Response<File> response) {
        if(response == null) {
           FontManager.showToast("请检查网络！");
        }
        owner.notifyError(fontKey, response != null ? response.message() : "");
    }
}
