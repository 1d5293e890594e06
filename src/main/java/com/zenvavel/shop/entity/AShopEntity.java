/*
 * Response bean for a product list: the envelope fields returnResult, returnDetail, success and
 * ifDecrypt wrap returnData, whose data list holds one DataBean per product. There is no logic;
 * each field has a plain getter and setter named after the keys in the sample above. Fields that
 * are never set keep Java defaults: 0, false or null.
 */
package com.zenvavel.shop.entity;

import java.util.List;

/**
 * 商品列表（A类、B类商品及搜索结果）
 */

public class AShopEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : {"data":[{"commodityId":12,"name":"...","imageKey":"http://...","specifications":"500g","price":"12.50","logisticsfee":0,"salesVolume":8}]}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * An object, not a list; the products sit one level down in getData().
     */
    private ReturnDataBean returnData;
    /**
     * Separate from returnResult; in the sample they are true and 200.
     */
    private boolean success;
    /**
     * An int flag, 0 in the sample; nothing in this class reads it.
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

    public static class ReturnDataBean {
        /**
         * null until setData runs.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One product; price is a string such as "12.50", logisticsfee a number (0 means free shipping).
         */
        public static class DataBean {
            /**
             * commodityId : 12
             * name : ...
             * imageKey : http://...
             * specifications : 500g
             * price : 12.50
             * logisticsfee : 0
             * salesVolume : 8
             */

            private int commodityId;
            private String name;
            private String imageKey;
            private String specifications;
            /**
             * Held as text, so "12.50" keeps both decimals; it must be parsed before any
             * arithmetic.
             */
            private String price;
            /**
             * A double while price is a String, so the two amounts are read in different ways.
             */
            private double logisticsfee;
            /**
             * A plain count as an int, 8 in the sample.
             */
            private int salesVolume;

            public int getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(int commodityId) {
                this.commodityId = commodityId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImageKey() {
                return imageKey;
            }

            public void setImageKey(String imageKey) {
                this.imageKey = imageKey;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public double getLogisticsfee() {
                return logisticsfee;
            }

            public void setLogisticsfee(double logisticsfee) {
                this.logisticsfee = logisticsfee;
            }

            public int getSalesVolume() {
                return salesVolume;
            }

            public void setSalesVolume(int salesVolume) {
                this.salesVolume = salesVolume;
            }
        }
    }
}
