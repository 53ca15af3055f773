/*
 * Handler bound to the tracker's background looper that passes every message to the tracker's
 * dispatchMessage, so tracking work runs on that thread.
 */
package app.reader.tracker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReaderPageHandler extends Handler {
    final ReaderPageTracker owner;

    ReaderPageHandler(ReaderPageTracker owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.dispatchMessage(msg);
    }
}
