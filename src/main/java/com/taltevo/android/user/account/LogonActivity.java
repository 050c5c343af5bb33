/*
 * Gates the app behind privacy-statement consent and then routes the user to the next screen.
 * onCreate continues straight away when the consent flag is stored or a cached account exists.
 * Otherwise it fetches protocol scopes and shows a consent dialog, whose confirm path joins the
 * same checkPermissionAndInitData route. That route sends a request for the namespace's active
 * locales and then runs initData. initData may detour through a storage-migration fragment
 * (re-entered via onStorageMigrateCompleted) or a guide, forward a logged-in user to MainActivity
 * or SmartCardActivity, or show LogonFragmentV2 with optional launch ads. The AppMMKV flags
 * "agree_privacy_statement" and "storage_migrate_run" carry these decisions across launches.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.ads.Ads;
import com.taltevo.android.ads.AdsRepo;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.license.LicenseExpireEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.guide.GuideConfig;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.push.PushNotification;
import com.taltevo.android.push.getui.GtPushManager;
import com.taltevo.android.rest.protocol.ListProtocolScopesRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterCallback;
import com.taltevo.android.sdk.i18n.LanguageSource;
import com.taltevo.android.sdk.i18n.LanguageUtils;
import com.taltevo.android.services.SyncActivityService;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.dialog.PrivacyStatementV2Dialog;
import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.utils.SecurityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.vendor.main.AppGuidanceActivity;
import com.taltevo.android.vendor.main.AppStorageMigrateFragment;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.card.CardPreferences;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.locale.LocaleConfigDTO;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;
import com.taltevo.rest.namespace.admin.GetNamespaceActiveLocaleConfigsRequest;
import com.taltevo.rest.namespace.admin.NamespaceGetNamespaceActiveLocaleConfigsRestResponse;
import com.taltevo.rest.service_custom_protocol.ListProtocolScopesCommand;
import com.taltevo.rest.service_custom_protocol.ListProtocolScopesRestResponse;
import com.taltevo.rest.service_custom_protocol.ProtocolScopeDTO;
import com.taltevo.rest.statistics.terminal.ActivityStrType;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogonActivity extends BaseFragmentActivity {

    /**
     * Intent extra read by parseArguments; both static starters put false, so only launches that
     * omit the extra keep mShowLaunchAd at its default true.
     */
    public static final String KEY_SHOW_LAUNCHAD = "key_show_launchad";
    /**
     * Router string forwarded to LogonFragmentV2; it is null when the no-argument starters are
     * used.
     */
    public static final String KEY_LOGON_ROUTER = "key_logon_router";

    /**
     * Set only by fromTourist; when true, initData skips both the launch ad and the
     * setConnectMessageClientOnResume call.
     */
    private static final String KEY_FROM_TOURIST = "key_from_tourist";

    private boolean mIsFormTourist = false;
    /**
     * Defaults to true and is overwritten only when the intent actually carries KEY_SHOW_LAUNCHAD.
     */
    private boolean mShowLaunchAd = true;
    private String mLogonRouter;

    /**
     * Posts LogoffEvent first, so subscribers see the logoff even when context is null and nothing
     * is started; NEW_TASK with CLEAR_TASK makes this screen the root of a fresh task, so back
     * cannot return to earlier screens, and also lets a non-Activity context start it.
     */
    public static void actionActivity(Context context, String logonRouter) {
        EventBus.getDefault().post(new LogoffEvent());

        if (context != null) {
            Intent intent = new Intent(context, LogonActivity.class);
            intent.putExtra(KEY_SHOW_LAUNCHAD, false);
            intent.putExtra(KEY_LOGON_ROUTER, logonRouter);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static void actionActivity(Context context) {
        actionActivity(context, null);
    }

    /**
     * Unlike actionActivity, posts no LogoffEvent and keeps the caller's back stack when started
     * from an Activity; the task flags are added only for non-Activity contexts, which need
     * NEW_TASK to start an activity.
     */
    public static void fromTourist(Context context, String logonRouter) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, LogonActivity.class);
        intent.putExtra(KEY_FROM_TOURIST, true);
        intent.putExtra(KEY_SHOW_LAUNCHAD, false);
        intent.putExtra(KEY_LOGON_ROUTER, logonRouter);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    public static void fromTourist(Context context) {
        fromTourist(context, null);
    }



    /**
     * Runs on the main thread and closes this screen only for a LogonEvent whose state is 3; other
     * states are ignored, and the isFinishing check avoids a second finish call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        if (event == null) {
            return;
        }

        if (3 == event.state
                && !isFinishing()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLicenseExpire(LicenseExpireEvent event) {
        if (event == null) {
            return;
        }
        // Shows the app-wide expiry hint using the date carried by the event.
        TaltevoApp.showLicenseExpiredHint(event.expireDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏，改变字体为深色
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        // When the flag is already set, init is not called here. Only the two paths that set the
        // flag for the first time call TaltevoApp init.
        if (AppMMKV.mMMKV.decodeBool("agree_privacy_statement", false)) {
            checkPermissionAndInitData();
        } else if (!Utils.isNullString(UserInfoCache.getAccount())) {
            //已有账号时视为已同意隐私声明
            AppMMKV.mMMKV.encode("agree_privacy_statement", true);
            // The flag is written before init, so the next launch takes the first branch and skips
            // both the account check and this init call.
            TaltevoApp.getInstance().init();
            checkPermissionAndInitData();
        } else {
            // No consent and no cached account: startup stops here until the protocol request ends
            // and the user answers the dialog.
            listProtocols();
        }
    }

    /**
     * Picks the app language from the namespace's active locales in this order: a single server
     * locale wins outright; otherwise a locally saved locale is used if the source is not SYSTEM
     * and the server lists it exactly; otherwise the device language is matched by prefix;
     * otherwise the first server entry is used. Example: server ["en_US","zh_CN"], source SYSTEM,
     * device zh-CN gives "zh_CN" and language "zh", which matches the second entry, so zh_CN is
     * applied and the source stays SYSTEM.
     */
    private void setAppLanguage() {
        GetNamespaceDetailCommand command = new GetNamespaceDetailCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());

        GetNamespaceActiveLocaleConfigsRequest request = new GetNamespaceActiveLocaleConfigsRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (response instanceof NamespaceGetNamespaceActiveLocaleConfigsRestResponse) {
                    List<LocaleConfigDTO> dtoList = ((NamespaceGetNamespaceActiveLocaleConfigsRestResponse) response).getResponse();
                    if (CollectionUtils.isNotEmpty(dtoList)) {
                        ELog.e("Logon", GsonHelper.toJson(dtoList));
                        //后台只配置单语言时，不需要判断语言，直接使用后台配置的地域信息
                        if (dtoList.size() == 1) {
                            LanguageUtils.saveAppLocaleLanguage(dtoList.get(0).getLocale());
                            LanguageUtils.updateLanguage(LogonActivity.this, Locale.CHINA);
                            LanguageUtils.saveLanguageSource(LanguageSource.LOCALE.getCode());
                            return true;
                        }

                        ELog.e("Logon language source: ", "" + LanguageUtils.getLanguageSource());

                        String locale = LanguageUtils.getAppLocaleLanguage();
                        // A SYSTEM source skips the saved locale entirely and falls through to
                        // device matching below.
                        if (LanguageUtils.getLanguageSource() == LanguageSource.SYSTEM.getCode()) {
                            ELog.e("Logon language: ", "from system");
                        } else {
                            if (TextUtils.isEmpty(locale)) {
                                // No saved locale: switching the source to SYSTEM also stops the
                                // later first-entry fallback from marking it NETWORK.
                                LanguageUtils.saveLanguageSource(LanguageSource.SYSTEM.getCode());
                            } else {
                                ELog.e("Logon locale language: ", locale);
                                for (LocaleConfigDTO dto : dtoList) {
                                    if (dto.getLocale().equals(locale)) {
                                        LanguageUtils.saveAppLocaleLanguage(locale);
                                        // Locale strings are expected as language_COUNTRY, so
                                        // "en_US" becomes new Locale("en", "US").
                                        Locale currentLocale = new Locale(locale.split("_")[0], locale.split("_")[1]);
                                        LanguageUtils.updateLanguage(LogonActivity.this, currentLocale);
                                        if (LanguageUtils.getLanguageSource() != LanguageSource.SYSTEM.getCode()) {
                                            LanguageUtils.saveLanguageSource(LanguageSource.LOCALE.getCode());
                                        }
                                        // The user agent is rebuilt after every locale change so
                                        // later requests are built with the new setting.
                                        VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
                                        ELog.e("Logon", "locale language shot");
                                        return true;
                                    }
                                }
                            }
                        }
                        //如果本地设置的语言在服务器配置的语言范围内，则使用本地设置的语言；如果不在服务器配置的语言范围内，则根据设备语言选择服务器配置的语言
                        locale = LanguageUtils.getSystemLocale().toString().replace("-", "_");
                        ELog.e("Logon system language: ", locale);
                        if (!TextUtils.isEmpty(locale)) {
                            String language = locale.split("_")[0];
                            for (LocaleConfigDTO dto : dtoList) {
                                // Entries without a locale are skipped so the split below never
                                // runs on an empty value.
                                if (TextUtils.isEmpty(dto.getLocale())) {
                                    continue;
                                }
                                if (dto.getLocale().split("_")[0].equals(language)) {
                                    LanguageUtils.saveAppLocaleLanguage(dto.getLocale());
                                    Locale currentLocale = new Locale(dto.getLocale().split("_")[0], dto.getLocale().split("_")[1]);
                                    LanguageUtils.updateLanguage(LogonActivity.this, currentLocale);
                                    LanguageUtils.saveLanguageSource(LanguageSource.SYSTEM.getCode());
                                    VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
                                    ELog.e("Logon", "system language shot");
                                    return true;
                                }
                            }

                            // No prefix matched: fall back to the first server entry; the source
                            // becomes NETWORK only when it is not already SYSTEM.
                            String currentLanguage = dtoList.get(0).getLocale();
                            LanguageUtils.saveAppLocaleLanguage(currentLanguage);
                            Locale currentLocale = new Locale(currentLanguage.split("_")[0], currentLanguage.split("_")[1]);
                            LanguageUtils.updateLanguage(LogonActivity.this, currentLocale);
                            if (LanguageUtils.getLanguageSource() != LanguageSource.SYSTEM.getCode()) {
                                LanguageUtils.saveLanguageSource(LanguageSource.NETWORK.getCode());
                            }
                            VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
                            ELog.e("Logon", "network language shot");
                            return true;
                        }
                    }
                }
                // Reached for an unexpected response type, an empty list or an empty device
                // locale; the language is left unchanged.
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                // On error only the stored values change (Locale.CHINA's string "zh_CN" and source
                // SYSTEM); updateLanguage is not called, so this activity keeps its current
                // locale.
                LanguageUtils.saveAppLocaleLanguage(Locale.CHINA.toString());
                LanguageUtils.saveLanguageSource(LanguageSource.SYSTEM.getCode());
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        executeRequest(request.call());
    }

    /**
     * The list is null when the protocol request failed or quit. Reject finishes without storing
     * the flag, so the dialog returns on the next launch; confirm stores the flag before init,
     * matching onCreate's account branch.
     */
    private void showPrivacyStatementDialog(List<ProtocolScopeDTO> protocolScopeDTOS) {
        PrivacyStatementV2Dialog dialog = new PrivacyStatementV2Dialog(this, protocolScopeDTOS);
        dialog.setOnClickListener(new PrivacyStatementV2Dialog.OnClickListener() {
            @Override
            public void onReject() {
                finish();
            }

            @Override
            public void onConfirm() {
                AppMMKV.mMMKV.encode("agree_privacy_statement", true);
                TaltevoApp.getInstance().init();
                checkPermissionAndInitData();
            }
        });
        dialog.show();
    }

    /**
     * The language request is sent before initData runs; the locale is applied in that request's
     * callback, not here.
     */
    private void checkPermissionAndInitData() {
        setAppLanguage();
        initData();
    }

    private void initData() {
        // Migration is shown only while it is still needed and has not been marked as run; the
        // flag is written only when this branch is skipped.
        if (ZlFileManager.needStorageMigrate(TaltevoApp.getContext(), TaltevoApp.getBaseConfig().getRealm()) &&
                !AppMMKV.mMMKV.decodeBool("storage_migrate_run", false)) {
            // The migration fragment replaces the content and startup stops until
            // onStorageMigrateCompleted reruns initData.
            storageMigrate();
            return;
        } else {
            AppMMKV.mMMKV.encode("storage_migrate_run", true);
        }

        // Reached only after the consent flag is stored, so the Tencent SDK is told permission is
        // granted only after the user has agreed.
        Tencent.setIsPermissionGranted(true);

        SecurityUtils.checkRunningInEmualtorAndRoot(TaltevoApp.getContext());

        SyncActivityService.startService(this, ActivityStrType.LOGON.getCode());
        PushNotification.getInstance(TaltevoApp.getContext()).cancelNotification();

        // When this check passes, the guide config is loaded; a supported guide returns here
        // without adding a fragment, and bundled guidance assets open AppGuidanceActivity instead.
        if (ZlGuide.isGuided()) {
            new GuideConfig(this, "cfg/guide.json");
            if (ZlGuide.isGuideSupported(this)) {
                return;
            }

            // 如果存在 assets 资源
            try {
                String[] files = getAssets().list("guidance");
                if (files != null && files.length > 0) {
                    AppGuidanceActivity.actionActivity(this);
                    finish();
                    return;
                }
                // No guidance assets were found, so the guide is marked as done and routing
                // continues; an IOException also falls through to routing but without this mark.
                ZlGuide.setGuided();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A logged-in user never sees the logon fragment; push is initialised and every branch
        // below finishes this screen.
        if (LogonHelper.isLoggedIn()) {
            GtPushManager.init();

            Intent intent = getIntent();
            // NFC NDEF launches pass their action, data and extras on to MainActivity so the tag
            // intent is not lost.
            if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
                ELog.e("LogonActivity nfc", intent.getAction());
                MainActivity.actionActivity(LogonActivity.this, intent.getAction(), intent.getData(), intent.getExtras());
                finish();
                return;
            }

            if (CardPreferences.isAutoOpen()) {
                // Set when any non-null index entry has type 5; the loop keeps scanning after a
                // match, which does not change the result.
                boolean hasSmartCardIndex = false;
                for (IndexDTO indexDTO : UserSystemInfoMMKV.getIndexDTOs()) {
                    if (indexDTO != null && indexDTO.getType() == (byte) 5) {
                        hasSmartCardIndex = true;
                    }
                }
                //tab栏没有智能名片则打开智能名片页面
                if (!hasSmartCardIndex) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("backToMain", true);
                    SmartCardActivity.actionActivity(this, bundle);
                    finish();
                    return;
                }
            }
            // Default route for a logged-in user: the launch intent's data and extras go to
            // MainActivity.
            MainActivity.actionActivity(this, intent.getData(), intent.getExtras());
            finish();
            return;
        }

        // Extras are read only on this not-logged-in path, just before they are needed to build
        // the fragment.
        parseArguments();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(android.R.id.content, LogonFragmentV2.newInstance(mIsFormTourist, mLogonRouter));
        // initData can run from dialog and migration callbacks, so the commit tolerates saved
        // state instead of throwing IllegalStateException; the transaction is lost if state is
        // later restored.
        ft.commitAllowingStateLoss();

        // Tourist launches skip both the message-client setting and the launch ad.
        if (!mIsFormTourist) {
            setConnectMessageClientOnResume(false);
            if (mShowLaunchAd) {
                adsDisplay();
            }
        }

        // The proxy warning runs on both the tourist and normal logon paths, but not on the
        // logged-in, guide or migration paths.
        checkNetworkProxy();
    }

    /**
     * Runs on a pool worker so Ads.get does not block the UI; it opens the ad route when one
     * exists and always opens the preload route afterwards.
     */
    private void adsDisplay() {
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Void>() {
            @Override
            public Void run(ThreadPool.JobContext jc) {
                AdsRepo ad = Ads.get(LogonActivity.this);
                if (null != ad) {
                    Router.open(ad.route, new RouterCallback() {
                        @Override
                        public void beforeOpen(Context context, Uri uri) {
                        }

                        @Override
                        public void afterOpen(Context context, Uri uri) {
                            // Disables the transition animation so the ad screen appears without a
                            // slide.
                            if (context instanceof Activity) {
                                ((Activity) context).overridePendingTransition(0, 0);
                            }
                        }

                        @Override
                        public void error(Context context, Uri uri, Throwable e) {
                        }

                        @Override
                        public void notFound(Context context, Uri uri) {
                        }
                    });
                }

                Router.open(LogonActivity.this, "zl://internal/ads/preload");
                return null;
            }
        });
    }

    /**
     * A null intent leaves the defaults; a missing tourist extra reads as false, and a missing
     * router extra gives null.
     */
    private void parseArguments() {
        if (getIntent() != null) {
            mIsFormTourist = getIntent().getBooleanExtra(KEY_FROM_TOURIST, false);
            if (getIntent().hasExtra(KEY_SHOW_LAUNCHAD)) {
                mShowLaunchAd = getIntent().getBooleanExtra(KEY_SHOW_LAUNCHAD, false);
            }
            mLogonRouter = getIntent().getStringExtra(KEY_LOGON_ROUTER);
        }
    }

    @Override
    public void onBackPressed() {
        // AuthChangedEvent EXIT is posted on every back press, even when the default back handling
        // is skipped because the screen is already finishing.
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    private void storageMigrate() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(android.R.id.content, AppStorageMigrateFragment.newInstance());
        ft.commitAllowingStateLoss();
    }

    /**
     * Reruns initData from the start, so the migration check, guide and login routing are all
     * evaluated again.
     */
    public void onStorageMigrateCompleted() {
        initData();
    }

    private void checkNetworkProxy() {
        if (NetStateHelper.isWifiProxy(this)) {
            // Warns with a persistent top tip that the current Wi-Fi network uses a proxy and is a
            // security risk.
            showTopTip("当前网络设置了代理，存在安全隐患！！！", true, 1);
        }
    }

    /**
     * Requests the "full" service protocol scopes for the namespace in the current app locale;
     * success, error and QUIT all end by showing the consent dialog, with a null list when no
     * scopes arrived.
     */
    private void listProtocols() {
        ListProtocolScopesCommand cmd = new ListProtocolScopesCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setLocale(LanguageUtils.getCurrentAppLocale().toString());
        cmd.setServiceType("full");

        ListProtocolScopesRequest request = new ListProtocolScopesRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase requestBase, RestResponseBase restResponseBase) {
                // The cast assumes this request completes only with
                // ListProtocolScopesRestResponse.
                ListProtocolScopesRestResponse response = (ListProtocolScopesRestResponse) restResponseBase;
                List<ProtocolScopeDTO> list = response.getResponse();
                showPrivacyStatementDialog(list);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase requestBase, int errorCode, String message) {
                showPrivacyStatementDialog(null);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase requestBase, RestRequestBase.RestState restState) {
                // requireNonNull throws on a null state; any state without its own case falls into
                // the DONE branch and hides the progress indicator.
                switch (Objects.requireNonNull(restState)) {
                    default:
                    case DONE:
                        hideProgress();
                        break;
                    case RUNNING:
                        showProgress();
                        break;
                    case QUIT:
                        hideProgress();
                        showPrivacyStatementDialog(null);
                        break;
                }
            }
        });
        executeRequest(request.call());
    }
}
