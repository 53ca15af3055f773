// Stand-in for the FBReader text engine: the box one character takes on a page.
package org.geometerplus.zlibrary.text.view;

/**
 * Coordinates are in the text area; the box spans the character's width and its line's height.
 */
public final class ZLTextElementArea {
    public final int ParagraphIndex;
    final int ElementIndex;
    final int XStart;
    public final int XEnd;
    final int YStart;
    public final int YEnd;

    ZLTextElementArea(int paragraphIndex, int elementIndex, int xStart, int xEnd, int yStart, int yEnd) {
        ParagraphIndex = paragraphIndex;
        ElementIndex = elementIndex;
        XStart = xStart;
        XEnd = xEnd;
        YStart = yStart;
        YEnd = yEnd;
    }

    public int getParagraphIndex() {
        return ParagraphIndex;
    }

    boolean contains(int x, int y) {
        return x >= XStart && x < XEnd && y >= YStart && y < YEnd;
    }
}
