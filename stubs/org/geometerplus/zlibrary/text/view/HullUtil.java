// Stand-in for the FBReader text engine: the outline drawn around selected text.
package org.geometerplus.zlibrary.text.view;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.List;

public final class HullUtil {
    private HullUtil() {
    }

    /**
     * The first or last line of a selection: bottom is the line's bottom and fontSize its height,
     * so bottom - fontSize is the line's top.
     */
    public static final class NewRect {
        public final int bottom;
        public final int fontSize;

        NewRect(int bottom, int fontSize) {
            this.bottom = bottom;
            this.fontSize = fontSize;
        }
    }

    /**
     * One rectangle per selected line, joined into a single path.
     */
    static Path hull(List<Rect> lineRects) {
        Path path = new Path();
        for (Rect rect : lineRects) {
            path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
        }
        return path;
    }
}
