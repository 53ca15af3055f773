/*
 * Presenter requests square info and first or further square lists by category, list id, date
 * string and size, with no page number. View2 has success and error callbacks for the list and the
 * further list, plus a no-network callback.
 */
package app.topic.contract;

import com.ixneren.reader.index.entity.TopicSquareBean;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 话题广场列表广场页面的 契约接口
 *
 */
public class TopicSquareListContract {

    public interface Presenter extends IPresenter<View2> {
        /**
         * View2 here declares no square-info callback, unlike TopicSquareContract.
         */
        void requestSquareInfo();

        void requestSquareList(String cateId, int listId, String dateStr, int size);

        void requestMoreSquareList(String cateId, int listId, String dateStr, int size);
    }

    public interface View2 extends IView {
        void responseSquareList(List<TopicSquareBean> list);

        void responseSquareListError(String errorBody);

        void responseMoreSquareList(List<TopicSquareBean> list);

        void responseMoreSquareListError(String errorBody);

        void noNetBack();
    }
}
