/*
 * Presenter requests the feed for one channel, with a refresh flag. View2 receives the DataBean
 * list nested in InformationEnity, or an empty-state callback.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.InformationEnity;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 资讯 契约接口
 */
public class InformationFlowContract {

    public interface Presenter extends IPresenter<View2> {
        void getInformaitonFlowData(String channelId, boolean refresh);
    }

    public interface View2 extends IView {
        void responseInformationData(List<InformationEnity.DataBean> data);
        void responseShowEmpty();
    }
}
