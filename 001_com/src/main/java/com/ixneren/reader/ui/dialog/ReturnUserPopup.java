package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.ixneren.reader.index.entity.BookInfo;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Book-store welcome-back popup for a returning user, with the books the server recommends. The
 * books are set before each show; the button and the close mark only dismiss it.
 */
public class ReturnUserPopup extends CenterPopupView implements View.OnClickListener {

    private final List<BookInfo> books = new ArrayList<>();
    private TextView contentView;

    public ReturnUserPopup(Context context) {
        super(context);
    }

    public void setBookInfo(List<BookInfo> bookInfos) {
        books.clear();
        if (bookInfos != null) {
            books.addAll(bookInfos);
        }
        updateContent();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_return_user;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        contentView = findViewById(R.id.return_user_content);
        findViewById(R.id.return_user_ok).setOnClickListener(this);
        findViewById(R.id.return_user_close).setOnClickListener(this);
        updateContent();
    }

    private void updateContent() {
        if (contentView != null) {
            contentView.setText("为您精选了" + books.size() + "本好书，快来看看吧");
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
