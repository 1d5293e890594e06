/*
 * Maps a region-lookup reply but keeps returnData as a plain Object, so no typed city list is
 * built here; the status fields are the typed part. Whatever generic shape the binder produces for
 * the array is stored unchanged.
 */
package com.zenvavel.shop.entity;

/**
 * 省市区查询；列表由 SelectAddressPopupWindow 从原始文本中截取，这里只读状态
 */

public class ShengEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : [{"cityId":"1","cityName":"..."}]
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * Typed Object so that any JSON shape binds without failing. Casting it requires knowing the
     * binder's generic representation of arrays and objects.
     */
    private Object returnData;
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
