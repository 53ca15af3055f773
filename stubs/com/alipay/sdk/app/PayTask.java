// Stand-in for the Alipay SDK's PayTask: no payment can be made here, so every payment answers
// "cancelled by the user" (resultStatus 6001) and no H5 pay URL is turned into an order.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "{}");
        result.put("memo", "cancelled");
        return result;
    }

    public String fetchOrderInfoFromH5PayUrl(String url) {
        return null;
    }
}
