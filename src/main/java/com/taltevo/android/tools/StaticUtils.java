/*
 * Holds process-wide configuration in static fields: build flags, manifest metadata, screen
 * metrics, the request server base and the log switches. init must run first with a Context. Until
 * then, dpToPixel, the display getters and getTrackPid return zero, and getUrl has a null base.
 * The server base is resolved in layers: first the build-type default, then a developer override
 * outside release builds, then a per-namespace domain stored in MMKV. setServerBase also pushes
 * the result into NetworkSdkPreferences. The remaining getters read BaseConfig or MMKV on each
 * call, and getDeviceId creates and persists an id the first time it is asked.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.NamespaceMMKV;
import com.taltevo.android.app.mmkv.UserSettingCache;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.developer.DeveloperCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.i18n.LanguageUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.saas.mmkv.SaasMMKV;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.common.ActivityListStyleFlag;
import com.taltevo.rest.user.SystemInfoResponse;

import java.util.UUID;

public final class StaticUtils {
    private static final String TAG = StaticUtils.class.getSimpleName();
    public static final int DELAY_INIT_TIME = 150;
    /**
     * localServerBase is the environment picked for the build or by the developer; serverBase is
     * what request URLs are built from and may instead be a namespace domain.
     */
    private static String localServerBase, serverBase;
    private static float sPixelDensity;
    private static int displayWidth, displayHeight;
    /**
     * Only init sets this, to true, when the build type is debug; nothing resets it.
     */
    private static boolean isDebuggable;
    private static byte activityDefaultListStyle = ActivityListStyleFlag.ZUOLIN_COMMON.getCode();

    private static int trackPid;
    private static String appIdWechat;

    public static void init(Context context) {

        // Any failure in this block, such as missing package info or a manifest without meta-data,
        // is printed and skipped. That leaves trackPid 0 and appIdWechat null while init carries
        // on with the metrics.
        try {
            final String buildType = TaltevoApp.getBaseConfig().getBuildType();
            if (null != buildType) {
                if ("debug".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())) {
                    isDebuggable = true;
                }
            }

            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            trackPid = appInfo.metaData.getInt("TALTEVO_PID");
            appIdWechat = appInfo.metaData.getString("APP_ID_WECHAT");

        } catch (Exception e) {
            e.printStackTrace();
        }

        sPixelDensity = context.getResources().getDisplayMetrics().density;
        displayWidth = DensityUtils.displayWidth(context);
        displayHeight = DensityUtils.displayHeight(context);
        localServerBase = getDefaultServerBase();

        // Outside release builds a stored developer choice replaces the default, with the default
        // as fallback.
        if (!isReleasePackage()) {
            localServerBase = DeveloperCache.getServerBase(localServerBase);
        }

        // This direct assignment does not initialise NetworkSdkPreferences; that happens only if
        // the namespace branch below calls setServerBase.
        serverBase = localServerBase;

        //初始化namespaceId, domain
        int namespaceId = NamespaceMMKV.getCurrentNamespace();
        // A stored namespace above 0 is re-applied to the config, and a non-empty domain saved for
        // it becomes the server base.
        if (namespaceId > 0) {
            //set namespaceId
            TaltevoApp.getBaseConfig().setNamespace(namespaceId);

            //set domain
            String domain = SaasMMKV.getDomainByNamespace(namespaceId);
            if (!Utils.isNullString(domain)) {
                StaticUtils.setServerBase(domain);
            }
        }

        // Debug builds turn on general, network and debug-info logging plus SD-card logging. Other
        // builds keep these off and write logs only while the user setting open_log_collections is
        // on.
        if (isDebuggable()) {
            ELog.setLoggable(true);
            ELog.setNetworkLoggable(true);
            ELog.setDebugInfoLoggable(true);
            ELog.setPushServerLoggable(false);
            ELog.setWebSocketLoggable(false);
            //自动打印
            ELog.setWriteLogToSDCard(true);
            //收集Log自动记录
            VolleyTrigger.setCheckoutLogToSDCard(true);
        } else {
            ELog.setLoggable(false);
            ELog.setNetworkLoggable(false);
            ELog.setDebugInfoLoggable(false);
            ELog.setPushServerLoggable(false);
            ELog.setWebSocketLoggable(false);
            //自动打印
            ELog.setWriteLogToSDCard(UserSettingCache.mmkv.decodeBool("open_log_collections"));
            //收集Log自动记录
            VolleyTrigger.setCheckoutLogToSDCard(UserSettingCache.mmkv.decodeBool("open_log_collections"));
        }
    }

    /**
     * debug maps to the test server and beta to the beta server. release, any other value and null
     * all map to core, since equalsIgnoreCase with a null argument returns false.
     */
    public static String getDefaultServerBase() {
        String defaultServerUrl;
        if ("debug".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())) {
            defaultServerUrl = TaltevoApp.getBaseConfig().getTestServer();
        } else if ("beta".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())) {
            defaultServerUrl = TaltevoApp.getBaseConfig().getBetaServer();
        } else if ("release".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())) {
            defaultServerUrl = TaltevoApp.getBaseConfig().getCoreServer();
        } else {
            defaultServerUrl = TaltevoApp.getBaseConfig().getCoreServer();
        }

        return defaultServerUrl;
    }

    /**
     * Uses the same build-type mapping as getDefaultServerBase, but for the pay servers.
     */
    public static String getPayServerBase() {
        String payServerUrl;
        if ("debug".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())) {
            payServerUrl = TaltevoApp.getBaseConfig().getZlPayTest();
        } else if ("beta".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())) {
            payServerUrl = TaltevoApp.getBaseConfig().getZlPayBeta();
        } else if ("release".equalsIgnoreCase(TaltevoApp.getBaseConfig().getBuildType())) {
            payServerUrl = TaltevoApp.getBaseConfig().getZlPay();
        } else {
            payServerUrl = TaltevoApp.getBaseConfig().getZlPay();
        }

        return payServerUrl;
    }

    public static boolean isDebuggable() {
        return isDebuggable;
    }

    /**
     * A null build type counts as not release, so developer overrides stay enabled.
     */
    public static boolean isReleasePackage() {
        final String buildType = TaltevoApp.getBaseConfig().getBuildType();
        if (null != buildType) {
            return "release".equalsIgnoreCase(buildType);
        }
        return false;
    }

    /**
     * 当前程序包名
     */
    public static String getPackageName() {
        return TaltevoApp.getBaseConfig().getApplicationId();
    }

    public static String getVersionName() {
        return TaltevoApp.getBaseConfig().getVersionName();
    }

    public static String getZuolinVersionName() {
        return TaltevoApp.getBaseConfig().getZuolinVersionName();
    }

    public static int getVersionCode() {
        return TaltevoApp.getBaseConfig().getVersionCode();
    }

    public static String getGitRevision() {
        return TaltevoApp.getBaseConfig().getGitRevision();
    }

    /**
     * Returns 0 before init sets the density. Example: density 2.75 and 10 dp gives 27.5, which
     * rounds to 28.
     */
    public static int dpToPixel(int dp) {
        return Math.round(sPixelDensity * dp);
    }

    public static String getLocalServerBase() {
        //防止返回的是null
        if (null == localServerBase) {
            return "";
        }
        return localServerBase;
    }

    public static String getServerBase() {
        return serverBase;
    }

    /**
     * Joins base and path with exactly one slash: base host or host/ with path /api or api all
     * give host/api. Both serverBase and path must be non-null, so this needs init or
     * setServerBase first.
     */
    public static String getUrl(String path) {
        StringBuilder s = new StringBuilder(serverBase);
        if (!serverBase.endsWith("/")) {
            s.append("/");
        }
        if (path.startsWith("/")) {
            s.append(path.substring(1));
        } else {
            s.append(path);
        }
        return s.toString();
    }

    /**
     * 设置正式环境、测试环境、小二环境的接口地址
     */
    public static void setLocalServerBase(String localServer) {
        // The value is saved to DeveloperCache only when it changes; localServer must be non-null
        // because equals is called on it.
        if (!localServer.equals(localServerBase)) {
            DeveloperCache.saveServerBase(localServer);
        }
        localServerBase = localServer;
        setServerBase(localServer);
    }

    /**
     * serverBase决定了当前请求路径，为空时使用localServerBase
     */
    public static void setServerBase(String serverBase) {
        // A null or empty value falls back to localServerBase, so serverBase is never set from an
        // empty string.
        if (Utils.isNullString(serverBase)) {
            serverBase = localServerBase;
        }

        StaticUtils.serverBase = serverBase;
        // Re-initialised on every change so the network SDK builds requests from the same base and
        // prefix.
        NetworkSdkPreferences.initialize(TaltevoApp.getContext(), serverBase, TaltevoApp.getBaseConfig().getPrefix());
    }

    public static int getTrackPid() {
        return trackPid;
    }

    public static int getDisplayWidth() {
        return displayWidth;
    }

    public static int getDisplayHeight() {
        return displayHeight;
    }

    public static String getAppIdWechat() {
        return appIdWechat;
    }

    public static String getUserAgent() {
        return getUserAgent(true);
    }

    /**
     * Gives e.g. "realm/1.2.0 ns/1000 wifi/<device id> env/taltevo lang/zh". In SaaS builds the
     * ns part is left out until a namespace above 0 is stored.
     */
    public static String getUserAgent(boolean appendNamespaceId) {
        StringBuilder builder = new StringBuilder();
        builder.append(TaltevoApp.getBaseConfig().getRealm().trim());
        builder.append("/");
        builder.append(StaticUtils.getZuolinVersionName().trim());
        builder.append(" ");
        // Non-SaaS builds always append the configured namespace; SaaS builds append only a stored
        // namespace above 0.
        if (appendNamespaceId) {
            if (TaltevoApp.getBaseConfig().isSaas()) {
                int namespaceId = NamespaceMMKV.getCurrentNamespace();
                if (namespaceId > 0) {
                    builder.append("ns/");
                    builder.append(namespaceId);
                    builder.append(" ");
                }
            } else {
                builder.append("ns/");
                builder.append(TaltevoApp.getBaseConfig().getNamespace());
                builder.append(" ");
            }
        }


        // The network type and device id are each trimmed and joined by a slash into one token.
        NetHelper netHelper = new NetHelper(TaltevoApp.getContext());
        builder.append(netHelper.getCurrentNetworkType().trim());
        builder.append("/");
        builder.append(StaticUtils.getDeviceId().trim());
        builder.append(" env/taltevo");

        builder.append(" lang/");
        builder.append(LanguageUtils.getAppLocaleLanguage());


        return builder.toString();
    }

    public static byte getActivityDefaultListStyle() {
        return activityDefaultListStyle;
    }

    /**
     * A null value is ignored, keeping the current style, which starts as the ZUOLIN_COMMON code.
     */
    public static void setActivityDefaultListStyle(Byte value) {
        if (value != null) {
            StaticUtils.activityDefaultListStyle = value;
        }
    }

    /**
     * Returns 0 when no system info is stored or it carries no payment platform.
     */
    public static long currentPaymentPlatform() {
        SystemInfoResponse response = UserSystemInfoMMKV.getUserSystemInfo();

        if (response == null || response.getPaymentPlatform() == null) {
            return 0L;
        }
        return response.getPaymentPlatform();
    }

    /**
     * Synchronized so two first calls cannot each generate and store a different UUID. The id is
     * created once, persisted under zuolin_device_id, and read back on every later call.
     */
    public synchronized static String getDeviceId() {
        String id = AppMMKV.mMMKV.decodeString("zuolin_device_id");
        if (Utils.isNullString(id)) {
            id = UUID.randomUUID().toString();
            AppMMKV.mMMKV.encode("zuolin_device_id", id);
        }
        return id;
    }
}
