package com.cysanor.freebook.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;

import java.util.Map;

/**
 * Opens the links of DeepLinkRegistry: the screen of the matching entry gets the link as its data,
 * the link's path parameters and query parameters as string extras, and "is_deep_link_flag".
 * A link no entry matches opens nothing.
 */
public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        DeepLinkEntry entry = uri == null ? null : new DeepLinkRegistry().parseUri(uri.toString());
        if (entry != null) {
            Intent intent = new Intent(this, entry.getActivityClass()).setAction(getIntent().getAction()).setData(uri);
            for (Map.Entry<String, String> parameter : entry.getParameters(uri.toString()).entrySet()) {
                intent.putExtra(parameter.getKey(), Uri.decode(parameter.getValue()));
            }
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            intent.putExtra(DeepLink.IS_DEEP_LINK, true);
            startActivity(intent);
        }
        finish();
    }
}
