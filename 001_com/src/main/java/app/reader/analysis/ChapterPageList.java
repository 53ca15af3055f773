/*
 * Holds the ordered pages of one chapter in a CopyOnWriteArrayList, with flags recording whether a
 * leading helper page and an extra blank page have been inserted at the front. addLeadingPage
 * always inserts at index 0, and addExtraPage inserts just after a leading page when one is
 * flagged. Either call order therefore ends as [leading, extra, content...]. getPage returns null
 * for an index outside the list instead of throwing.
 */
package app.reader.analysis;

import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.zlibrary.text.view.ZLTextPage;

public class ChapterPageList {
    private String chapterId;
    private boolean extraPageAdded = false; // 标记额外页面是否已添加

    private boolean leadingPageAdded = false;

    private int pageIndex;

    /**
     * Copy-on-write, so pages can be read and iterated from other threads while pages are
     * inserted.
     */
    private volatile CopyOnWriteArrayList<ZLTextPage> pages = new CopyOnWriteArrayList<>();


    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public CopyOnWriteArrayList<ZLTextPage> getPages() {
        return pages;
    }

    public int getPageCount() {
        return pages.size();
    }

    public boolean isExtraPageAdded() {
        return extraPageAdded;
    }

    public boolean isLeadingPageAdded() {
        return leadingPageAdded;
    }

    /**
     * Clears only the flag; a leading page already in the list stays. A later addExtraPage then
     * inserts at index 0 in front of it.
     */
    public void resetLeadingFlag() {
        leadingPageAdded = false;
    }

    public void addExtraPage() {
        try {
            // Example: [p1, p2] with a leading page added becomes [L, p1, p2], and the extra page
            // then goes to index 1, giving [L, E, p1, p2].
            if (leadingPageAdded) {
                // 如果已经添加过前视辅助页，则添加到索引 1
                pages.add(1, new ZLTextPage());
            } else {
                // 否则，添加到索引 0
                pages.add(0, new ZLTextPage());
            }
            extraPageAdded = true;
        } catch (Exception e) {

        }
    }
    public void addLeadingPage() {
        try {
            // 始终将前视辅助页添加到索引 0
            pages.add(0, new ZLTextPage());
            leadingPageAdded = true;
        } catch (Exception e) {

        }
    }

    public ZLTextPage getPage(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pages.size()) {
            return null;
        }
        return pages.get(pageIndex);
    }

    /**
     * Replaces the list without clearing the old pages or resetting either flag.
     */
    public void setPages(CopyOnWriteArrayList<ZLTextPage> pages) {
        this.pages = pages;
    }

    public ChapterPageList(String chapterId) {
        this.chapterId = chapterId;
        this.pages.clear();
        this.extraPageAdded = false;
        this.leadingPageAdded = false;
    }

    public ChapterPageList() {
    }

    public void clearPages() {
        // Each page's own clear runs before the list is emptied; the two flags are left unchanged.
        for (int i = 0; i < pages.size(); i++) {
            ZLTextPage page = getPage(i);
            if (page != null) {
                page.clear();
            }
        }
        pages.clear();
    }
}
