// Stand-in for the base module's BaseApplication (com.dqh.basemoudle): keeps the instance, starts LitePal.
package com.dqh.basemoudle;

import android.app.Application;

import org.litepal.LitePal;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }
}
