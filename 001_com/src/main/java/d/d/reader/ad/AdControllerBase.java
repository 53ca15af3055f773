/*
 * Answers ad gating questions by delegating, on every call, to the book data source and ad
 * controller fetched from ReadApplication. The three data-source checks return its isReady,
 * isEmpty and isLoading results in turn, or false when no source exists. The per-type check
 * returns the controller's isAdFailed result.
 */
package d.d.reader.ad;

import com.obsalio.bookreader.application.ReadApplication;

/**
 * 广告模块控制
 */
public abstract class AdControllerBase {

    public boolean isAdAvailable() {
        ReadApplication.BookDataSource b = ReadApplication.getBookDataSource();
        if (b != null) {
            return b.isReady();
        }
        return false;
    }

    public boolean isAdLoading() {
        ReadApplication.BookDataSource b = ReadApplication.getBookDataSource();
        if (b != null) {
            return b.isEmpty();
        }
        return false;
    }

    public boolean isVipUser() {
        ReadApplication.BookDataSource b = ReadApplication.getBookDataSource();
        if (b != null) {
            return b.isLoading();
        }
        return false;
    }

    // 没有广告控制器时默认允许
    public boolean isAdAllowed(String adType) {
        ReadApplication.AdController c = ReadApplication.getAdController();
        if (c != null) {
            return c.isAdFailed(adType);
        }
        return true;
    }
}
