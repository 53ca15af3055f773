package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.StartNewWebActivity;

/**
 * The H5 container under the name the ad router and the share navigator use (extras "url" and
 * "ad_adid"): the same screen as StartNewWebActivity.
 */
public class WebViewActivity extends StartNewWebActivity {
}
