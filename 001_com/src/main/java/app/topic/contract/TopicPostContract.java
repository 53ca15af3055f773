/*
 * Presenter posts a new topic with title, self info, sex, mobile and device info, all passed as
 * strings. View2 receives either a response string with a TopicPostBean, or a failure string.
 */
package app.topic.contract;

import com.ixneren.reader.index.entity.TopicPostBean;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 发布话题的 契约接口
 *
 */
public class TopicPostContract {

    public interface Presenter extends IPresenter<View2> {
        void postTopic(String topicTitle, String meInfo, String sex, String mobile, String deviceInfo);//发布话题需要的参数
    }

    public interface View2 extends IView {
        void responseTopicPost(String response, TopicPostBean topicPostBean);
        void resultPostFail(String responseString);
    }
}
