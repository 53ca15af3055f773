package com.ixneren.reader.integral.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * The footer of a paged list and its state: "load_data_one_end" (a page arrived, more may
 * follow), "loading", "load_error" and "load_data_end" (no more pages).
 */
class LoadMoreManager {
    static final String STATE_IDLE = "load_data_one_end";
    static final String STATE_LOADING = "loading";
    static final String STATE_ERROR = "load_error";
    static final String STATE_END = "load_data_end";

    private final TextView footerView;
    private String state = STATE_IDLE;

    LoadMoreManager(Context context) {
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerView.setTextColor(Color.GRAY);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        setState(STATE_IDLE);
    }

    View getFooterView() {
        return footerView;
    }

    String getState() {
        return state;
    }

    void setState(String state) {
        this.state = state == null ? STATE_IDLE : state;
        if (STATE_LOADING.equals(this.state)) {
            footerView.setText("加载中...");
        } else if (STATE_END.equals(this.state)) {
            footerView.setText("没有更多了");
        } else if (STATE_ERROR.equals(this.state)) {
            footerView.setText("加载失败，上拉重试");
        } else {
            footerView.setText("");
        }
    }
}
