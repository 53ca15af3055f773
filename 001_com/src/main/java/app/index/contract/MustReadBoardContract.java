/*
 * Presenter loads the board for one tab id. View2 receives the whole MustReadBoardInfo object
 * rather than a list, and no error callback is declared.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.MustReadBoardInfo;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 必看榜单 契约接口
 */
public class MustReadBoardContract {

    public interface Presenter extends IPresenter<View2> {
        void getMustReadBoardInfo(int tabId);
    }

    public interface View2 extends IView {
        void responseMustReadBoardInfo(MustReadBoardInfo info);
    }
}
