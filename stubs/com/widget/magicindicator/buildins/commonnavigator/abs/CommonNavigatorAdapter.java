// Stand-in for the MagicIndicator library (relocated as com.widget.magicindicator): gives a CommonNavigator its titles and indicator.
package com.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
