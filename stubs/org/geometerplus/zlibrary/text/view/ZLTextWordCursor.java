// Stand-in for the FBReader text engine: a page's start or end position.
package org.geometerplus.zlibrary.text.view;

public final class ZLTextWordCursor extends ZLTextPosition {
    ZLTextWordCursor(int paragraphIndex, int elementIndex) {
        super(paragraphIndex, elementIndex);
    }
}
