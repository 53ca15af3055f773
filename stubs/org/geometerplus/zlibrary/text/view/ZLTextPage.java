// Stand-in for the FBReader text engine: one laid-out page of a chapter.
package org.geometerplus.zlibrary.text.view;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A new page is blank: no cursors, no element areas, nothing to paint. ZLTextView fills it when
 * it lays out a chapter. mTextElementMap holds every character's area in reading order and
 * mParagraphEndIndex the last character's area of each paragraph that ends on this page.
 * selectPath, startRect and endRect describe the selection while this page holds one.
 */
public class ZLTextPage {
    public ZLTextWordCursor mStartCursor;
    public ZLTextWordCursor mEndCursor;
    public List<ZLTextElementArea> mParagraphEndIndex;
    public List<ZLTextElementArea> mTextElementMap;
    public Path selectPath;
    public HullUtil.NewRect startRect;
    public HullUtil.NewRect endRect;

    /** One painted line: characters start..end of paragraph text, drawn at (left, baseline). */
    static final class Line {
        final String text;
        final int paragraphIndex;
        final int start;
        final int end;
        final int top;
        final int bottom;
        final int baseline;
        final int right;

        Line(String text, int paragraphIndex, int start, int end, int top, int bottom, int baseline, int right) {
            this.text = text;
            this.paragraphIndex = paragraphIndex;
            this.start = start;
            this.end = end;
            this.top = top;
            this.bottom = bottom;
            this.baseline = baseline;
            this.right = right;
        }
    }

    List<Line> lines = Collections.emptyList();
    int areaHeight;
    int textBottom;
    int fontSize;

    public ZLTextPage() {
    }

    /**
     * Makes the page blank again.
     */
    public void clear() {
        mStartCursor = null;
        mEndCursor = null;
        mParagraphEndIndex = null;
        mTextElementMap = null;
        selectPath = null;
        startRect = null;
        endRect = null;
        lines = Collections.emptyList();
        textBottom = 0;
    }

    boolean isBlank() {
        return lines.isEmpty();
    }

    /**
     * Adds a line and one area per character of it; widths are the characters' advances, in
     * order (the second half of a surrogate pair has none of its own).
     */
    void addLine(String text, int paragraphIndex, int start, int end, int top, int bottom, int baseline,
                 float[] widths) {
        if (lines.isEmpty()) {
            lines = new ArrayList<>();
            mTextElementMap = new ArrayList<>();
            mParagraphEndIndex = new ArrayList<>();
            mStartCursor = new ZLTextWordCursor(paragraphIndex, start);
        }
        float x = 0;
        ZLTextElementArea last = null;
        for (int i = start; i < end; ) {
            int count = Character.charCount(text.codePointAt(i));
            float width = 0;
            for (int k = 0; k < count && i + k < end; k++) {
                width += widths[i - start + k];
            }
            last = new ZLTextElementArea(paragraphIndex, i, Math.round(x), Math.round(x + width), top, bottom);
            mTextElementMap.add(last);
            x += width;
            i += count;
        }
        lines.add(new Line(text, paragraphIndex, start, end, top, bottom, baseline, Math.round(x)));
        if (end == text.length() && last != null) {
            mParagraphEndIndex.add(last);
        }
        mEndCursor = new ZLTextWordCursor(paragraphIndex, end);
        textBottom = bottom;
    }

    /**
     * The index in mTextElementMap of the character under (x, y), or -1.
     */
    int areaAt(int x, int y) {
        List<ZLTextElementArea> areas = mTextElementMap;
        if (areas == null) {
            return -1;
        }
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index in mTextElementMap of the character nearest to (x, y): on the nearest line, the
     * character nearest in x. -1 on a blank page.
     */
    int nearestArea(int x, int y) {
        List<ZLTextElementArea> areas = mTextElementMap;
        if (areas == null || areas.isEmpty()) {
            return -1;
        }
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < areas.size(); i++) {
            ZLTextElementArea area = areas.get(i);
            long dy = y < area.YStart ? area.YStart - y : (y >= area.YEnd ? y - area.YEnd + 1 : 0);
            long dx = x < area.XStart ? area.XStart - x : (x >= area.XEnd ? x - area.XEnd + 1 : 0);
            long distance = dy * 100000L + dx;
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }
}
