/*
 * Opens SearchActivity through the testing.Screens helpers. For each unusable body it types a
 * query and submits it so a loading dialog shows, then feeds the body straight to a new
 * SearchCallback on the main thread. The dialog must then be closed and the failure toast shown.
 * The toast is reset after each round, so the second body cannot pass on the first round's toast.
 */
package com.ixneren.mvp.presenter;

import static org.junit.Assert.assertFalse;
import static testing.Screens.get;
import static testing.Screens.onMain;
import static testing.Screens.start;
import static testing.Screens.toast;
import static testing.Screens.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.search.SearchActivity;
import com.sellaro.iaashow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A search answer the page cannot use (an error code, an empty body) still ends the search. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SearchCallbackTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anErrorCodeOrAnEmptyBodyClosesTheLoadingAndSaysSo() {
        SearchActivity activity = start(SearchActivity.class, new Intent());
        // The first body carries error code 500; the second is empty.
        for (String body : new String[]{"{\"code\":500,\"msg\":\"busy\"}", ""}) {
            onMain(() -> {
                ((EditText) activity.findViewById(R.id.et_search_input)).setText("剑");
                activity.findViewById(R.id.tv_search_commit).performClick();
            });
            // The latest dialog after the submit is taken to be the loading dialog.
            Dialog loading = get(ShadowDialog::getLatestDialog);
            onMain(() -> new SearchCallback(activity.mPresenter, "剑", 1).onSuccess(Response.success(false, body, null, null)));
            assertFalse(body, get(loading::isShowing));
            waitFor("the toast", () -> "搜索失败，请稍后再试".equals(toast()));
            onMain(ShadowToast::reset);
        }
    }
}
