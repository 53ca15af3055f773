/*
 * Builds every server URL from one host string that is read lazily and kept in a static field. h5
 * joins a path under host + "/h5", api joins it to the host itself, and appendParam adds query
 * parameters, with the common platform, version and device id added by the getUrlFor… methods. An
 * ApiEndpoints object stores only a kind and a path and looks the host up again on each call, so a
 * later init changes the URLs of endpoint objects that already exist. init and host() lock on the
 * class, and so do getLiveUrl and setLiveUrl.
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.reader.util.encrypt.DeviceInfo;

/**
 * Every server address the app calls. All of them are built on one host: the Java system
 * property "iaashow.api.host" when it is set, else the application's meta-data "API_HOST".
 * The other hosts the app names (H5 pages, CDN, S3, analytics) are paths under it.
 */
public class UrlManager {

    /**
     * Checked before the manifest meta-data, so setting this property overrides API_HOST.
     */
    public static final String HOST_PROPERTY = "iaashow.api.host";
    public static final String HOST_META_DATA = "API_HOST";

    /**
     * Trimmed and without trailing slashes; when it is null or "", host() runs init again, so a
     * missing setting is looked up again on every call.
     */
    private static String host;
    /**
     * Null means getLiveUrl builds the default the next time it is asked; init sets it back to
     * null.
     */
    private static String liveUrl;

    /**
     * Reads the host setting. Called once at start; every method also reads it on first use.
     */
    public static synchronized void init() {
        String value = System.getProperty(HOST_PROPERTY);
        // An empty property counts as unset and falls through to the meta-data.
        if (TextUtils.isEmpty(value)) {
            value = readMetaData();
        }
        // Null becomes "", so trim and endsWith below cannot throw.
        if (value == null) {
            value = "";
        }
        value = value.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        host = value;
        // Dropped so the live page is rebuilt on the new host; an address given to setLiveUrl is
        // lost here too.
        liveUrl = null;
    }

    private static String readMetaData() {
        Context context = GlobalConstants.getAppContext();
        // With no app context yet, the host ends up "" and host() tries again on its next call.
        if (context == null) {
            return null;
        }
        try {
            // GET_META_DATA is what fills info.metaData; without it the Bundle is null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(HOST_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static synchronized String host() {
        // Synchronized on the same class lock as init, so two threads never both read the setting
        // halfway.
        if (host == null || host.length() == 0) {
            init();
        }
        return host;
    }

    /** Host of the H5 pages. */
    public static String getmMainH5Url() {
        return host() + "/h5";
    }

    public static String getMainUrl() {
        return getmMainH5Url();
    }

    /**
     * path is appended as it is, so it has to start with "/"; h5("/aboutUs") gives host +
     * "/h5/aboutUs".
     */
    private static String h5(String path) {
        return getmMainH5Url() + path;
    }

    /**
     * API paths go straight on the host, without "/h5".
     */
    private static String api(String path) {
        return host() + path;
    }

    // ---- query parameters --------------------------------------------------------------------

    private static String appendParam(String url, String name, String value) {
        // A null URL becomes "", which gives just "?name=value".
        if (url == null) {
            url = "";
        }
        // The first parameter gets "?" and later ones "&"; only the value is encoded and null
        // counts as "", so appendParam("a/b", "x", "1 2") gives "a/b?x=1%202".
        return url + (url.contains("?") ? "&" : "?") + name + "=" + Uri.encode(value == null ? "" : value);
    }

    /**
     * Returns "" when there is no context, no versionName or any lookup error, so the parameter is
     * then sent empty.
     */
    private static String getVersionName() {
        Context context = GlobalConstants.getAppContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds the app's common parameters (platform, version, device id) to a page or API URL.
     */
    public static String getUrlForMoreParams(String url) {
        // The order is platform, version, then uuid, e.g.
        // ".../h5/aboutUs?platform=android&version=V&uuid=ID"; nothing checks for parameters
        // already there, so two calls add them twice.
        String result = getUrlForMoreParamsTT(url);
        return appendParam(result, "uuid", DeviceUtils.getUniqueId());
    }

    /**
     * The common parameters without the device id, for the policy pages shown before the user
     * has agreed to them.
     */
    public static String getUrlForMoreParamsTT(String url) {
        String result = appendParam(url, "platform", "android");
        return appendParam(result, "version", getVersionName());
    }

    /** The common parameters plus the free-buy flag of the free-reading pages. */
    public static String getUrlFreeBuyParams(String url) {
        // freeBuy=1 comes after uuid.
        return appendParam(getUrlForMoreParams(url), "freeBuy", "1");
    }

    /** Pages of the app's own H5 host get the common parameters; other URLs stay as they are. */
    public static String getCommonUrl(String url) {
        // a page's relative path ("/api/...") is on the app's host
        if (url != null && url.startsWith("/") && !url.startsWith("//")) {
            // "//" is excluded because such a URL names its own host; "/api/x" becomes host +
            // "/api/x".
            url = host() + url;
        }
        // An existing "uuid=" means the common parameters were already added, so they are not
        // added again; a URL on another host, or null, comes back unchanged.
        if (url != null && url.startsWith(host()) && !url.contains("uuid=")) {
            return getUrlForMoreParams(url);
        }
        return url;
    }

    public static String getIqiyiUrlForParams(String url) {
        // Adds only uuid, without platform or version.
        return appendParam(url, "uuid", DeviceUtils.getUniqueId());
    }

    // ---- H5 pages ----------------------------------------------------------------------------

    public static String getVipCenter(String position, String source) {
        // The order is position, source, then the common parameters.
        String url = appendParam(h5("/vipCenter"), "position", position);
        return getUrlForMoreParams(appendParam(url, "source", source));
    }

    public static boolean isMyVipUrl(String url) {
        // Matches these paths anywhere in the URL, host or query included.
        return url != null && (url.contains("/vipCenter") || url.contains("/myVip"));
    }

    /**
     * The book id of a book detail page URL ("/bookDetail?bookId=..."), or "" for any other URL.
     */
    public static String isBookDetailUrl(String url) {
        // "/bookDetail" anywhere in the URL is enough; a detail URL without a bookId gives "".
        if (url == null || !url.contains("/bookDetail")) {
            return "";
        }
        String bookId = getQueryParameter(url, "bookId");
        return bookId == null ? "" : bookId;
    }

    /**
     * Like the two getters below, this gives "" when the parameter is missing or the URL cannot be
     * parsed, never null.
     */
    public static String getH5list(String url) {
        return getQueryParameter(url, "h5list");
    }

    public static String getH5PageName(String url) {
        return getQueryParameter(url, "h5PageName");
    }

    public static String getH5PlateName(String url) {
        return getQueryParameter(url, "h5PlateName");
    }

    private static String getQueryParameter(String url, String name) {
        // Null and "" stop here, so Uri.parse is never given null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // Uri.getQueryParameter throws UnsupportedOperationException for a URI that is not
            // hierarchical, such as "mailto:x"; the catch turns that into "".
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIntegralShopUrl() {
        // Unlike most pages, this one gets no common parameters.
        return h5("/integralShop");
    }

    public static String getDailySignUrl() {
        // A bare path with no host; passed through getCommonUrl it becomes host + "/dailySign",
        // outside "/h5", with the common parameters.
        return "/dailySign";
    }

    public static String getNewAboutUs() {
        return getUrlForMoreParams(h5("/aboutUs"));
    }

    public static String getLoginByTel() {
        return getUrlForMoreParams(h5("/loginByTel"));
    }

    public static String getBindThidWxUrl() {
        return getUrlForMoreParams(h5("/bindWechat"));
    }

    public static String getUnBindPhoneUrl() {
        return getUrlForMoreParams(h5("/unbindPhone"));
    }

    public static String getNewBindMobileNumberUrl() {
        return getUrlForMoreParams(h5("/bindPhone"));
    }

    public static String getNewMyCenterUrl() {
        return getUrlForMoreParams(h5("/myCenter"));
    }

    public static String getCowCardUrl() {
        // Returned without common parameters.
        return h5("/cowCard");
    }

    public static String getLittleGame(String gameId, String source, String extra) {
        String url = appendParam(h5("/littleGame"), "gameId", gameId);
        url = appendParam(url, "source", source);
        // extra is added last; a null extra is sent as "extra=".
        return getUrlForMoreParams(appendParam(url, "extra", extra));
    }

    public static String getShareLandingUrl(String bookId) {
        // Gets only the bookId, with no platform, version or device id.
        return appendParam(h5("/share"), "bookId", bookId);
    }

    /** The report page; callers append "&bookId=..&chapterId=..". */
    public static String getReportUrl() {
        // The URL already has a "?", so the "&bookId=.." that callers append joins the query
        // correctly.
        return getUrlForMoreParams(h5("/report"));
    }

    /**
     * The page a push names: a full http(s) URL is used as it is, a path is taken as a page of
     * the H5 host, a link of the app's own schemes (cread://, androidfreebookh5://) stays as it
     * is. Anything else gives "".
     */
    public static String getPushUrl(String actionData) {
        if (TextUtils.isEmpty(actionData)) {
            return "";
        }
        // The app's own schemes are checked first and returned unchanged, without parameters.
        if (actionData.startsWith("cread://") || actionData.startsWith("androidfreebookh5://")) {
            return actionData;
        }
        if (actionData.startsWith("http://") || actionData.startsWith("https://")) {
            // getCommonUrl adds parameters only when the URL is on the app's host; other hosts are
            // returned as they are.
            return getCommonUrl(actionData);
        }
        if (actionData.startsWith("/")) {
            // A path becomes a page under "/h5" with the common parameters, so "/vip" gives host +
            // "/h5/vip?platform=...".
            return getUrlForMoreParams(h5(actionData));
        }
        // A value such as "vip", with no slash or scheme, lands here.
        return "";
    }

    public static String getPayReturnWXUrl() {
        return h5("/pay/return/wx");
    }

    public static String getPayReturnAliUrl() {
        return h5("/pay/return/ali");
    }

    /** Shelf ad images given as a path are served by the CDN host. */
    public static String getShelfAdImageUrl(String imageUrl) {
        if (imageUrl == null) {
            return "";
        }
        // Adds a slash only when the path lacks one, so "img/a.png" and "/img/a.png" both give
        // host + "/cdn/img/a.png".
        return ApiEndpoints.cdnHost().getDomainName() + (imageUrl.startsWith("/") ? "" : "/") + imageUrl;
    }

    public static synchronized String getLiveUrl() {
        // Built when first asked for and kept until setLiveUrl or init replaces it.
        if (liveUrl == null) {
            liveUrl = h5("/live");
        }
        return liveUrl;
    }

    public static synchronized void setLiveUrl(String url) {
        // Passing null makes the next getLiveUrl build the default again.
        liveUrl = url;
    }

    // ---- API URLs given as strings -----------------------------------------------------------

    public static String getClientDataUrl() {
        // Returned without common parameters.
        return api("/api/device/clientData");
    }

    /** The record of this device for the client-data upload. */
    public static DeviceInfo getDeviceInfo() {
        // Hands back whatever DeviceInfo.current gives; nothing here caches it.
        return DeviceInfo.current();
    }

    /**
     * A record marked as a test device (ids "test"), which the app-info screen uploads beside the
     * stored one.
     */
    public static DeviceInfo getTestDeviceInfo() {
        // Both ids are the literal "test", followed by the brand, model and OS release from
        // android.os.Build.
        return new DeviceInfo("test", "test", android.os.Build.BRAND, android.os.Build.MODEL,
                android.os.Build.VERSION.RELEASE);
    }

    public static String getInitAdConfigUrl() {
        return getUrlForMoreParams(api("/api/ad/initConfig"));
    }

    public static String getBirthday(String userId, String birthday) {
        // Only userId and birthday are added, with no common parameters.
        String url = appendParam(api("/api/user/birthday"), "userId", userId);
        return appendParam(url, "birthday", birthday);
    }

    public static String getAdvertUrl(String advId, int adFormat, int isBid) {
        String url = appendParam(api("/api/ad/advert"), "advId", advId);
        url = appendParam(url, "adFormat", String.valueOf(adFormat));
        // The parameters come in the order advId, adFormat, isBid, then the common ones; the ints
        // are written in decimal.
        return getUrlForMoreParams(appendParam(url, "isBid", String.valueOf(isBid)));
    }

    public static String getDefaultRecommendUrl(String advId, int adFormat) {
        String url = appendParam(api("/api/ad/defaultRecommend"), "advId", advId);
        // advId and adFormat, then the common parameters.
        return getUrlForMoreParams(appendParam(url, "adFormat", String.valueOf(adFormat)));
    }

    public static String getAdvertReportUrl(int action, String advId, int adFormat, int interactionType) {
        String url = appendParam(api("/api/ad/report"), "action", String.valueOf(action));
        url = appendParam(url, "advId", advId);
        url = appendParam(url, "adFormat", String.valueOf(adFormat));
        // action, advId, adFormat and interactionType in that order, each int in decimal, then the
        // common parameters.
        return getUrlForMoreParams(appendParam(url, "interactionType", String.valueOf(interactionType)));
    }

    // ---- endpoints ---------------------------------------------------------------------------

    /**
     * One endpoint: a host (getDomainName) and a path on it (getRequestAddress). toString gives
     * the full URL.
     */
    public static class ApiEndpoints {

        /**
         * Each kind picks the host prefix in getDomainName; any value not listed is treated like
         * API.
         */
        private static final int API = 0;
        private static final int CDN = 1;
        private static final int S3 = 2;
        private static final int SENSORS = 3;
        private static final int CONTENT = 4;

        /**
         * Only the kind is stored, not the host, so the URL follows the current host each time it
         * is built.
         */
        private final int kind;
        private final String requestAddress;

        ApiEndpoints(int kind, String requestAddress) {
            this.kind = kind;
            this.requestAddress = requestAddress;
        }

        public String getDomainName() {
            switch (kind) {
                case CDN:
                    return host() + "/cdn";
                case S3:
                    return host() + "/s3";
                case SENSORS:
                    return host() + "/sa";
                case CONTENT:
                    return host() + "/content";
                default:
                    // API endpoints, and any unlisted kind, use the bare host.
                    return host();
            }
        }

        public String getRequestAddress() {
            return requestAddress;
        }

        @Override
        public String toString() {
            // The path is appended with no separator, so it has to start with "/" or be "";
            // bookInfo() gives host + "/api/book/info".
            return getDomainName() + requestAddress;
        }

        /**
         * Package-private so UrlEndpoints can build endpoints of the API kind.
         */
        static ApiEndpoints api(String path) {
            return new ApiEndpoints(API, path);
        }

        /**
         * With an empty path, toString returns just the CDN host; every call makes a new object.
         */
        public static ApiEndpoints cdnHost() { return new ApiEndpoints(CDN, ""); }
        public static ApiEndpoints s3Host() { return new ApiEndpoints(S3, ""); }
        public static ApiEndpoints fb() { return new ApiEndpoints(CONTENT, ""); }
        /**
         * The path repeats the host's "/sa", so toString gives host + "/sa/sa".
         */
        public static ApiEndpoints sensorsDataServer() { return new ApiEndpoints(SENSORS, "/sa"); }
        /**
         * An empty path on the API kind, so toString equals host().
         */
        public static ApiEndpoints getWelfareHost() { return api(""); }

        // books and reader
        public static ApiEndpoints bookInfo() { return api("/api/book/info"); }
        /**
         * These factories, like all the ones below, build a new endpoint on the bare host each
         * time they are called.
         */
        public static ApiEndpoints bookDetails() { return api("/api/book/details"); }
        public static ApiEndpoints bookCatalog() { return api("/api/book/catalog"); }
        public static ApiEndpoints fontList() { return api("/api/reader/fontList"); }
        public static ApiEndpoints listenStateApi() { return api("/api/reader/listenState"); }
        public static ApiEndpoints readerActivityApi() { return api("/api/reader/activity"); }
        public static ApiEndpoints chapterEndRecommend() { return api("/api/reader/chapterEndRecommend"); }
        public static ApiEndpoints chapterEndNewRecommend() { return api("/api/reader/chapterEndNewRecommend"); }
        public static ApiEndpoints bookEndRecommendApi() { return api("/api/reader/bookEndRecommend"); }
        public static ApiEndpoints exitRecommendApi() { return api("/api/reader/exitRecommend"); }
        public static ApiEndpoints topicApi() { return api("/api/reader/topic"); }
        public static ApiEndpoints getRewardUrl() { return api("/api/reader/reward"); }
        public static ApiEndpoints taskFinishUrl() { return api("/api/task/finish"); }
        public static ApiEndpoints readTimeReportUrl() { return api("/api/task/readTime"); }

        // book store
        public static ApiEndpoints competitiveTitleTabs() { return api("/api/store/titleTabs"); }
        public static ApiEndpoints searchUrl() { return api("/api/search"); }
        public static ApiEndpoints searchHotWordsUrl() { return api("/api/search/hotWords"); }
        public static ApiEndpoints categoryBooks() { return api("/api/store/categoryBooks"); }
        public static ApiEndpoints billBoardUrl() { return api("/api/store/billBoard"); }
        public static ApiEndpoints boardBooksUrl() { return api("/api/store/boardBooks"); }
        public static ApiEndpoints channelBoardsUrl() { return api("/api/store/channelBoards"); }
        public static ApiEndpoints exchangeBoardUrl() { return api("/api/store/exchangeBoard"); }
        public static ApiEndpoints billBoardAllUrl() { return api("/api/store/billBoardAll"); }
        public static ApiEndpoints returnUserRecommendUrl() { return api("/api/store/returnUserRecommend"); }
        public static ApiEndpoints channelBooks() { return api("/api/store/channelBooks"); }
        public static ApiEndpoints newBoardUrl() { return api("/api/store/newBoard"); }
        public static ApiEndpoints sliderBar() { return api("/api/store/sliderBar"); }
        public static ApiEndpoints getSliderBarUrl() { return api("/api/user/sliderBar"); }
        public static ApiEndpoints getMustReadListUrl() { return api("/api/store/mustReadList"); }
        public static ApiEndpoints getMustReadBoardHistoryTabUrl() { return api("/api/store/mustReadHistoryTabs"); }
        public static ApiEndpoints getInformationFlowUrl() { return api("/api/store/informationFlow"); }
        public static ApiEndpoints getInformationFlowRefreshUrl() { return api("/api/store/informationFlow/refresh"); }
        public static ApiEndpoints appSwitchConfig() { return api("/api/config/appSwitch"); }
        public static ApiEndpoints templateDialog() { return api("/api/config/templateDialog"); }
        public static ApiEndpoints awardActivity() { return api("/api/config/awardActivity"); }
        public static ApiEndpoints vipActivity() { return api("/api/config/vipActivity"); }
        public static ApiEndpoints versionUpdate() { return api("/api/config/version"); }

        // comments and topics
        public static ApiEndpoints commentListApi() { return api("/api/comment/chapterList"); }
        public static ApiEndpoints commentListUrl() { return api("/api/comment/list"); }
        public static ApiEndpoints writeCommentUrl() { return api("/api/comment/write"); }
        public static ApiEndpoints thumbupCommentUrl() { return api("/api/comment/thumbup"); }
        public static ApiEndpoints pushMsgToUserUrl() { return api("/api/comment/pushMsgToUser"); }
        public static ApiEndpoints userCommentUrl() { return api("/api/comment/user"); }
        public static ApiEndpoints topicSquareUrl() { return api("/api/topic/square"); }
        public static ApiEndpoints postTopicUrl() { return api("/api/topic/post"); }
        public static ApiEndpoints topicListUrl() { return api("/api/topic/list"); }
        public static ApiEndpoints topicThumbsUpUrl() { return api("/api/topic/thumbsUp"); }
        public static ApiEndpoints topicDetailsUrl() { return api("/api/topic/details"); }
        public static ApiEndpoints topicVoteUrl() { return api("/api/topic/vote"); }
        public static ApiEndpoints getTopicTotalUrl() { return api("/api/topic/total"); }

        // user
        public static ApiEndpoints userHobby() { return api("/api/user/hobby"); }
        public static ApiEndpoints userHobbyUrl() { return api("/api/user/hobbyList"); }
        public static ApiEndpoints saveUserHobby() { return api("/api/user/saveHobby"); }
        public static ApiEndpoints todaySign() { return api("/api/user/todaySign"); }
        // welfare: sign-in cycle, gifts, retroactive sign-in, video rewards and the task list
        public static ApiEndpoints signInDetailUrl() { return api("/api/welfare/signInDetail"); }
        public static ApiEndpoints signInUrl() { return api("/api/welfare/signIn"); }
        public static ApiEndpoints signInRewardsUrl() { return api("/api/welfare/signInRewards"); }
        public static ApiEndpoints signInRetroactiveUrl() { return api("/api/welfare/retroactive"); }
        public static ApiEndpoints watchVideoRewardsUrl() { return api("/api/welfare/videoRewards"); }
        public static ApiEndpoints welfareTaskListUrl() { return api("/api/welfare/taskList"); }
        public static ApiEndpoints welfareTaskRewardUrl() { return api("/api/welfare/taskReward"); }
        public static ApiEndpoints vipStatus() { return api("/api/user/vipStatus"); }
        public static ApiEndpoints deviceInfoReport() { return api("/api/device/report"); }
        public static ApiEndpoints quickLoginBind() { return api("/api/user/quickLoginBind"); }
        public static ApiEndpoints verifyCodeUrl() { return api("/api/user/verifyCode"); }
        public static ApiEndpoints writtenOffUrl() { return api("/api/user/writtenOff"); }
        public static ApiEndpoints getLogoutUrl() { return api("/api/user/logout"); }
        public static ApiEndpoints getLogoutSwitchUrl() { return api("/api/user/logoutSwitch"); }
        public static ApiEndpoints getUnbindWeChatUrl() { return api("/api/user/unbindWechat"); }
        public static ApiEndpoints getReadBookSumUrl() { return api("/api/user/readBookSum"); }
        public static ApiEndpoints getExtractCoinsUrl() { return api("/api/user/extractCoins"); }
        public static ApiEndpoints userTotalCoin() { return api("/api/user/totalCoin"); }

        // shelf
        public static ApiEndpoints getShelfSyncUrl() { return api("/api/shelf/sync"); }
        public static ApiEndpoints getCloudShelfUrl() { return api("/api/shelf/cloud"); }

        // ads
        public static ApiEndpoints getAdConfigEndpoint() { return api("/api/ad/config"); }
        public static ApiEndpoints getShieldConfigUrl() { return api("/api/ad/shieldConfig"); }

        // pay, VIP and gifts
        public static ApiEndpoints vipPackageUrl() { return api("/api/vip/packages"); }
        public static ApiEndpoints getWXPayOrderUrl() { return api("/api/pay/wx/order"); }
        public static ApiEndpoints getAliPaySignUrl() { return api("/api/pay/ali/sign"); }
        public static ApiEndpoints getAliPayOrderUrl() { return api("/api/pay/ali/order"); }
        public static ApiEndpoints getPayVerifyUrl() { return api("/api/pay/verify"); }
        public static ApiEndpoints getGiftOrderUrl() { return api("/api/gift/order"); }
        public static ApiEndpoints getGiftVerifyUrl() { return api("/api/gift/verify"); }
        public static ApiEndpoints giftInfo() { return api("/api/gift/info"); }
        public static ApiEndpoints giftBarrage() { return api("/api/gift/barrage"); }
        public static ApiEndpoints contributeRank() { return api("/api/gift/contributeRank"); }
        public static ApiEndpoints giveGift() { return api("/api/gift/give"); }
    }

    /**
     * The endpoints of the book end page, coins, push registration, image upload and the feedback
     * chat.
     */
    public static class UrlEndpoints {
        /**
         * Goes through ApiEndpoints.api, so these endpoints use the same host and follow init just
         * like ApiEndpoints.
         */
        public static ApiEndpoints bookEndData() { return ApiEndpoints.api("/api/bookEnd/data"); }
        public static ApiEndpoints bookEndRecommend() { return ApiEndpoints.api("/api/bookEnd/recommend"); }
        public static ApiEndpoints positionBooks() { return ApiEndpoints.api("/api/bookEnd/positionBooks"); }
        public static ApiEndpoints cuiGengState() { return ApiEndpoints.api("/api/bookEnd/cuiGengState"); }
        public static ApiEndpoints cuiGengCompensate() { return ApiEndpoints.api("/api/bookEnd/cuiGengCompensate"); }
        public static ApiEndpoints cuiGengCoins() { return ApiEndpoints.api("/api/bookEnd/cuiGengCoins"); }
        public static ApiEndpoints bookReward() { return ApiEndpoints.api("/api/book/reward"); }
        public static ApiEndpoints commentReplyList() { return ApiEndpoints.api("/api/comment/replyList"); }
        public static ApiEndpoints userCoinInfo() { return ApiEndpoints.api("/api/coin/userInfo"); }
        public static ApiEndpoints coinRecordList() { return ApiEndpoints.api("/api/coin/recordList"); }
        public static ApiEndpoints deviceTokenUrl() { return ApiEndpoints.api("/api/push/deviceToken"); }
        public static ApiEndpoints registrationIdUrl() { return ApiEndpoints.api("/api/push/registrationId"); }
        public static ApiEndpoints getImageUploadUrl() { return ApiEndpoints.api("/api/upload/image"); }
        // feedback chat (UserChatActivity): one feedback record, its messages, and a new message
        public static ApiEndpoints feedbackDetail() { return ApiEndpoints.api("/api/feedback/detail"); }
        public static ApiEndpoints feedbackMessageList() { return ApiEndpoints.api("/api/feedback/messageList"); }
        public static ApiEndpoints feedbackSendMessage() { return ApiEndpoints.api("/api/feedback/sendMessage"); }
    }
}
