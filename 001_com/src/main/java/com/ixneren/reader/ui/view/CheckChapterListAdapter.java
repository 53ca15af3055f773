/*
 * Feeds the catalogue's chapter list from one flat list that buildChapters joins from each volume
 * in volume order. Rows are plain TextViews, and the current chapter is matched by id. newChapters
 * and updateCount are filled and read through their accessors; getView reads newChapters only to
 * add the "新" mark.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneren.readerapi.entity.Volume;
import com.ixneren.dbservice.entity.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter list of the catalogue: one row a chapter, the current chapter highlighted, the last
 * updateCount chapters marked new.
 */
public class CheckChapterListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Chapter> chapters = new ArrayList<>();
    /**
     * Filled by callers through getNewChapters; contains compares with Chapter.equals.
     */
    private final List<Chapter> newChapters = new ArrayList<>();
    private int updateCount;
    /**
     * When true, every chapter that is not current is drawn dark, whatever isFree says.
     */
    private boolean txt;
    private String currentChapterId;

    public CheckChapterListAdapter(Context context) {
        this.context = context;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<Chapter> getNewChapters() {
        return newChapters;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public void setTxt(boolean txt) {
        this.txt = txt;
    }

    public void setCurrentChapter(Chapter chapter, String bookId) {
        // Only the id is kept, so another Chapter object with the same id still highlights; null
        // clears the highlight.
        currentChapterId = chapter == null ? null : chapter.getId();
        notifyDataSetChanged();
    }

    /** Rebuilds the list from the volumes, in order. */
    public void buildChapters(List<Volume> volumes) {
        chapters.clear();
        // Null volumes and volumes without a chapter list are skipped, so a null or empty argument
        // leaves an empty list.
        if (volumes != null) {
            for (Volume volume : volumes) {
                if (volume != null && volume.getChapters() != null) {
                    chapters.addAll(volume.getChapters());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void destroy() {
        // Clears both lists without notifying observers.
        chapters.clear();
        newChapters.clear();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Chapter getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever buildChapters reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is set again on every bind, 14dp converted to pixels, e.g. 42 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        Chapter chapter = chapters.get(position);
        String name = chapter.getName();
        if (newChapters.contains(chapter)) {
            name = name + "  新";
        }
        row.setText(name);
        // An empty or null current id highlights nothing.
        boolean current = !TextUtils.isEmpty(currentChapterId) && currentChapterId.equals(chapter.getId());
        // Current wins: orange. Otherwise a txt book or a free chapter is dark #333333, and any
        // other chapter is grey #999999.
        row.setTextColor(current ? Color.parseColor("#FF7A1A") : (txt || chapter.isFree() ? Color.parseColor("#333333") : Color.parseColor("#999999")));
        return row;
    }
}
