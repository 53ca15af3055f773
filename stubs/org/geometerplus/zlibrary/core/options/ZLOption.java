// Stand-in for the FBReader text engine: base of the typed options, stored through Config.
package org.geometerplus.zlibrary.core.options;

public abstract class ZLOption {
    private final StringPair myId;

    protected ZLOption(String group, String name) {
        myId = new StringPair(group, name);
    }

    protected final String getConfigValue(String defaultValue) {
        return Config.Instance().getValue(myId, defaultValue);
    }

    protected final void setConfigValue(String value) {
        Config.Instance().setValue(myId, value);
    }
}
