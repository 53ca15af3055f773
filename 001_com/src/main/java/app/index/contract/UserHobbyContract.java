/*
 * Presenter saves one hobby as a channel id with an int status. View2 receives the resulting
 * UserHobbyInfo through its single callback.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.UserHobbyInfo;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 首页页面的 契约接口
 */
public class UserHobbyContract {

    public interface Presenter extends IPresenter<View2> {
        void saveUserHobby(String channelId, int status);
    }

    public interface View2 extends IView {

        void responseUserHobbyInfo(UserHobbyInfo userHobbyInfo);
    }
}
