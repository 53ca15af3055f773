/*
 * Builds the chat screen, asks the server for the feedback record and then the later messages, and
 * shows both in one list. The record's own rows are kept in firstMessages and the later ones in
 * messages. showMessages rebuilds the shown list from both, firstMessages first, so either one can
 * be refreshed alone. A sent text or image url is added to messages only after the server answers
 * code 0. Requests are tagged with the activity so onDestroy can cancel them together, and the
 * image picker's result goes through one stored ImageSelectResultCallback.
 */
package com.ixneren.reader.ui.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.util.image.GlideLoader;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.msgcenter.model.FeedModel;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.JsonParser;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * The chat of one feedback ("feedbackId"): the user's feedback (text and images) with the
 * service's reminder first, then the messages both sides sent since. The user can send a text, or
 * an image picked in ChatImageSelectActivity (UserChatImageSelectCallback uploads it, then
 * ImageUploadCallback sends its url). ChatHistoryCallback loads the feedback record.
 */
public class UserChatActivity extends AnalyticsSupportedActivity {

    private static final String TAG = "UserChatActivity";
    public static final String EXTRA_FEEDBACK_ID = "feedbackId";
    /** Request code of the image picker; its result goes to the stored ImageSelectResultCallback. */
    private static final int REQUEST_SELECT_IMAGE = 1001;

    String feedbackId = "";
    /** The feedback record, set by ChatHistoryCallback before loadMessages and getMsgList. */
    FeedModel feedModel;

    TitleBarView titleBar;
    RecyclerView recyclerView;
    EditText inputText;
    RecyclerDelegateAdapter adapter;
    MessageItem messageItem;
    /** The feedback record's own messages (loadMessages), then the later ones (getMsgList). */
    final List<ChatMessage> firstMessages = new ArrayList<>();
    final List<ChatMessage> messages = new ArrayList<>();
    /**
     * Set by startActivityForResult and cleared in onActivityResult before it is used, so each
     * picker result reaches its callback at most once.
     */
    private ImageSelectResultCallback imageSelectResultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_chat);
        initSuspension();
        String id = getIntent().getStringExtra(EXTRA_FEEDBACK_ID);
        // A missing extra becomes "" rather than null, so the one empty check in getFeedback
        // covers both cases.
        feedbackId = id == null ? "" : id;

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle("意见反馈");
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick(int resID) {
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerDelegateAdapter(this);
        messageItem = new MessageItem(this);
        adapter.registerItem(messageItem);
        recyclerView.setAdapter(adapter);

        inputText = (EditText) findViewById(R.id.et_chat_input);
        // Both actions depend on the loaded record: pickImage and sendMessage return early while
        // feedModel is still null.
        findViewById(R.id.tv_chat_send).setOnClickListener(v -> sendText());
        findViewById(R.id.tv_chat_pick_image).setOnClickListener(v -> pickImage());
        // Loading starts at once; with an empty id or no network a toast is shown and the list
        // stays empty.
        getFeedback();
    }

    /** Loads the feedback record; ChatHistoryCallback takes the answer. */
    void getFeedback() {
        if (TextUtils.isEmpty(feedbackId)) {
            ToastHelper.showShort("反馈不存在");
            return;
        }
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort(R.string.txt_network_exception);
            return;
        }
        // Tagged with this activity so the cancelTag call in onDestroy can drop the request if the
        // screen closes first.
        HttpClient.<String>get(UrlManager.UrlEndpoints.feedbackDetail().toString())
                .params("feedbackId", feedbackId)
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .tag(this)
                .execute(new ChatHistoryCallback(this));
    }

    /** Shows the feedback record: the user's text and images, then the service's reminder. */
    void loadMessages() {
        // Cleared first so loading again replaces the record's rows instead of doubling them; the
        // later messages in the other list are left as they are.
        firstMessages.clear();
        if (feedModel != null) {
            // The user's text and images share the record's createTime, while the reminder gets ""
            // so MessageItem hides its time for that row.
            String time = feedModel.getCreateTime();
            if (!TextUtils.isEmpty(feedModel.getFeedbackDesc())) {
                firstMessages.add(new ChatMessage(true, feedModel.getFeedbackDesc(), null, time));
            }
            if (feedModel.getImgUrlList() != null) {
                for (String url : feedModel.getImgUrlList()) {
                    // Each image becomes its own row with empty content, so MessageItem shows only
                    // the picture in it.
                    firstMessages.add(new ChatMessage(true, "", url, time));
                }
            }
            if (!TextUtils.isEmpty(feedModel.getWarmPrompt())) {
                firstMessages.add(new ChatMessage(false, feedModel.getWarmPrompt(), null, ""));
            }
        }
        showMessages();
    }

    /** Loads the messages sent after the feedback: {"code":0,"data":[message...]}. */
    void getMsgList() {
        // The request uses feedModel.getId() rather than feedbackId, so it needs the record
        // loaded; without network it returns silently, unlike getFeedback, which shows a toast.
        if (feedModel == null || !DeviceUtils.isOnline()) {
            return;
        }
        HttpClient.<String>get(UrlManager.UrlEndpoints.feedbackMessageList().toString())
                .params("feedbackId", String.valueOf(feedModel.getId()))
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        List<ChatMessage> list = parseMessages(response.body());
                        // A null result (unusable body or a code other than 0) leaves the earlier
                        // messages on screen, while an empty list clears them.
                        if (list != null) {
                            messages.clear();
                            messages.addAll(list);
                            showMessages();
                        }
                    }
                });
    }

    /**
     * Each message: "content", "imgUrl", "createTime" and "type" (1 from the user, 2 from the
     * service). Null when the answer is not usable.
     */
    static List<ChatMessage> parseMessages(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            // A missing "code" counts as -1, so only an explicit 0 is accepted. Example:
            // {"code":0,"data":[{"type":2,"content":"hi"}]} gives one row from the service.
            if (json.optInt("code", -1) != 0) {
                return null;
            }
            List<ChatMessage> list = new ArrayList<>();
            JSONArray data = json.optJSONArray("data");
            // A missing or non-array "data" gives an empty list rather than null, and entries that
            // are not objects are skipped.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // Any type other than 2 is treated as sent by the user.
                list.add(new ChatMessage(JsonParser.getInt(item, "type") != 2, JsonParser.getString(item, "content"),
                        JsonParser.getString(item, "imgUrl"), JsonParser.getString(item, "createTime")));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    private void showMessages() {
        // A fresh list on every call, so the item never holds either field list itself. The view
        // then scrolls to the last row, for example index 4 when there are 5 rows.
        List<ChatMessage> all = new ArrayList<>(firstMessages);
        all.addAll(messages);
        messageItem.setData(all);
        adapter.notifyDataSetChanged();
        if (!all.isEmpty()) {
            recyclerView.scrollToPosition(all.size() - 1);
        }
    }

    private void sendText() {
        // Input made only of whitespace counts as empty and is refused with a toast.
        String content = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showShort("请输入内容");
            return;
        }
        inputText.setText("");
        // The text goes out as content with an empty image url; image messages take the opposite
        // form.
        sendMessage(content, "");
    }

    private void pickImage() {
        if (feedModel == null) {
            return;
        }
        // The callback is given this activity, and through it the uploaded url later comes back to
        // sendMessage.
        ChatImageSelectActivity.start(this, new UserChatImageSelectCallback(this));
    }

    /** Sends a text or an image url into the chat and shows it once the server took it. */
    void sendMessage(final String content, final String imageUrl) {
        if (feedModel == null) {
            return;
        }
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort(R.string.txt_network_exception);
            return;
        }
        // Nulls become "", so both content and imgUrl are always sent, with one of them empty.
        HttpClient.<String>post(UrlManager.UrlEndpoints.feedbackSendMessage().toString())
                .params("feedbackId", String.valueOf(feedModel.getId()))
                .params("userId", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("content", content == null ? "" : content)
                .params("imgUrl", imageUrl == null ? "" : imageUrl)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A body that is not JSON throws here and falls through to the same
                            // failure toast as a non-zero code.
                            if (new JSONObject(response.body()).optInt("code", -1) == 0) {
                                // Added with time "", so the row shows no time.
                                messages.add(new ChatMessage(true, content, imageUrl, ""));
                                showMessages();
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                        ToastHelper.showShort("发送失败");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastHelper.showShort("发送失败");
                    }
                });
    }

    /** Starts the image picker; its result goes to the given callback. */
    public void startActivityForResult(Intent intent, ImageSelectResultCallback callback) {
        // Only one picker result is awaited at a time; a second call replaces the stored callback.
        imageSelectResultCallback = callback;
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first. Other request codes, and a result that arrives with no stored
        // callback, are ignored.
        if (requestCode == REQUEST_SELECT_IMAGE && imageSelectResultCallback != null) {
            ImageSelectResultCallback callback = imageSelectResultCallback;
            // Cleared before the call, so a callback that opens the picker again can store its new
            // callback without it being wiped afterwards.
            imageSelectResultCallback = null;
            callback.onActivityResult(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged with this activity before the screen goes away.
        HttpClient.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    /** One message of the chat. */
    static final class ChatMessage {
        /**
         * True for the user's side; reminder rows and type-2 messages set it false.
         */
        final boolean fromUser;
        final String content;
        final String imageUrl;
        /**
         * An empty or null value hides the time view of the row.
         */
        final String time;

        ChatMessage(boolean fromUser, String content, String imageUrl, String time) {
            this.fromUser = fromUser;
            this.content = content;
            this.imageUrl = imageUrl;
            this.time = time;
        }
    }

    /** A message row: time, sender, text or image. */
    static final class MessageItem extends CommonItem<ChatMessage> {
        final UserChatActivity activity;

        MessageItem(UserChatActivity activity) {
            super(R.layout.item_user_chat_message);
            this.activity = activity;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, ChatMessage message) {
            if (message == null) {
                return;
            }
            // Null fields are shown as "" and empty ones are hidden, so a row may show text, an
            // image, both, or only the sender.
            holder.setText(R.id.tv_chat_time, message.time == null ? "" : message.time);
            holder.setVisibility(R.id.tv_chat_time, TextUtils.isEmpty(message.time) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tv_chat_sender, message.fromUser ? "我" : "客服");
            boolean hasText = !TextUtils.isEmpty(message.content);
            holder.setText(R.id.tv_chat_content, hasText ? message.content : "");
            holder.setVisibility(R.id.tv_chat_content, hasText ? View.VISIBLE : View.GONE);
            boolean hasImage = !TextUtils.isEmpty(message.imageUrl);
            holder.setVisibility(R.id.img_chat_image, hasImage ? View.VISIBLE : View.GONE);
            if (hasImage) {
                // The image is loaded only when the row has a url; otherwise the view is only
                // hidden.
                GlideLoader.forView((ImageView) holder.getView(R.id.img_chat_image)).loadUrlDefault(message.imageUrl);
            }
        }
    }
}
