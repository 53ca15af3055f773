/*
 * Presenter asks for one page of history tabs by page number. View2 receives that page as a list
 * of MustReadTabInfo, and no empty or error callback is declared.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.MustReadTabInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 必看榜单历史列表 契约接口
 */
public class MustReadHistoryContract {

    public interface Presenter extends IPresenter<View2> {
        void getMustReadBoardHistoryTabInfo(int page);
    }

    public interface View2 extends IView {
        void responseMustReadBoardHistoryTabInfo(List<MustReadTabInfo> tabList);
    }
}
