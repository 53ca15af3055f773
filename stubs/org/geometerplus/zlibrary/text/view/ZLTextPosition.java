// Stand-in for the FBReader text engine: a place in a chapter (paragraph, character in it).
package org.geometerplus.zlibrary.text.view;

/**
 * Elements are characters: the element index is the character's index in its paragraph, and
 * paragraph 0 is the chapter title.
 */
public class ZLTextPosition {
    private final int myParagraphIndex;
    private final int myElementIndex;

    ZLTextPosition(int paragraphIndex, int elementIndex) {
        myParagraphIndex = paragraphIndex;
        myElementIndex = elementIndex;
    }

    public int getParagraphIndex() {
        return myParagraphIndex;
    }

    public int getElementIndex() {
        return myElementIndex;
    }
}
