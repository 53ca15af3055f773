/*
 * Base for the reader's layout hosts. It stores the page controller and ReaderView, and its
 * constructor creates the page manager that matches the concrete host type, passing it this host
 * and the ad policy. The chapter lookups, isLoaded, getCurrentPage and getPageIndex return null,
 * false or 0 unless a subclass overrides them. isReadyForPaging and getContext read through
 * readerView, so it must be non-null before either is called.
 */
package d.d.reader.page;

import android.content.Context;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.page.trunpage.ChapterPageManager;
import com.obsalio.bookreader.manager.page.trunpage.EpubPageManager;
import com.obsalio.bookreader.manager.page.trunpage.ScrollPageManager;
import com.obsalio.bookreader.manager.page.trunpage.TrunIksPageManager;
import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.pager.ReadPageController;

import d.d.reader.ad.AdDisplayPolicy;
import reader.engine.page.impl.ChapterPageHost;
import reader.engine.page.impl.FlipPageHost;
import reader.engine.page.impl.ScrollPageHost;

import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * 阅读布局view 持有引用view抽象
 *
 *包含页面管理的创建
 *
 * */
public abstract class PageViewHost {
    public ReadPageController pageView;
    public ReaderView readerView;
    public PageManagerBase pageManager;

    public boolean isReadyForPaging() {
        return readerView.isPagePositionEnd();
    }

    /**
     * 获取章节数据
     * @param key
     * @return
     */
    public BookChapter getChapter(String key) {
        return null;
    }

    public  void reset(){

    }


    public void onClear() {

    }

    public Object getNextChapter(String chapterId) {
        return null;
    }


    public Object getPreChapter(String chapterId) {
        return null;
    }


    public void onRefresh() {

    }


    public boolean isLoaded() {
        return false;
    }

    /**
     * isRestore lets subclasses tell a restored position from a fresh selection.
     */
    public abstract void onPageSelected(int position, boolean isRestore);


    public void onChapterLoaded(String chapterId, int direction) {
    }

    public abstract void applySetting(ReaderBookSetting setting);


    public abstract void saveState();


    public abstract boolean isPaging();

    public abstract void nextPage();

    public abstract void prevPage();


    public Context getContext() {
        return readerView.getContext();
    }

    public abstract boolean isTouchBlocked();

    public PageViewHost(ReadPageController pageView, ReaderView readerView, AdDisplayPolicy adPolicy) {
        this.pageView = pageView;
        this.readerView = readerView;
        // Runs inside this constructor, so subclass fields are still unassigned when the manager
        // constructors receive the host.
        createPageManager(adPolicy);
    }

    // 按布局类型创建对应的页面管理
    private void createPageManager(AdDisplayPolicy adPolicy) {
        // The first match in this order wins; a host of none of the three types gets a
        // ChapterPageManager.
        if (this instanceof ChapterPageHost) {
            pageManager = new TrunIksPageManager(PageViewHost.this, adPolicy);
        } else if (this instanceof FlipPageHost) {
            pageManager = new EpubPageManager(PageViewHost.this, adPolicy);
        } else if (this instanceof ScrollPageHost) {
            pageManager = new ScrollPageManager(PageViewHost.this, adPolicy);
        } else {
            pageManager = new ChapterPageManager(PageViewHost.this, adPolicy);
        }
    }

    public ZLTextPage getCurrentPage(){
        //当前页面
        return null;
    }

    public int getPageIndex() {
        return 0;
    }
}
