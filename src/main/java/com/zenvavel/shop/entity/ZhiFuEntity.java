/*
 * A one-field holder: orderInfo is stored and returned as given, with no parsing or checks.
 */
package com.zenvavel.shop.entity;

/**
 * 支付宝订单信息（zhifubaoPayEntity 解密后的内容）
 */

public class ZhiFuEntity {

    /**
     * orderInfo : ...
     */

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
