/*
 * Maps a checkout reply. The outer class, ReturnDataBean and ArrayBean all implement Serializable,
 * so the whole object graph can be written out with Java serialization. ReturnDataBean bundles the
 * receiver fields, the lines to buy in array, and the summary priceOld, logisticsfee, paid and
 * commidityNum. Every object reachable from the outer instance must be serializable at runtime, or
 * writing it throws NotSerializableException.
 */
package com.zenvavel.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 结算（立即购买、购物车结算），经 Intent 传给确认订单页，故实现 Serializable
 */

public class QingSuanEntity implements Serializable {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : {"receiverId":3,"receiverName":"...",...,"array":[{...}],"priceOld":"25.00","logisticsfee":"0.00","paid":"25.00","commidityNum":2}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * Serializable as well, so the receiver and price data travel with the outer object.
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
     * receiverId 0 means the member has no default address yet (the receiver fields are then empty).
     */
    public static class ReturnDataBean implements Serializable {
        /**
         * receiverId : 3
         * receiverName : ...
         * receiverPhone : 13800000000
         * receiverState : ...
         * receiverCity : ...
         * receiverDistrict : ...
         * receiverAddress : ...
         * array : [{...}]
         * priceOld : 25.00
         * logisticsfee : 0.00
         * paid : 25.00
         * commidityNum : 2
         */

        private int receiverId;
        /**
         * Like the other receiver strings, this may be null or empty when no address is set, so
         * guard before display.
         */
        private String receiverName;
        private String receiverPhone;
        private String receiverState;
        private String receiverCity;
        private String receiverDistrict;
        private String receiverAddress;
        /**
         * Named array to match the reply key, with one ArrayBean per line to buy. The field's type
         * is only the List interface, so the actual list object must itself be serializable or
         * serialization fails.
         */
        private List<ArrayBean> array;
        /**
         * Text such as "25.00". With logisticsfee "0.00", the sample's paid is also "25.00", but
         * no arithmetic here enforces that.
         */
        private String priceOld;
        private String logisticsfee;
        private String paid;
        /**
         * Spelled to match the reply key. In the sample it is 2, the same as the single line's
         * number, but this class neither derives nor checks it.
         */
        private int commidityNum;

        public int getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(int receiverId) {
            this.receiverId = receiverId;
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

        public List<ArrayBean> getArray() {
            return array;
        }

        public void setArray(List<ArrayBean> array) {
            this.array = array;
        }

        public String getPriceOld() {
            return priceOld;
        }

        public void setPriceOld(String priceOld) {
            this.priceOld = priceOld;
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

        public int getCommidityNum() {
            return commidityNum;
        }

        public void setCommidityNum(int commidityNum) {
            this.commidityNum = commidityNum;
        }

        /**
         * One line of the checkout. Each line carries its own orderNumber, so different lines may
         * hold different values.
         */
        public static class ArrayBean implements Serializable {
            /**
             * orderNumber : ...
             * name : ...
             * imageKey : http://...
             * specifications : 500g
             * price : 12.50
             * number : 2
             */

            private String orderNumber;
            private String name;
            /**
             * Holds a URL in the sample and is stored as received.
             */
            private String imageKey;
            private String specifications;
            /**
             * Unit price as text. For the sample, 12.50 × number 2 = 25.00, which matches
             * priceOld.
             */
            private String price;
            /**
             * Primitive, so a missing count reads as 0.
             */
            private int number;

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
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

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }
}
