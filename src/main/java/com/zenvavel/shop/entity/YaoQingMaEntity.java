/*
 * Maps the same five-key reply envelope as the other entities, but with returnData as a bare
 * string. AddCardActivity also parses its add-card reply with this class, reading returnData as
 * text and showing returnDetail on failure.
 */
package com.zenvavel.shop.entity;

/**
 * 获取默认邀请码，returnData 为邀请码
 */

public class YaoQingMaEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : 13800000000
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * A plain string, such as 13800000000 in the sample, handed on without parsing.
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
