/*
 * Shows local image paths as a grid of square cells built in code, each a cropped thumbnail with a
 * check box in its top end corner. The adapter only reads selectedPaths; the picker that owns that
 * list changes it and rebinds, and onBindViewHolder checks each path against it. setData keeps the
 * given list, so removeItem also removes the entry from the caller's list.
 */
package com.ixneren.reader.ui.msgcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysanor.base.adapter.BaseAdapter;
import com.sellaro.iaashow.R;

import java.io.File;
import java.util.List;

/**
 * The image picker's grid: square thumbnails of local image paths, each with a check box in its
 * corner (R.id.fl_image_select_check) that shows whether the path is in the selection the
 * picker keeps.
 */
public final class ImageSelectAdapter extends BaseAdapter<ImageSelectAdapter.ViewHolder> {

    private final Context context;
    /**
     * Shared with the picker; only contains() is called on it here.
     */
    private final List<String> selectedPaths;
    private List<String> data;

    public ImageSelectAdapter(Context context, List<String> selectedPaths) {
        this.context = context;
        this.selectedPaths = selectedPaths;
    }

    /** Shows another list (all images or one album); the list itself is kept, not copied. */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return data;
    }

    public String getItem(int position) {
        return data.get(position);
    }

    public void removeItem(int position) {
        // Out-of-range positions and a null list are ignored; notifyItemRemoved lets just that one
        // cell animate out instead of a full refresh.
        if (data != null && position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new SquareLayout(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Paths are files on the device, so Glide loads them from a File rather than from a url.
        String path = data.get(position);
        Glide.with(context).load(new File(path)).into(holder.imageView);
        // The checked state comes only from selectedPaths, so a recycled cell never keeps the tick
        // of the path it showed before.
        holder.checkBox.setChecked(selectedPaths.contains(path));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final CheckBox checkBox;

        ViewHolder(SquareLayout itemView) {
            super(itemView);
            imageView = itemView.imageView;
            checkBox = itemView.checkBox;
        }
    }

    /** A cell as high as it is wide. */
    static final class SquareLayout extends FrameLayout {
        final ImageView imageView;
        final CheckBox checkBox;

        SquareLayout(Context context) {
            super(context);
            // The cell fills the width of its span, and onMeasure then fixes its height.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout checkLayout = new FrameLayout(context);
            checkLayout.setId(R.id.fl_image_select_check);
            // A 40dp square check area, for example 120 px on a screen with density 3.
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            checkBox = new CheckBox(context);
            // The box is neither clickable nor focusable, so it never takes a touch itself and
            // only shows the state.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            checkLayout.addView(checkBox, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            addView(checkLayout, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height makes every cell square; for example, 360 px
            // wide gives 360 px high.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
