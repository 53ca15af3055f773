package deeplink.client.bridge.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.utils.AdUrlRouter;
import com.common.util.LogUtil;

/**
 * Opens what a board item points at and lays out the board lists. A "client://" link is an
 * in-app page: it goes out as a VIEW intent kept inside the app, so the screen whose manifest
 * entry declares that host opens it. Any other action (a web address, a book-open action) goes
 * to the ad/link router.
 */
public class BoardItemHelper {
    private static final String TAG = "BoardItemHelper";

    public static final String CLIENT_SCHEME = "client://";

    /** Opens an in-app "client://" link or any other action url. */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith(CLIENT_SCHEME)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(context.getPackageName());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.e(TAG, "no screen for " + url);
            }
        } else if (context instanceof Activity) {
            AdUrlRouter.openUrl((Activity) context, url);
        } else {
            LogUtil.e(TAG, "cannot open " + url + " without an activity");
        }
    }

    /** Opens url and tells the opened page which page it came from. */
    public static void openUrlFromPage(Context context, String url, String fromPage) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fromPage) && url.startsWith(CLIENT_SCHEME)
                && !url.contains("from=")) {
            url = url + (url.contains("?") ? "&" : "?") + "from=" + Uri.encode(fromPage);
        }
        openUrl(context, url);
    }

    /** Runs the action of a board tag or banner; fromPage names the page it sits on. */
    public static void handleAction(Context context, String action, String fromPage) {
        LogUtil.d(TAG, "action " + action + " from " + fromPage);
        openUrlFromPage(context, action, fromPage);
    }

    /** One board per row: the list of a board page. */
    public static GridLayoutManager createLayoutManager(Context context, RecyclerView.Adapter<?> adapter) {
        return new GridLayoutManager(context, 1);
    }

    /** The spacing between the boards of adapter; release it when the list goes away. */
    public static Subscription createItemHelper(RecyclerView.Adapter<?> adapter) {
        return new Subscription(adapter);
    }

    /**
     * Spaces the rows of one adapter apart (none after the last row) and keeps the spacing right
     * while the adapter changes, until released.
     */
    public static class Subscription extends RecyclerView.ItemDecoration {
        private RecyclerView.Adapter<?> adapter;

        Subscription(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(0, 0, 0, (int) (8 * view.getResources().getDisplayMetrics().density));
        }

        public void release() {
            adapter = null;
        }
    }
}
