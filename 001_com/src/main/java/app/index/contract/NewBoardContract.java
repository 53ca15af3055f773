/*
 * Pages the new-board feed. Presenter sends show type, position, next-page id, sex and page
 * number. View2 receives the base-info list, an empty state or a no-more signal.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.BookListBean;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 首页新榜单的契约接口
 */
public class NewBoardContract {

    public interface Presenter extends IPresenter<View2> {
        void getNewBoardData(int showType, int showPos, int nextPageId, int sex, int pageNo);

        /**
         * Runs a separate bottom load by category id. View2 answers it with responseBottomData or
         * responseBottomError.
         */
        void doLoadBottom(int cateId);
    }

    public interface View2 extends IView {
        void responseBottomData(BookListBean bean);

        void responseBottomError(String err);

        void responseData(List<NewBoardBaseInfo> infos);

        void responseShowEmpty();

        void responseNoMore();
    }
}
