package com.ixneren.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;

import java.util.HashMap;

/**
 * The listening page of a book. Opened by IntentNavigator.openPlayer* (book id, whether to
 * download the audio at once, where it was opened from, extra statistics parameters) and by the
 * "openlisten://app.example/{bookid}/{lastPage}/{type}" deep link (extras "bookid", "lastPage",
 * "type").
 */
public class PlayerActivity extends AnalyticsSupportedActivity {
    public static final String EXTRA_BOOK_ID = "bookid";
    public static final String EXTRA_AUTO_DOWNLOAD = "isAutoDownload";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_PARAMS = "params";

    String bookId;
    boolean isAutoDownload;
    String from;
    HashMap<String, String> params;

    public static Intent instance(Context context, String bookId, boolean isAutoDownload, String from,
                                  HashMap<String, String> params) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_AUTO_DOWNLOAD, isAutoDownload);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_PARAMS, params == null ? new HashMap<String, String>() : params);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookId = intent.getStringExtra(EXTRA_BOOK_ID);
        isAutoDownload = intent.getBooleanExtra(EXTRA_AUTO_DOWNLOAD, false);
        from = intent.getStringExtra(EXTRA_FROM);
        Object extra = intent.getSerializableExtra(EXTRA_PARAMS);
        params = extra instanceof HashMap ? (HashMap<String, String>) extra : new HashMap<String, String>();
        if (TextUtils.isEmpty(bookId)) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText("听书");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        setContentView(root);
    }

    @Override
    public String getPageId() {
        return "PlayerActivity." + bookId;
    }
}
