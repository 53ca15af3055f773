/*
 * Presenter requests one plaza page by page id. View2 receives either one TopicPlazaInfo object or
 * an error string.
 */
package app.topic.contract;

import com.ixneren.reader.index.entity.TopicPlazaInfo;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 话题广场页面的 契约接口
 *
 */
public class TopicPlazaContract {

    public interface Presenter extends IPresenter<View2> {
        void getTopicPlazaInfo(int pageId);
    }

    public interface View2 extends IView {
        void responseTopicPlazaInfoError(String err);

        void responseTopicPlazaInfo(TopicPlazaInfo topicPlazaInfoList);
    }
}
