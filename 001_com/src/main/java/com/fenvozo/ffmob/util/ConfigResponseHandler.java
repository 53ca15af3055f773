/*
 * Handles the reply to a config request: the body is parsed as JSON, and only when its code is 0
 * is a string field copied into ConfigLoader.ConfigHolder and loaded set. A missing code counts as
 * -1, which is treated as failure.
 */
package com.fenvozo.ffmob.util;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.HttpRequest.HttpResponseCallback;
import com.fenvozo.ffmob.common.network.HttpResponse;

import org.json.JSONObject;

final class ConfigResponseHandler implements HttpResponseCallback {
	@Override
	public void onResponse(HttpRequest request, HttpResponse response) {
		try {
			String result = response.getBody();
			if (result == null) {
				return;
			}
			JSONObject json = new JSONObject(result);
			int ret = json.optInt("code", -1);
			if (ret != 0) {
				return;
			}
			ConfigLoader.ConfigHolder.value = json.optString("");
			ConfigLoader.ConfigHolder.loaded = true;
		} catch (Exception e) {
		} finally {
			// This runs on every outcome, including a null body, a non-zero code, a parse error
			// and onFailure, so done means finished, not succeeded.
			ConfigLoader.ConfigHolder.done.set(true);
		}
	}
	
	@Override
	public void onFailure(Exception exception) {
		ConfigLoader.ConfigHolder.done.set(true);
	}
}
