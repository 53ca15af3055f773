/*
 * Renders one chapter page into a PageViewHolder. It picks an insert-ad, loading, error, added
 * detail page, normal text or chapter-end layout from pageNumber and the cached ChapterPageList.
 * showPage first resets the holder and then picks a layout. It records that choice with
 * setPagerInfo into one of three PagerInfo slots, chosen by PageIndex: previous, current or next.
 * onStyleColorChanged shifts those slots one step, in a direction set by newStyle. The inherited
 * readTime counter carries state from one showPage call to the next and decides when a leading
 * insert-ad page appears.
 */
package com.obsalio.bookreader.readView.pager;

import android.content.Context;
import android.view.View;

import com.common.libraries.log.DebugLog;
import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.readView.ReadLayout;

import app.reader.analysis.ChapterPageList;
import app.reader.analysis.PageCacheManager;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums.PageIndex;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * 某一个阅读页,包含 :
 * a) 阅读的文字内容
 * b) 阅读状态的页眉页脚所有信息
 * c) 广告布局
 * d) 标题
 * e) 这个是章节中的其中一页,同时它也支持广告页
 */
public class ChapterPager extends ReadPageController {
    public ChapterPager(Context context, ReaderBookSetting bookSetting) {
        super(context, bookSetting);
    }

    /**
     * 展现此页面的数据
     *
     * @param pageNumber 下标
     *                   PageNumber == -1,插入广告页,
     *                   PageNumber == -2,重新加载章节,
     *                   PageNumber == -3,加载出错,
     *                   PageNumber == 0,开始页
     */
    @Override
    public void showPage(PageViewHolder pagerView, String chapterId, int pageNumber, PageIndex pageIndex) {
        // 注册重新下载回调
        pagerView.adPanel.setListener(new ChapterReloadListener(this, pagerView));
        // Clears what an earlier showPage on this holder may have left: state panel, comments, ad
        // views, text, title-end view, bookmark icon and top reward ad. Each branch below then
        // starts from a blank page.
        pagerView.adPanel.hide();
        pagerView.commentHelper.reset();
        pagerView.setAdView(false, false);
        pagerView.clearPage();
        pagerView.hideYearView();
        pagerView.hideMarkIcon();
        pagerView.hideRewardAd();
        pagerView.removeAdView();

        // pageNumber == -1 时显示插页，数据上用 -1 标记
        if (pageNumber == -1) {
            // Insert-ad page: every header and footer item is hidden, and the slot is recorded as
            // "show_ad_insert" with an empty chapter id and page 0, so no chapter position is kept
            // for it.
            pagerView.setChapterAdType("show_ad_insert");
            pagerView.showIdeaCount(chapterId, View.GONE);
            pagerView.setAdView(true, false);
            pagerView.setViewVisibilityByFlag("chaptername_view", false);
            pagerView.setViewVisibilityByFlag("bookname_view", false);
            pagerView.setViewVisibilityByFlag("pagenumber_view", false);
            pagerView.setViewVisibilityByFlag("time_view", false);
            pagerView.setViewVisibilityByFlag("electric_view", false);
            pagerView.setViewVisibilityByFlag("read_tasK", false);
            setPagerInfo(pageIndex,"","show_ad_insert", 0);
            return;
        } else {
            //初始化状态
            pagerView.setViewVisibilityByFlag("chaptername_view", true);
            pagerView.setViewVisibilityByFlag("bookname_view", true);
            pagerView.setViewVisibilityByFlag("pagenumber_view", true);
            pagerView.setViewVisibilityByFlag("time_view", true);
            pagerView.setViewVisibilityByFlag("electric_view", true);
            // The reading-task view stays hidden for three fixed package names; for any other
            // package it is shown only when isFlagW returns false.
            String packageName = ReadApplication.getContext().getPackageName();
            boolean isReadTaskEnable = !ReadApplication.getReaderController().isFlagW();
            pagerView.setViewVisibilityByFlag("read_tasK",
                    packageName.equals("com.haizs.book") || packageName.equals("com.ixneren.singlebook") || packageName.equals("com.sellaro.iaashow") ? false : isReadTaskEnable);

            // The header title comes from chapterNameOf, which matches the id against the current,
            // previous and next chapters of the book setting.
            pagerView.setHeadText(chapterNameOf(chapterId));
            pagerView.updateBattery();
            pagerView.updateTimeView();
        }

        /**更新状态*/
        if (pageNumber == -2) {
            // Loading and error placeholders both show a fixed "1/1" footer and record page 0, so
            // they behave as a one-page chapter.
            pagerView.showIdeaCount(chapterId, View.GONE);
            pagerView.adPanel.showLoading();
            pagerView.setFootText("1/" + 1);
            pagerView.setChapterAdType("toLoad");
            setPagerInfo(pageIndex,chapterId,"toLoad", 0);
            return;
        } else if (pageNumber == -3) {
            pagerView.showIdeaCount(chapterId, View.GONE);
            pagerView.adPanel.showError();
            pagerView.setFootText("1/" + 1);
            pagerView.setChapterAdType("error");
            setPagerInfo(pageIndex,chapterId,"error", 0);
            return;
        }

        // These defaults stay in force when no page list is cached: pageSize 1 and a footer of
        // "0/1".
        int pageSize = 1;
        // 页脚上显示的页码和总页数
        int displayNumber = 0;
        int displayTotal = 1;
        boolean lastPageAdded = false;


        //得到章节页列表
        ChapterPageList chapterPageList = PageCacheManager.getInstance().getPageList(chapterId);

        if (chapterPageList != null) {
            pageSize = chapterPageList.getPageCount();

            // When an extra page is added, pageSize counts it, so the total is pageSize - 1 and
            // pageNumber is shown unchanged. Page 0 is treated as that page and drawn as the
            // book-detail page below. Example: 10 cached pages at pageNumber 4 show "4/9".
            if (chapterPageList.isExtraPageAdded()) {

                displayTotal = pageSize - 1;
                displayNumber = pageNumber;
                lastPageAdded = pageNumber == 0;
                readTime = 0;
            } else {
                // When a leading page is added, numbering works as above, but readTime is advanced
                // on every call and forced to 1 on page 0. readTime is 1 on page 0, or on any page
                // if the previous call left it at 0. That value selects the insert-ad layout
                // below.
                if (PageCacheManager.getInstance().getPageList(chapterId).isLeadingPageAdded()){
                    displayTotal = pageSize - 1;
                    readTime += 1;

                   if (pageNumber == 0){
                       readTime = 1;
                   }
                    displayNumber = pageNumber;

                }else {
                    // With no added page, pageNumber is 0-based, so page 0 of 5 shows "1/5".
                    // readTime is reset, so no insert ad follows.
                    displayNumber = pageNumber + 1;
                    displayTotal = pageSize;
                    readTime = 0;
                }
            }
        } else {
            // With no page list, readTime is reset and an error is logged. The code then falls
            // through with the defaults, and the page lookup further down chooses between text and
            // "book_end".
            readTime = 0;
            DebugLog.e("\u9605\u8bfb\u5668\u4e2d\u5f02\u5e38", "ChapterPageManager==null");
        }

        //插页广告的处理
        if (readTime == 1)
        {
            // Setting page position -1 on the layout is what makes isAdEnabled return true for it
            // later.
            pagerView.pageLayout.setPagePosition(-1, pageIndex);
            pagerView.setChapterAdType("show_ad_insert");
            pagerView.showIdeaCount(chapterId, View.GONE);
            pagerView.setAdView(true, true);
            pagerView.setViewVisibilityByFlag("chaptername_view", false);
            pagerView.setViewVisibilityByFlag("bookname_view", false);
            pagerView.setViewVisibilityByFlag("pagenumber_view", false);
            pagerView.setViewVisibilityByFlag("time_view", false);
            pagerView.setViewVisibilityByFlag("electric_view", false);
            pagerView.setViewVisibilityByFlag("read_tasK", false);
            setPagerInfo(pageIndex,"","show_ad_insert", 0);
            return;
        }


        // Added detail page: header and footer items are hidden and the ad view is shown only when
        // this is the current page. No PagerInfo slot is updated for it.
        if (lastPageAdded) {
            pagerView.showIdeaCount(chapterId, View.GONE);
            pagerView.setViewVisibility("chaptername_view", View.INVISIBLE);
            pagerView.setViewVisibility("pagenumber_view", View.GONE);
            pagerView.setViewVisibility("time_view", View.GONE);
            pagerView.setViewVisibility("electric_view", View.GONE);
            pagerView.setChapterAdType("bookDetail");
            pagerView.showAdView(pageIndex == PageIndex.current);
            return;
        }


        // Normal text page: the footer reads displayNumber/displayTotal, and the builder is
        // emptied once the text is set.
        pagerView.showIdeaCount(chapterId, View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        builder.append(displayNumber);
        builder.append("/");
        builder.append(displayTotal);
        pagerView.setFootText(builder.toString());
        builder.delete(0, builder.length());


        //根据id和下标得到对应的页
        ZLTextPage page = PageCacheManager.getInstance().getPage(chapterId, pageNumber);
        FBView fbView = (FBView) PageCacheManager.getInstance().getView(chapterId);
        if (page != null && fbView != null) {

            pagerView.setPageWithIndex(fbView, page,pageIndex);
            pagerView.checkBookmark(chapterId, page);

            //显示文章段评座位，得到段评，展示段评图标
            pagerView.showParagraphComments(chapterId, pageNumber, null);
            // The title-end view appears only on page 0. Both it and the top reward ad also need
            // their BannerLoadCallback flag enabled.
            if (pageNumber == 0 && BannerLoadCallback.isEnabled("title_end")) {
                pagerView.showYearView(fbView.getTitleArea(page));
            }

            if (BannerLoadCallback.isEnabled("top")){
                pagerView.showRewardAd();
            }

            // The last cached page becomes a chapter-end page and every other page is "normal".
            // Recorded page numbers are 1-based. pageSize still includes any added page here.
            if (pageNumber == pageSize - 1) {
                //章节结束时的广告情况
                showChapterEnd(pagerView, chapterId, pageNumber,pageIndex);
            } else {
                pagerView.setChapterAdType("normal");
                setPagerInfo(pageIndex,chapterId,"normal", pageNumber + 1);
            }

        } else {
            setPagerInfo(pageIndex,"","book_end", 0);
            pagerView.setChapterAdType("book_end");
        }
    }

    @Override
    public boolean isAdEnabled(ReadLayout readLayout) {
        // True only for a layout that showPage marked with page position -1 in the leading
        // insert-ad branch.
        return readLayout.getPagePosition() == -1;
    }

    /**
     * Resolves a chapter id to a name by checking the book setting's chapter and its previous and
     * next neighbours; a later match overwrites an earlier one. With no match, or no chapter in
     * the setting, it returns this controller's chapterId field, not the argument.
     */
    private String chapterNameOf(String chapterId) {
        String chapterName = this.chapterId;
        BookChapter bookChapter = bookSetting.getChapter();
        if (bookChapter == null) {
            return chapterName;
        }
        if (bookChapter.getChapterId().equals(chapterId)) {
            chapterName = bookChapter.getChapterName();
        }
        if (bookChapter.getPreChapter() != null && bookChapter.getPreChapter().getChapterId().equals(chapterId)) {
            chapterName = bookChapter.getPreChapter().getChapterName();
        }
        if (bookChapter.getNextChapter() != null && bookChapter.getNextChapter().getChapterId().equals(chapterId)) {
            chapterName = bookChapter.getNextChapter().getChapterName();
        }
        return chapterName;
    }


    /**
     * Shows the chapter-end comment area, then records "chapter_ad_end" if the comment helper
     * reports state 1, else "chapter_end". Example: on the last of 8 pages, currentPage 7 is
     * recorded as 8.
     */
    private void showChapterEnd(PageViewHolder pagerView, String chapterId, int currentPage, PageIndex pageIndex) {
        pagerView.commentHelper.show(chapterId, currentPage, -1);
        if (pagerView.commentHelper.getState() == 1) {
            pagerView.setChapterAdType("chapter_ad_end");
            setPagerInfo(pageIndex,chapterId,"chapter_ad_end", currentPage +  1);
        } else {
            pagerView.setChapterAdType("chapter_end");
            setPagerInfo(pageIndex,chapterId,"chapter_end", currentPage +  1);
        }
    }


    @Override
    public void onStyleColorChanged(int newStyle) {
        // newStyle 1: currentPagerInfo copies the previous slot, then previous takes current,
        // current takes next, and next is reset. The order matters because each slot is copied
        // before it is overwritten.
        if (newStyle == 1) {
            try {
                currentPagerInfo = (PagerInfo) adPagerInfo.clone();
                adPagerInfo= (PagerInfo) chapterPagerInfo.clone();
                chapterPagerInfo= (PagerInfo) endPagerInfo.clone();
                endPagerInfo.reset();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // newStyle 2 mirrors that: currentPagerInfo copies the next slot, next takes current,
        // current takes previous, and previous is reset. Any other newStyle leaves every slot
        // unchanged.
        if (newStyle == 2) {
            try {
                currentPagerInfo = (PagerInfo) endPagerInfo.clone();
                endPagerInfo= (PagerInfo) chapterPagerInfo.clone();;
                chapterPagerInfo= (PagerInfo) adPagerInfo.clone();
                adPagerInfo.reset();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Maps PageIndex to a slot: previous to adPagerInfo, current to chapterPagerInfo and next to
     * endPagerInfo. Any other index writes nothing.
     */
    public void setPagerInfo(PageIndex pageIndex,String chapterID, String pageShowType, int pageNumber){
        if (pageIndex== PageIndex.previous){
            fillPagerInfo(adPagerInfo,pageShowType,chapterID,pageNumber);
        }else if (pageIndex== PageIndex.current){
            fillPagerInfo(chapterPagerInfo,pageShowType,chapterID,pageNumber);
        }else if (pageIndex== PageIndex.next){
            fillPagerInfo(endPagerInfo,pageShowType,chapterID,pageNumber);
        }

    }



    /**
     * A null slot is skipped, so setPagerInfo never fails on an unset slot.
     */
    public void fillPagerInfo(PagerInfo info,String pageShowType, String chapterID, int pageNumber){
        if (info != null){
            info.setPageNumber(pageNumber);
            info.setChapterId(chapterID);
            info.setPageShowType(pageShowType);
        }

    }



    @Override
    public void releasePage(View layout ) {
        super.releasePage(layout);
    }

}
