// Stand-in for the FBReader text engine: which page of a view is meant.
package org.geometerplus.zlibrary.core.view;

public interface ZLViewEnums {
    enum PageIndex {
        previous, current, next, center
    }
}
