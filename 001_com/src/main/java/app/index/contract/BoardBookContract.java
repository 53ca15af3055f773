/*
 * Pairs a single getData call with its callbacks. The call carries a refresh flag, board and daily
 * ids and a style. View2 receives either a full result with refresh, last-page and divider flags,
 * or an appended page.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.BoardBookInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 榜单列表
 */
public class BoardBookContract {
    public interface Presenter extends IPresenter<View2> {
        void getData(boolean refresh, String boardId, String dailyId, int style);
    }

    public interface View2 extends IView {
        void responseBoardBooks(boolean refresh, List<BoardBookInfo> infoList, boolean isLast, boolean showDivider);

        void responseMoreBoardBooks(List<BoardBookInfo> infoList);
    }
}
