/*
 * Popup list of four text actions. Inflation wires all four items to this view's onClick, which
 * passes the chosen action as a callback to a MenuActionListener that decides when to run it. When
 * run, the callback calls the reader controller based on the view id. refreshBookmarkItem records
 * whether the current page is bookmarked and relabels the second item; onClick later uses that
 * stored flag to choose between delete and add.
 */
package com.obsalio.bookreader.readView.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreader.manager.menu.MenuManager;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import reader.callback.AnimatorEndListener;

public class MoreMenuView extends LinearLayout implements View.OnClickListener {
    private View lineOne, lineTwo, lineThree;
    private TextView itemOneView, itemTwoView, itemThreeView, itemFourView;

    public MoreMenuView(Context context) {
        super(context);
        initViews(context);
    }

    public void setMeunOpenLinsener(MenuView.MenuStateListener listener) {
    }

    private MenuManager.MenuActionListener actionListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        // Without an action listener no action runs, but every click is still passed to the
        // tracking helper afterwards.
        if (actionListener != null) {
            // The lambda reads v's id and the bookmarked field only when the listener runs it, so
            // the flag from the latest refreshBookmarkItem decides delete or add.
            actionListener.performAction(() -> {
                if (v.getId() == R.id.move_menu_item_one) {
                    //分享
                    ReaderController.getInstance().shareBook2("阅读器-更多");
                } else if (v.getId() == R.id.move_menu_item_two) {
                    //书签
                    if(bookmarked)
                        ReaderController.getInstance().deleteBookMark2();
                    else
                        ReaderController.getInstance().addBookMark2();
                } else if (v.getId() == R.id.move_menu_item_three) {
                    //跳到书籍详情页
                    ReaderController.getInstance().startBookDetails2();
                } else if (v.getId() == R.id.move_menu_item_four) {
                    //举报
                    ReaderController.getInstance().startReportPage2();
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public void setMeunActionLinsener(MenuManager.MenuActionListener listener) {
        this.actionListener = listener;
    }


    public void setStyle(String style) {
    }

    /**
     * All four item ids and three divider ids must exist in the inflated layout, and the casts
     * assume the items are TextViews.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.move_menu_layout, this,
                true);
        itemOneView = (TextView) findViewById(R.id.move_menu_item_one);
        itemTwoView = (TextView) findViewById(R.id.move_menu_item_two);
        itemThreeView = (TextView) findViewById(R.id.move_menu_item_three);
        itemFourView = (TextView) findViewById(R.id.move_menu_item_four);
        lineOne = findViewById(R.id.move_line_one);
        lineTwo = findViewById(R.id.move_line_two);
        lineThree = findViewById(R.id.move_line_three);


        itemOneView.setOnClickListener(this);
        itemTwoView.setOnClickListener(this);
        itemThreeView.setOnClickListener(this);
        itemFourView.setOnClickListener(this);

    }

    public MoreMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MoreMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private AnimatorEndListener animCallback = new AnimationEndCallback(this);


    /**
     * 设置分割线颜色
     *
     * @param view
     * @param style
     */
    private void setLineColor(View view, String style) {
        view.setBackgroundColor(StyleManager.instance().getMenuLineColor(getContext()));
    }

    /**
     * The drawable gets bounds at its intrinsic size and is placed at the start of the text.
     * colorId goes to setTextColor as a color value; it is not resolved as a resource.
     */
    public void setItemIcon(TextView tvView, int drawableId, int colorId) {
        Drawable drawable = getContext().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight());
        tvView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvView.setTextColor(colorId);
    }

    boolean bookmarked=false;
    /**
     * Must run before the bookmark item is clicked, since onClick picks delete or add from the
     * stored flag; MenuView calls it each time it builds a popup. The selected state mirrors the
     * flag, and the book operator update is sent only in the not-bookmarked branch.
     */
    public void refreshBookmarkItem() {
        bookmarked = ReaderController.getInstance().isCurrentPagerAddBookmark();
        if (bookmarked) {
            itemTwoView.setText("删除书签");
            itemTwoView.setSelected(true);
        } else {
            itemTwoView.setText("添加书签");
            itemTwoView.setSelected(false);
            ReadApplication.getBookOperator().updateBookPair("2004","4-155");
        }
    }
}
