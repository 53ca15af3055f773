// Stand-in for the FBReader text engine: a stored colour option.
package org.geometerplus.zlibrary.core.options;

import org.geometerplus.zlibrary.core.util.ZLColor;

public final class ZLColorOption extends ZLOption {
    private final ZLColor myDefaultValue;

    public ZLColorOption(String group, String name, ZLColor defaultValue) {
        super(group, name);
        myDefaultValue = defaultValue;
    }

    public ZLColor getValue() {
        try {
            return new ZLColor(Integer.parseInt(getConfigValue(String.valueOf(myDefaultValue.intValue()))));
        } catch (NumberFormatException e) {
            return myDefaultValue;
        }
    }

    public void setValue(ZLColor value) {
        if (value != null) {
            setConfigValue(String.valueOf(value.intValue()));
        }
    }
}
