// Stand-in for the FBReader text engine: the text options the reader sets (base font size and
// regular text colour), stored through Config.
package org.geometerplus.fbreader.fbreader.options;

import android.content.res.Resources;
import android.graphics.Color;

import org.geometerplus.zlibrary.core.options.ZLColorOption;
import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.util.ZLColor;

/**
 * Every instance reads and writes the same stored values, so a change made through one is seen
 * by all. Font sizes are in pixels.
 */
public final class ViewOptions {
    private final TextStyleCollection myTextStyles = new TextStyleCollection();
    private final ColorProfile myColorProfile = new ColorProfile();

    public TextStyleCollection getTextStyleCollection() {
        return myTextStyles;
    }

    public ColorProfile getColorProfile() {
        return myColorProfile;
    }

    public static final class TextStyleCollection {
        private final BaseStyle myBaseStyle = new BaseStyle();

        public BaseStyle getBaseStyle() {
            return myBaseStyle;
        }
    }

    /**
     * The font size runs from 12 dp to 40 dp and starts at 18 dp, in pixels of this screen.
     */
    public static final class BaseStyle {
        public final ZLIntegerRangeOption FontSizeOption;

        BaseStyle() {
            float density = Resources.getSystem().getDisplayMetrics().density;
            FontSizeOption = new ZLIntegerRangeOption("Style", "base_font_size",
                    Math.round(12 * density), Math.round(40 * density), Math.round(18 * density));
        }
    }

    public static final class ColorProfile {
        public final ZLColorOption mRegularTextOption =
                new ZLColorOption("Style", "regular_text_color", new ZLColor(Color.BLACK));
    }
}
