// Stand-in for the MagicIndicator library (relocated as com.widget.magicindicator): what a MagicIndicator shows and feeds with pager events.
package com.widget.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
