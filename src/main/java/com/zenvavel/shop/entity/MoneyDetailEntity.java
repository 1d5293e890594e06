/*
 * Maps a money-detail reply in which returnData is an object holding one list, data, of DataBean
 * records, each with an amount, a numeric kind and a creation time. A record is reached through
 * getReturnData().getData().get(i), and either level can be null if the reply leaves it out.
 */
package com.zenvavel.shop.entity;

import java.util.List;

/**
 * 分润、退款明细
 */

public class MoneyDetailEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : {"data":[{"money":"10.00","type":10,"createDate":"2024-01-01 12:00:00"}]}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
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

    public static class ReturnDataBean {
        /**
         * The only content of returnData. The extra wrapper level mirrors the JSON shape
         * {"data":[...]}, so removing it would break the match with the reply.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * type is the record kind the adapters compare with (10/11/15/26/27 and 17/28/29).
         */
        public static class DataBean {
            /**
             * money : 10.00
             * type : 10
             * createDate : 2024-01-01 12:00:00
             */

            private String money;
            /**
             * A plain int with no range check, so any code is accepted. A missing type reads as 0,
             * which is none of the kinds listed above.
             */
            private int type;
            private String createDate;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }
    }
}
