/*
 * Collects string constants in pairs, one ending in _KEY and one ending in _TYPE for each item
 * such as id, token, icon, name, mobile and sex. Any lookup matches the string value, not the
 * constant's name. Renaming a constant is harmless, but changing a value means data saved under
 * the old string is no longer found.
 */
package com.zenvavel.shop.entity;

public class Preferences {
    public static final String ID_KEY = "id_keys";
    public static final String ID_TYPE = "id_types";
    public static final String TOKEN_KEY = "token_keys";
    public static final String TOKEN_TYPE = "token_types";
    public static final String ICON_KEY = "icon_keys";
    public static final String ICON_TYPE = "icon_types";
    public static final String NAME_KEY = "name_key";
    public static final String NAME_TYPE = "name_type";
    public static final String MOBILE_KEY = "mobile_key";
    public static final String MOBILE_TYPE = "mobile_type";
    public static final String ATG_KEY = "atg_keys";
    public static final String ATG_TYPE = "atg_types";
    public static final String SEX_KEY = "sex_keys";
    public static final String SEX_TYPE = "sex_types";
    public static final String YAOQING_KEY = "yaoqing_key";
    /**
     * The value is "yaoqing_type", without the NUM in the constant's name. The YAOQING, NAME,
     * MOBILE, DETAIL and WX pairs end in _key/_type, while the rest end in _keys/_types.
     */
    public static final String YAOQINGNUM_TYPE = "yaoqing_type";
    public static final String DETAIL_KEY = "detail_key";
    public static final String DETAIL_TYPE = "detail_type";
    public static final String WX_KEY = "wx_key";
    public static final String WX_TYPE = "wx_type";
    public static final String QCP_KEY = "qcp_keys";
    public static final String QCP_TYPE = "qcp_types";
    public static final String SD_KEY = "sd_keys";
    public static final String SD_TYPE = "sd_types";
}
