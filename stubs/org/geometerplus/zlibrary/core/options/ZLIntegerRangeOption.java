// Stand-in for the FBReader text engine: a stored whole number kept within a range.
package org.geometerplus.zlibrary.core.options;

public final class ZLIntegerRangeOption extends ZLOption {
    public final int mMinValue;
    public final int mMaxValue;
    private final int myDefaultValue;

    public ZLIntegerRangeOption(String group, String name, int minValue, int maxValue, int defaultValue) {
        super(group, name);
        mMinValue = minValue;
        mMaxValue = maxValue;
        myDefaultValue = clamp(defaultValue);
    }

    /**
     * A stored value that is not a number gives the default; one out of range is clamped.
     */
    public int getValue() {
        try {
            return clamp(Integer.parseInt(getConfigValue(String.valueOf(myDefaultValue))));
        } catch (NumberFormatException e) {
            return myDefaultValue;
        }
    }

    public void setValue(int value) {
        setConfigValue(String.valueOf(clamp(value)));
    }

    private int clamp(int value) {
        return Math.max(mMinValue, Math.min(mMaxValue, value));
    }
}
