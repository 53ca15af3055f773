// Stand-in for the MagicIndicator library (relocated as com.widget.magicindicator): where one title sits, for the indicator to draw under.
package com.widget.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
