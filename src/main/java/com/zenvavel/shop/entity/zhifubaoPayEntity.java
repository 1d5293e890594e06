/*
 * Mirrors the five-key envelope of the other entities field for field, differing only in keeping
 * returnData as a raw string. Nothing here decodes or validates that string, so the decryption and
 * the second parse into ZhiFuEntity happen wherever the reply is used.
 */
package com.zenvavel.shop.entity;

/**
 * 支付宝支付下单，returnData 为 DES 加密的 ZhiFuEntity
 */

public class zhifubaoPayEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : (DES, Base64)
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * Holds the encoded text exactly as received; null means the key was absent from the reply.
     */
    private String returnData;
    private boolean success;
    private int ifDecrypt;

    public int getReturnResult() {
        return returnResult;
    }

    public void setReturnResult(int returnResult) {
        this.returnResult = returnResult;
    }

    public Object getReturnDetail() {
        return returnDetail;
    }

    public void setReturnDetail(Object returnDetail) {
        this.returnDetail = returnDetail;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getIfDecrypt() {
        return ifDecrypt;
    }

    public void setIfDecrypt(int ifDecrypt) {
        this.ifDecrypt = ifDecrypt;
    }
}
