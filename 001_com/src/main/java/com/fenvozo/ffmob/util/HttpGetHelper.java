/*
 * Sends a GET to the given URL through the shared NetClient at high priority; the caller gets
 * nothing back, and no response is handled here.
 */
package com.fenvozo.ffmob.util;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.NetClient;
import com.fenvozo.ffmob.common.network.NetRequest;

public class HttpGetHelper {
	public static void sendGetRequest(String requestUrl) {
    	HttpRequest request = new HttpRequest(requestUrl,
    			NetRequest.Method.GET, 
    			null,
    			null);
    	NetClient netClient = NetClient.getInstance();
		netClient.submit(request, NetClient.Priority.High);
    }
}
