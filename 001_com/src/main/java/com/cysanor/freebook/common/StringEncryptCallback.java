/*
 * Adds appKey, nonce and timestamp to each request in onStart, signs the URL parameters into a
 * sign parameter, and returns the response body as a plain String.
 */
package com.cysanor.freebook.common;

import com.common.libraries.security.SignHelper;
import com.cysanor.base.okutil.callback.AbsCallback;
import com.cysanor.base.okutil.convert.StringConvert;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.base.Request;

import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.Response;

public abstract class StringEncryptCallback extends AbsCallback<String> {
	private StringConvert convert = new StringConvert();

	public StringEncryptCallback() {
	}

	@Override
	public void onStart(Request<String, ? extends Request> request) {
		super.onStart(request);
		TreeMap map = new TreeMap();
		HttpParams params = request.getParams();
		params.put("appKey", "YOUR_APP_KEY", new boolean[0]);
		params.put("nonce", SignHelper.generateNonce(), new boolean[0]);
		params.put("timestamp", String.valueOf(System.currentTimeMillis()), new boolean[0]);
		// Because the loop runs after the three puts, the new appKey, nonce and timestamp values
		// are signed as well.
		Iterator<String> iterator = params.urlParamsMap.keySet().iterator();

		// sign over the first value of every URL parameter, sorted by key
		while(iterator.hasNext()) {
			String key = iterator.next();
			map.put(key, params.urlParamsMap.get(key).get(0));
		}

		String sign = SignHelper.generateSign(map);
		// sign is added last and so is not covered by its own signature.
		params.put("sign", sign, new boolean[0]);
	}

	@Override
	public String convertResponse(Response response) throws Throwable {
		String body = this.convert.convertResponse(response);
		// The response is closed once the body string has been read.
		response.close();
		return body;
	}
}
