/*
 * Item contract: the id decides which row is marked selected, and the name is the text shown.
 */
package com.norlavo.adressselectorlib;

/**
 * 地址选择器里的一项（省、市或区）
 */
public interface CityInterface {

    String getCityId();

    String getCityName();
}
