/*
 * Maps the order-detail reply: the shared status envelope around one ReturnDataBean that carries
 * the order number and time, the money figures, the receiver's name, phone and four address parts,
 * and a list of CommodityBean lines. Every amount is text, so nothing here computes or checks
 * totals. In the sample, orderTotal 25.00 plus logisticsfee 0.00 equals paid 25.00, and the single
 * line at 12.50 × 2 also comes to 25.00, but the class would accept figures that disagree.
 */
package com.zenvavel.shop.entity;

import java.util.List;

/**
 * 订单详情
 */

public class OrderEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : {"orderNumber":"...","orderTime":"2024-01-01 12:00:00","orderTotal":"25.00","logisticsfee":"0.00","paid":"25.00","receiverName":"...",...,"commodity":[{...}]}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * Null whenever the reply omits returnData, so test returnResult or success before reading
     * order fields.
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
        /**
         * orderNumber : ...
         * orderTime : 2024-01-01 12:00:00
         * orderTotal : 25.00
         * logisticsfee : 0.00
         * paid : 25.00
         * receiverName : ...
         * receiverPhone : 13800000000
         * receiverState : ...
         * receiverCity : ...
         * receiverDistrict : ...
         * receiverAddress : ...
         * commodity : [{...}]
         */

        private String orderNumber;
        /**
         * Timestamp text such as "2024-01-01 12:00:00", stored unparsed.
         */
        private String orderTime;
        /**
         * Amount as text ("25.00" in the sample); parse it as a decimal before any arithmetic.
         */
        private String orderTotal;
        /**
         * Spelled in lower case after "logistics" to match the reply key; renaming the field would
         * stop that key from binding.
         */
        private String logisticsfee;
        /**
         * In the sample this equals orderTotal plus logisticsfee (25.00 + 0.00), but the class
         * does not enforce that.
         */
        private String paid;
        private String receiverName;
        /**
         * Text, so an 11-digit number like 13800000000, which exceeds the int range, survives
         * unchanged.
         */
        private String receiverPhone;
        /**
         * State, city, district and street each arrive as a separate string. Nothing here joins or
         * validates them, and any of them may be null.
         */
        private String receiverState;
        private String receiverCity;
        private String receiverDistrict;
        private String receiverAddress;
        /**
         * One entry per purchased line. May be null if the reply omits the key, so check before
         * iterating.
         */
        private List<CommodityBean> commodity;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getOrderTotal() {
            return orderTotal;
        }

        public void setOrderTotal(String orderTotal) {
            this.orderTotal = orderTotal;
        }

        public String getLogisticsfee() {
            return logisticsfee;
        }

        public void setLogisticsfee(String logisticsfee) {
            this.logisticsfee = logisticsfee;
        }

        public String getPaid() {
            return paid;
        }

        public void setPaid(String paid) {
            this.paid = paid;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getReceiverState() {
            return receiverState;
        }

        public void setReceiverState(String receiverState) {
            this.receiverState = receiverState;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            this.receiverCity = receiverCity;
        }

        public String getReceiverDistrict() {
            return receiverDistrict;
        }

        public void setReceiverDistrict(String receiverDistrict) {
            this.receiverDistrict = receiverDistrict;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public List<CommodityBean> getCommodity() {
            return commodity;
        }

        public void setCommodity(List<CommodityBean> commodity) {
            this.commodity = commodity;
        }

        /**
         * One purchased line: name, picture URL, specification text such as "500g", unit price and
         * quantity. The line total is not stored; for the sample it would be 12.50 × 2 = 25.00.
         */
        public static class CommodityBean {
            /**
             * commodityName : ...
             * imagePath : http://...
             * specifications : 500g
             * commodityPrice : 12.50
             * num : 2
             */

            private String commodityName;
            /**
             * A full URL in the sample, stored as received.
             */
            private String imagePath;
            private String specifications;
            /**
             * Unit price as text; parse it as a decimal before multiplying by num.
             */
            private String commodityPrice;
            /**
             * Quantity as a primitive int, so a missing value reads as 0.
             */
            private int num;

            public String getCommodityName() {
                return commodityName;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public String getCommodityPrice() {
                return commodityPrice;
            }

            public void setCommodityPrice(String commodityPrice) {
                this.commodityPrice = commodityPrice;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
