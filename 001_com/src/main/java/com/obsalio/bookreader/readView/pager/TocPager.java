/*
 * Controller for pages the holder draws straight from an FBView at a PageIndex. showPage shows the
 * insert-ad layout for page -1 and otherwise hands drawing to the holder. updatePageNumber fills
 * the footer and updateChapterName fills the header; callers invoke them separately. The header
 * and reload paths need the context to be a ReaderActivity.
 */
package com.obsalio.bookreader.readView.pager;

import android.content.Context;
import android.text.TextUtils;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.readView.ReadLayout;

import app.reader.analysis.PageCacheManager;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class TocPager extends ReadPageController {


    public TocPager(Context context, ReaderBookSetting readerBookSetting) {
        super(context, readerBookSetting);
    }

    /**
     * Asks the activity's presenter to start recording reading for this book setting.
     */
    private void startRecordRead() {
        ((ReaderActivity) context).getPresenter().startRecordRead(bookSetting);
    }


    @Override
    public void showPage(PageViewHolder pagerView, String chapterId, int pageNumber, ZLViewEnums.PageIndex pageIndex) {

        //注册重新下载回调
        pagerView.adPanel.setListener(new TocReloadListener(this,pagerView));
        pagerView.adPanel.hide();

        //隐藏广告并清空页面
        pagerView.setAdView(false, false);
        pagerView.clearPage();

        //页码为-1时显示插页广告
        if (pageNumber == -1) {
            pagerView.setChapterAdType("show_ad_insert");
            pagerView.setAdView(true, false);
        } else {
            FBView fbView = (FBView) PageCacheManager.getInstance().getView(chapterId);
            pagerView.setPageWithSystemInfo(fbView, pageIndex, chapterId, null);
        }

    }

    public void updatePageNumber(PageViewHolder pagerView ,ZLViewEnums.PageIndex pageIndex) {

        // The footer comes from the FBView cached under the book setting's chapter id. That view
        // must be cached, since pagePosition is called on it with no check. Example: Current 3 and
        // Total 40 show "3/40".
        FBView fbView = (FBView) PageCacheManager.getInstance().getView(bookSetting.getChapterId());
        ZLTextView.PagePosition pagePosition = fbView.pagePosition(pageIndex);
        pagerView.setFootText(pagePosition.Current + "/" + pagePosition.Total);

    }

    /**
     * Only forwards the layout to the inherited releasePage.
     */
    public void setLayout(ReadLayout readLayout) {
        super.releasePage(readLayout);
    }


    /**
     * The header title is the TOC entry the activity returns for pageIndex, and the full text is
     * saved as the chapter name before shortening. A missing entry or empty title falls back to
     * this controller's chapterId. A title over 10 characters is cut to its first 11, so a
     * 15-character title shows 11 and a 10-character one is kept.
     */
    public void updateChapterName(PageViewHolder pagerView, ZLViewEnums.PageIndex pageIndex) {
        ReaderActivity activity = (ReaderActivity) context;
        TOCTree tocTree = activity.getTxtOrEpubCurrtChapter(pageIndex);
        String textDisplay = null;
        if (tocTree == null) {
            textDisplay = chapterId;
        } else {
            textDisplay = tocTree.getText();
            bookSetting.setChapterName(textDisplay);

            if (TextUtils.isEmpty(textDisplay)) {
                textDisplay = chapterId;
            } else if (textDisplay.length() > 10) {
                textDisplay = textDisplay.substring(0, 11);
            }
        }
        pagerView.setHeadText(textDisplay);
    }

    @Override
    public void onPageIndexChanged(ReadLayout readLayout, ZLViewEnums.PageIndex pageIndex) {
        // Gets the holder for this layout through getOrCreateHolder and passes the new page index
        // to its book view.
        PageViewHolder holder = getOrCreateHolder(readLayout);
        holder.bookView.setPageIndex(pageIndex);
    }
}
