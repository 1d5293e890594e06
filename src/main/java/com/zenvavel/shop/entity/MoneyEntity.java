/*
 * Holds the parsed reply of the personal-centre money request. It is an envelope of result code,
 * detail, success flag and ifDecrypt wrapped around a ReturnDataBean with the money totals. The
 * class is a plain bean of getters and setters whose field names match the keys in the sample
 * reply below. Amounts stay strings, so anything that adds or compares them must parse them first.
 */
package com.zenvavel.shop.entity;

/**
 * 个人中心数据
 */

public class MoneyEntity {

    /**
     * returnResult : 0
     * returnDetail : null
     * returnData : {"withdrawalMoney":"5158.07","withdrawalFenRunMoney":"4137.84","refundMoney":"1304.90"}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * Stays null until set, so a reply without a returnData object leaves no amounts to read, and
     * getReturnData().getX() would fail.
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

    /**
     * Kept apart from returnResult. In the sample reply, returnResult is 0 while success is true.
     */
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
     * Amounts are strings such as "5158.07".
     */
    public static class ReturnDataBean {
        /**
         * withdrawalMoney : 5158.07
         * withdrawalFenRunMoney : 4137.84
         * refundMoney : 1304.90
         */

        private String withdrawalMoney;
        private String withdrawalFenRunMoney;
        private String refundMoney;//返货的钱就是退款的钱
        /**
         * cargoMoney is missing from the sample reply, so it keeps its default of null unless the
         * reply carries it. Like the other amounts it is text, for example "4137.84", and has to
         * be parsed to 4137.84 before any arithmetic.
         */
        private String cargoMoney;//货款

        public String getWithdrawalMoney() {
            return withdrawalMoney;
        }

        public void setWithdrawalMoney(String withdrawalMoney) {
            this.withdrawalMoney = withdrawalMoney;
        }

        public String getWithdrawalFenRunMoney() {
            return withdrawalFenRunMoney;
        }

        public void setWithdrawalFenRunMoney(String withdrawalFenRunMoney) {
            this.withdrawalFenRunMoney = withdrawalFenRunMoney;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }

        public String getCargoMoney() {
            return cargoMoney;
        }

        public void setCargoMoney(String cargoMoney) {
            this.cargoMoney = cargoMoney;
        }

    }
}
