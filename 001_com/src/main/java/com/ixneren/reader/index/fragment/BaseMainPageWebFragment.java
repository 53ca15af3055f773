package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.reader.ui.view.widget.BookShelfTitleView;
import com.ixneren.readerapi.network.UrlManager;
import com.sellaro.iaashow.R;

/**
 * A main-frame page that shows an H5 page (e.g. the make-money tab) under its own title bar. The
 * page's url and title come in the arguments "url" and "title"; the url gets the common
 * parameters. Once the page reports its title, the left element of the bar is hidden
 * (BaseMainPageWebTitleListener).
 */
public class BaseMainPageWebFragment extends BaseMainPageFragment {

    /** The page's own title bar; the same view as the base page's title view. */
    BookShelfTitleView mTitleView;
    WebViewController mWebView;
    private String url;

    public static BaseMainPageWebFragment newInstance(String url, String title) {
        BaseMainPageWebFragment fragment = new BaseMainPageWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_main_page_web;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_bar_view);
        mWebView = findViewById(R.id.web_view);
        Bundle bundle = getArguments();
        String title = bundle == null ? null : bundle.getString("title");
        if (mTitleView != null) {
            mTitleView.setTitle(TextUtils.isEmpty(title) ? "" : title);
        }
        if (mWebView == null) {
            return;
        }
        mWebView.setWebViewCallback(new BaseMainPageWebTitleListener(this));
        // the view is kept across onCreateView; the page is loaded once
        if (url == null && bundle != null && !TextUtils.isEmpty(bundle.getString("url"))) {
            url = UrlManager.getUrlForMoreParams(bundle.getString("url"));
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    protected String getPageId() {
        return "BaseMainPageWebFragment";
    }
}
