// Stand-in for the Alipay SDK (com.alipay.sdk), which is not rebuilt: payV2 always answers
// unpaid (resultStatus 6001), as no Alipay app is installed. It never answers paid.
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
        result.put("memo", "No Alipay app is installed; nothing was paid.");
        result.put("result", "");
        return result;
    }
}
