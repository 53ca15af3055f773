/*
 * Lays out search keyword or history chips left to right, wrapping rows like a flow layout by
 * giving each child explicit left and top margins inside a `FrameLayout`. `setKeywords` or
 * `setHistory` replaces the items and resets `status` to UNDO. `layoutItems` then runs, and it
 * also runs on every global layout while attached. `status` makes the building happen only once
 * per data set, and it can only proceed once the screen width is known. Each chip is tagged with
 * its source object and gets a click listener that holds this layout and that object.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    enum DoStatus {
        UNDO, DOING, COMPLETED
    }

    /**
     * UNDO means the chips still need building, DOING means building is in progress, and COMPLETED
     * means building is done; repeated global-layout callbacks skip everything except UNDO.
     */
    private DoStatus status;
    private int itemSpacingH;
    private int itemSpacingV;
    private int firstLeftOffset;
    private List<Object> items;
    /**
     * True for plain keywords, which allows three rows; false for history entries, which allows
     * two rows.
     */
    private boolean singleRow = false;
    private boolean showCloseIcon;

    public SearchHistoryLayout(Context context) {
        super(context);
        initDimens();
    }

    ItemSelectListener callback;

    private void layoutItems() {
        // Returning while the width is unknown leaves `status` at UNDO, so a later global layout
        // retries.
        if (DeviceUtils.getScreenSize().first <= 0 || status != DoStatus.UNDO)
            return;
        if (items == null || items.isEmpty()) return;
        status = DoStatus.DOING;
        int widthLimit = DeviceUtils.getScreenSize().first;
        int paddingH = getPaddingRight() + getPaddingLeft();
        widthLimit -= paddingH;
        int itemCount = items.size();
        int itemTotalWidth = 0;
        // Vertical positioning starts at the `firstLeftOffset` dimension and grows by one row
        // height plus spacing on each wrap.
        int usedHeight = firstLeftOffset;
        int maxRows = 2;
        if (singleRow) {
            maxRows = 3;
        }
        for (int i = 0; i < itemCount; i++) {
            TextView child = createItemView(items.get(i));
            // Passing 0 for both specs measures the chip unconstrained, at its natural text size.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // When the chip would overflow the available width, it starts a new row at x = 0. Row
            // height is taken from this chip, so all chips are assumed to be the same height.
            if (itemTotalWidth + childWidth > widthLimit) {
                itemTotalWidth = 0;
                usedHeight += childHeight + itemSpacingV;
            }
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = itemTotalWidth;
            lp.topMargin = usedHeight;
            child.setVisibility(VISIBLE);
            // stop once the row limit is reached
            if (usedHeight - firstLeftOffset >= (childHeight + itemSpacingV) * maxRows) {
                break;
            }
            addView(child, lp);
            itemTotalWidth += childWidth + itemSpacingH;
        }
        // Marked complete even when the loop stops early, so the dropped chips stay off screen
        // until new data resets the status.
        status = DoStatus.COMPLETED;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Clearing the callback drops the reference to the listener owner once this view leaves
        // the window.
        callback = null;
    }

    @Override
    public void onGlobalLayout() {
        layoutItems();
    }

    public void setCallback(ItemSelectListener callback) {
        this.callback = callback;
    }

    private void initDimens() {
        itemSpacingH = getResources().getDimensionPixelSize(R.dimen.search_history_margin);
        itemSpacingV = getResources().getDimensionPixelSize(R.dimen.search_history_margin_vertical);
        firstLeftOffset = getResources().getDimensionPixelSize(R.dimen.search_keyword_first_left);
        status = DoStatus.UNDO;
        items = new ArrayList<>();
    }

    public SearchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public SearchHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    /**
     * Replaces all chips with plain strings and allows up to three rows. Resetting `status` to
     * UNDO is what lets `layoutItems` build again.
     */
    public void setKeywords(boolean showCloseIcon, List<String> keywords) {
        this.showCloseIcon = showCloseIcon;
        items.clear();
        if (keywords != null) {
            items.addAll(keywords);
        }
        removeAllViews();
        status = DoStatus.UNDO;
        singleRow = true;
        layoutItems();
    }

    /**
     * Same as `setKeywords` but for `SearchKeyword` entries, limited to two rows.
     */
    public void setHistory(List<SearchKeyword> keywords, boolean showCloseIcon) {
        this.showCloseIcon = showCloseIcon;
        items.clear();
        if (keywords != null) {
            items.addAll(keywords);
        }
        removeAllViews();
        status = DoStatus.UNDO;
        singleRow = false;
        layoutItems();
    }

    private TextView createItemView(Object keyword) {
        TextView itemView = new TextView(getContext());
        itemView.setBackgroundResource(R.drawable.selector_bg_search_keyword);
        itemView.setTextColor(getContext().getResources().getColorStateList(R.color.selector_text_search_keyword));
        // Two specific package names override the default text colour, and the second also uses a
        // different background.
        if(GlobalApp.getInstance().getPackageName().equals("com.cydanix.book")){
            itemView.setTextColor(getResources().getColor(R.color.black_main));
        }else if(GlobalApp.getInstance().getPackageName().equals("com.mianfeizs.book")){
            itemView.setBackgroundResource(R.drawable.selector_bg_search_keyword_mz);
            itemView.setTextColor(getResources().getColor(R.color.black_33));
        }
        int lrPadding = getResources().getDimensionPixelSize(R.dimen.search_history_padding_lr);
        int tbPadding = getResources().getDimensionPixelSize(R.dimen.search_history_padding_tb);
        itemView.setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Long words are capped at about nine ems and ellipsized at the end, so one entry cannot
        // take a whole row.
        itemView.setMaxEms(9);
        itemView.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.search_history_min_width));
        itemView.setGravity(Gravity.CENTER);
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        // The tag holds the original `String` or `SearchKeyword`, so the click handling can pass
        // back the same object that was supplied.
        itemView.setTag(keyword);
        if (keyword instanceof String) {
            itemView.setText((String) keyword);
        } else if (keyword instanceof SearchKeyword) {
            itemView.setText(((SearchKeyword) keyword).getWord());
        }
        itemView.setOnClickListener(new HistoryItemClickListener(this, keyword));
        return itemView;
    }

    public interface ItemSelectListener {
        void onItemSelected(Object data);
    }
}
