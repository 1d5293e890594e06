/*
 * Generic reply for calls whose answer is only a status: returnResult, returnDetail and success
 * carry the outcome. returnData is kept as an untyped Object so that a payload of any shape binds
 * without error.
 */
package com.zenvavel.shop.entity;

/**
 * 只看返回状态的通用结果（验证码、地址、订单状态等接口）
 */

public class VerifyCodeEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : null
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * Differs per endpoint; not read.
     */
    private Object returnData;
    /**
     * Stored independently of returnResult. The sample has 200 and true, but nothing here keeps
     * the two in step.
     */
    private boolean success;
    /**
     * Copied as an int flag; this class never acts on it.
     */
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

    public Object getReturnData() {
        return returnData;
    }

    public void setReturnData(Object returnData) {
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
