/*
 * Handles account removal in two requests. getVerifyCode posts the phone number, the user id and a
 * SHA-256 check string; writtenOffAccount posts the phone number, the received code and app and
 * device identity fields. Replies go to VerifyCodeCallback and WrittenOffCallback, which receive
 * this presenter. byte2Hex and getSHA256StrJava produce the check string as a lowercase hex
 * digest.
 */
package com.ixneren.mvp.presenter;

import android.os.Build;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import app.index.contract.AccountContract;
import app.base.net.http.HttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WrittenOffPresenter extends BasePresenter<AccountContract.View2> implements AccountContract.Presenter {

    // 字节数组转为十六进制字符串
    private static String byte2Hex(byte[] bytes) {
        // Each byte is masked with 0xFF so negative values become 0 to 255, e.g. byte -1 gives 255
        // and "ff". Values below 16 give a single digit, e.g. 10 gives "a" and becomes "0a", so a
        // 32-byte SHA-256 digest always becomes 64 characters.
        StringBuffer sb = new StringBuffer();
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                //1得到一位的进行补0操作
                sb.append("0");
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    /**
     * Hashes the UTF-8 bytes of str with SHA-256 and returns the digest as lowercase hex. If
     * either checked exception occurs, the empty string is returned instead.
     */
    public static String getSHA256StrJava(String str) {
        MessageDigest messageDigest = null;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("UTF-8"));
            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }


    @Override
    protected String getHttpUrl() {
        return null;
    }

    @Override
    protected String getHttpTag() {
        return null;
    }

    @Override
    public void getVerifyCode(String phoneNum) {
        // The "str" value is the hash of phone number, user id and the literal "code" joined
        // together; phone "123" with user 7 hashes "1237code". The user id is read twice from
        // GlobalApp, once inside that string and once as uid.
        PostRequest<String> postRequest = HttpClient.<String>post(UrlManager.ApiEndpoints.verifyCodeUrl().toString())
                .params("packname", GlobalApp.getInstance().getPackageName(), new boolean[0])
                .params("platform", "android", new boolean[0])
                .params("str", getSHA256StrJava(phoneNum + GlobalApp.getInstance().getUserId() + "code"), new boolean[0])
                .params("tel", phoneNum, new boolean[0])
                .params("type", -1, new boolean[0])
                .params("uid", GlobalApp.getInstance().getUserId(), new boolean[0]);
        postRequest.execute(new VerifyCodeCallback(this));
    }

    @Override
    public void writtenOffAccount(String phoneNum, String verifyCode) {
        String strB = "";
        try {
            // The encrypted device info is URL-encoded as UTF-8 before being added. If encoding
            // fails, the parameter is sent as the empty string.
            strB = URLEncoder.encode(DeviceUtils.buildEncryptedInfo(2), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String aCode = strB;
        // The user id is sent as a string here, and the version is sent twice, as a version code
        // and as a version name.
        PostRequest<String> stringPostRequest = HttpClient.<String>post(UrlManager.ApiEndpoints.writtenOffUrl().toString())
                .params("a", aCode, new boolean[0])
                .params("tel", phoneNum, new boolean[0])
                .params("code", verifyCode, new boolean[0])
                .params("appname", "cxb", new boolean[0])
                .params("cnid", GlobalApp.getInstance().getChannel2(), new boolean[0])
                .params("oscode", Build.VERSION.SDK_INT + "", new boolean[0])
                .params("packname", GlobalApp.getInstance().getPackageName(), new boolean[0])
                .params("platform", "Android", new boolean[0])
                .params("uid", GlobalApp.getInstance().getUserId() + "", new boolean[0])
                .params("uuid", DeviceUtils.getUniqueId(), new boolean[0])
                .params("vcode", GlobalApp.getInstance().getVersionCode(), new boolean[0])
                .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0])
                ;
        // The callback gets this presenter, so it can reach the view when the reply arrives.
        stringPostRequest.execute(new WrittenOffCallback(this));
    }
}
