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
import com.ixneren.reader.index.fragment.BookRankingsFragment;
import com.ixneren.reader.index.fragment.BookStoreChildFragment;
import com.ixneren.reader.ui.SecondContainerActivity;
import com.common.util.LogUtil;

/**
 * Opens what a board item points at and lays out the board lists. A "client://" link is an
 * in-app page: the rankings (client://ranking) and a category's books (client://store_child) open
 * in SecondContainerActivity; another host goes out as a VIEW intent kept inside the app, so the
 * screen whose manifest entry declares that host opens it. Any other action (a web address, a
 * book-open action) goes to the ad/link router.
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
            Intent intent = clientPage(context, Uri.parse(url));
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(context.getPackageName());
            }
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

    /**
     * The SecondContainerActivity page of a client link with the link's parameters as the
     * fragment's arguments, or null for a host it does not hold.
     */
    static Intent clientPage(Context context, Uri uri) {
        Intent intent = new Intent(context, SecondContainerActivity.class);
        if ("ranking".equals(uri.getHost())) {
            intent.putExtra("fragment", BookRankingsFragment.class.getName());
            intent.putExtra("currentBookRankType", uri.getQueryParameter("currentBookRankType"));
            intent.putExtra("rankClassifyType", uri.getQueryParameter("rankClassifyType"));
        } else if ("store_child".equals(uri.getHost())) {
            String flid = uri.getQueryParameter("flid");
            intent.putExtra("fragment", BookStoreChildFragment.class.getName());
            intent.putExtra("title", uri.getQueryParameter("mBoardName"));
            intent.putExtra("flid", !TextUtils.isEmpty(flid) && TextUtils.isDigitsOnly(flid) ? Integer.parseInt(flid) : 0);
            intent.putExtra("channelType", uri.getQueryParameter("mChannelType"));
            intent.putExtra("boardName", uri.getQueryParameter("mBoardName"));
            intent.putExtra("actionType", uri.getQueryParameter("mAction"));
            intent.putExtra("pindaoId", uri.getQueryParameter("pindaoId"));
        } else {
            return null;
        }
        intent.putExtra("from", uri.getQueryParameter("from"));
        return intent;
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
