/*
 * Sets up the process-wide application object. onCreate checks the signing key on release builds,
 * initializes MMKV, activity lifecycle tracking, the event bus and Volley networking, and runs the
 * heavier init() only when the stored privacy consent flag is true. init() configures crash
 * reporting, payment and image loading on the calling thread. It then hands beacon, messaging,
 * push, crash monitoring and X5 web kernel setup to the thread pool, which posts tracking and
 * service startups to the main thread 150 ms later. Static accessors lazily create shared helpers
 * on the singleton, and the lifecycle callbacks count started activities to tell weakly and
 * strongly held listeners about foreground and background transitions.
 */
package com.taltevo.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.NamespaceMMKV;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.common.tools.CrashHandler;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.BaseLibEventBusIndex;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.imageloader.ZLoading;
import com.taltevo.android.imageloader.ZLoadingAdapter;
import com.taltevo.android.manager.CrashMonitorManager;
import com.taltevo.android.message.MessageManager;
import com.taltevo.android.message.UserMessageApp;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.push.ZlPushManager;
import com.taltevo.android.sdk.glide.GlideImageLoader;
import com.taltevo.android.sdk.i18n.LanguageUtils;
import com.taltevo.android.sdk.message.core.ClientController;
import com.taltevo.android.sdk.message.core.MessageApp;
import com.taltevo.android.sdk.track.TrackMmkv;
import com.taltevo.android.sdk.track.ZlTrackConfig;
import com.taltevo.android.sdk.track.ZlTrackSdk;
import com.taltevo.android.sdk.widget.CustomToast;
import com.taltevo.android.sdk.widget.refresh.RefreshConstant;
import com.taltevo.android.sdk.widget.refresh.SmartRefreshFooter;
import com.taltevo.android.sdk.widget.refresh.SmartRefreshHeader;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.services.SyncActivityService;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.AppUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.utils.OSUtils;
import com.taltevo.android.utils.SecurityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.utils.shortcutbadger.ShortcutBadger;
import com.taltevo.android.vendor.modual.interstitial.InterstitialManager;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.rest.statistics.terminal.ActivityStrType;
import com.taltevo.rest.user.OSType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.utils.TbsLogClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements BootstrapNotifier so it can be passed to RegionBootstrap in initBeaconManager and
 * receive region callbacks.
 */
public class TaltevoApp extends ModuleApplication implements BootstrapNotifier {

    public static final String TAG = "TaltevoApp";
    /**
     * Set in onCreate after the signature check passes; getInstance creates a bare instance if
     * this is still null.
     */
    private static TaltevoApp mTaltevoApp;
    /**
     * Bound to the main looper at class load, so anything posted through getMainHandler runs on
     * the UI thread whatever thread posts it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    static {
        // 全局开启VectorDrawable兼容性
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        //设置全局默认配置
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            // Registered in the static block, so these defaults are in place before any
            // SmartRefreshLayout is created. Load-more fires automatically at the end of the
            // content, but not when the content is shorter than the layout.
            layout.setEnableAutoLoadMore(true);
            layout.setEnableOverScrollDrag(false);
            //默认开启越界回弹
            layout.setEnableOverScrollBounce(true);
            layout.setEnableLoadMoreWhenContentNotFull(false);
            layout.setEnableScrollContentWhenRefreshed(true);
            layout.setEnableFooterFollowWhenNoMoreData(true);
            // The rebound duration is read from an integer resource through the layout's context
            // rather than fixed here.
            layout.setReboundDuration(context.getResources().getInteger(RefreshConstant.ANIM_DURATION_LONG_RES_ID));
            // The header may be dragged to three times its own height, the footer only to its own
            // height.
            layout.setHeaderMaxDragRate(3);
            layout.setFooterMaxDragRate(1);

        });

        //设置设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Layouts that set no header of their own get a SmartRefreshHeader; the creator below
            // does the same with SmartRefreshFooter.
            return new SmartRefreshHeader(context);
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new SmartRefreshFooter(context);
        });
    }

    /**
     * Static, so one license-expired dialog is shared across activities; it is set to null on
     * dismiss and in onTerminate.
     */
    private static AlertDialog mLicenseExpiredAlertDialog;
    /**
     * Created lazily by getClientController.
     */
    private ClientController clientController;
    private PlayVoice mPlayVoice;
    private NetHelper mNetHelper;
    private ThreadPool mThreadPool;
    /**
     * Cached from mContext on the first getResources call.
     */
    private static Resources mResources;
    /**
     * Held weakly so this reference does not keep a paused activity from being collected; it is
     * replaced on every pause.
     */
    private WeakReference<Activity> mLastPausedActivity;
    /**
     * Number of activities started but not yet stopped. A change from 0 to 1 marks a return to the
     * foreground, and a change from 1 to 0 marks a move to the background.
     */
    private int activityCount = 0;

    /**
     * Listeners held strongly until removeOnAppListener; the map with Void values serves as a set.
     */
    private HashMap<OnAppListener, Void> mAppListener = new HashMap<>();
    /**
     * Listeners held weakly: an entry disappears once its listener is otherwise unreachable, and
     * there is no remove method for this map.
     */
    private WeakHashMap<OnAppListener, Void> mWeakAppListener = new WeakHashMap<>();

    /**
     * Registered for locale changes at the end of onCreate and unregistered in onTerminate.
     */
    private LanguageReceiver mLanguageReceiver = new LanguageReceiver();

    @Override
    public void onCreate(Application application, BaseConfig config) {
        // The parent setup runs before the signature check, so a build that is then rejected still
        // passes through it.
        super.onCreate(application, config);
        //安全验证
        if(config!=null&&!config.isDebug()){
            // On non-debug builds, the app's signature is compared with the keystore SHA-1 from
            // the config. A mismatch kills the process and returns before the singleton or any
            // library is set up. A null config skips the check.
            boolean isOrgApp = SecurityUtils.isOrgApp(getApplicationContext(),config.getKeystoreSha1());
            if(!isOrgApp){
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
        }
        // Assigned only after the check, so getInstance callers get this instance rather than a
        // freshly built one.
        mTaltevoApp = this;

        // MMKV requires initialize before any instance is used, so this call comes before AppMMKV
        // is read for the privacy flag.
        MMKV.initialize(application);
        StaticUtils.init(mContext);

        //监听Activity的生命周期
        registerActivityLifecycleCallbacks();

        // Installs the default EventBus with the generated subscriber index. In debug builds,
        // exceptions thrown by subscribers are rethrown instead of only being logged.
        EventBus.builder().addIndex(new BaseLibEventBusIndex()).throwSubscriberException(mBaseConfig.isDebug()).installDefaultEventBus();

        // InterstitialManager observes the process lifecycle, which reports the whole app moving
        // between foreground and background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new InterstitialManager());

        //第三方框架需要屏蔽隐私政策弹框之前执行
        initializeVolley();

        //隐私政策弹框后执行
        if (AppMMKV.mMMKV.decodeBool("agree_privacy_statement", false)) {
            // Runs only when agreement is already stored; otherwise the heavy setup in init does
            // not run during this onCreate.
            init();
        }

        // Listens for system locale changes for the lifetime of the process.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        mContext.registerReceiver(mLanguageReceiver, intentFilter);
    }

    public void init() {
        // Secondary processes return here, so crash handling, payment, loaders and the background
        // job run only in the main process.
        if (!AppUtils.isMainProcess(getApplicationContext())) {
            return;
        }

        // crash handler. @{
        CrashHandler crashHandler = CrashHandler.getInstance().init(mContext);
        // Crash files go to ZlFileManager's crash directory and are tagged with the configured
        // version name.
        crashHandler.setZuolinVersionName(mBaseConfig.getZuolinVersionName());
        crashHandler.setCrashFileSavePath(ZlFileManager.getCrashDir(mContext).getAbsolutePath());
        crashHandler.setDebug(StaticUtils.isDebuggable());
        // @}
        ZlPayManager.getInstance()
                .init(mBaseConfig.getRealm(), StaticUtils.getPayServerBase(), mBaseConfig.getZlPayStyle(), mBaseConfig.getZlPayRecord(), mBaseConfig.getApplicationId())
                .setDebuggable(mBaseConfig.isDebug());

        // Loading indicators and the image loader are set up on the calling thread, before the
        // background job is submitted.
        ZLoading.debug(StaticUtils.isDebuggable());
        ZLoading.initDefault(new ZLoadingAdapter());
        // Glide-backed loader whose error output is routed to ELog.
        ZLImageLoader.initialize(GlideImageLoader.get((tag, msg) -> {ELog.e(tag, msg);}));

        // Startup is tracked here, before ZlTrackSdk itself is initialized in delayInit.
        AppTrackUtils.trackAppStartup();

        // The result of submit is not kept, so init returns without waiting for any of these
        // steps.
        getThreadPool().submit(new ThreadPool.Job<Void>() {
            @Override
            public Void run(ThreadPool.JobContext jc) {
                // Beacon scanning starts only when the config enables it.
                if(mBaseConfig.isSupportBeacon()) {
                    initBeaconManager();
                }

                MessageManager.init();
                ZlPushManager.init();
                CrashMonitorManager.init(mContext, mBaseConfig.getApplicationId(),mBaseConfig.getZuolinVersionName(), mBaseConfig.getBuildType());

                // X5 setup and the delayed main-thread tasks come last, after messaging, push and
                // crash monitoring are initialized.
                initTbs();
                delayInit();
                return null;
            }
        });

    }

    /**
     * Routes the X5 SDK's own logging through ELog, starts X5 kernel initialization and logs
     * download and install events. Any exception from these calls is caught and printed, so the
     * rest of the background job still runs.
     */
    private void initTbs() {
        try {
            // Each override keeps the default output via super and also writes both strings to
            // ELog at the matching level.
            QbSdk.setTbsLogClient(new TbsLogClient(mContext){

                @Override
                public void i(String s, String s1) {
                    super.i(s, s1);
                    ELog.i("QbSdk", "TbsLogClient"
                            + " s:" + s
                            + " s1:" + s1);
                }

                @Override
                public void e(String s, String s1) {
                    super.e(s, s1);
                    ELog.e("QbSdk", "TbsLogClient"
                            + " s:" + s
                            + " s1:" + s1);
                }

                @Override
                public void w(String s, String s1) {
                    super.w(s, s1);
                    ELog.w("QbSdk", "TbsLogClient"
                            + " s:" + s
                            + " s1:" + s1);
                }
            });
            //x5内核初始化接口
            QbSdk.initX5Environment(mContext, new QbSdk.PreInitCallback() {


                // Both init callbacks only log, at error level; the boolean from
                // onViewInitFinished is logged as is.
                @Override
                public void onCoreInitFinished() {
                    ELog.e("QbSdk", "onCoreInitFinished: ");
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    ELog.e("QbSdk", "onViewInitFinished: " + b);
                }
            });

            // The int arguments are ignored; each event logs a fixed localized message.
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    ELog.e("QbSdk", "TbsListener " + ModuleApplication.getString(R.string.oa_file_download_complete_tip));
                }

                @Override
                public void onInstallFinish(int i) {
                    ELog.e("QbSdk", "TbsListener " + ModuleApplication.getString(R.string.oa_file_installation_complete));
                }

                @Override
                public void onDownloadProgress(int i) {
                    ELog.e("QbSdk", "TbsListener " + ModuleApplication.getString(R.string.download_ongoing));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the pool thread, but its work is posted to the main handler with a 150 ms delay,
     * so everything below runs on the UI thread.
     */
    private void delayInit() {

        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // User info is fetched on this first start; onActivityStarted starts the same
                // service again each time the app returns to the foreground.
                GetUserInfoService.startService(mContext);

                //保存版本号
                if (mBaseConfig != null) {
                    // Version names are stored for tracking only when the config is present; the
                    // device id is saved in either case.
                    TrackMmkv.saveVersionName(mBaseConfig.getZuolinVersionName(), mBaseConfig.getVersionName());
                }
                TrackMmkv.saveDeviceId(StaticUtils.getDeviceId());

                // The tracking SDK receives the log directory as its log folder; when getLogDir
                // returns null, init is skipped.
                File logDir = ZlFileManager.getLogDir(getContext());
                if(logDir != null) {
                    ZlTrackConfig config = new ZlTrackConfig();
                    config.setLogFolderPath(logDir.getAbsolutePath());
                    ZlTrackSdk.init(mApplication, config);
                }
                ZlTrackSdk.get().setDebug(StaticUtils.isDebuggable());

                //埋点数据上报
                StatisticsIntentService.startService(ModuleApplication.getContext(), 0);

                // Reports a START activity event, the same code onActivityStarted sends on a
                // return to the foreground.
                SyncActivityService.startService(getApplicationContext(), ActivityStrType.START.getCode());
            }
        }, 150);
    }

    /**
     * Defers preloading until the calling thread's message queue is idle. Returning false removes
     * the handler after one run, so each call preloads once. The calling thread needs a Looper for
     * Looper.myQueue.
     */
    public static void preloadWebPage() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {

                Controller.get().preloadWebPage();
                return false;
            }
        });
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns the mContext held by ModuleApplication, so the signature check and the service
     * starts in this class all use that context.
     */
    @Override
    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * Clears the default parsers so only the one custom layout is parsed. It then watches a region
     * with null identifiers, which matches any beacon, and lets BackgroundPowerSaver switch
     * scanning modes as the app goes to and from the background.
     */
    private void initBeaconManager() {
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(mContext);
        beaconManager.getBeaconParsers().clear();
        beaconManager.getBeaconParsers().add(new BeaconParser()
                .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));

        Region region = new Region("all-region-beacon", null, null, null);
        new RegionBootstrap(this, region);
        new BackgroundPowerSaver(mContext);

    }

    /**
     * Region events are delivered to this class, but none of the three callbacks acts on them.
     */
    @Override
    public void didEnterRegion(Region region) {

    }

    @Override
    public void didExitRegion(Region region) {

    }

    @Override
    public void didDetermineStateForRegion(int i, Region region) {

    }

    /**
     * Static and run before consent. Builds a NetStateHelper for connectivity, passes the server
     * base, config prefix, user agent, device id and log path to Volley, and installs a callback
     * that builds the context string from the current state each time it is asked.
     */
    public static void initializeVolley() {
        NetStateHelper helper = new NetStateHelper(ModuleApplication.getContext());
        helper.resume();
        VolleyTrigger.initialize(ModuleApplication.getContext(), StaticUtils.getServerBase(), mBaseConfig.getPrefix(), helper);
        VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
        VolleyTrigger.setDeviceId(StaticUtils.getDeviceId());
        VolleyTrigger.setLogWriteOutPath(com.taltevo.android.developer.Controller.OUT_PATH_LOG);
        VolleyTrigger.setCallback(new VolleyTrigger.Callback() {
            @Override
            public String getXContext() {
                // The result has the form "ns/N c/C org/O os/X". For example, namespace 5,
                // community 12 and no organization give "ns/5 c/12 os/" followed by the Android OS
                // code.
                StringBuilder builder = new StringBuilder();
                // SaaS builds use the stored current namespace when it is positive and otherwise
                // fall back to the local namespace from the config; other builds use the
                // configured namespace.
                if(mBaseConfig.isSaas()){
                    if(NamespaceMMKV.getCurrentNamespace()>0){
                        builder.append("ns/");
                        builder.append(NamespaceMMKV.getCurrentNamespace());
                        builder.append(" ");
                    }else{
                        builder.append("ns/");
                        builder.append(mBaseConfig.getLocalNamespace());
                        builder.append(" ");
                    }
                }else{
                    builder.append("ns/");
                    builder.append(mBaseConfig.getNamespace());
                    builder.append(" ");
                }
                // The community and organization parts are added only when the id is non-null and
                // not 0.
                if(ContextHelper.getAppContext().getCommunityId() != null && ContextHelper.getAppContext().getCommunityId() != 0L) {
                    builder.append("c/");
                    builder.append(ContextHelper.getAppContext().getCommunityId());
                    builder.append(" ");
                }
                if(ContextHelper.getAppContext().getOrganizationId() != null && ContextHelper.getAppContext().getOrganizationId()!= 0L){
                    builder.append("org/");
                    builder.append(ContextHelper.getAppContext().getOrganizationId());
                    builder.append(" ");
                }
                builder.append("os/");
                builder.append(OSType.Android.getCode());
                return builder.toString();
            }
        });
        // Network logging is enabled only when logging is on overall and network logging is also
        // allowed.
        if(ELog.isLoggable()){
            VolleyTrigger.setDebuggable(ELog.isNetworkLoggable());
        }else{
            VolleyTrigger.setDebuggable(false);
        }
    }

    /**
     * Creates one controller lazily under the class lock; isSingleClient is false only when the
     * namespace is 999929.
     */
    public static synchronized ClientController getClientController() {
        if (getInstance().clientController == null) {
            //是否要对重复session进行处理
            boolean isSingleClient = (getBaseConfig().getNamespace() != 999929);
            getInstance().clientController = new ClientController(ModuleApplication.getContext(), isSingleClient);
        }
        return getInstance().clientController;
    }

    /**
     * Initializes MessageManager on demand when its user app is not yet set, then returns whatever
     * MessageManager holds.
     */
    public static UserMessageApp getUserMessageApp() {
        if (MessageManager.mUserMessageApp == null) {
            MessageManager.init();
        }
        return MessageManager.mUserMessageApp;
    }

    /**
     * Creates the voice player once under the class lock, pointing it at the audio directory.
     */
    public static synchronized PlayVoice getPlayVoice() {
        if (getInstance().mPlayVoice == null) {
            String destDirPath = ZlFileManager.getAudioDir(getContext()).getAbsolutePath();
            getInstance().mPlayVoice = new PlayVoice(ModuleApplication.getContext(), destDirPath);
        }
        return getInstance().mPlayVoice;
    }

    /**
     * Updates the launcher badge, releases the cache database helper and the dialog reference, and
     * unregisters the locale receiver before the parent teardown.
     */
    @Override
    public void onTerminate() {

        showUnreadMsgBadge();
        CacheDBHelper.destroyInstance();

        mLicenseExpiredAlertDialog = null;

        mContext.unregisterReceiver(mLanguageReceiver);
        super.onTerminate();
    }

    /**
     * Returns the instance set in onCreate. If called earlier, it creates a plain TaltevoApp,
     * which the assignment in onCreate later replaces.
     */
    public static synchronized TaltevoApp getInstance() {
        if (mTaltevoApp == null) {
            mTaltevoApp = new TaltevoApp();
        }
        return mTaltevoApp;
    }

    public static BaseConfig getBaseConfig() {
        return mBaseConfig;
    }

    /**
     * Created once under the class lock and resumed immediately after construction.
     */
    public static synchronized NetHelper getNetHelper() {
        if (getInstance().mNetHelper == null) {
            getInstance().mNetHelper = new NetHelper(ModuleApplication.getContext());
            getInstance().mNetHelper.resume();
        }
        return getInstance().mNetHelper;
    }

    public static synchronized ThreadPool getThreadPool() {
        if (getInstance().mThreadPool == null) {
            getInstance().mThreadPool = new ThreadPool();
        }
        return getInstance().mThreadPool;
    }

    /**
     * Null until the first activity pauses; the referenced activity may already have been
     * collected.
     */
    public WeakReference<Activity> getLastPausedActivity() {
        return mLastPausedActivity;
    }

    /**
     * 查询离线消息
     */
    public static void getMessageManual() {
        // Does nothing when no message receiver is registered; otherwise asks the receiver to
        // query.
        if (MessageApp.getMessageReceiver() != null) {
            MessageApp.getMessageReceiver().onRequireQueryMessage(1);
        }
    }

    /**
     * Cached after the first call; reads mContext, so it depends on the context having been set
     * up.
     */
    public static synchronized Resources getResources() {
        if (mResources == null) {
            mResources = mContext.getResources();
        }
        return mResources;
    }

    /**
     * Null is ignored, and adding the same listener twice keeps one entry because listeners are
     * map keys.
     */
    public static void addOnAppListener(OnAppListener onAppListener) {
        if (null == onAppListener) {
            return;
        }
        getInstance().mAppListener.put(onAppListener, null);
    }

    public static void removeOnAppListener(OnAppListener onAppListener) {
        if (null == onAppListener) {
            return;
        }
        getInstance().mAppListener.remove(onAppListener);
    }

    /**
     * The weak map drops a listener once nothing else references it, so callers must keep their
     * own reference for it to keep receiving events.
     */
    public static void addOnWeakAppListener(OnAppListener onAppListener) {
        if (null == onAppListener) {
            return;
        }
        getInstance().mWeakAppListener.put(onAppListener, null);
    }

    /**
     * Works on a new thread, and only when the launcher supports numeric badges. Logged-in users
     * see the unread count that excludes muted notices, or the total when every unread message is
     * muted; no unread messages or no login clears the badge. Example: 7 unread with 3 not muted
     * shows 3, and 4 unread all muted shows 4.
     */
    public void showUnreadMsgBadge() {
        //支持显示数字角标时才更新
        if (ShortcutBadger.isBadgeCounterSupported(getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (LogonHelper.isLoggedIn()) {
                        if (getUserMessageApp() != null) {
                            int unReadCount = getUserMessageApp().getUnreadCount();
                            int unReadCountWithoutMuteNotice = getUserMessageApp().getUnreadCountWithoutMuteNotice();
                            if (unReadCountWithoutMuteNotice == 0) {
                                if (unReadCount == 0) {
                                    // 没有未读消息的时候，清除数字角标
                                    ShortcutBadger.removeCount(getContext());
                                } else {
                                    // 未读消息都是免打扰消息，显示总未读数
                                    ShortcutBadger.applyCount(getContext(), unReadCount);
                                }
                            } else {
                                // 有非免打扰的未读消息，显示其未读数
                                ShortcutBadger.applyCount(getContext(), unReadCountWithoutMuteNotice);
                            }
                        }
                    } else {
                        // 没有用户登陆信息的时候，清除数字角标
                        ShortcutBadger.removeCount(getContext());
                    }
                }
            }).start();
        }
    }

    /**
     * Shows a non-cancelable dialog only over a current activity that is not finishing. A new
     * dialog is built only when none is held or the held one is hidden. Dismissal clears the
     * field, so the next call builds the dialog on whatever activity is current then. The only
     * button exits the app.
     */
    public static synchronized void showLicenseExpiredHint(Timestamp expiredDate) {
        Activity visibleActivity = GlobalActivityManager.currentActivity();
        if (visibleActivity != null && !visibleActivity.isFinishing()) {
            String tip;
            // Without a date, the generic message is used; otherwise DateUtils formats the date
            // into the message.
            if (expiredDate == null) {
                tip = getContext().getString(R.string.license_have_expired_msg);
            } else {
                tip = getContext().getString(R.string.license_have_expired_msg_with_date, DateUtils.changeDateStringCN(expiredDate.getTime()));
            }
            if (mLicenseExpiredAlertDialog == null || !mLicenseExpiredAlertDialog.isShowing()) {
                mLicenseExpiredAlertDialog = new AlertDialog.Builder(visibleActivity)
                        .setTitle(R.string.license_have_expired_title)
                        .setMessage(tip)
                        .setPositiveButton(R.string.license_exit_app, (dialog, which) -> {
                            GlobalActivityManager.exitApp(getContext());
                        })
                        .setOnDismissListener(dialog -> mLicenseExpiredAlertDialog = null)
                        .setCancelable(false)
                        .create();
            }
            if (!mLicenseExpiredAlertDialog.isShowing()) {
                mLicenseExpiredAlertDialog.show();
            }
        }
    }

    /**
     * Lifecycle callbacks arrive on the main thread, which is where activityCount and
     * mLastPausedActivity are read and written.
     */
    private void registerActivityLifecycleCallbacks() {
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Applies the app language to the application and to each new activity, then
                // records the activity in GlobalActivityManager until onActivityDestroyed removes
                // it.
                LanguageUtils.applyAppLanguage(mApplication);
                LanguageUtils.applyAppLanguage(activity);
                GlobalActivityManager.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A count of 0 means no activity was started, so this start is a return to the
                // foreground: the services start and both listener sets are notified before the
                // count rises. Example: A starts (0 to 1, notify), B starts over A (1 to 2), A
                // stops (2 to 1), and no notification is sent.
                if (activityCount == 0) {
                    SyncActivityService.startService(getApplicationContext(), ActivityStrType.START.getCode());
                    GetUserInfoService.startService(getApplicationContext());
                    if (mAppListener != null) {
                        for (OnAppListener appListener : mAppListener.keySet()) {
                            appListener.onBackgroundToForeground();
                        }
                    }
                    if (mWeakAppListener != null) {
                        for (OnAppListener appListener : mWeakAppListener.keySet()) {
                            appListener.onBackgroundToForeground();
                        }
                    }
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Overwritten on every pause, so it holds only the most recent one.
                mLastPausedActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last started activity stops, the count reaches 0 and the app counts as
                // backgrounded: a notice is shown and both listener sets are told. On MIUI, a
                // CustomToast is shown only with overlay permission and with exceptions caught;
                // elsewhere ToastManager shows the notice.
                activityCount--;
                if (activityCount == 0) {
                    if (OSUtils.isMIUI()) {
                        if (Settings.canDrawOverlays(mContext)) {
                            try {
                                CustomToast.makeText(mContext, mContext.getString(R.string.app_run_in_background),
                                        0).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastManager.show(mContext, R.string.app_run_in_background);
                    }

                    if (mAppListener != null) {
                        for (OnAppListener appListener : mAppListener.keySet()) {
                            appListener.onForegroundToBackground();
                        }
                    }
                    if (mWeakAppListener != null) {
                        for (OnAppListener appListener : mWeakAppListener.keySet()) {
                            appListener.onForegroundToBackground();
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Keeps GlobalActivityManager's record limited to activities that have not been
                // destroyed.
                GlobalActivityManager.removeActivity(activity);
            }
        });
    }

    /**
     * Registered through addOnAppListener or addOnWeakAppListener; both methods are called on the
     * main thread from the lifecycle callbacks, when activityCount passes through 0.
     */
    public interface OnAppListener {
        void onForegroundToBackground();

        void onBackgroundToForeground();
    }

}
