/*
 * Presenter adds a book type to the tab id when it requests. View2 still receives a
 * MustReadBoardInfo, the same type the board contract uses.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.MustReadBoardInfo;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 必看榜单 契约接口
 */
public class MustReadBookContract {

    public interface Presenter extends IPresenter<View2> {
        void getMustReadBookInfo(int tabId, int bookType);
    }

    public interface View2 extends IView {
        void responseMustReadBookInfo(MustReadBoardInfo info);
    }
}
