/*
 * Presenter requests book recommendations for a returning user, passing user id and sex as
 * strings. View2 receives a list of BookInfo, and no error callback is declared.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.BookInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 回流用户 书籍推荐
 */
public class ReturnRecommendContract {

    public interface Presenter extends IPresenter<View2> {
        void getReturnUserRecommendedBookInfo(String userId, String sex);
    }

    public interface View2 extends IView {
        void resultReturnUserRecommendedBookInfo(List<BookInfo> list);
    }
}
