// Stand-in for the FBReader text engine: the (group, name) key of one stored option.
package org.geometerplus.zlibrary.core.options;

public final class StringPair {
    final String Group;
    final String Name;

    public StringPair(String group, String name) {
        Group = group;
        Name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringPair)) {
            return false;
        }
        StringPair pair = (StringPair) other;
        return String.valueOf(Group).equals(String.valueOf(pair.Group))
                && String.valueOf(Name).equals(String.valueOf(pair.Name));
    }

    @Override
    public int hashCode() {
        return String.valueOf(Group).hashCode() * 31 + String.valueOf(Name).hashCode();
    }
}
