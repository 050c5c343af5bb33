/*
 * Starts the application process by running the protection check, initializing MMKV, building one
 * release configuration and passing it to each module application that ModuleManager returned at
 * construction. Each module's onCreate is timed, and any nonzero duration is added to a static log
 * string. That string is logged, and is also shown as a long toast when one particular account is
 * logged in. Low-memory and terminate callbacks are forwarded to the same modules in list order. A
 * timer runs a connection check every five seconds until onTerminate cancels it.
 */
package com.taltevo.android.app;

import android.text.TextUtils;
import android.util.Log;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.IModuleApplication;
import com.taltevo.android.core.app.ModuleManager;
import com.taltevo.android.utils.SecurityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.tencent.mmkv.MMKV;

import dagger.hilt.android.HiltAndroidApp;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 只做轻量的初始化工作
 * 其他工作放在各个module的Application中去实现
 */

@HiltAndroidApp(android.app.Application.class)
public class TaltevoApplication extends Hilt_TaltevoApplication {

    private List<IModuleApplication> mModuleApplications;
    private Timer mTimer = new Timer();
    /**
     * Static, so it keeps what earlier calls added; entries are joined with a newline, e.g.
     * modules taking 12 ms and 0 ms yield just one line "Name init spend:12ms".
     */
    private static String LogStr = "";

    public TaltevoApplication() {
        super();
        // Fetched in the constructor so the list already exists before onCreate, onLowMemory or
        // onTerminate iterate it; its order is the order modules are notified.
        mModuleApplications = ModuleManager.getModuleApplications();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SecurityUtils.antiDebug(this);
        // MMKV must be initialized before any module or UserSystemInfoMMKV opens an instance, so
        // this runs ahead of the module loop.
        MMKV.initialize(this);

        BaseConfig baseConfig = BaseConfig.getInstance(getApplicationContext())
                .setApplicationId("com.taltevo.android.shanfazhishu")
                .setBuildType("release")
                .setDebug(false)
                .setVersionCode(2024061711)
                .setVersionName("11.5.0")
                .setZuolinVersionName("11.5.0")
                .setGitRevision("c8fe51c307365a16fdc958166506cb59aafcddd4");

        for (IModuleApplication app : mModuleApplications) {
            long start = System.currentTimeMillis();
            app.onCreate(this, baseConfig);
            long duration = System.currentTimeMillis() - start;
            // Zero-millisecond modules are left out of the report entirely.
            if (duration == 0) continue;
            if (!TextUtils.isEmpty(LogStr)) {
                LogStr += "\n";
            }
            LogStr += app.getClass().getSimpleName() + " init spend:" + duration + "ms";
        }
        Log.d("TaltevoApplication", LogStr);
        // getAccount() is called with equals directly, so it has to return a non-null value
        // whenever a user is logged in.
        if (LogonHelper.isLoggedIn() && UserInfoCache.getAccount().equals("13800000000")) {
            ToastManager.showToastLong(getApplicationContext(), LogStr);
        }

        // First run after 5000 ms, then every 5000 ms; the catch keeps an exception from ending
        // the Timer thread, which would stop all later runs.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    SecurityUtils.antiDebugConnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },5000,5000);
    }

    @Override
    public void onLowMemory() {
        for (IModuleApplication app : mModuleApplications) {
            app.onLowMemory();
        }
        // Modules are notified before the framework's own handling.
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        for (IModuleApplication app : mModuleApplications) {
            app.onTerminate();
        }
        // Stops the repeating check so the Timer thread does not outlive the application.
        mTimer.cancel();
        super.onTerminate();
    }


}
