// Stand-in for the MagicIndicator library (relocated as com.widget.magicindicator): the mark drawn under the selected title.
package com.widget.magicindicator.buildins.commonnavigator.abs;

import com.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
