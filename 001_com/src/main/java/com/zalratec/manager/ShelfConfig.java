/*
 * Holds the bookshelf page settings in one eagerly built instance. For the "com.mianfeizs.book"
 * package, it uses four tab labels and a gray selected colour; for any other package, it uses two
 * tabs and the normal colour. The colour fields hold resource ids, not colour values. Because
 * INSTANCE is built when the class loads, GlobalApp must already be available the first time
 * ShelfConfig is used.
 */
package com.zalratec.manager;

import com.ixneren.reader.ui.util.GlobalApp;
import com.sellaro.iaashow.R;

/**
 * 书架页面配置类
 */
public final class ShelfConfig {

    // 单例实例
    public static final ShelfConfig INSTANCE = new ShelfConfig();

    // 配置参数
    public boolean showBookshelf = true;
    public boolean showVoiceBook = true;
    public int sortOrder = 0;

    public final int normalTextColor;
    public final int selectedTextColor;
    public final int indicatorColor;
    public final int tabSpacing;

    public final String[] tabNames;

    // 私有构造函数
    private ShelfConfig() {
        // 初始化Tab文本
        if (GlobalApp.getInstance().getPackageName().equals("com.mianfeizs.book")) {

            // Tab order follows this array, so labels and any index-based tab handling must change
            // together.
            tabNames = new String[]{"图书", "有声书","已下载", "有更新"};
        } else {
            tabNames = new String[]{"书架", "真人有声书"};
        }
        tabSpacing = 20;


        // 初始化颜色
        normalTextColor = R.color.c33333;
        if (GlobalApp.getInstance().getPackageName().equals("com.mianfeizs.book")) {
            selectedTextColor = com.example.kwad.R.color.gray_999;
        } else {
            selectedTextColor = R.color.c33333;
        }

        indicatorColor = R.color.color_shelfbook_indicator;

    }

    /**
     * Replaces both visibility flags at once, leaving sortOrder unchanged.
     */
    public final void setDisplayFlags(boolean showBookshelf, boolean showVoiceBook){
        this.showBookshelf = showBookshelf;
        this.showVoiceBook = showVoiceBook;
    }
}
