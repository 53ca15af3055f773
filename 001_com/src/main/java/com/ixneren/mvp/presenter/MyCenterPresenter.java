/*
 * Backs the user-centre screen with four independent requests: read-book sum, extracted coins,
 * topic total and slider-bar data. Each builds its own request and hands the answer to a callback
 * class constructed with this presenter. getSliderBarData is the only one that sets common
 * headers, adds device and version fields, and signs the request with a timestamped token. Its URL
 * comes from getHttpUrl.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.reader.util.EventTracker;
import com.common.libraries.security.SignHelper;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.base.net.http.HttpClient;
import app.user.contract.MineContract;

public class MyCenterPresenter extends BasePresenter<MineContract.View2> implements MineContract.Presenter {

    private static final String TAG = "DeatailPresenter";

    /**
     * Joins the slider-bar endpoint's domain name and request address; only getSliderBarData uses
     * it.
     */
    @Override
    protected String getHttpUrl() {
        return UrlManager.ApiEndpoints.getSliderBarUrl().getDomainName() +
                UrlManager.ApiEndpoints.getSliderBarUrl().getRequestAddress();
    }

    @Override
    protected String getHttpTag() {
        return MyCenterPresenter.class.getName();
    }

    /**
     * Carries the user id as text and the device unique id.
     */
    public HttpHeaders getStandardHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("uid", "" + GlobalApp.getInstance().getUserId());
        headers.put("uuid", DeviceUtils.getUniqueId());
        return headers;
    }

    @Override
    public void getReadBookSum() {
        GetRequest<String> request = HttpClient.<String>get(UrlManager.ApiEndpoints.getReadBookSumUrl().toString())
                .tag(getHttpTag())
                .params("appName", "cxb")
                .params("uid", GlobalApp.getInstance().getUserId());
        request.execute(new ReadBookSunCallback(this));
    }

    @Override
    public void getExtractCoins() {
        String url = UrlManager.ApiEndpoints.getExtractCoinsUrl().toString();
        HttpParams params = new HttpParams();
        // Asks for page 1 with a page size of 1. The request is tagged with the presenter object
        // itself, not the string from getHttpTag.
        params.put("pageNo", "1");
        params.put("pageSize", "1");
        GetRequest<String> requestGetRequest = HttpClient.<String>get(url)
                .params(params)
                .tag(this);
        requestGetRequest.execute(new ExtractCoinsCallback(this));
    }

    @Override
    public void getTopicTotal() {
        GetRequest<String> request = HttpClient.<String>get(UrlManager.ApiEndpoints.getTopicTotalUrl().toString())
                .tag(getHttpTag())
                .params("appName", "cxb")
                .params("uid", GlobalApp.getInstance().getUserId());
        request.execute(new TopicCountCallback(this));
    }

    @Override
    public void getSliderBarData() {
        // Sets these headers as common headers on the shared HttpClient instance before the
        // request below is built.
        HttpClient.getInstance().setCommonHeaders(getStandardHeaders());

        HttpParams params = new HttpParams();
        GlobalApp app = GlobalApp.getInstance();
        String did = DeviceUtils.getDeviceUniqueId();
        try {
            params.put("uid", GlobalApp.getInstance().getUserId() + "");
            params.put("uuid", DeviceUtils.getUniqueId());
            params.put("cnid", app.getChannel2());
            params.put("version", app.getVersionName());
            params.put("packname", app.getPackageName());
            params.put("platform", "android");
            // URLEncoder.encode with "UTF-8" declares UnsupportedEncodingException. If it were
            // thrown, timestamp, token and SensorsId would be missing, but the POST would still be
            // sent with the fields already put.
            String encodedDid = URLEncoder.encode(did, "UTF-8");
            long timeStamp = System.currentTimeMillis();
            // The token input is the channel, the encoded device id, the timestamp in milliseconds
            // and the app key, joined in that order. The same timestamp value goes into the
            // timestamp field, so the two match.
            String pram = app.getChannel2() + encodedDid + timeStamp + app.getSecretKey();
            params.put("timestamp", String.valueOf(timeStamp));
            params.put("token", SignHelper.sign(pram, ""));
            params.put("SensorsId", EventTracker.getInstance().getSensorsId());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PostRequest<String> requestSliderBarData = HttpClient.<String>post(getHttpUrl())
                .tag(getHttpTag())
                .params(params);

        requestSliderBarData.execute(new MyCenterSliderCallback(this));
    }
}
