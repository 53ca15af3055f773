/*
 * Fetches the books recommended to a returning user for the boutique tab. A request is sent only
 * when the device is online and a user id is given; otherwise the method returns without any view
 * call. The user id, the sex and the app name go out as query parameters. Only a code-0 answer
 * holding a non-empty array reaches the view. Errors, empty answers and the end of loading produce
 * no callback here.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.BookInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.base.net.http.HttpClient;
import app.index.contract.ReturnRecommendContract;

/**
 * The boutique ("精选") tab: the books recommended to a returning user, {code, msg,
 * data: [book, ...]}. An empty or failed answer recommends nothing.
 */
public class BoutiqueGroupPresenter extends BasePresenter<ReturnRecommendContract.View2> implements ReturnRecommendContract.Presenter {
    private static final String TAG = "BoutiqueGroupPresenter";

    @Override
    protected String getHttpUrl() {
        return UrlManager.ApiEndpoints.returnUserRecommendUrl().toString();
    }

    @Override
    protected String getHttpTag() {
        return BoutiqueGroupPresenter.class.getName();
    }

    @Override
    public void getReturnUserRecommendedBookInfo(String userId, String sex) {
        // An empty or null userId skips the request, the same as being offline, and the view is
        // not told in either case.
        if (!DeviceUtils.isOnline() || TextUtils.isEmpty(userId)) {
            return;
        }
        // A null sex is sent as an empty string rather than left out of the query.
        HttpClient.<String>get(getHttpUrl())
                .params("uid", userId)
                .params("sex", sex == null ? "" : sex)
                .params("appName", "cxb")
                .tag(getHttpTag())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // list stays null for a nonzero code, a missing data array or a parse
                        // exception; the exception is only logged.
                        List<BookInfo> list = null;
                        try {
                            JSONObject object = new JSONObject(response.body());
                            JSONArray data = object.optJSONArray("data");
                            if (object.optInt("code", -1) == 0 && data != null) {
                                list = JsonUtil.fromJson(data.toString(), new TypeToken<List<BookInfo>>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getReturnUserRecommendedBookInfo " + e);
                        }
                        // The view is checked here, after parsing, so a detached view still has
                        // its answer parsed but receives nothing.
                        if (mRootView != null && list != null && !list.isEmpty()) {
                            mRootView.resultReturnUserRecommendedBookInfo(list);
                        }
                    }
                });
    }
}
