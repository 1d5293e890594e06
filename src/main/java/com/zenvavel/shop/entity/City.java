/*
 * A plain CityInterface item with a String id and name and their setters. AddressSelector matches
 * the selected row by equals on cityId, so items with equal ids mark the same row.
 */
package com.zenvavel.shop.entity;

import com.norlavo.adressselectorlib.CityInterface;

/**
 * 省、市、区（AddressSelector 的一项）
 */

public class City implements CityInterface {

    /**
     * cityId : 1
     * cityName : ...
     */

    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
