/*
 * Presenter fetches slider-bar data, topic totals, extract coins and the read-book sum, and none
 * of these requests takes arguments. View2 receives each result, plus a finishRequest callback.
 */
package app.user.contract;

import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.reader.index.entity.SliderBean;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 我的页面的 契约接口
 *
 */
public class MineContract {

    public interface Presenter extends IPresenter<View2> {
        void getSliderBarData();
        void getTopicTotal();
        void getExtractCoins();
        void getReadBookSum();
    }

    public interface View2 extends IView {
        void resultSliderBarData(SliderBean sliderBean);
        /**
         * Topic results arrive as three ints, in the order total, like, comment.
         */
        void resultTopic(int total, int like,int comment);
        void resultExtractConis(List<MessageBean> messageBean);
        void resultReadBookSun(int sum);
        void finishRequest();
    }
}
