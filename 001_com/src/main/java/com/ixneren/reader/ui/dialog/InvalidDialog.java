/*
 * Tells the user a shelf book is no longer valid and offers to delete it. It reuses the shelf
 * delete layout with the title 该图书已失效 and a 删除 button. newInstance puts the book in the arguments
 * Bundle under "book". The sure button deletes the book through ShelfManager.deleteBook(book,
 * true) and closes, while cancel only closes.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InvalidDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Stays null if the Bundle given to initView has no "book" entry; the sure button then only
     * closes.
     */
    private ShelfBook book;

    public static InvalidDialog newInstance(ShelfBook book) {

        InvalidDialog dialog = new InvalidDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        dialog.setArguments(bundle);
        return dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ygz_common_bottom_cancel) {
            dismiss();
        } else if (id == R.id.ygz_common_bottom_sure) {
            if (book != null) {
                ShelfManager.getInstance().deleteBook(book, true);
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ygz_shelf_delete_book_dialog_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the same "book" key that newInstance writes.
        book = (ShelfBook) savedInstanceState.getSerializable("book");
        TextView title = (TextView) findViewById(R.id.ygz_common_delete_title);
        title.setText("该图书已失效");
        findViewById(R.id.ygz_common_bottom_cancel).setOnClickListener(this);
        findViewById(R.id.ygz_common_bottom_sure).setOnClickListener(this);
        ((Button) findViewById(R.id.ygz_common_bottom_sure)).setText("删除");
    }
}
