/*
 * Receives each loaded page with its chapter id, page index and type, and the view's new size.
 */
package reader.callback;

import com.obsalio.bookreader.readView.pager.ReadPageController;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public interface PageListener {
    void onPageLoaded(ReadPageController.PageViewHolder holder, String chapterId, ZLViewEnums.PageIndex pageIndex, int type);

    void onPageSizeChanged(int w, int h);
}
