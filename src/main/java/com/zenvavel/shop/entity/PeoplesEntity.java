/*
 * Holds the parsed reply that carries an inviteNum count. It uses the same envelope fields as
 * MoneyEntity (result code, detail, success flag, ifDecrypt) around a ReturnDataBean with that one
 * number.
 */
package com.zenvavel.shop.entity;

public class PeoplesEntity {

    /**
     * returnResult : 0
     * returnDetail : null
     * returnData : {"inviteNum":3}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * Null until set, so a reply lacking returnData gives callers no count to read.
     */
    private ReturnDataBean returnData;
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

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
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

    /**
     * inviteNum is a primitive int, so if the reply omits it the getter returns 0, not null. The
     * sample's 3 reads back as 3.
     */
    public static class ReturnDataBean {
        /**
         * inviteNum : 3
         */

        private int inviteNum;

        public int getInviteNum() {
            return inviteNum;
        }

        public void setInviteNum(int inviteNum) {
            this.inviteNum = inviteNum;
        }
    }
}
