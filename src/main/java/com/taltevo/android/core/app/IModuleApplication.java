package com.taltevo.android.core.app;

import android.app.Application;

/**
 * A module of the app that takes part in the Application lifecycle; TaltevoApplication calls each
 * module in the order ModuleManager lists them.
 */
public interface IModuleApplication {

    void onCreate(Application application, BaseConfig config);

    void onLowMemory();

    void onTerminate();
}
