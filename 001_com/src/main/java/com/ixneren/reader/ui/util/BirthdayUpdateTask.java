/*
 * Sends the chosen birthday with the current user id to the birthday endpoint and reports the
 * outcome with a toast. A response counts as success only when its body is present and its code is
 * 0; the host's web view controller, if any, is then reloaded. Network errors and any other body
 * give the modify-failed toast.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.entity.BirthBean;
import com.ixneren.readerapi.network.UrlManager;
import com.sellaro.iaashow.R;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import app.base.net.http.HttpClient;

class BirthdayUpdateTask implements Runnable {
    final BirthdaySelectListener listener;
    private final String birthday;

    BirthdayUpdateTask(BirthdaySelectListener birthdaySelectListener, String birthday) {
        this.listener = birthdaySelectListener;
        this.birthday = birthday;
    }

    @Override
    public void run() {
        // The empty-string prefix turns the user id into its string form.
        HttpClient.get(UrlManager.getBirthday("" + GlobalApp.getInstance().getUserId(), this.birthday)).execute(new JsonCallback<BirthBean>() {
            @Override
            public void onError(Response<BirthBean> response) {
                super.onError(response);
                ToastHelper.showShort(R.string.txt_modify_fail);
            }

            @Override
            public void onSuccess(Response<BirthBean> response) {
                BirthBean body = response.body();
                // Example: a body with code 1 is a failure even though the HTTP request itself
                // succeeded.
                if (body == null || body.getCode() != 0) {
                    ToastHelper.showShort(R.string.txt_modify_fail);
                    return;
                }
                ToastHelper.showShort(R.string.txt_modify_success);
                // The controller is reached through the listener's host and may be null, in which
                // case nothing is reloaded.
                if (BirthdayUpdateTask.this.listener.host.controller != null) {
                    BirthdayUpdateTask.this.listener.host.controller.reload();
                }
            }
        });
    }
}
