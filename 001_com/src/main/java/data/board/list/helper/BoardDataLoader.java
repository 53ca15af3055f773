/*
 * Holds the channel's flag, the page callback and a copy of every board received. Each list
 * request sends afterId: 0 asks for a fresh list, and the last board's id asks for the next page.
 * Answers replace or extend both the copy and the adapter. The page hears onDataLoaded after every
 * list request, whether it worked or failed. Requests carry a tag built from the flag, so release
 * cancels them and clears the callback, and later answers are then dropped.
 */
package data.board.list.helper;

import android.content.Context;
import android.content.Intent;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.index.newboard.more.BoardMoreActivity;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * Loads the boards of a channel page (flag: 0 boutique, 1 boy, 2 girl, 3 publishing, 4 new,
 * 5 complete) into the page's adapter, page by page after the last board shown, and runs a
 * board's actions: "换一换" (exchange its books) and opening its full list. Answers are
 * {code, msg, data: [board, ...]} ({code, msg, data: board} for an exchange).
 */
public class BoardDataLoader {
    /**
     * Combined with flag, this forms the request tag, so each channel's loader cancels only its
     * own requests.
     */
    private static final String TAG = "BoardDataLoader";

    /** The page the boards go to. */
    public interface BoardViewCallback {
        BoardAdapter getAdapter();

        void onDataLoaded(boolean refresh);
    }

    /**
     * Sent with every request; it is also part of the request tag and of the source name passed to
     * the full-list page.
     */
    private final int flag;
    /**
     * Every board received since the last fresh list; openBoard looks up names here.
     */
    private final List<BoardInfo> boards = new ArrayList<>();
    /**
     * Null after release; every answer checks it before touching the page.
     */
    private BoardViewCallback callback;

    public BoardDataLoader(int flag, BoardViewCallback callback) {
        this.flag = flag;
        this.callback = callback;
    }

    public void load() {
        request(0, true);
    }

    public void refresh() {
        request(0, true);
    }

    /**
     * Unlike load and refresh, this passes refresh = false, so the page is told the answer is not
     * a refresh even though the list is replaced.
     */
    public void retry() {
        request(0, false);
    }

    /** The boards after last. */
    public void loadMore(BoardInfo last) {
        // A null last starts over from afterId 0, which replaces the list. A last board with id 37
        // asks for the boards after 37, and those are appended.
        request(last == null ? 0 : last.getId(), false);
    }

    private void request(final int afterId, final boolean refresh) {
        if (callback == null) {
            return;
        }
        // When offline, no request is made, but onDataLoaded still runs so the page can end its
        // loading state.
        if (!DeviceUtils.isOnline()) {
            callback.onDataLoaded(refresh);
            return;
        }
        HttpClient.<String>get(UrlManager.ApiEndpoints.channelBoardsUrl().toString())
                .params("flag", String.valueOf(flag))
                .params("afterId", String.valueOf(afterId))
                .tag(TAG + flag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BoardViewCallback target = callback;
                        if (target == null) {
                            return;
                        }
                        // boards stays null when code is not 0, data is missing or parsing fails;
                        // the page is still notified below, with nothing changed.
                        List<BoardInfo> boards = null;
                        try {
                            JSONObject object = new JSONObject(response.body());
                            JSONArray data = object.optJSONArray("data");
                            if (object.optInt("code", -1) == 0 && data != null) {
                                boards = JsonUtil.fromJson(data.toString(), new TypeToken<List<BoardInfo>>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "request " + e);
                        }
                        if (boards != null) {
                            // afterId 0 means a fresh first page, so the kept copy is cleared
                            // before the new boards are added.
                            if (afterId == 0) {
                                BoardDataLoader.this.boards.clear();
                            }
                            BoardDataLoader.this.boards.addAll(boards);
                            BoardAdapter adapter = target.getAdapter();
                            if (adapter != null) {
                                // The adapter gets the same split: setBoards replaces its boards
                                // and addBoards appends to them.
                                if (afterId == 0) {
                                    adapter.setBoards(boards);
                                } else {
                                    adapter.addBoards(boards);
                                }
                            }
                        }
                        target.onDataLoaded(refresh);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (callback != null) {
                            callback.onDataLoaded(refresh);
                        }
                    }
                });
    }

    /** "换一换": asks the server for other books of board boardId, then shows the boards again. */
    public void exchangeBook(int boardId, String boardName) {
        if (!DeviceUtils.isOnline() || callback == null) {
            return;
        }
        HttpClient.<String>post(UrlManager.ApiEndpoints.exchangeBoardUrl().toString())
                .params("boardId", String.valueOf(boardId), new boolean[0])
                .params("flag", String.valueOf(flag), new boolean[0])
                .tag(TAG + flag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d(TAG, "exchangeBook " + boardName + " " + response.body());
                        // The answer body is only logged. Any successful exchange reloads the
                        // whole list from afterId 0 with refresh = true.
                        refresh();
                    }
                });
    }

    /** Opens the full list of board boardId. */
    public void openBoard(int boardId) {
        Context context = GlobalConstants.getAppContext();
        if (context == null) {
            return;
        }
        String name = "";
        // The name comes from the kept copy; a board that is not in it opens with an empty name.
        for (BoardInfo board : boards) {
            if (board.getId() == boardId) {
                name = board.getName();
                break;
            }
        }
        Intent intent = BoardMoreActivity.newIntent(context, boardId, name, "channel_" + flag);
        // Android requires this flag when an activity is started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Stops the requests under way; nothing reaches the page afterwards. */
    public void release() {
        HttpClient.getInstance().cancelTag(TAG + flag);
        callback = null;
    }
}
