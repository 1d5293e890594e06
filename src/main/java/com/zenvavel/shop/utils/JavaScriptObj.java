package com.zenvavel.shop.utils;

import android.content.Context;

/**
 * DetailActivity 以 "ZenvaVel" 注册给网页的对象。
 * 网页会调用哪些方法在本项目的代码里看不到，所以这里只有构造方法，不向网页提供任何方法。
 */
public class JavaScriptObj {

    public JavaScriptObj(Context context) {
    }
}
