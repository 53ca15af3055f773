/*
 * Builds the font panel in code: a back row over a scrollable two-column grid of FontItemView
 * tiles. The constructor asks FontSettings for the menu items and posts them to the UI thread,
 * where showItems rebuilds the grid and fontItemViews together. It picks each tile's state from
 * the item's download URL, FontManager's availability and the current font, and gives each tile
 * its own FontItemClickListener.
 */
package com.obsalio.bookreader.manager.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.MenuThreeItemInfo;
import com.obsalio.bookreader.manager.style.StyleManager;

import java.util.ArrayList;
import java.util.List;

import app.reader.font.FontManager;
import app.reader.font.FontSettings;

/**
 * 字体菜单：系统字体与可下载字体。
 * One FontItemView per font of FontSettings' menu (loaded from the host); a tap downloads a font
 * that is missing or selects it (FontItemClickListener). The back row closes the panel.
 */
public class ReadFontMenuView extends LinearLayout {

    /** Told when the panel wants to close. */
    public interface SettingMenuCallBack {
        /**
         * Called only by the back row's tap; nothing in this class removes the panel.
         */
        void onClose();
    }

    /** The items in menu order (FontItemClickListener walks them). */
    final List<View> fontItemViews = new ArrayList<>();
    private final TextView backView;
    private final GridLayout itemGrid;
    private SettingMenuCallBack settingMenuCallBack;

    public ReadFontMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setClickable(true);
        int padding = ReadApplication.dpToPx(16);
        setPadding(padding, padding / 2, padding, padding);

        backView = new TextView(context);
        backView.setText("字体");
        backView.setTextSize(15);
        backView.setPadding(0, padding / 2, 0, padding / 2);
        backView.setOnClickListener(v -> {
            if (settingMenuCallBack != null) {
                settingMenuCallBack.onClose();
            }
        });
        addView(backView);

        ScrollView scrollView = new ScrollView(context);
        itemGrid = new GridLayout(context);
        itemGrid.setColumnCount(2);
        scrollView.addView(itemGrid);
        // Height 0 with weight 1 lets the scroll view fill whatever height the back row leaves.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // post() runs showItems on the UI thread whichever thread delivers the items, so it may
        // run after the constructor has returned.
        FontSettings.instance.loadMenuItems(items -> post(() -> showItems(items)));
    }

    private void showItems(List<MenuThreeItemInfo> items) {
        // Clearing both first makes a second delivery replace the tiles instead of adding to them;
        // a null list leaves the panel empty.
        itemGrid.removeAllViews();
        fontItemViews.clear();
        if (items == null) {
            return;
        }
        String currentFont = FontSettings.instance.getCurrentFont();
        // The 48 dp taken off are the panel's two 16 dp side paddings plus four 4 dp tile side
        // margins per row; for example, if dpToPx(48) is 144 on a 1080-pixel screen, each tile is
        // (1080 - 144) / 2 = 468 pixels wide.
        int itemWidth = (getResources().getDisplayMetrics().widthPixels - ReadApplication.dpToPx(48)) / 2;
        for (int i = 0; i < items.size(); i++) {
            MenuThreeItemInfo info = items.get(i);
            // Null entries are skipped, but i still counts them, so setIndex gets the position in
            // the list, not among the tiles.
            if (info == null) {
                continue;
            }
            FontItemView item = new FontItemView(getContext());
            item.setTitleName(info.getName());
            item.setIndex(i);
            if (!TextUtils.isEmpty(info.getDownUrl())) {
                item.setDownUrl(info.getDownUrl());
            }
            // An entry with no download URL counts as available; with a URL only FontManager's
            // answer counts, and an unavailable tile shows its file length.
            boolean available = TextUtils.isEmpty(info.getDownUrl()) || FontManager.instance.isFontAvailable(info.getName());
            if (!available) {
                item.updateItemState(FontItemView.ItemShowType.down_no, info.getFileLength(), 0);
            } else if (TextUtils.equals(currentFont, info.getName()) || (TextUtils.isEmpty(currentFont) && i == 0)) {
                item.updateItemState(FontItemView.ItemShowType.down_end_select, null, 0);
            } else {
                item.updateItemState(FontItemView.ItemShowType.down_end_select_no, null, 0);
            }
            item.setOnClickListener(new FontItemClickListener(this, item, info));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = itemWidth;
            params.height = ReadApplication.dpToPx(44);
            params.setMargins(ReadApplication.dpToPx(4), ReadApplication.dpToPx(4), ReadApplication.dpToPx(4), ReadApplication.dpToPx(4));
            itemGrid.addView(item, params);
            fontItemViews.add(item);
        }
    }

    /** Before a font is selected every other item is shown as downloaded but not selected. */
    void readfontstyleReport(FontItemView item) {
        // Only a tile in down_end_select changes; a tile in down_no or any other state keeps it.
        if (FontItemView.ItemShowType.down_end_select.equals(item.getShowType())) {
            item.updateItemState(FontItemView.ItemShowType.down_end_select_no, null, 0);
        }
    }

    public void setReadMoreSettingMenuCallBack(SettingMenuCallBack callBack) {
        settingMenuCallBack = callBack;
    }

    public void setStyle(String style) {
        setBackgroundColor(StyleManager.instance().getReaderBgColor(getContext()));
        backView.setTextColor(StyleManager.instance().getReaderFontColor(getContext()));
        for (View view : fontItemViews) {
            FontItemView item = (FontItemView) view;
            // Re-applying each tile's own state lets it redraw for the new style; tiles that never
            // got a state are skipped.
            if (item.getShowType() != null) {
                item.updateItemState(item.getShowType(), null, 0);
            }
        }
    }
}
