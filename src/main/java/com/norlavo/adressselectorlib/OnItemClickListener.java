package com.norlavo.adressselectorlib;

/**
 * 选中列表中的一项；tabPosition 为所在标签（0 省、1 市、2 区）
 */
public interface OnItemClickListener {

    void itemClick(AddressSelector selector, CityInterface city, int tabPosition);
}
