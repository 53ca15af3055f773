/*
 * Covers gifts for a book. Presenter fetches the gift list, a book's barrage entries, the user's
 * gold-coin total and a book's contribute ranking, and it can spend gold coins. View2 has a
 * callback for each result, plus empty and error variants for the gift list, coin total and
 * payment.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.ContributeRankInfo;
import com.ixneren.reader.index.entity.GiftBarrageInfo;
import com.ixneren.reader.index.entity.GiftGivingInfo;
import com.ixneren.reader.index.entity.GiftInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 礼物相关的 契约接口
 */
public class GiftContract {

    public interface Presenter extends IPresenter<View2> {
        void getGiftInfo();
        void getBarrageInfo(String bookId);
        void getTotalGoldCoin();
        void getContributeRankInfo(String bookId);
        /**
         * View2's payment callbacks are responsePayGoldCoinSuccess, which carries a
         * GiftGivingInfo, and responsePayGoldCoinError, which carries a message.
         */
        void payGoldCoin(int goldCoin, String bookId,int num);
    }

    public interface View2 extends IView {
        void responseGiftInfo(List<GiftInfo> list);
        void responseGiftInfoError();//请求失败
        void responseEmptyGiftInfo();

        void responseBarrageInfo(List<GiftBarrageInfo> list);

        void responseUserGoldCoinInfo(int goldCoin);
        void responseUserGoldCoinError(String err);

        void responseContributeRankInfo(ContributeRankInfo list);

        void responsePayGoldCoinSuccess(GiftGivingInfo info);
        void responsePayGoldCoinError(String err);
    }
}
