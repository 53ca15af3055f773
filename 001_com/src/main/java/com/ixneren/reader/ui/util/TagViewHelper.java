/*
 * Fills book list rows with small labels. bindRankLabel splits a "name,rank" string into two text
 * views and shows their group with a two-line title, or hides the group and allows a three-line
 * title. fillTagLayout rebuilds a horizontal layout from a book's category and tags. It measures
 * each new view with measureSize and adds it only while it fits in a width budget taken from the
 * screen width, and hides the layout when nothing was added.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.ReadBookTagInfo;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.List;

public class TagViewHelper {
    public static void bindRankLabel(Group group, TextView b_book_name, TextView b_book_author, TextView b_input, String b_sex_type) {
        // A null or empty string hides the label group and lets the title use three lines.
        if (TextUtils.isEmpty(b_sex_type)) {
            b_book_name.setMaxLines(3);
            group.setVisibility(View.GONE);
            return;
        }
        String[] split = b_sex_type.split(",");
        // Exactly two parts are needed: "Fantasy,3" shows Fantasy and NO.3, while "Fantasy" or
        // "a,b,c" falls through and hides the group.
        if (split.length == 2) {
            b_book_name.setMaxLines(2);
            group.setVisibility(View.VISIBLE);
            b_book_author.setText(split[0]);
            b_input.setText("NO." + split[1]);
            return;
        }
        b_book_name.setMaxLines(3);
        group.setVisibility(View.GONE);
    }

    // Adds the category and as many tags as fit into about a third of the screen width
    public static void fillTagLayout(Context context, LinearLayout linearLayout, BoardBookInfo boardBookInfo) {
        // Removing the old children first means each call starts empty and no views from an
        // earlier call remain.
        linearLayout.removeAllViews();
        // The budget is 34.5% of the screen width in pixels; on a 1080 px wide screen that is
        // 372.6 px.
        double widthLeft = DeviceUtils.getScreenSize().first.intValue() * 0.345d;
        String categoryName = boardBookInfo.getCategoryName();
        List<ReadBookTagInfo> tags = boardBookInfo.getTags();
        if (!TextUtils.isEmpty(categoryName)) {
            TextView categoryView = createCategoryView(context, categoryName);
            // The category is always added when present and its width subtracted, even if that
            // leaves the budget negative and no tag fits.
            linearLayout.addView(categoryView);
            widthLeft -= measureSize(categoryView).first.intValue();
        }
        if (tags != null && !tags.isEmpty()) {
            for (ReadBookTagInfo readBookTagInfo : tags) {
                // Tags get the 6 dp left margin only when there is a category; without one, no tag
                // has a margin.
                TextView tagView = createTagView(context, "#" + readBookTagInfo.getName(), !TextUtils.isEmpty(categoryName));
                double tagWidth = measureSize(tagView).first.intValue();
                if (!TextUtils.isEmpty(categoryName)) {
                    // measure(0, 0) does not include margins, so the 6 dp margin is added by hand
                    // to match the space the tag will take.
                    tagWidth += DeviceUtils.dipToPx(6);
                }
                // A tag that does not fit is skipped, but later, narrower tags are still tried:
                // with 100 px left, a 120 px tag is skipped and a following 80 px tag is added,
                // leaving 20 px.
                if (widthLeft >= tagWidth) {
                    linearLayout.addView(tagView);
                    widthLeft -= tagWidth;
                }
            }
        }
        if (linearLayout.getChildCount() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    private static TextView createCategoryView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(10.0f);
        textView.setTextColor(context.getResources().getColor(R.color.color_FF307DFE));
        textView.setBackground(context.getResources().getDrawable(R.drawable.shape_book_category_tag));
        textView.setPadding(DeviceUtils.dipToPx(5), DeviceUtils.dipToPx(2), DeviceUtils.dipToPx(5), DeviceUtils.dipToPx(2));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    private static TextView createTagView(Context context, String text, boolean withLeftMargin) {
        TextView textView = new TextView(context);
        textView.setTextSize(10.0f);
        textView.setTextColor(context.getResources().getColor(R.color.color_FF307DFE));
        textView.setBackground(context.getResources().getDrawable(R.drawable.shape_book_tag));
        textView.setPadding(DeviceUtils.dipToPx(5), DeviceUtils.dipToPx(2), DeviceUtils.dipToPx(5), DeviceUtils.dipToPx(2));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        if (withLeftMargin) {
            // The margin separates the tag from the view before it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DeviceUtils.dipToPx(6);
            textView.setLayoutParams(layoutParams);
        }
        return textView;
    }

    public static Pair<Integer, Integer> measureSize(View view) {
        // Zero for both specs means MeasureSpec.UNSPECIFIED with size 0, so the view reports its
        // natural size from its text and padding.
        view.measure(0, 0);
        return Pair.create(Integer.valueOf(view.getMeasuredWidth()), Integer.valueOf(view.getMeasuredHeight()));
    }
}
