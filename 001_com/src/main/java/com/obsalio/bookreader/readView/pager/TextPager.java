/*
 * Text-only pager. showPage sets the retry listener, hides the state panel, writes a 1-based
 * footer and draws the cached page with setPage. Unlike ChapterPager it keeps no PagerInfo slots
 * and calls none of the ad, comment, bookmark or title methods.
 */
package com.obsalio.bookreader.readView.pager;

import android.content.Context;

import com.obsalio.bookreader.bean.ReaderBookSetting;

import app.reader.analysis.ChapterPageList;
import app.reader.analysis.PageCacheManager;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

public class TextPager extends ReadPageController{
    public TextPager(Context context, ReaderBookSetting bookSetting) {
        super(context, bookSetting);
    }


    /**
     * 展现此页面的数据
     *  @param pageNumber 下标
     *
     * */
    @Override
    public void showPage(PageViewHolder pagerView, String chapterId, int pageNumber, ZLViewEnums.PageIndex pageIndex) {
        /**===========================================初始化状态===============================================*/
        // 注册重新下载回调

        pagerView.adPanel.setListener(new ReloadChapterListener(this,pagerView));
        pagerView.adPanel.hide();


        // With no cached page list the total stays 1, so page 0 shows "1/1". With 12 pages,
        // pageNumber 3 shows "4/12".
        int size = 1;

        //得到章节页列表
        ChapterPageList chapterPageList = PageCacheManager.getInstance().getPageList(chapterId);
        if (chapterPageList != null) {
            size = chapterPageList.getPageCount();
        }

        pagerView.setFootText((pageNumber + 1)+ "/"+ size);

        /**===========================================更新状态===============================================*/

        // 根据id和下标得到对应的页，都是从缓存中取数据
        ZLTextPage page = PageCacheManager.getInstance().getPage(chapterId, pageNumber);

        // The FBView is looked up by book id, while the page is looked up by chapter id. If either
        // is missing, nothing is drawn and the previous content stays.
        FBView fbView = (FBView) PageCacheManager.getInstance().getView(bookSetting.getBookId());

        if (page != null && fbView != null) {
            if (pageNumber == size - 1) {
                BannerLoadCallback.isEnabled("pager_number_insert");
            }
            pagerView.setPage(fbView, page);
        }

    }


}
