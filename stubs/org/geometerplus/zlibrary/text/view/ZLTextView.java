// Stand-in for the FBReader text engine: lays out a chapter's plain text into pages with
// android.graphics, paints them, answers position queries and keeps the long-press selection.
package org.geometerplus.zlibrary.text.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;

import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.reader.analysis.ChapterPageList;
import reader.callback.LoadCallback;
import reader.callback.PageListener;

/**
 * A chapter is a list of paragraphs, paragraph 0 being its title. Layout breaks each paragraph
 * into lines of the text area's width (Paint.breakText; Latin words are not split when a space
 * allows) with a line height of 1.5 times the font size plus the line margin, half a font size
 * between paragraphs, a blank line above the title and the title in bold. Lines fill a page down to
 * the text area's height. Font size, typeface, line margin and colour come from the subclass.
 * <p>
 * The view also keeps a current page among the pages it laid out last, for the callers that page
 * through the view itself (paint by PageIndex, canScroll, onScrollingFinished). A selection lives
 * on one page and runs from one character to another in reading order.
 */
public abstract class ZLTextView extends ZLView {

    /** A box on the page: left and top in the text area, and its height. */
    public static final class ImageSize {
        public final int left;
        public final int top;
        public final int height;

        ImageSize(int left, int top, int height) {
            this.left = left;
            this.top = top;
            this.height = height;
        }
    }

    /** A page number counted from 1, and the number of pages. */
    public static final class PagePosition {
        public final int Current;
        public final int Total;

        PagePosition(int current, int total) {
            Current = current;
            Total = total;
        }
    }

    /** The end of a selection that a finger moves. */
    public enum SelectionCursor {
        None, Left, Right
    }

    private static final float LINE_SPACING = 1.5f;
    private static final int SELECTION_ALPHA = 0x40;

    /** Set by the caller while a long press selects text; cleared with the selection. */
    public boolean isLongClick;

    private volatile ZLAndroidPaintContext myPaintContext;
    private volatile ChapterPageList myPageList;
    private volatile List<ZLTextPage> myPages = Collections.emptyList();
    private volatile List<String> myParagraphs = Collections.emptyList();
    private volatile int myCurrent;
    private volatile int myLayoutWidth;
    private volatile int myLayoutHeight;

    private ZLTextPage mySelectionPage;
    private int mySelectionStart = -1;
    private int mySelectionEnd = -1;
    private SelectionCursor myMovingCursor = SelectionCursor.None;

    /** The chapter's paragraphs, title first, or null when its text is not known. */
    protected abstract List<String> getChapterParagraphs(String chapterId);

    /** Font size in pixels. */
    protected abstract int getFontSize();

    /** Text colour as ARGB. */
    protected abstract int getTextColor();

    /** The typeface of the text, or null for the default one. */
    protected abstract Typeface getTypeface();

    /** Extra space between lines in pixels. */
    protected abstract int getLineMargin();

    public ZLAndroidPaintContext getPaintContext() {
        return myPaintContext;
    }

    /**
     * The context's text area is the page size for the next layout, and its canvas is where
     * paint(ZLTextPage) draws.
     */
    public void setPaintContext(ZLAndroidPaintContext paintContext) {
        myPaintContext = paintContext;
    }

    // ---------------------------------------------------------------- layout

    /**
     * Lays out the chapter named by pageList and appends its pages to it, then reports
     * onComplete. With no text for the chapter, no paint context or an empty text area, nothing
     * is added and onError gets the reason. Runs on the caller's thread.
     */
    public void setChapterToPage(ChapterPageList pageList, LoadCallback callback) {
        List<String> paragraphs;
        List<ZLTextPage> pages;
        ZLAndroidPaintContext context = myPaintContext;
        try {
            paragraphs = getChapterParagraphs(pageList.getChapterId());
            if (paragraphs == null) {
                throw new IllegalStateException("No text for chapter " + pageList.getChapterId());
            }
            pages = layout(paragraphs, context);
            if (pages.isEmpty()) {
                throw new IllegalStateException("Chapter " + pageList.getChapterId() + " has no text");
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        pageList.getPages().addAll(pages);
        synchronized (this) {
            clearSelection();
            myPageList = pageList;
            myParagraphs = paragraphs;
            myPages = Collections.unmodifiableList(pages);
            myCurrent = 0;
            myLayoutWidth = context.getWidth();
            myLayoutHeight = context.getHeight();
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    private List<ZLTextPage> layout(List<String> paragraphs, ZLAndroidPaintContext context) {
        if (context == null || context.getWidth() <= 0 || context.getHeight() <= 0) {
            throw new IllegalStateException("No text area to lay out on");
        }
        final int width = context.getWidth();
        final int height = context.getHeight();
        Paint paint = newPaint(getFontSize());
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        final int fontSize = Math.round(paint.getTextSize());
        final int textHeight = metrics.descent - metrics.ascent;
        final int lineHeight = Math.max(Math.round(fontSize * LINE_SPACING), textHeight) + Math.max(0, getLineMargin());
        final int baselineOffset = (lineHeight - textHeight) / 2 - metrics.ascent;
        final int paragraphGap = fontSize / 2;

        List<ZLTextPage> pages = new ArrayList<>();
        ZLTextPage page = newPage(height, fontSize);
        int y = lineHeight;
        for (int p = 0; p < paragraphs.size(); p++) {
            String text = paragraphs.get(p);
            paint.setFakeBoldText(p == 0);
            int start = 0;
            while (start < text.length()) {
                int end = lineEnd(paint, text, start, width);
                if (y + lineHeight > height && !page.isBlank()) {
                    pages.add(page);
                    page = newPage(height, fontSize);
                    y = 0;
                }
                float[] widths = new float[end - start];
                paint.getTextWidths(text, start, end, widths);
                page.addLine(text, p, start, end, y, y + lineHeight, y + baselineOffset, widths);
                y += lineHeight;
                start = end;
            }
            y += paragraphGap;
        }
        if (!page.isBlank()) {
            pages.add(page);
        }
        return pages;
    }

    private static ZLTextPage newPage(int areaHeight, int fontSize) {
        ZLTextPage page = new ZLTextPage();
        page.areaHeight = areaHeight;
        page.fontSize = fontSize;
        return page;
    }

    /**
     * Where the line starting at start ends: as many characters as fit, never half a surrogate
     * pair, at least one character, and back to after a space rather than inside a Latin word.
     */
    private static int lineEnd(Paint paint, String text, int start, int width) {
        int end = start + Math.max(0, paint.breakText(text, start, text.length(), true, width, null));
        if (end > start && end < text.length() && Character.isLowSurrogate(text.charAt(end))) {
            end--;
        }
        if (end <= start) {
            return start + Character.charCount(text.codePointAt(start));
        }
        if (end < text.length() && isWordChar(text.charAt(end)) && isWordChar(text.charAt(end - 1))) {
            int space = text.lastIndexOf(' ', end - 1);
            if (space >= start) {
                end = space + 1;
            }
        }
        return end;
    }

    private static boolean isWordChar(char c) {
        return c < 0x2E80 && Character.isLetterOrDigit(c);
    }

    private Paint newPaint(int fontSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setColor(getTextColor());
        paint.setTypeface(getTypeface());
        return paint;
    }

    // ---------------------------------------------------------------- painting

    /**
     * Paints page on the canvas of this view's paint context. A blank page paints nothing.
     */
    public void paint(ZLTextPage page) {
        ZLAndroidPaintContext context = myPaintContext;
        if (context != null && page != null) {
            drawPage(context, page);
        }
    }

    /**
     * Paints the current page, or the one before or after it, on context. When context's text
     * area differs from the one laid out on, listener hears the new size so the chapter can be
     * laid out again.
     */
    public void paint(ZLAndroidPaintContext context, PageIndex pageIndex, PageListener listener) {
        if (context == null) {
            return;
        }
        int width = myLayoutWidth;
        int height = myLayoutHeight;
        if (listener != null && width > 0 && (context.getWidth() != width || context.getHeight() != height)) {
            listener.onPageSizeChanged(context.getWidth(), context.getHeight());
        }
        ZLTextPage page = pageAt(pageIndex);
        if (page != null) {
            drawPage(context, page);
        }
    }

    private void drawPage(ZLAndroidPaintContext context, ZLTextPage page) {
        Canvas canvas = context.getCanvas();
        List<ZLTextPage.Line> lines = page.lines;
        if (canvas == null || lines.isEmpty()) {
            return;
        }
        Paint paint = newPaint(page.fontSize > 0 ? page.fontSize : getFontSize());
        int left = context.getLeft();
        int top = context.getTop();
        Path selection = page.selectPath;
        if (selection != null) {
            Paint highlight = new Paint(Paint.ANTI_ALIAS_FLAG);
            highlight.setStyle(Paint.Style.FILL);
            highlight.setColor(paint.getColor());
            highlight.setAlpha(SELECTION_ALPHA);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(selection, highlight);
            canvas.restore();
        }
        for (ZLTextPage.Line line : lines) {
            paint.setFakeBoldText(line.paragraphIndex == 0);
            canvas.drawText(line.text, line.start, line.end, left, top + line.baseline, paint);
        }
    }

    // ---------------------------------------------------------------- positions

    private static int offset(PageIndex pageIndex) {
        if (pageIndex == PageIndex.previous) {
            return -1;
        }
        return pageIndex == PageIndex.next ? 1 : 0;
    }

    private ZLTextPage pageAt(PageIndex pageIndex) {
        List<ZLTextPage> pages = myPages;
        int index = myCurrent + offset(pageIndex);
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    /**
     * Whether the page before (previous) or after (next) the current one exists; for current and
     * center, whether there is a page at all.
     */
    public boolean canScroll(PageIndex pageIndex) {
        return pageAt(pageIndex) != null;
    }

    /**
     * Makes the page before or after the current one current, when it exists.
     */
    public synchronized void onScrollingFinished(PageIndex pageIndex) {
        int index = myCurrent + offset(pageIndex);
        if (index >= 0 && index < myPages.size()) {
            myCurrent = index;
        }
    }

    /**
     * The page number (from 1) of the current page or its neighbour, kept within the chapter, and
     * the page count; 0/0 before any layout.
     */
    public PagePosition pagePosition(PageIndex pageIndex) {
        List<ZLTextPage> pages = myPages;
        if (pages.isEmpty()) {
            return new PagePosition(0, 0);
        }
        int index = Math.max(0, Math.min(pages.size() - 1, myCurrent + offset(pageIndex)));
        return new PagePosition(index + 1, pages.size());
    }

    /** The paragraph the current page starts in; 0 before any layout. */
    public int getParagraphIndex() {
        ZLTextPage page = pageAt(PageIndex.current);
        return page != null && page.mStartCursor != null ? page.mStartCursor.getParagraphIndex() : 0;
    }

    /** The character the current page starts at, in its paragraph; 0 before any layout. */
    public int getCurrtElementIndex() {
        ZLTextPage page = pageAt(PageIndex.current);
        return page != null && page.mStartCursor != null ? page.mStartCursor.getElementIndex() : 0;
    }

    /**
     * {paragraph, character} where page pageIndex of the last laid-out page list starts. A blank
     * page (an inserted one) gives the start of the next text page; none at all gives {0, 0}.
     */
    public int[] getParagraphIndexOrElementIndex(String chapterId, int pageIndex) {
        ChapterPageList pageList = myPageList;
        if (pageList != null) {
            for (int i = Math.max(0, pageIndex); i < pageList.getPageCount(); i++) {
                ZLTextPage page = pageList.getPage(i);
                if (page != null && page.mStartCursor != null) {
                    return new int[]{page.mStartCursor.getParagraphIndex(), page.mStartCursor.getElementIndex()};
                }
            }
        }
        return new int[]{0, 0};
    }

    /**
     * {height of the text area, height the page's lines fill}; the difference is the free space
     * under the last line. A blank page fills nothing.
     */
    public int[] getPageSize(ZLTextPage page) {
        if (page == null || page.isBlank()) {
            return new int[]{myLayoutHeight, 0};
        }
        return new int[]{page.areaHeight, page.textBottom};
    }

    /**
     * The box just right of the chapter title's last line on page: left is where the title ends,
     * top and height are its line's. All zero when page does not show the title.
     */
    public ImageSize getTitleArea(ZLTextPage page) {
        ZLTextPage.Line title = null;
        if (page != null) {
            for (ZLTextPage.Line line : page.lines) {
                if (line.paragraphIndex == 0) {
                    title = line;
                }
            }
        }
        return title == null ? new ImageSize(0, 0, 0) : new ImageSize(title.right, title.top, title.bottom - title.top);
    }

    /** The text of a paragraph of the last laid-out chapter; "" for an unknown index. */
    public String getPContent(int paragraphIndex) {
        List<String> paragraphs = myParagraphs;
        return paragraphIndex >= 0 && paragraphIndex < paragraphs.size() ? paragraphs.get(paragraphIndex) : "";
    }

    // ---------------------------------------------------------------- selection

    /** Whether (x, y) on page lies on a character. */
    public boolean findFont(ZLTextPage page, int x, int y) {
        return page != null && page.areaAt(x, y) >= 0;
    }

    /**
     * Selects the part of the paragraph under (x, y) that page shows. Nothing under the finger
     * leaves no selection.
     */
    public synchronized void onFingerLongPress(ZLTextPage page, int x, int y) {
        dropSelection();
        int index = page == null ? -1 : page.areaAt(x, y);
        if (index < 0) {
            return;
        }
        List<ZLTextElementArea> areas = page.mTextElementMap;
        int paragraph = areas.get(index).ParagraphIndex;
        int start = index;
        while (start > 0 && areas.get(start - 1).ParagraphIndex == paragraph) {
            start--;
        }
        int end = index;
        while (end < areas.size() - 1 && areas.get(end + 1).ParagraphIndex == paragraph) {
            end++;
        }
        select(page, start, end);
    }

    /** From now on the finger moves the selection's end. */
    public synchronized void onStartFingerMoveAfterLongPress(ZLTextPage page) {
        if (page != null && page == mySelectionPage) {
            myMovingCursor = SelectionCursor.Right;
        }
    }

    /**
     * Moves the end being dragged to the character nearest (x, y). Dragging one end past the
     * other swaps them, so the selection never turns inside out.
     */
    public synchronized void onFingerMoveAfterLongPress(ZLTextPage page, int x, int y) {
        if (page == null || page != mySelectionPage || myMovingCursor == SelectionCursor.None
                || selectionAreas() == null) {
            return;
        }
        int index = page.nearestArea(x, y);
        if (index < 0) {
            return;
        }
        int start = mySelectionStart;
        int end = mySelectionEnd;
        if (myMovingCursor == SelectionCursor.Right) {
            if (index >= start) {
                end = index;
            } else {
                end = start;
                start = index;
                myMovingCursor = SelectionCursor.Left;
            }
        } else {
            if (index <= end) {
                start = index;
            } else {
                start = end;
                end = index;
                myMovingCursor = SelectionCursor.Right;
            }
        }
        select(page, start, end);
    }

    /** The selection end nearer to (x, y); None when page holds no selection. */
    public synchronized SelectionCursor findSelectionCursor(ZLTextPage page, int x, int y) {
        List<ZLTextElementArea> areas = selectionAreas();
        if (page == null || page != mySelectionPage || areas == null) {
            return SelectionCursor.None;
        }
        ZLTextElementArea first = areas.get(mySelectionStart);
        ZLTextElementArea last = areas.get(mySelectionEnd);
        long toStart = distance(x, y, first.XStart, (first.YStart + first.YEnd) / 2);
        long toEnd = distance(x, y, last.XEnd, (last.YStart + last.YEnd) / 2);
        return toStart < toEnd ? SelectionCursor.Left : SelectionCursor.Right;
    }

    private static long distance(int x, int y, int toX, int toY) {
        long dx = x - toX;
        long dy = y - toY;
        return dx * dx + dy * dy;
    }

    /** Drags the given end of the selection to (x, y); None moves nothing. */
    public synchronized void moveSelectionCursorTo(ZLTextPage page, SelectionCursor cursor, int x, int y) {
        myMovingCursor = cursor == null ? SelectionCursor.None : cursor;
        onFingerMoveAfterLongPress(page, x, y);
    }

    /** The finger is up: the selection stays, and no end moves until the next drag. */
    public synchronized void onFingerReleaseAfterLongPress(int x, int y) {
        myMovingCursor = SelectionCursor.None;
    }

    public synchronized void clearSelection() {
        dropSelection();
        isLongClick = false;
    }

    /** Where the selection ends (its last character), or null without a selection. */
    public synchronized ZLTextPosition getSelectionEndPosition() {
        List<ZLTextElementArea> areas = selectionAreas();
        if (areas == null) {
            return null;
        }
        ZLTextElementArea last = areas.get(mySelectionEnd);
        return new ZLTextPosition(last.ParagraphIndex, last.ElementIndex);
    }

    /** The selected characters, paragraphs joined by a line break; null without a selection. */
    protected synchronized String getSelectedText() {
        List<ZLTextElementArea> areas = selectionAreas();
        if (areas == null) {
            return null;
        }
        List<String> paragraphs = myParagraphs;
        StringBuilder text = new StringBuilder();
        int previous = -1;
        for (int i = mySelectionStart; i <= mySelectionEnd; i++) {
            ZLTextElementArea area = areas.get(i);
            if (area.ParagraphIndex >= paragraphs.size()) {
                continue;
            }
            String paragraph = paragraphs.get(area.ParagraphIndex);
            if (area.ElementIndex >= paragraph.length()) {
                continue;
            }
            if (previous >= 0 && area.ParagraphIndex != previous) {
                text.append('\n');
            }
            text.appendCodePoint(paragraph.codePointAt(area.ElementIndex));
            previous = area.ParagraphIndex;
        }
        return text.toString();
    }

    /**
     * Selects characters start..end of page's element areas and outlines them one rectangle per
     * line.
     */
    private void select(ZLTextPage page, int start, int end) {
        if (mySelectionPage != null && mySelectionPage != page) {
            dropSelection();
        }
        List<ZLTextElementArea> areas = page.mTextElementMap;
        List<Rect> lineRects = new ArrayList<>();
        Rect line = null;
        for (int i = start; i <= end; i++) {
            ZLTextElementArea area = areas.get(i);
            if (line == null || line.top != area.YStart) {
                line = new Rect(area.XStart, area.YStart, area.XEnd, area.YEnd);
                lineRects.add(line);
            } else {
                line.left = Math.min(line.left, area.XStart);
                line.right = Math.max(line.right, area.XEnd);
            }
        }
        Rect first = lineRects.get(0);
        Rect last = lineRects.get(lineRects.size() - 1);
        page.selectPath = HullUtil.hull(lineRects);
        page.startRect = new HullUtil.NewRect(first.bottom, first.bottom - first.top);
        page.endRect = new HullUtil.NewRect(last.bottom, last.bottom - last.top);
        mySelectionPage = page;
        mySelectionStart = start;
        mySelectionEnd = end;
    }

    /**
     * The selected page's element areas, or null without a selection. A selection whose page was
     * cleared since is dropped.
     */
    private List<ZLTextElementArea> selectionAreas() {
        ZLTextPage page = mySelectionPage;
        if (page == null) {
            return null;
        }
        List<ZLTextElementArea> areas = page.mTextElementMap;
        if (areas == null || mySelectionEnd >= areas.size()) {
            dropSelection();
            return null;
        }
        return areas;
    }

    private void dropSelection() {
        ZLTextPage page = mySelectionPage;
        if (page != null) {
            page.selectPath = null;
            page.startRect = null;
            page.endRect = null;
        }
        mySelectionPage = null;
        mySelectionStart = -1;
        mySelectionEnd = -1;
        myMovingCursor = SelectionCursor.None;
    }

    @Override
    public synchronized void destroy() {
        clearSelection();
        myPageList = null;
        myPages = Collections.emptyList();
        myParagraphs = Collections.emptyList();
        myCurrent = 0;
        myPaintContext = null;
    }
}
