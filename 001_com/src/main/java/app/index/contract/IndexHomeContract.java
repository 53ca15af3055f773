/*
 * Groups the home screen's requests. Presenter covers device reporting, hobby load and save,
 * dialog and slider-bar data, daily sign-in, clipboard reading and VIP activity info. View2
 * receives user-id updates, sign and award results, slider data and hobby info.
 */
package app.index.contract;

import android.app.Activity;

import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.index.entity.UserHobbyInfo;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 首页页面的 契约接口
 */
public class IndexHomeContract {

    public interface Presenter extends IPresenter<View2> {
        void reportDeviceInfo();

        void saveUserHobby(String channelId, int status);

        void getDialogData();

        /**
         * getSliderBarData and getClipboard are the only two Presenter requests that take an
         * Activity.
         */
        void getSliderBarData(Activity activity);

        void getUserHobby(String sex);

        void getTodaySign(int day);

        void getClipboard(Activity activity);

        void getVipActivityInfo();
    }

    public interface View2 extends IView {

        void updateUserId();

        void resultSign(boolean isSign);

        void resultAward(String remindContent, int msgId);

        void resultSliderBarData(SliderBean sliderBean);

        void resultUserHobbyInfo(UserHobbyInfo infoBean);

        void resultSaveUserHobbyInfo(UserHobbyInfo infoBean);
    }
}
