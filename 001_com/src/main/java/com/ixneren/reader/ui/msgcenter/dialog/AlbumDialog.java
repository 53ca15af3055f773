/*
 * Builds a plain Dialog whose content is a ListView of album rows, all laid out in code. Builder
 * gathers the context, the listener and the AlbumInfo list. show creates the dialog, pins it to
 * the bottom at full width and 60% of the screen height, and returns it already showing. A row tap
 * dismisses the dialog first and then passes the dialog, the row position and that row's AlbumInfo
 * to the listener.
 */
package com.ixneren.reader.ui.msgcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the image albums ("所有图片" and one row per folder): cover, name, image count,
 * and a mark on the album the grid shows. Picking a row closes the list and tells the listener.
 */
public final class AlbumDialog {

    private AlbumDialog() {
    }

    /** Told which album was picked. */
    public interface OnListener {
        /**
         * The dialog is already dismissed when this runs, and position indexes the list given to
         * setData.
         */
        void onSelected(Dialog dialog, int position, AlbumInfo album);
    }

    /** One album row. */
    public static final class AlbumInfo {
        /**
         * Local file path of the cover, loaded through Glide as a File.
         */
        private final String icon;
        private final String name;
        /**
         * Second text line, shown under the name, for example the image count.
         */
        private final String remark;
        /**
         * When true, the row shows the orange tick.
         */
        private final boolean select;

        public AlbumInfo(String icon, String name, String remark, boolean select) {
            this.icon = icon;
            this.name = name;
            this.remark = remark;
            this.select = select;
        }

        public String getName() {
            return name;
        }
    }

    public static final class Builder {
        private final Context context;
        private OnListener listener;
        private List<AlbumInfo> data = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setData(List<AlbumInfo> data) {
            // Null becomes an empty list; any other list is kept, not copied, and is read both by
            // show and on each tap.
            this.data = data == null ? new ArrayList<>() : data;
            return this;
        }

        public Dialog show() {
            final Dialog dialog = new Dialog(context);
            // Must come before setContentView, as Android requires for window features. Without a
            // title, the list takes the whole window.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ListView listView = new ListView(context);
            listView.setBackgroundColor(Color.WHITE);
            listView.setAdapter(new AlbumAdapter(context, data));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Dismissed before the listener runs, so the listener always receives a dialog
                // that is already closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(dialog, position, data.get(position));
                }
            });
            dialog.setContentView(listView);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // 60% of the screen height, for example 1152 px on a screen 1920 px high.
                params.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
            dialog.show();
            return dialog;
        }
    }

    private static final class AlbumAdapter extends BaseAdapter {
        private final Context context;
        private final List<AlbumInfo> data;

        AlbumAdapter(Context context, List<AlbumInfo> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public AlbumInfo getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            float density = context.getResources().getDisplayMetrics().density;
            // A new row is built on every call and convertView is ignored, so nothing from an
            // earlier album can carry over into a reused row.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 12dp of side padding and half that above and below; at density 2 that gives 24 px
            // and 12 px.
            int pad = (int) (12 * density);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            AlbumInfo album = data.get(position);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = (int) (64 * density);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            // The cover is a local path like the grid's images, so it is loaded from a File.
            Glide.with(context).load(new File(album.icon)).into(cover);
            TextView text = new TextView(context);
            text.setPadding(pad, 0, pad, 0);
            text.setTextColor(Color.parseColor("#333333"));
            text.setText(album.name + "\n" + album.remark);
            // Width 0 with weight 1 lets the text take the space left between the 64dp cover and
            // the tick.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView mark = new TextView(context);
            mark.setText(album.select ? "✓" : "");
            mark.setTextColor(Color.parseColor("#F89F20"));
            row.addView(mark);
            return row;
        }
    }
}
