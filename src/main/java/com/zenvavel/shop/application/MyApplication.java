/*
 * Publishes the Application and its context through static fields set in onCreate; both stay null
 * until then.
 */
package com.zenvavel.shop.application;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局的 Application 和 Context
 */
public class MyApplication extends Application {

    public static MyApplication mApplication;
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        mContext = getApplicationContext();
    }
}
