/*
 * Response bean for the saved delivery addresses. It uses the same envelope fields, but returnData
 * is directly a list of ReturnDataBean rather than wrapped in a data object. It has plain getters
 * and setters only, and fields keep 0, false or null until set.
 */
package com.zenvavel.shop.entity;

import java.util.List;

/**
 * 收货地址列表
 */

public class AddressEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : [{"id":3,"name":"...","phone":"13800000000","province":"...","city":"...","district":"...","address":"...","state":0}]
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * A list at the top level, unlike the product and order beans, so there is no getData step.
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
     * One address; state 0 marks the default address, 1 the others.
     */
    public static class ReturnDataBean {
        /**
         * id : 3
         * name : ...
         * phone : 13800000000
         * province : ...
         * city : ...
         * district : ...
         * address : ...
         * state : 0
         */

        private int id;
        private String name;
        /**
         * Kept as a String, so the digits arrive exactly as sent, with no numeric conversion.
         */
        private String phone;
        /**
         * province, city and district are three separate strings, and address is kept apart from
         * them.
         */
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * 0 is also Java's default for an int, so a bean built without setState reads as the
         * default address.
         */
        private int state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
