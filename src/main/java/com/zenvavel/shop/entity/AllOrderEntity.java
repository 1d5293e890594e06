/*
 * Response bean for the order list, three levels deep. returnData wraps data, a list of orders,
 * and each order holds goods, a list of GoodsBean lines. The fields mirror the keys in the sample,
 * and there is no logic beyond getters and setters. Fields that are never set stay 0, false or
 * null.
 */
package com.zenvavel.shop.entity;

import java.util.List;

/**
 * 订单列表
 */

public class AllOrderEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : {"data":[{"orderInfoId":7,"orderNumber":"...","status":"待付款","goodsNum":2,"goodsMoney":"25.00","goods":[{...}]}]}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * An object holding the list, so orders are reached through getData().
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

    public static class ReturnDataBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order; status is the display word (待付款, 已支付, 待收货, 已完成, 已取消, 已退款).
         */
        public static class DataBean {
            /**
             * orderInfoId : 7
             * orderNumber : ...
             * status : 待付款
             * goodsNum : 2
             * goodsMoney : 25.00
             * goods : [{...}]
             */

            private int orderInfoId;
            /**
             * orderNumber is text while orderInfoId is an int, so the two ids are not
             * interchangeable.
             */
            private String orderNumber;
            /**
             * A String, not a code, so checks on it compare the exact words, for example equals
             * with 待付款.
             */
            private String status;
            /**
             * Sent as its own count; nothing here derives it from goods, so it is not kept in step
             * with goods.size().
             */
            private int goodsNum;
            /**
             * Money as text, such as "25.00"; parse it before any arithmetic.
             */
            private String goodsMoney;
            /**
             * null until setGoods runs.
             */
            private List<GoodsBean> goods;

            public int getOrderInfoId() {
                return orderInfoId;
            }

            public void setOrderInfoId(int orderInfoId) {
                this.orderInfoId = orderInfoId;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public String getGoodsMoney() {
                return goodsMoney;
            }

            public void setGoodsMoney(String goodsMoney) {
                this.goodsMoney = goodsMoney;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            /**
             * One product line of an order, with its own price text; it carries no quantity or id
             * field.
             */
            public static class GoodsBean {
                /**
                 * goodsImageUrl : http://...
                 * goodsDescription : ...
                 * specifications : 500g
                 * price : 12.50
                 */

                private String goodsImageUrl;
                private String goodsDescription;
                private String specifications;
                /**
                 * Text like the order total, such as "12.50".
                 */
                private String price;

                public String getGoodsImageUrl() {
                    return goodsImageUrl;
                }

                public void setGoodsImageUrl(String goodsImageUrl) {
                    this.goodsImageUrl = goodsImageUrl;
                }

                public String getGoodsDescription() {
                    return goodsDescription;
                }

                public void setGoodsDescription(String goodsDescription) {
                    this.goodsDescription = goodsDescription;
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
            }
        }
    }
}
