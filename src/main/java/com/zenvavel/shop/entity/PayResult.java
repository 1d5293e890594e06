/*
 * Copies the string entries resultStatus, result and memo out of a payment result map into
 * read-only fields, with no setters. A null map leaves all three fields null.
 */
package com.zenvavel.shop.entity;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 Map），不是 Gson 解析的实体
 */

public class PayResult {

    /**
     * resultStatus : 9000
     * result : ...
     * memo : ...
     */

    /**
     * "9000" means the payment succeeded.
     */
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // Returning early keeps a null map from throwing; every getter then returns null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
