/*
 * Issues the network calls behind the home screen: slider data, the template dialog, the clipboard
 * book, daily sign status, VIP status and VIP activity, book details, user hobby read and save,
 * device info reporting, the app switch config and the award activity. Several methods first
 * register uid/uuid headers from getStandardHeaders as common headers on the shared client. They
 * tag requests with getHttpTag() and pass the result to a callback class that receives this
 * presenter. getSliderBarData sets isNewUser and calls getClipboard only for users with an id.
 * reportDeviceInfo always follows its post with getAppAllSwitchConfig. analyzeBook turns one book
 * JSON object into a BookDetail.
 */
package com.ixneren.mvp.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.push.umeng.PushManager;
import com.ixneren.reader.index.entity.BaseUserHobbyInfo;
import com.ixneren.reader.index.entity.BaseVipActivityInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SignCycleManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.JsonParser;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.welfare.entity.SubInfo;
import com.common.libraries.security.SignHelper;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.base.net.http.HttpClient;
import app.index.contract.IndexHomeContract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class IndexPresenter extends BasePresenter<IndexHomeContract.View2> implements IndexHomeContract.Presenter {
    /**
     * Returns null when obj is null. Otherwise each field is copied by key through JsonParser.
     * "categoryName" fills both type and categoryName.
     */
    final BookDetail analyzeBook(JSONObject obj) {
        BookDetail book = null;
        if (obj == null) return book;
        book = new BookDetail();
        String color;
        book.setBookId(JsonParser.getString(obj, "bookId"));
        book.setAuthor(JsonParser.getString(obj, "authorName"));
        book.setCover(JsonParser.getString(obj, "bookImg"));
        book.setStatus(JsonParser.getString(obj, "bookStatue"));
        book.setName(JsonParser.getString(obj, "bookName"));
        book.setType(JsonParser.getString(obj, "categoryName"));
        book.setSummary(JsonParser.getString(obj, "introduction"));
        book.setUpdateDate(JsonParser.getString(obj, "updateDate"));
        book.setPopularity(JsonParser.getString(obj, "popularity"));
        book.setOnline(JsonParser.getString(obj, "online"));
        book.setGrade(JsonParser.getString(obj, "grade"));
        book.setCategoryName(JsonParser.getString(obj, "categoryName"));
        book.setBookChapterCount(JsonParser.getInt(obj, "bookChapterCount"));

        color = JsonParser.getString(obj, "categoryColor");
        // The color is parsed only when it is non-empty and starts with "#". The trim comes after
        // this check, so a value with a leading space is skipped. For example, "#FF5722" becomes
        // an ARGB int. A malformed value such as "#12" makes parseColor throw; the exception is
        // caught and the book is still returned without a type color.
        if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
            try {
                book.setTypeColor(Color.parseColor(color.trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        book.setWords(JsonParser.getString(obj, "wordCount"));
        book.setFreeChapterNumber(JsonParser.getInt(obj, "freeChapterNumber"));
        book.setListenBookState(JsonParser.getInt(obj, "listenBookState"));
        book.setSecCategoryNumber(JsonParser.getInt(obj, "secCategoryNumber"));
        book.setLastUpdateChapterDate(JsonParser.getString(obj, "lastUpdateChapterDate"));
        book.setLastUpdateChapterId(JsonParser.getString(obj, "lastUpdateChapterId"));
        book.setLastUpdateChapterName(JsonParser.getString(obj, "lastUpdateChapterName"));
        book.setPindaoId(JsonParser.getString(obj, "pindaoId"));
        return book;
    }

    @Override
    protected String getHttpUrl() {
        // This is the slider endpoint, built as domain plus request address. getSliderBarData
        // posts to it.
        return UrlManager.ApiEndpoints.sliderBar().getDomainName() + UrlManager.ApiEndpoints.sliderBar().getRequestAddress();
    }

    @Override
    protected String getHttpTag() {
        // This is the fully qualified class name. Every request tagged with it can be cancelled as
        // a group.
        return IndexPresenter.class.getName();
    }

    private static final String TAG = "IndexPresenter";

    /**
     * Sends the channel id alongside appName. AppSwitchConfigCallback handles the result using
     * this presenter.
     */
    public void getAppAllSwitchConfig() {
        String url=UrlManager.ApiEndpoints.appSwitchConfig().toString();
        GetRequest<String> request=HttpClient.get(url);
        request.params("appName","cxb");
        request.params("channelId",GlobalApp.getInstance().getChannel2());
        request.tag(getHttpTag());
        request.execute(new AppSwitchConfigCallback(this));
    }

    /**
     * Written by getSliderBarData on every call. It is true when getUserId returned -1.
     */
    boolean isNewUser=false;

    @Override
    public void getSliderBarData(Activity activity) {
        // These headers are registered on the shared client, so they also apply to later requests
        // from any caller, not only this one.
        HttpClient.getOkGo().addCommonHeaders(getStandardHeaders());
        HttpParams params = new HttpParams();
        GlobalApp app = GlobalApp.getInstance();
        String deviceUnique = DeviceUtils.getDeviceUniqueId();
        int userId =  app.getUserId();
        // A user id of -1 counts as a new user, which later skips the clipboard lookup.
        isNewUser = userId == -1;
        try {
            params.put("uid", userId + "");
            params.put("uuid", DeviceUtils.getUniqueId());
            params.put("cnid", app.getChannel2());
            params.put("version", app.getVersionName());
            params.put("packname",app.getPackageName());
            params.put("platform", "android");

            // The encoded device id goes only into the signed string and is not sent as a
            // parameter. The token signs the channel, the encoded device id, the timestamp and the
            // secret key, joined in that order. The same times value is sent as timestamp, so the
            // signed input and the sent value agree.
            deviceUnique = URLEncoder.encode(deviceUnique, "UTF-8");
            long times = System.currentTimeMillis();
            String sign= SignHelper.sign(app.getChannel2()+deviceUnique+times+app.getSecretKey(), "");
            params.put("timestamp", String.valueOf(times));
            params.put("token",sign  );
            params.put("SensorsId", EventTracker.getInstance().getSensorsId());
            //喜好类别
            params.put("preference", String.valueOf(GlobalApp.getInstance().getUserHobbyCode()));

        } catch (UnsupportedEncodingException e) {
            // URLEncoder needs "UTF-8", which every Java platform must support, so in practice
            // this branch does not run. If it did, the timestamp, token, SensorsId and preference
            // parameters would be missing, yet the request below would still be sent.
            e.printStackTrace();
        }
        ((PostRequest)HttpClient.post(getHttpUrl()).tag(getHttpTag())).params(params).execute(new IndexSliderCallback(this, activity));
        // The clipboard request follows only for users with an id. It runs right after the slider
        // post is queued and does not wait for its response.
        if (!isNewUser){
            getClipboard(activity);
        }

    }

    @Override
    public void getDialogData() {
        // The dialog URL is built from the templateDialog endpoint as domain plus address. Its
        // parameters use the lowercase key "appname".
        String url=UrlManager.ApiEndpoints.templateDialog().getDomainName() + UrlManager.ApiEndpoints.templateDialog().getRequestAddress();
        HttpClient.getOkGo().addCommonHeaders(getStandardHeaders());
        HttpParams params = new HttpParams();
        params.put("appname","cxb");
        params.put("version", GlobalApp.getInstance().getVersionName());
        params.put("cnid", GlobalApp.getInstance().getChannel2());
        ((PostRequest)HttpClient.post(url).tag(getHttpTag())).params(params).execute(new TemplateDialogCallback(this));
    }

    @Override
    public void getClipboard(Activity activity) {
        // The clipboard URL is a fixed address with a fixed app name appended, not a UrlManager
        // endpoint.
        String url = "http://open.bookapp.example/common/service/getClipboard.aspx?appName=";
        url += "CXB_AKSMF";
        HttpClient.getOkGo().addCommonHeaders(getStandardHeaders());
        // The push registration id is sent under both header names.
        String jg_id = new PushManager().fetchRegistrationId(GlobalApp.getInstance());
        GetRequest request = HttpClient.get(url).headers("jgid", jg_id).headers("um_devicetoken", jg_id);
        request.tag(getHttpTag());
        request.execute(new ClipboardBookCallback(this, activity));
    }

    @Override
    public void getTodaySign(int signStatus) {
        // The sign cycle number is looked up by account id, which is -1 when logged out. The same
        // id expression is sent as uid below.
        int cycle = SignCycleManager.getInstance().getCycleNo(String.valueOf(GlobalApp.getInstance().getAccount() == null ? -1 : GlobalApp.getInstance().getAccount().getId()));
        GetRequest<String> request = HttpClient.get(UrlManager.ApiEndpoints.todaySign().toString());
        request.params("appName", "cxb");
        request.params("cycleNo", String.valueOf(cycle));
        request.params("signType", "1");
        request.params("uid", String.valueOf(GlobalApp.getInstance().getAccount() == null ? -1 : GlobalApp.getInstance().getAccount().getId()));
        request.tag(getHttpTag());
        request.execute(new SignStatusCallback(this));
    }

    public void getVipStatus(String uid){
        // Posts only the uid. VipStatusCallback handles the response.
        String url=UrlManager.ApiEndpoints.vipStatus().toString();
        HttpClient.getOkGo().addCommonHeaders(getStandardHeaders());
        HttpParams params = new HttpParams();
        params.put("uid",uid);
        ((PostRequest)HttpClient.post(url).tag(getHttpTag())).params(params).execute(new VipStatusCallback(this));
    }

    public void getBookDetails(String bookId){
        // No tag is set here, unlike the other requests, so cancelling by getHttpTag() does not
        // cover this call.
        String url=UrlManager.ApiEndpoints.bookDetails().toString();
        GetRequest<String> request=HttpClient.get(url);
        request.params("bookid",bookId);
        request.execute(new BookDetailsCallback(this));
    }

    public void cancleHttp(){
        // Cancels only requests carrying the literal tag "getAdHikeBook". Requests tagged with
        // getHttpTag() are not affected.
        HttpClient.getOkGo().cancelTag("getAdHikeBook");
    }

    @Override
    public void getUserHobby(String accessToken) {
        ((GetRequest)((GetRequest) HttpClient.get(UrlManager.ApiEndpoints.userHobby().toString())
                .params("uid", accessToken))
                .tag(getHttpTag())).retryCount(1)
                .execute(new JsonCallback<BaseUserHobbyInfo>(){
                    @Override
                    public void onSuccess(Response<BaseUserHobbyInfo> response) {
                        if (mRootView == null) {
                            return;
                        }
                        BaseUserHobbyInfo baseUserHobbyInfo = response.body();
                        // A null body or a non-zero code results in no view call.
                        if (baseUserHobbyInfo != null && baseUserHobbyInfo.getCode() == 0) {
                            mRootView.resultUserHobbyInfo(baseUserHobbyInfo.getData());
                        }
                    }
                });
    }

    @Override
    public void saveUserHobby(String accessToken, int resultCode) {
        ((GetRequest)((GetRequest) ((GetRequest) HttpClient.get(UrlManager.ApiEndpoints.saveUserHobby().toString())
                .params("uid",accessToken ))
                .params("preference",String.valueOf(resultCode)))
                .tag(getHttpTag())).retryCount(1)
                .execute(new JsonCallback<BaseUserHobbyInfo>(){
                    @Override
                    public void onSuccess(Response<BaseUserHobbyInfo> response) {
                        if (mRootView == null) {
                            return;
                        }
                        BaseUserHobbyInfo baseUserHobbyInfo = response.body();
                        // A null body or a non-zero code results in no save callback to the view.
                        if (baseUserHobbyInfo != null && baseUserHobbyInfo.getCode() == 0) {
                            mRootView.resultSaveUserHobbyInfo(baseUserHobbyInfo.getData());
                        }
                    }
                });
    }

    /**
     * 上报设备信息
     */
    @Override
    public void reportDeviceInfo() {
        // Device info from buildEncryptedInfo(2) is URL-encoded and sent as parameter "a". The
        // response is ignored.
        try {
            HttpClient.getOkGo().addCommonHeaders(getStandardHeaders());
            ((PostRequest) HttpClient.post(UrlManager.ApiEndpoints.deviceInfoReport().toString())
                    .tag(getHttpTag())).params("a", URLEncoder.encode(DeviceUtils.buildEncryptedInfo(2), "UTF-8"))
                    .execute(new JsonCallback<SubInfo>() {
                        @Override
                        public void onSuccess(Response<SubInfo> response) {}
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs after the report is queued, even if the encoding step failed, so the switch config
        // is always requested.
        getAppAllSwitchConfig();
    }

    @Override
    public void getVipActivityInfo() {
        // The result goes to GlobalApp instead of the view, so this works without an attached
        // view. A non-zero code or an error stores null, which clears any earlier value.
        GetRequest request = HttpClient.get(UrlManager.ApiEndpoints.vipActivity().toString());
        request.params("appName", "cxb");
        request.params("uid", GlobalApp.getInstance().getUserId());
        request.params("version", GlobalApp.getInstance().getVersionName());
        request.execute(new JsonCallback<BaseVipActivityInfo>() {
            @Override
            public void onSuccess(Response<BaseVipActivityInfo> response) {
                BaseVipActivityInfo baseVipActivityInfo = response.body();
                if (baseVipActivityInfo.getCode() == 0) {
                    GlobalApp.getInstance().setVipActivityGroupInfo(baseVipActivityInfo.getData());
                } else {
                    GlobalApp.getInstance().setVipActivityGroupInfo(null);
                }
            }

            @Override
            public void onError(Response<BaseVipActivityInfo> response) {
                super.onError(response);
                GlobalApp.getInstance().setVipActivityGroupInfo(null);
            }
        });
    }

    /**
     * uid is added only when an account exists. uuid is always added.
     */
    public HttpHeaders getStandardHeaders() {
        HttpHeaders headers = new HttpHeaders();
        AccountData account = GlobalApp.getInstance().getAccount();
        if (account != null) headers.put("uid", account.getId() + "");
        headers.put("uuid", DeviceUtils.getUniqueId());
        return headers;
    }

    final void getAwardActivity() {
        // Posts appName, version, channel and user id, with the result handled by AwardCallback.
        // The method is package-private and is not called within this class.
        String url = UrlManager.ApiEndpoints.awardActivity().toString();
        HttpParams params=new HttpParams();
        params.put("appName","cxb");
        params.put("version",GlobalApp.getInstance().getVersionName());
        params.put("cnid",GlobalApp.getInstance().getChannel2());
        params.put("uid", GlobalApp.getInstance().getUserId());
        PostRequest<String> request = HttpClient.post(url);
        request.params(params);
        request.tag(getHttpTag());
        request.execute(new AwardCallback(this));
    }
}
