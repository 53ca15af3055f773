package com.ixneren.readerapi.comment;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.net.http.HttpClient;

/**
 * Posts comments and likes to the comment API and tells the registered screens how it went.
 */
public class CommentManager {
    private static final String TAG = "CommentManager";

    /** What a screen hears back from the comment API. */
    public interface OnCommentListener {
        void doGotComments(boolean isSuccess, int type, List<CommentBean> comments);

        void doThumbupOrNoComment(boolean isSuccess, int type, String sourceKey);

        void doPosted(boolean isSuccess, String commentId, String parentId, String topLevelCommentEntryId, String errorMsg);

        void doWriteComment(boolean isSuccess, int error, String errorMsg, long sendAt);
    }

    private static volatile CommentManager instance;

    private final List<OnCommentListener> listeners = new CopyOnWriteArrayList<>();

    public static CommentManager getInstance() {
        if (instance == null) {
            synchronized (CommentManager.class) {
                if (instance == null) {
                    instance = new CommentManager();
                }
            }
        }
        return instance;
    }

    public void addListener(OnCommentListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnCommentListener listener) {
        listeners.remove(listener);
    }

    /**
     * Likes (like true) or unlikes a comment for userId. sourceKey names what the comment belongs
     * to and comes back to the listeners unchanged.
     */
    public void thumbupComment(boolean like, String commentId, String userId, String sourceKey) {
        if (!DeviceUtils.isOnline() || TextUtils.isEmpty(commentId)) {
            notifyThumbup(false, like, sourceKey);
            return;
        }
        HttpClient.<String>post(UrlManager.ApiEndpoints.thumbupCommentUrl().toString())
                .params("commentId", commentId, new boolean[0])
                .params("userId", userId == null ? "" : userId, new boolean[0])
                .params("type", like ? 1 : 0, new boolean[0])
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        notifyThumbup(codeOf(response.body()) == 0, like, sourceKey);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        notifyThumbup(false, like, sourceKey);
                    }
                });
    }

    private void notifyThumbup(boolean isSuccess, boolean like, String sourceKey) {
        for (OnCommentListener listener : listeners) {
            listener.doThumbupOrNoComment(isSuccess, like ? 1 : 0, sourceKey);
        }
    }

    /**
     * Writes a comment (parentId "0") or a reply on topicId for createId, with a rating; the
     * listeners get doWriteComment with the server's code and message.
     */
    public void publishComment(int funType, int sortType, String topicId, String createId, String parentId,
                               String content, String rate) {
        final long sendAt = System.currentTimeMillis();
        if (!DeviceUtils.isOnline()) {
            notifyWrite(false, -1, "网络异常", sendAt);
            return;
        }
        HttpParams params = new HttpParams();
        params.put("userId", createId);
        params.put("topicId", topicId);
        try {
            params.put("content", URLEncoder.encode(content == null ? "" : content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("parentId", String.valueOf(parentId));
        params.put("rate", rate);
        params.put("funType", String.valueOf(funType));
        params.put("sort", String.valueOf(sortType));
        HttpClient.<String>post(UrlManager.ApiEndpoints.writeCommentUrl().toString()).params(params)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String msg = "";
                        int code = -1;
                        try {
                            JSONObject object = new JSONObject(response.body());
                            code = object.optInt("code", -1);
                            msg = object.optString("msg", "");
                        } catch (Exception e) {
                            LogUtil.e(TAG, "publishComment " + e);
                        }
                        notifyWrite(code == 0, code, msg, sendAt);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        notifyWrite(false, -1, "", sendAt);
                    }
                });
    }

    private void notifyWrite(boolean isSuccess, int error, String errorMsg, long sendAt) {
        for (OnCommentListener listener : listeners) {
            listener.doWriteComment(isSuccess, error, errorMsg, sendAt);
        }
    }

    private static int codeOf(String body) {
        try {
            return new JSONObject(body).optInt("code", -1);
        } catch (Exception e) {
            return -1;
        }
    }
}
