package com.ixneren.reader.readercomment.adapter;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.sellaro.iaashow.R;

/**
 * The replies of the comment detail sheet, one row each, with reply and like buttons. The book,
 * chapter and paragraph it belongs to go along with a reply.
 */
public class ReaderCommentDetailItem extends CommonItem<CommentBean> {

    public interface CommentBack {
        void onThumbUp(CommentBean bean, int position);

        void onReply(CommentBean bean, int position);
    }

    private int commentType;
    private String mUserId;
    private String bookID;
    private int paraIndex;
    private String chapterID;
    private String bookAuthor;
    private String bookName;
    private CommentBack commentBack;

    public ReaderCommentDetailItem() {
        super(R.layout.item_reader_comment_detail);
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookID() {
        return bookID;
    }

    public void setParaIndex(int paraIndex) {
        this.paraIndex = paraIndex;
    }

    public int getParaIndex() {
        return paraIndex;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public String getChapterID() {
        return chapterID;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookName() {
        return bookName;
    }

    public void setCommentBack(CommentBack commentBack) {
        this.commentBack = commentBack;
    }

    @Override
    protected void convert(CommentViewHolder holder, final int position, int viewType, final CommentBean item) {
        if (item == null) {
            return;
        }
        AccountData user = item.getUser();
        holder.setText(R.id.tv_comment_item_name, user == null ? "" : user.getNickName());
        holder.setText(R.id.tv_comment_item_content, item.getContent());
        holder.setText(R.id.tv_comment_item_thumb, ReaderCommentDetailHeader.thumbText(item));
        holder.getView(R.id.tv_comment_item_thumb).setOnClickListener(v -> {
            if (commentBack != null) {
                commentBack.onThumbUp(item, position);
            }
        });
        holder.getView(R.id.tv_comment_item_reply).setOnClickListener(v -> {
            if (commentBack != null) {
                commentBack.onReply(item, position);
            }
        });
    }
}
