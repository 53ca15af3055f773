/*
 * Activity page for a membership offer reached from search, built around a phone field, a
 * verification-code field with a countdown button and a commit button. `onCreate` reads the search
 * word and a target id from the intent extras, wires the views and tracks a page view. The click
 * behaviour lives in separate listener classes that receive this activity. `sha256` and `toHex`
 * turn a string into a lowercase hexadecimal digest.
 */
package com.ixneren.reader.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixneren.reader.ui.view.CountdownView;
import com.ixneren.reader.ui.view.RegexEditText;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.InputTextHelper;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.cysanor.freebook.mvpbase.base.BaseActivity;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 搜索赠送会员
 */
public class SearchGiceVipActivity extends BaseActivity {

    private static final String TAG = "SearchGiceVipActivity";

    private String searchWord;
    String targetId;

    /**
     * Returns the 64-character lowercase hex SHA-256 of the string's UTF-8 bytes. It returns an
     * empty string if either exception is caught.
     */
    public String sha256(String src){
        String hexStr = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(src.getBytes("UTF-8"));
            byte[] digest = messageDigest.digest();
            hexStr = toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hexStr;
    }

    @Override
    protected void initData(Bundle b) {

    }

    private ImageView backButton;
    private Button commitButton;
    CountdownView countdownView;
    EditText codeEdit;
    RegexEditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set directly here, so `getLayout` returning 0 does not leave the page
        // empty.
        setContentView(R.layout.give_vip_activity);
        Intent intent = getIntent();
        // Both extras stay null when the intent lacks them.
        if (intent != null) {
            searchWord = intent.getStringExtra("word");
            targetId = intent.getStringExtra("id");
        }
        backButton = findViewById(R.id.img_back);
        commitButton = findViewById(R.id.btn_password_forget_commit);
        countdownView = findViewById(R.id.cv_password_forget_countdown);
        codeEdit = findViewById(R.id.et_password_forget_code);
        phoneEdit = findViewById(R.id.et_password_forget_phone);

        // Pushes the back button down by the status bar height so it is not drawn under the status
        // bar.
        int marginValue = DeviceUtils.getStatusBarHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                backButton.getLayoutParams();
        layoutParams.topMargin = marginValue;
        EventTracker.getInstance().trackEventWithProperty("member_collect_page_view", "last_page", "搜索");
        backButton.setOnClickListener(new BackClickListener(this));

        InputTextHelper.with(this).addView(phoneEdit).addView(codeEdit).setMainView(commitButton).build();
        countdownView.setOnClickListener(new CountdownClickListener(this));
        commitButton.setOnClickListener(new CommitClickListener(this));
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public int getLayout() {
        return 0;
    }

    /**
     * Each byte is masked with 0xFF so negative bytes map to 0–255; for example, -1 becomes "ff".
     * A single digit is zero-padded, so 0x0A becomes "0a", keeping two characters per byte.
     */
    private String toHex(byte[] in) {
        StringBuffer buffer = new StringBuffer();
        String temp = null;
        for(int i=0; i<in.length; i++) {
            temp = Integer.toHexString(in[i] & 0xFF);
            if(temp.length() == 1){// 只有一位时补0
                buffer.append("0");
            }
            buffer.append(temp);
        }

        return buffer.toString();
    }
}
