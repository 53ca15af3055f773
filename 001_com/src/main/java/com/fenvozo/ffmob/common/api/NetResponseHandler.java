/*
 * Routes every HTTP outcome into AdLoadController.handleResponse, together with the ad type,
 * position id, try count and URL captured when the request was built.
 */
package com.fenvozo.ffmob.common.api;

import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.HttpResponse;

class NetResponseHandler implements HttpRequest.HttpResponseCallback {

    final AdLoadController owner;
    final int adType;
    final String posId;
    final int tries;
    final String url;

    NetResponseHandler(AdLoadController owner, int adType, String posId, int tries, String url) {
        this.owner = owner;
        this.adType = adType;
        this.posId = posId;
        this.tries = tries;
        this.url = url;
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        int status = response.getStatusCode();
        String body = "";

        try {
            // If getBody or handleResponse throws, the catch calls handleResponse again with the
            // body read so far, which is empty when getBody failed.
            body = response.getBody();
            owner.handleResponse(status, body, adType, posId, tries, url);
        } catch (Exception e) {
            owner.handleResponse(status, body, adType, posId, tries, url);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Transport failures arrive as status 0, with the exception text as the body.
        owner.handleResponse(0, exception.toString(), adType, posId, tries, url);
    }
}
