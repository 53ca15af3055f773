/*
 * Presenter runs a search by type and word and can post a comment on a book. View2 receives search
 * results, or the success or failure of a post.
 */
package app.search.contract;

import com.ixneren.reader.search.SearchBookItem;
import com.ixneren.reader.search.SearchNoResultRecommendInfo;
import com.ixneren.reader.search.SearchTagInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 搜索的 契约接口
 *
 */
public class SearchContract {

    public interface Presenter extends IPresenter<View2> {
        void requestSearch(int type, String word);
        void postTopicComment(String bookId, String content, String cIdx, int type);//发布评论的接口
    }

    public interface View2 extends IView {
        void resultSearch(boolean isLoadMore, String bookId, int nextPageId, int keyword, int total, List<SearchBookItem> list, SearchTagInfo searchTagInfo, SearchNoResultRecommendInfo searchNoResultRecommendInfo);//请求上来的数据
        /**
         * Success carries the index, the posted text, a long time value and a score. Failure
         * carries only the response string.
         */
        void resultPostSuccess(int index, String content, long time, int score);
        void resultPostFail(String responseString);
    }
}
