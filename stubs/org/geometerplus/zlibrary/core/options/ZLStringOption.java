// Stand-in for the FBReader text engine: a stored text option.
package org.geometerplus.zlibrary.core.options;

public final class ZLStringOption extends ZLOption {
    private final String myDefaultValue;

    public ZLStringOption(String group, String name, String defaultValue) {
        super(group, name);
        myDefaultValue = defaultValue;
    }

    public String getValue() {
        return getConfigValue(myDefaultValue);
    }

    public void setValue(String value) {
        setConfigValue(value);
    }
}
