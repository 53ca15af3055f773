package com.ixneren.reader.readercomment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.CommentItemParser;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.library.dialog.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * The reader's comment sheet of a chapter or of one paragraph: the hot comments of the topic
 * ("chapter_<book>_<chapter>" or "para_<book>_<chapter>_<paragraph>") and a button to write one.
 * The first page is cached in CommentCache under "readerchapter_" plus the topic key.
 */
public class ChapterListCommentDialog extends BottomPopupView {

    private final int commentType;
    private final String chapterId;
    private final String bookId;
    private final String bookName;
    private final String author;
    private final int paraIndex;
    private final String topicKey;

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView titleView;

    /** The comments of a paragraph (commentType PARAGRAPH_TYPE) or of a chapter. */
    public ChapterListCommentDialog(Context context, int commentType, String chapterId, String bookId, String paraContent,
                                    String replyName, int paraIndex, String bookName, String author) {
        super(context);
        this.commentType = commentType;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.paraIndex = paraIndex;
        this.bookName = bookName;
        this.author = author;
        this.topicKey = commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value
                ? "para_" + bookId + "_" + chapterId + "_" + paraIndex
                : "chapter_" + bookId + "_" + chapterId;
    }

    /** The comments of a chapter, opened from the reader's menu (readClickType says how). */
    public ChapterListCommentDialog(Context context, int commentType, String chapterId, String bookId, String bookName,
                                    String author, int paraIndex, int readClickType) {
        this(context, commentType, chapterId, bookId, "", "", paraIndex, bookName, author);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);

        titleView = new TextView(getContext());
        titleView.setText(commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value ? "段评" : "章评");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        box.addView(titleView);

        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        box.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * 0.5f)));

        TextView write = new TextView(getContext());
        write.setText("写评论");
        write.setGravity(Gravity.CENTER);
        write.setTextColor(Color.parseColor("#FF9B00"));
        write.setPadding(0, pad / 2, 0, 0);
        write.setOnClickListener(v -> openReplyBox());
        box.addView(write);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        addView(box, lp);
        load();
    }

    private String cacheKey() {
        return "readerchapter_" + topicKey;
    }

    private void load() {
        CommentCacheBean cached = CommentCache.getInstance().getCache(cacheKey(), 0);
        if (cached != null && cached.getData() != null && !cached.getData().isEmpty()) {
            show(cached.getData(), cached.getTotalCount());
            return;
        }
        if (!DeviceUtils.isOnline()) {
            rows.clear();
            rows.add("网络异常");
            adapter.notifyDataSetChanged();
            return;
        }
        AccountData account = GlobalApp.getInstance().getAccount();
        HttpClient.<String>get(UrlManager.ApiEndpoints.commentListApi().toString())
                .params("topicId", topicKey)
                .params("userId", String.valueOf(account == null ? -1 : account.getId()))
                .params("start", "0")
                .params("sort", String.valueOf(CommentConstants.SORT_TYPE.HOT_TYPE.value))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommentItem item = CommentItemParser.parse(response.body());
                        List<CommentBean> data = item == null ? null : item.getData();
                        if (data != null && !data.isEmpty()) {
                            CommentCache.getInstance().saveCache(cacheKey(), data, item.getCount(), 1, 0, false);
                        }
                        show(data, item == null ? 0 : item.getCount());
                    }
                });
    }

    private void show(List<CommentBean> data, int total) {
        rows.clear();
        if (data == null || data.isEmpty()) {
            rows.add("还没有评论，快来抢沙发吧");
        } else {
            for (CommentBean bean : data) {
                AccountData user = bean.getUser();
                String name = user == null || TextUtils.isEmpty(user.getNickName()) ? "读者" : user.getNickName();
                rows.add(name + "：" + (bean.getContent() == null ? "" : bean.getContent()));
            }
        }
        titleView.setText((commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value ? "段评" : "章评")
                + (total > 0 ? " " + total : ""));
        adapter.notifyDataSetChanged();
    }

    private void openReplyBox() {
        ReaderCommentReplyDialog dialog = new ReaderCommentReplyDialog(getContext(), 2, commentType, topicKey, "", "",
                new ReaderCommentReplyDialog.Callback() {
                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onChapterReply(CommentBean bean) {
                        CommentCacheBean cached = CommentCache.getInstance().getCache(cacheKey(), 0);
                        List<CommentBean> data = new ArrayList<>();
                        data.add(bean);
                        int total = 1;
                        if (cached != null && cached.getData() != null) {
                            data.addAll(cached.getData());
                            total = cached.getTotalCount() + 1;
                        }
                        CommentCache.getInstance().saveCache(cacheKey(), data, total, 1, 0, false);
                        show(data, total);
                    }

                    @Override
                    public void onParagraphReply(CommentBean bean) {
                        onChapterReply(bean);
                    }
                });
        dialog.setBookID(bookId);
        dialog.setBookName(bookName);
        dialog.setBookAuthor(author);
        dialog.setChapterID(chapterId);
        if (paraIndex >= 0) {
            dialog.setParaIndex(paraIndex);
        }
        dialog.setEditText("写下你的想法");
        dialog.showDialog();
    }
}
