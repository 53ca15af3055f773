/*
 * Builds the tab strip from the fragment's shared state: the tab names in mStrings, the normal
 * text size and the normal and selected colours. The tab count follows mStrings, and each title
 * moves the fragment's viewPager. The strip itself is kept in step by TitlePageChangeListener.
 */
package com.ixneren.reader.index.fragment;

import android.content.Context;
import android.util.TypedValue;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.customer.ScaleTransitionPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The tab titles of the boutique page: one scaling title per tab name; a tap shows its page.
 */
class TitleNavigatorAdapter extends CommonNavigatorAdapter {
    final CompetitiveAllFragment fragment;

    TitleNavigatorAdapter(CompetitiveAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null name list gives an empty strip rather than an error.
        return fragment.mStrings == null ? 0 : fragment.mStrings.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        // The index is assumed to fall within mStrings, because getCount reads the same list.
        titleView.setText(fragment.mStrings.get(index));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fragment.mNorTextSize);
        titleView.setNormalColor(fragment.mNorTextColor);
        titleView.setSelectedColor(fragment.mPreTextColor);
        // Each click handler captures its own index, so a tapped title always selects its own
        // page.
        titleView.setOnClickListener(v -> fragment.viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The indicator line uses the selected text colour.
        indicator.setColors(fragment.mPreTextColor);
        return indicator;
    }
}
