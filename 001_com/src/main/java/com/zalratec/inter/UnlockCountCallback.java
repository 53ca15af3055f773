/*
 * Reads an unlock count from a JSON reply and passes it to the menu item.
 */
package com.zalratec.inter;

import android.text.TextUtils;

import com.obsalio.bookreader.manager.menu.share.MenuItem;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UnlockCountCallback extends StringCallback {
        final ReaderBridge outer;
        final MenuItem listener;

        UnlockCountCallback(ReaderBridge outer, MenuItem listener) {
            this.outer = outer;
            this.listener = listener;
        }

        /**
         * Expects an object such as {"code":0,"count":3}, which leads to setCount(3). A null
         * response, an empty body or a non-zero code changes nothing. A missing or non-integer
         * field raises JSONException, which is printed and ignored.
         */
        @Override
        public void onSuccess(Response<String> response) {
            if (response != null) {
                String data = response.body();
                if (!TextUtils.isEmpty(data)) {
                    try {
                        int code;
                        int count;
                        JSONObject jsonObject = new JSONObject(data);
                        code = jsonObject.getInt("code");
                        if (code == 0) {
                            count = jsonObject.getInt("count");
                            listener.setCount(count);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
