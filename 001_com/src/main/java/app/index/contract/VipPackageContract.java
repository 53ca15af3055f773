/*
 * Presenter has one request without arguments for VIP packages. View2 receives them as a list of
 * VipPackageInfo, and no empty or error callback is declared.
 */
package app.index.contract;

import com.ixneren.reader.index.entity.VipPackageInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 首页页面的 契约接口
 */
public class VipPackageContract {

    public interface Presenter extends IPresenter<View2> {
        void getVipPackageInfo();
    }

    public interface View2 extends IView {

        void responseVipPackageInfo(List<VipPackageInfo> vipPackageInfos);
    }
}
