package com.zenvavel.shop.utils;

import android.content.Context;

/**
 * DetailActivity 以 "ZenvaVel" 注册给网页的对象。
 * 目前不向网页提供任何方法。
 */
public class JavaScriptObj {

    public JavaScriptObj(Context context) {
    }
}
