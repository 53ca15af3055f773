/*
 * Pages a ranking list. Presenter loads a first or further page by gender, type and next-chapter
 * id. View2 receives the first list, an appended list, an empty state or a no-more signal.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.BillBoardAllInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 榜单页面的 契约接口
 */
public class BillBoardAllContract {

    public interface Presenter extends IPresenter<View2> {
        void getBillBoardAllInfo(int gender, int type, int nextChapterId);
        /**
         * Takes the same three arguments as getBillBoardAllInfo. View2 keeps this result apart
         * through responseMoreBillBoardAllInfo.
         */
        void getMoreBillBoardAllInfo(int gender, int type, int nextChapterId);
    }

    public interface View2 extends IView {
        void responseBillBoardAllInfo(List<BillBoardAllInfo> entity);
        void responseMoreBillBoardAllInfo(List<BillBoardAllInfo> entity);
        void responseShowEmpty();
        void responseNoMore();
    }
}
