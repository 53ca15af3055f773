/*
 * Defines one request without arguments on Presenter. View2, its IPresenter type argument, takes
 * either a list of BillBoardInfo or an empty-state callback.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.BillBoardInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 榜单页面的 契约接口
 */
public class BillBoardContract {

    public interface Presenter extends IPresenter<View2> {
        void getBillBoardInfo();
    }

    public interface View2 extends IView {
        void responseBillBoardInfo(List<BillBoardInfo> entity);
        void responseShowEmpty();
    }
}
