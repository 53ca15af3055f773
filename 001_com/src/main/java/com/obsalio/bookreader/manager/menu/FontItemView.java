/*
 * Shows one row of a font picker in one of four states (downloaded and selected, downloaded, not
 * downloaded, downloading) and starts that font's download. A caller sets the title, then the
 * download URL, which records the URL's file extension under the title in FontSettings. It then
 * drives the row with updateItemState, and setTextSelectColor applies theme colors for the state
 * stored there. Only the down_no state sets downloadPending, and startDownload acts only when that
 * flag is set, a URL exists and the book data source is ready. While attached, the row registers
 * its FontDownloadListener with FontManager.
 */
package com.obsalio.bookreader.manager.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.utils.ViewUtils;
import com.obsalio.bookreaderlibrary.R;

import app.reader.font.FontManager;
import app.reader.font.FontSettings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FontItemView extends ConstraintLayout {

    //downend select noSelect/ downNone / runnding
    private String showType;
    int index;
    private TextView titleView, downSizeView;//选择字体名字
    private ImageView stateIcon;
    private ProgressBar downloadProgress;
    private TextView downloadTips;
    /**
     * File extension taken from the download URL in setDownUrl; startDownload appends it to the
     * title to build the saved file name.
     */
    private String fileKey;
    private String  downUrl;

    /**
     * Set only by updateItemState for the down_no state and cleared for every other state; it lets
     * startDownload proceed.
     */
    private boolean downloadPending;

    public boolean isDownloadPending() {
        return downloadPending;
    }

    /**
     * One listener per row, added to FontManager on attach and removed on detach, so detached rows
     * receive no download events.
     */
    private FontManager.FontListener downloadCallback = new FontDownloadListener(this);


    public FontItemView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The size label is replaced only when it is non-empty and differs from the current text, so
     * an empty label keeps the previous size.
     */
    private void showNotDownloaded(String sizeLabel, String percentLabel, int progress) {
        //显示未下载
        stateIcon.setVisibility(GONE);
        downloadTips.setVisibility(GONE);
        downloadProgress.setVisibility(GONE);
        downSizeView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(sizeLabel) && !downSizeView.getText().toString().equals(sizeLabel)) {
            downSizeView.setText(sizeLabel);
        }
        titleView.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Title and size are hidden while the tips text and progress bar take their place; the
     * progress value goes straight to the bar.
     */
    private void showDownloadRunning( String sizeLabel, String percentLabel, int progress) {
        //显示下载中
        stateIcon.setVisibility(GONE);
        titleView.setVisibility(GONE);
        downSizeView.setVisibility(GONE);
        downloadTips.setVisibility(VISIBLE);
        downloadProgress.setVisibility(VISIBLE);
        downloadProgress.setProgress(progress);


    }

    /**
     * Builds a new rounded background (10dp corners) on each call; a selected row also gets a
     * 1.5dp outline in the reader font color, and an unselected row has none.
     */
    private void settingDownEnd(boolean isSelect) {
        // 已下载
        downloadProgress.setVisibility(GONE);
        downloadTips.setVisibility(GONE);
        downSizeView.setVisibility(GONE);

        stateIcon.setVisibility(isSelect ? VISIBLE : GONE);
        titleView.setVisibility(VISIBLE);
        titleView.setTypeface(isSelect ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        int bgColor = StyleManager.instance().getProgressBgColor(getContext());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(ViewUtils.dpToPx(10));
        gradientDrawable.setColor(bgColor);
        if (isSelect) {
            int fontColor = StyleManager.instance().getReaderFontColor(getContext());
            gradientDrawable.setStroke(ViewUtils.dpToPx(1.5f), fontColor);
        }
        setBackground(gradientDrawable);
    }


    /**
     * The checks run in order: a download must be pending, the URL non-empty, and the book data
     * source ready. If the source is not ready, a toast is shown and no download starts.
     */
    public void startDownload() {
        if (!isDownloadPending()) return;
        //开始下载
        if(TextUtils.isEmpty(downUrl))return;
        //阅读器初始化未完成

        if (!ReadApplication.getBookDataSource().isReady()) {
            ReadApplication.getReaderController().Toast("");
            return;
        }
        String type = getTitleName();
        // Saved as "name.ext", the file name FontManager and FontSettings look the font up by.
        FontManager.instance.download(type + "." + fileKey, downUrl);
    }


    /**
     * With SOURCE retention this annotation is used only for compile-time checks; at runtime the
     * values are plain strings.
     */
    @StringDef({ItemShowType.down_end_select, ItemShowType.down_end_select_no, ItemShowType.down_running, ItemShowType.down_no})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemShowType {
        /**
         * 已下载 && 选择
         */
        String down_end_select = "down_end_select";
        /**
         * 已下载 && 未选择
         */
        String down_end_select_no = "down_end_select_no";
        /**
         * 未下载
         */
        String down_no = "down_no";
        /**
         * 下载中
         */
        String down_running = "down_running";
    }

    /**
     * Compares by reference, so it matches when callers pass the ItemShowType constant.
     */
    public boolean isDownEndNoSelected() {

        return showType == ItemShowType.down_end_select_no;
    }

    public String getShowType() {
        return showType;
    }

    //获取字体名字
    public String getTitleName() {
        return titleView == null ? "" : titleView.getText().toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FontManager.instance.addListener(downloadCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontManager.instance.removeListener(downloadCallback);
    }

    /**
     * The title must already be set, since getTitleName supplies the key under which the extension
     * is stored.
     */
    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
        fileKey = FontManager.getFileExtension(downUrl);
        FontSettings.instance.putFontFile(getTitleName(), fileKey);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Colors follow the state stored by updateItemState, and the method does nothing before that
     * state is set.
     */
    public void setTextSelectColor(@ItemShowType String showType) {
        if (TextUtils.isEmpty(this.showType)) return;

        //颜色更改
        int fontColor = StyleManager.instance().getReaderFontColor(getContext());
        titleView.setTextColor(fontColor);
        downloadTips.setTextColor(fontColor);


        int selectIcon = StyleManager.instance().getReaderBottomMenuFontSelectIcon(getContext());
        Drawable drawable = tintIcon(selectIcon, fontColor);
        stateIcon.setImageDrawable(drawable);
        if (this.showType.equals(ItemShowType.down_end_select)) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
            int color = StyleManager.instance().getNOReaderFontColor(getContext());
            downSizeView.setTextColor(color);

            int normalColor = StyleManager.instance().getMenuProgressBgColor(getContext());
            GradientDrawable trackDrawable = new GradientDrawable();
            trackDrawable.setShape(GradientDrawable.RECTANGLE);
            trackDrawable.setColor(normalColor);
            trackDrawable.setCornerRadius(ViewUtils.dpToPx(10));

            int progressColor = StyleManager.instance().getMenuProgressColor(getContext());
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(ViewUtils.dpToPx(10));
            gradientDrawable.setColor(progressColor);
            // Clipping horizontally from the left lets the progress level reveal the fill from
            // left to right over the track layer.
            ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{trackDrawable, clipDrawable});
            downloadProgress.setProgressDrawable(layerDrawable);
        }
    }

    /**
     * Empty or null titles are ignored, keeping the previous text.
     */
    public void setTitleName(String title) {
        if (TextUtils.isEmpty(title)) return;
        titleView.setText(title);
    }


    public FontItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only inflates the layout and looks up the child views; the state is applied later by
     * updateItemState.
     */
    public FontItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.read_menu_font_item_layout, this, true);
        titleView = findViewById(R.id.tv_item_txt);
        stateIcon = findViewById(R.id.tv_item_state);
        downloadProgress = findViewById(R.id.pb_item_down_progress);
        downloadTips = findViewById(R.id.tv_download_tips);
        downSizeView = findViewById(R.id.tv_item_down_size);

    }

    //去除文件后缀
    String stripExtension(String file) {
        if (TextUtils.isEmpty(file)) {
            return "";
        }
        String[] split = file.split("\\.");
        return split[0];
    }

    /**
     * downloadPending is cleared before the switch, so only the down_no branch leaves it true. A
     * string matching no case still gets stored but changes no views.
     */
    public void updateItemState(@ItemShowType String showType, String sizeLabel, int progress) {
        this.showType = showType;
        downloadPending = false;
        switch (showType) {
            case ItemShowType.down_end_select:
                settingDownEnd(true);
                break;
            case ItemShowType.down_end_select_no:
                settingDownEnd(false);
                break;
            case ItemShowType.down_no:
                showNotDownloaded(sizeLabel, "", 0);
                downloadPending = true;
                break;
            case ItemShowType.down_running:
                showDownloadRunning( sizeLabel, progress + "%", progress);
                break;
        }
    }

    //tint icon
    public Drawable tintIcon(int resId, int color) {
        Drawable transparentIcon = getContext().getResources().getDrawable(resId);
        return ViewUtils.tintDrawable(transparentIcon, color);
    }
}
