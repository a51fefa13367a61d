/*
 * Application class that initializes LitePal with itself in onCreate, after super.onCreate, and
 * turns BuildConfig.VERSION_CODE into a decimal string.
 */
package com.mivetia.ixmelin.myapplication;

import android.app.Application;

import org.litepal.LitePal;

import ixmelin.ixmelin.BuildConfig;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }

    /** 版本号，接口的 ver 参数 */
    public String getVerCode() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }
}
