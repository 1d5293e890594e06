/*
 * Holds the order-placement reply as plain fields with a getter and setter for each, one field per
 * key of the JSON envelope in the sample below. The outer object carries the status code, message,
 * success flag and decrypt flag, and returnData nests the order itself as a ReturnDataBean.
 * Nothing is computed or checked here: every getter returns exactly what was last set, so a key
 * missing from the reply leaves 0, false or null.
 */
package com.zenvavel.shop.entity;

/**
 * 下单（确认订单、再次购买）
 */

public class XAEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : {"orderInfoId":"7","orderNumber":"...","priceOld":"25.00","paid":"25.00"}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * Stays null if the reply has no returnData key, so order fields need a null check before they
     * are read.
     */
    private ReturnDataBean returnData;
    private boolean success;
    /**
     * Kept as the int flag exactly as sent; this class never acts on it.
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
     * Passed on to PayActivity as extras.
     */
    public static class ReturnDataBean {
        /**
         * orderInfoId : 7
         * orderNumber : ...
         * priceOld : 25.00
         * paid : 25.00
         */

        private String orderInfoId;
        private String orderNumber;
        /**
         * Amounts stay as the server's decimal strings, such as "25.00", so no rounding or number
         * parsing happens here.
         */
        private String priceOld;
        private String paid;

        public String getOrderInfoId() {
            return orderInfoId;
        }

        public void setOrderInfoId(String orderInfoId) {
            this.orderInfoId = orderInfoId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getPriceOld() {
            return priceOld;
        }

        public void setPriceOld(String priceOld) {
            this.priceOld = priceOld;
        }

        public String getPaid() {
            return paid;
        }

        public void setPaid(String paid) {
            this.paid = paid;
        }
    }
}
