/*
 * Response bean for the bank card list. It uses the usual envelope, and returnData is a list of
 * cards. Each card pairs a display form and a full form of the number with holder, bank and style
 * details, all through plain getters and setters.
 */
package com.zenvavel.shop.entity;

import java.util.List;

/**
 * 银行卡列表
 */

public class CardEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : [{"bankId":2,"bankType":"...","cardNumber":"**** **** **** 1234","cardNumberNo":"6222000000001234","realName":"...","bankPhone":"13800000000","bankColor":"#D9534F","androidImage":"http://..."}]
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * A list at the top level, one element per card; null until setReturnData runs.
     */
    private List<ReturnDataBean> returnData;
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

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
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
     * cardNumber is the masked number shown in the list, cardNumberNo the full one; bankColor is a #RRGGBB string.
     */
    public static class ReturnDataBean {
        /**
         * bankId : 2
         * bankType : ...
         * cardNumber : **** **** **** 1234
         * cardNumberNo : 6222000000001234
         * realName : ...
         * bankPhone : 13800000000
         * bankColor : #D9534F
         * androidImage : http://...
         */

        private int bankId;
        private String bankType;
        /**
         * Stored as a String, so the spaces and asterisks of the masked form stay as sent.
         */
        private String cardNumber;
        /**
         * Also a String, so any leading digits and the full length survive without numeric
         * conversion.
         */
        private String cardNumberNo;
        private String realName;
        /**
         * Phone kept as text, like the phone in the address bean.
         */
        private String bankPhone;
        /**
         * Stays text here; nothing in this class parses it into a colour.
         */
        private String bankColor;
        /**
         * Image address, stored as sent and not loaded here.
         */
        private String androidImage;

        public int getBankId() {
            return bankId;
        }

        public void setBankId(int bankId) {
            this.bankId = bankId;
        }

        public String getBankType() {
            return bankType;
        }

        public void setBankType(String bankType) {
            this.bankType = bankType;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getCardNumberNo() {
            return cardNumberNo;
        }

        public void setCardNumberNo(String cardNumberNo) {
            this.cardNumberNo = cardNumberNo;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getBankPhone() {
            return bankPhone;
        }

        public void setBankPhone(String bankPhone) {
            this.bankPhone = bankPhone;
        }

        public String getBankColor() {
            return bankColor;
        }

        public void setBankColor(String bankColor) {
            this.bankColor = bankColor;
        }

        public String getAndroidImage() {
            return androidImage;
        }

        public void setAndroidImage(String androidImage) {
            this.androidImage = androidImage;
        }
    }
}
