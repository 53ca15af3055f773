/*
 * Presenter loads a user's center info by user id and next-page id, and a further-page variant
 * adds a page number. View2 receives a CommentItem for either, plus a finishRequest callback.
 */
package app.user.contract;

import com.ixneren.dbservice.entity.comment.CommentItem;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 个人中心页面
 *
 */
public class UserCenterContract {

    public interface Presenter extends IPresenter<View2> {
        void getUserCenterInfo(String userId, String nextPageId);

        void getUserCenterInfoMore(String userId, String nextPageId, int pageNo);
    }

    public interface View2 extends IView {
        void finishRequest();
        void resultUserInfoAndComment(CommentItem commentItem);
        void resultLoadMoreUserInfoAndComment(CommentItem commentItem);

    }
}
