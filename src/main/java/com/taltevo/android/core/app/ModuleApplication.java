/*
 * Keeps the host Application, its application Context and a BaseConfig in static fields filled by
 * onCreate, and exposes them through static getters. onCreate must run first, because until then
 * getContext returns null and getString or getResources fail with a NullPointerException.
 */
package com.taltevo.android.core.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public abstract class ModuleApplication implements IModuleApplication {
    protected static Application mApplication;
    protected static Context mContext;
    protected static Resources mResources;
    protected static BaseConfig mBaseConfig;

    @Override
    public void onCreate(Application application, BaseConfig config) {
        mApplication = application;
        // A null application leaves any earlier mContext in place rather than clearing it.
        if (mApplication != null) {
            mContext = mApplication.getApplicationContext();
        }
        mBaseConfig = config;
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTerminate() {

    }

    public static Application getApplication(){
        return mApplication;
    }

    public static Context getContext(){
        return mContext;
    }

    public static String getString(int id){
        return getContext().getString(id);
    }

    public static BaseConfig getBaseConfig() {
        return mBaseConfig;
    }


    public static Resources getResources() {
        if (null == mResources) {
            mResources = getContext().getResources();
        }
        if (null != mResources) {
            Configuration configuration = mResources.getConfiguration();
            // Runs on every call and resets fontScale to 1 on the shared cached Resources, so a
            // user scale such as 1.3 becomes 1 and text ignores that system setting.
            if (mResources.getConfiguration().fontScale != 1) {
                //非默认值
                configuration.fontScale = 1; //设置为默认值
                mResources.updateConfiguration(configuration, mResources.getDisplayMetrics());

            }
        }
        return mResources;
    }

}
