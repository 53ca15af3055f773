package com.ixneren.reader.readercomment.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.sellaro.iaashow.R;

import java.util.Collections;

/**
 * The first row of the comment detail sheet: the comment the replies belong to, with the quoted
 * paragraph of a paragraph comment and its like button.
 */
public class ReaderCommentDetailHeader extends CommonItem<CommentBean> {

    public interface HeaderThumbBack {
        /** The like button of the header comment was tapped. */
        void onThumbUp(CommentBean bean);
    }

    private String paraCommentContent;
    private HeaderThumbBack thumbBack;

    public ReaderCommentDetailHeader() {
        super(R.layout.item_reader_comment_detail_header);
    }

    public void setParaCommentContent(String paraCommentContent) {
        this.paraCommentContent = paraCommentContent;
    }

    public void setData(CommentBean bean) {
        setData(bean == null ? null : Collections.singletonList(bean));
    }

    public void setHeaerThumbBack(HeaderThumbBack thumbBack) {
        this.thumbBack = thumbBack;
    }

    @Override
    protected void convert(CommentViewHolder holder, int position, int viewType, final CommentBean item) {
        if (item == null) {
            return;
        }
        AccountData user = item.getUser();
        holder.setText(R.id.tv_comment_header_name, user == null ? "" : user.getNickName());
        holder.setText(R.id.tv_comment_header_content, item.getContent());
        holder.setText(R.id.tv_comment_header_para, paraCommentContent == null ? "" : paraCommentContent);
        holder.setVisibility(R.id.tv_comment_header_para, TextUtils.isEmpty(paraCommentContent) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_comment_header_thumb, thumbText(item));
        holder.getView(R.id.tv_comment_header_thumb).setOnClickListener(v -> {
            if (thumbBack != null) {
                thumbBack.onThumbUp(item);
            }
        });
    }

    static String thumbText(CommentBean item) {
        String count = item.getThumbupCount() > 0 ? " " + item.getThumbupCount() : "";
        return (item.getThumbupStatus() == 1 ? "已赞" : "赞") + count;
    }
}
