package com.ixneren.reader.index.fragment;

/**
 * Indexes of the main frame's bottom tabs (FrameActivity.setCurrentView): the welfare
 * ("make money") H5 tab is the third.
 */
public class FragmentTabIndex {

    public static final int MAKE_MONEY = 2;
}
