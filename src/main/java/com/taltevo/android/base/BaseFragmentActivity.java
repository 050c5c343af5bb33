/*
 * Base activity for the app's screens. It forces font scale 1 and the stored app locale onto
 * resources, puts a custom navigation bar in place of the support action bar, and offers progress
 * dialogs, top tips and request helpers. It registers on the default EventBus in onCreate and
 * unregisters in onDestroy. Auth-change events are debounced through a main-thread Handler and
 * then handled by authStatusChanged, which may log in again by token, show a kick-off dialog, or
 * log out to LogonActivity. Subclasses hook in through onInitZlNavigation, onMenuClick and
 * onDelayInit, which runs about 150 ms after the first draw.
 */
package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.UserLogonDiffAreaEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.CrashMonitorManager;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.rest.user.LogonByTokenRequest;
import com.taltevo.android.sdk.i18n.LanguageUtils;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.Logger;
import com.taltevo.android.utils.OSUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonByTokenCommand;

import java.lang.reflect.Method;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the navigation bar's menu and home-back callbacks itself; onCreateOptionsMenu registers
 * this activity again as the bar's only listener each time the menu is built.
 */
public class BaseFragmentActivity extends AppCompatActivity implements Constant,
        ZlNavigationBar.OnMenuClickListener, ZlNavigationBar.OnHomeBackClickListener {
    private static final String TAG = BaseFragmentActivity.class.getSimpleName();

    /**
     * Read from the "displayName" intent extra in parseArguments; this class never puts it on a
     * bar itself, so subclasses decide where it shows.
     */
    protected String mActionBarTitle;

    /**
     * The message code and the two bundle keys below carry one AuthChangedEvent from
     * onAuthStatusChangedEvent to mMainHandler.
     */
    private static final int MSG_CODE_AUTH_STATUS_CHANGED = 0x01;
    private static final String KEY_AUTH_STATE = "state";
    private static final String KEY_AUTH_DESC = "desc";
    /**
     * Fragment that last started an activity through startActivityFromFragment; only one is held,
     * so a second call before the result arrives replaces the first.
     */
    private Fragment mFragmentCaller;
    /**
     * Created lazily and reused by showProgress and showProgressDialog; dismissed in onPause and
     * dropped in onDestroy.
     */
    protected ProgressDialog mProgressDialog;

    /**
     * Both flags default to true. The logout paths set the disconnect flag to false after calling
     * disconnect(true), so onPause does not then issue disconnect(false).
     */
    private boolean mConnectMessageClientOnResume = true;
    private boolean mDisconnectMessageClientOnPause = true;
    private ZlNavigationBar mZlNavigationBar;
    /**
     * Makes the two bar setters one-shot. onCreate installs a default bar whenever a support
     * action bar exists, so in that case a subclass call made after super.onCreate is ignored.
     */
    private boolean isInitNavigationBar = false;

    /**
     * Set from the "backToMain" intent extra; when true and MainActivity is not launched, back and
     * home-back open MainActivity instead of only finishing.
     */
    public boolean mBackToMain = false;
    /**
     * True between onResume and onPause; showDiffAreaLogonDialog shows nothing while it is false.
     */
    private boolean isForeground;

    /**
     * Posted on the app's main handler 150 ms after the first pre-draw and removed in onDestroy;
     * the isFinishing check skips onDelayInit if the activity began finishing during that delay.
     */
    private Runnable delayInitRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                onDelayInit();
            }
        }
    };

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, the main thread. It receives the debounced auth message and passes the
     * unpacked state and text to authStatusChanged.
     */
    private Handler mMainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTH_STATUS_CHANGED:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // fromCode turns the int back into a state; a missing key reads as 0 from
                        // the Bundle.
                        authStatusChanged(AuthorizationState.fromCode(bundle.getInt(KEY_AUTH_STATE)), bundle.getString(KEY_AUTH_DESC));
                    }
                    // Clears any auth message still queued, so one burst of events is handled
                    // once.
                    mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
                default:
                    break;
            }
        }

    };

    /**
     * Runs on the main thread. showDiffAreaLogonDialog checks login, foreground and finishing
     * itself, and onResume calls it again so that a notice saved while paused is shown later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogonDiffAreaEvent(UserLogonDiffAreaEvent logonEvent) {
        if (logonEvent == null) {
            return;
        }

        showDiffAreaLogonDialog();
    }

    /**
     * Every live instance subscribes, so the focus check below lets only the focused activity act
     * on an auth change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatusChangedEvent(AuthChangedEvent event) {
        if (event == null) {
            return;
        }

        try {
            AuthorizationState authState = AuthorizationState.fromCode(event.status);
            String desc = event.desc;

            // Events that arrive while this activity lacks window focus are dropped, not queued.
            if (mMainHandler != null && hasWindowFocus()) { // hasWindowFocus(): activity is top
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_AUTH_STATE, authState.code);
                bundle.putString(KEY_AUTH_DESC, desc);

                Message msg = new Message();
                msg.what = MSG_CODE_AUTH_STATUS_CHANGED;
                msg.setData(bundle);

                if (mMainHandler != null) {
                    // Removing the pending message before posting a new one with a 200 ms delay
                    // debounces bursts. For example, if INVALID and then KICK_OFF arrive 50 ms
                    // apart, only KICK_OFF is handled, about 200 ms after it arrived.
                    mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
                    mMainHandler.sendMessageDelayed(msg, 200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On Android 8.0, a translucent or floating activity that requests a fixed orientation can
        // throw during create. OSUtils.fixOrientation runs before super.onCreate for that case,
        // and its result is only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && OSUtils.isTranslucentOrFloating(TaltevoApp.getContext())){
            boolean result = OSUtils.fixOrientation(this);
            Logger.i(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        // Acts only on Android 8.0.
        disableAutoFill();
        if(getWindow() != null){
            // For one namespace id the window gets FLAG_SECURE, which blocks screenshots and shows
            // the window blank in recent apps.
            if(TaltevoApp.getBaseConfig().getNamespace() == 999927){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // Reads the title and back-to-main extras from the launching intent before any bar or back
        // handling needs them.
        parseArguments();
        ActionBar actionBar = getSupportActionBar();
        // Removes the support bar's shadow and installs a default ZlNavigationBar. With no support
        // action bar, no bar is installed here, and setNavigationBarToViewGroup stays usable.
        if (actionBar != null) {// 去除阴影
            actionBar.setElevation(0);
            setNavigationBar(new ZlNavigationBar(this, null));
        }

        // Guarded because registering an already registered subscriber throws in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        updateLocale();

        // onDelayInit()
        final View view = getWindow().getDecorView().findViewById(android.R.id.content);
        // Removes itself on the first pre-draw so onDelayInit is scheduled only once, after the
        // first layout. It returns true so that frame still draws.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                if (!isFinishing()) {
                    TaltevoApp.getMainHandler().postDelayed(delayInitRunnable, 150);
                }
                return true;
            }
        });

    }

    private void updateLocale() {
        // On API 25 and below, the stored app locale is also applied to this activity directly;
        // newer versions rely on the base context wrapped in attachBaseContext.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            Locale locale = LanguageUtils.getCurrentAppLocale();
            if (locale != null) {
                LanguageUtils.setAppLocale(this, locale);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored app locale before any resource is read; a null
        // locale keeps the system one.
        Locale locale = LanguageUtils.getCurrentAppLocale();
        if (locale != null) {
            super.attachBaseContext(LanguageUtils.wrap(newBase, locale));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Drops orientation requests only for translucent or floating activities on Android 8.0,
        // matching the case handled in onCreate; every other request passes through.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && OSUtils.isTranslucentOrFloating(this)){
            Logger.i(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 设置自定义导航栏
     * @param zlNavigationBar
     */
    public void setNavigationBar(ZlNavigationBar zlNavigationBar) {
        // Accepts only the first non-null bar, and only while the activity is not finishing.
        if (!isInitNavigationBar && zlNavigationBar != null && !isFinishing()) {
            mZlNavigationBar = zlNavigationBar;
            mZlNavigationBar.setSupportActionBarWithActivity(this);
            isInitNavigationBar = true;
        }
    }

    /**
     * @deprecated 可换成{@link #setNavigationBar(ZlNavigationBar)}
     * @param parent
     */
    @Deprecated
    public void setNavigationBarToViewGroup(ViewGroup parent) {
        // Builds its own bar inside the given parent. It does nothing if a bar already exists,
        // which includes the default bar onCreate installs when a support action bar is present.
        if (!isInitNavigationBar && mZlNavigationBar == null && !isFinishing()) {
            mZlNavigationBar = new ZlNavigationBar(BaseFragmentActivity.this, null);
            mZlNavigationBar.setSupportActionBarWithActivity(this, parent);
            isInitNavigationBar = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs on each menu rebuild. Menu items, listeners and left views are cleared before the
        // subclass hook adds them back, so repeated rebuilds do not pile them up.
        if (mZlNavigationBar != null) {
            // 清空菜单、设置监听
            mZlNavigationBar.clearMenu();
            mZlNavigationBar.removeAllOnHomeBackClickListener();
            mZlNavigationBar.addOnHomeBackClickListener(this);
            mZlNavigationBar.removeAllOnMenuClickListener();
            mZlNavigationBar.addOnMenuClickListener(this);
            mZlNavigationBar.removeAllLeftView();
            // 初始化子类 ZlNavigation
            onInitZlNavigation(mZlNavigationBar);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 初始化导航栏
     */
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
    }

    /**
     * Default consumes no menu click; subclasses override it and return true for the ids they
     * handle.
     */
    @Override
    public boolean onMenuClick(int id) {
        return false;
    }

    /**
     * Called once on the main thread about 150 ms after the first draw, unless the activity is
     * finishing; for work that need not delay the first frame.
     */
    protected void onDelayInit() {

    }

    @Override
    public boolean onHomeBackClick() {
        ELog.e("mBaseActionBar nfc", "mBackToMain=" + mBackToMain);
        // Always reports the click as consumed, having either launched MainActivity or finished.
        if (!backToMain()) {
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the activity foreground first so showDiffAreaLogonDialog passes its check. It then
        // refreshes network state and connects the message client unless that was turned off.
        isForeground = true;
        showDiffAreaLogonDialog();
        TaltevoApp.getNetHelper().updateState();

        if (mConnectMessageClientOnResume) {
            TaltevoApp.getClientController().connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        // The dismissed progress dialog does not come back on resume; callers must show it again.
        hideProgressDialog();
        if (mDisconnectMessageClientOnPause) {
            TaltevoApp.getClientController().disconnect(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and removes pending auth messages and the delayed-init
        // runnable so no callback reaches the destroyed activity. It then cancels requests
        // registered under this activity with both request managers and resets the crash-monitor
        // scene tag if this activity changed it.
        mProgressDialog = null;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
        }

        TaltevoApp.getMainHandler().removeCallbacks(delayInitRunnable);

        RequestManager.cancelAll(this);
        RestRequestManager.cancelAll(this);
        if (CrashMonitorManager.isChangeSceneTag(this)) {
            CrashMonitorManager.resetBuglySceneTag(this);
        }

        super.onDestroy();
    }

    /**
     * 记录发起调用的 Fragment，在 onActivityResult 中把结果转交给它
     * @param fragment
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        mFragmentCaller = fragment;
        // Calls super.startActivityForResult directly, so the fragment framework does not remap
        // the request code and it reaches the fragment unchanged.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While a caller is recorded, any result goes to that fragment, whatever its request code,
        // and the caller is cleared; otherwise default dispatch applies.
        if (mFragmentCaller != null) {
            mFragmentCaller.onActivityResult(requestCode, resultCode, data);
            mFragmentCaller = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 禁止系统改变字体大小
        if(newConfig.fontScale != 1){
            // Called for its side effect: the override writes fontScale 1 into the live resources
            // before super handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When backToMain has launched MainActivity, the default back handling is skipped.
        if (!backToMain()) {
            super.onBackPressed();
        }
    }

    // 需要返回主页且主页未启动时，启动主页并关闭当前页
    private boolean backToMain() {
        // For example, with backToMain true and MainActivity not launched, back starts
        // MainActivity and finishes this activity; if MainActivity is already launched, normal
        // back runs.
        if (mBackToMain) {
            if (!AppManager.isActivityLaunched(this, MainActivity.class)) {
                MainActivity.actionActivity(this);
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public Resources getResources() {
        // Forces fontScale to 1 on every call so text sizes ignore the system font-size setting.
        // For example, a scale of 1.3 is reset to 1, and updateConfiguration recomputes metrics
        // for it.
        Resources resources = super.getResources();
        try {
            Configuration configuration = resources.getConfiguration();
            if(resources.getConfiguration().fontScale != 1){
                configuration.fontScale = 1;
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }

    /**
     * 拿到父类resources(不受系统字体大小影响)
     * @return resources
     */
    public Resources getParentResources(){
        // Returns super.getResources() without the fontScale reset this class's override applies.
        return super.getResources();
    }

    /**
     * 调用系统方法获取系统设置的DisplayDensity
     * @return DisplayDensity
     */
    private int getDefaultDisplayDensity() {
        // Reads the default display's initial density by reflection: it gets the window manager
        // service from WindowManagerGlobal, then calls getInitialDisplayDensity on it. Returns -1
        // if any step throws, such as when the hidden API cannot be reached.
        try {
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            Method method = clazz.getMethod("getWindowManagerService");
            method.setAccessible(true);
            Object windowManagerService = method.invoke(clazz);
            Method getInitialDisplayDensity = windowManagerService.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensity.setAccessible(true);
            Object density = getInitialDisplayDensity.invoke(windowManagerService, Display.DEFAULT_DISPLAY);
            return (int) density;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 显示默认样式的top tip，一般用来显示普通中性的提示
     *
     * @param msg 提示
     */
    public void showTopTip(String msg) {
      // Unpinned tip in the default style.
      showTopTip(msg, false);
    }

    public void showTopTip(int resId) {
        showTopTip(getString(resId), false);
    }

    public void showTopTip(String msg, boolean pin) {
        // Skipped while finishing; the style stays at the Param default.
        if (isFinishing()) {
            return;
        }

        TopTip.Param param = new TopTip.Param();
        param.message = msg;
        param.pin = pin;
        TopTip.show(this, param);
    }

    /**
     * 显示带"!"的警告样式的top tip
     * 一般用来显示警告、错误提示
     *
     * @param msg 提示
     */
    public void showWarningTopTip(String msg) {
        showTopTip(msg, false, 1);
    }

    public void showWarningTopTip(int resId) {
        showTopTip(getString(resId), false, 1);
    }

    /**
     * @param style 提示样式：{@link TopTip#STYLE_NORMAL},{@link TopTip#STYLE_WARNING}
     */
    public void showTopTip(String msg, boolean pin, int style) {
        if (isFinishing()) {
            return;
        }

        TopTip.Param param = new TopTip.Param();
        param.message = msg;
        param.style = style;
        param.pin = pin;
        TopTip.show(this, param);
    }

    public void showProgress() {
        showProgress(getString(R.string.waiting));
    }

    /**
     * A null message shows nothing. The single dialog is reused, so calling again while it shows
     * only replaces the text.
     */
    public void showProgress(String msg) {
        if (msg == null) {
            return;
        }

        if (!isFinishing()) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The key listener returns true for BACK, so back neither cancels the dialog nor
            // reaches the activity while the dialog shows.
            mProgressDialog.setOnKeyListener(mProgressDialogListener);
            mProgressDialog.show();
        }
    }

    public void showProgress(int stringRes) {
        showProgress(getString(stringRes));
    }

    public void showWaitingDialog() {
        // Type 7 is passed to Utils.getProgressDialogMsg, which picks the text.
        showProgressDialog(7);
    }

    /**
     * Same flow as showProgress, but the text comes from Utils.getProgressDialogMsg for the given
     * type, and there is no null-message check.
     */
    public void showProgressDialog(int type) {

        if (isFinishing()) {
            return;
        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        mProgressDialog.setMessage(Utils.getProgressDialogMsg(this, type));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Dismisses but keeps the instance for reuse.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    public void executeRequest(Request request) {
        // Registers the request under this activity, the same key onDestroy passes to cancelAll.
        RestRequestManager.addRequest(request, this);
    }

    public void executeRequest(Object requestCommand, RestCallback callback, int requestId) {
        RestConfigs.executeCommand(this, requestCommand, callback, requestId, this);
    }

    public void executeCancel(Request request) {
        RestRequestManager.cancelRequest(request);
    }

    private void parseArguments() {
        // Both extras are optional: a missing title gives null and a missing flag gives false.
        mActionBarTitle = getIntent().getStringExtra("displayName");
        mBackToMain = getIntent().getBooleanExtra("backToMain", false);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    public void setTitle(String title) {

        // A null or empty title becomes empty. With a ZlNavigationBar the title goes there, and
        // the support bar's title and subtitle are blanked so text is not shown twice; otherwise
        // the support bar shows it.
        if (Utils.isNullString(title)) {
            title = "";
        }

        if (mZlNavigationBar != null) {
            mZlNavigationBar.setTitle(title);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
                getSupportActionBar().setSubtitle("");
            }
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public String getPageTitle() {
        // Reads back from whichever bar setTitle wrote to, or returns an empty string when neither
        // has a title.
        if (mZlNavigationBar != null) {
            return mZlNavigationBar.getTitle();
        } else if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
            return getSupportActionBar().getTitle().toString();
        } else {
            return "";
        }
    }

    public void setSubtitle(String subtitle) {

        // Unlike setTitle, a null or empty subtitle is ignored instead of clearing the current
        // one.
        if (!Utils.isNullString(subtitle)) {
            if (mZlNavigationBar != null) {
                mZlNavigationBar.setSubtitle(subtitle);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle("");
                    getSupportActionBar().setSubtitle("");
                }
            } else if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle(subtitle);
            }
        }
    }

    public void setSubtitle(int stringRes) {
        setSubtitle(getString(stringRes));
    }

    public void hideSoftInputFromWindow() {
        //隐藏软键盘
        InputMethodManager inputMethodManager =
                (InputMethodManager) TaltevoApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the application context's input service and the focused view's window token; does
        // nothing when no view has focus.
        if (inputMethodManager != null) {
            View currentFocusView = getCurrentFocus();
            if (currentFocusView != null) {
                IBinder token = currentFocusView.getWindowToken();
                if (token != null) {
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

        }
    }

    private DialogInterface.OnKeyListener mProgressDialogListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    };

    /**
     * Lets a subclass keep the message client connected across pause and resume; it must be set
     * before the matching lifecycle call to take effect.
     */
    public void setConnectMessageClientOnResume(boolean connectMessageClientOnResume) {
        mConnectMessageClientOnResume = connectMessageClientOnResume;
    }

    public void setDisconnectMessageClientOnPause(boolean disconnectMessageClientOnPause) {
        mDisconnectMessageClientOnPause = disconnectMessageClientOnPause;
    }

    private void showDiffAreaLogonDialog() {
        // Shows a saved notice at most once, and only for a logged-in, foreground activity that is
        // not finishing. If any of these checks fails, the message stays stored for a later call.
        if (!LogonHelper.isLoggedIn()) {
            return;
        }

        if (!isForeground) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        String diffAreaLogonMsg = AppMMKV.getDiffAreaLogonMsg();
        // The message is cleared before the empty check, so each saved message reaches at most one
        // dialog.
        AppMMKV.saveDiffAreaLogonMsg(null);
        if (Utils.isNullString(diffAreaLogonMsg)) {
            return;
        }

        // Not cancelable; the confirm button only dismisses it.
        new AlertDialog.Builder(this).setTitle(getString(R.string.user_logon_diff_area_notice_dialog_title))
                .setMessage(diffAreaLogonMsg)
                .setPositiveButton(R.string.confirm, null)
                .setCancelable(false)
                .show();
    }

    /**
     * 认证状态处理
     *
     * @param authState
     * @param desc      失效时的提示信息
     */
    private void authStatusChanged(AuthorizationState authState, String desc) {
        // Runs on the main thread from mMainHandler. IDLE asks AccessController to verify auth
        // access, INVALID logs in again with the cached token, KICK_OFF shows a blocking dialog,
        // and EXIT and PASSWORD_MODIFY log out to LogonActivity. Any other state, SUCCESS
        // included, does nothing.
        if (null == authState || isFinishing()) {
            return;
        }

        switch (authState) {
            case IDLE:
                AccessController.verify(this, Access.AUTH);
                break;
            case INVALID:
                // Sends the cached token and the configured namespace. On error the user is logged
                // out as in EXIT; on success a SUCCESS event is posted, which comes back through
                // onAuthStatusChangedEvent and falls to the default case.
                LogonByTokenCommand command = new LogonByTokenCommand();
                command.setLoginToken(UserInfoCache.getToken());
                command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
                LogonByTokenRequest request = new LogonByTokenRequest(this, command);
                request.setRestCallback(new RestCallback() {

                    @Override
                    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

                        NotificationUtils.cancelNotification(BaseFragmentActivity.this, 1);
                        LogonHelper.offLine(BaseFragmentActivity.this);
                        setDisconnectMessageClientOnPause(false);
                        TaltevoApp.getClientController().disconnect(true);
                        LogonActivity.actionActivity(BaseFragmentActivity.this);
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

                        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.SUCCESS.code));
                        return true;
                    }

                    @Override
                    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                    }
                });
                // If call() yields no request, null is passed on; otherwise the request is marked
                // to ignore history and queued under this activity.
                executeRequest(request.call() == null ? null : request.call().setIgnoreHistory(true));
                break;
            case KICK_OFF:
                // Skipped when the user is neither logged in nor holds a token, that is, already
                // logged out.
                if (!LogonHelper.isLoggedIn() && Utils.isNullString(UserInfoCache.getToken())) {
                    return;
                }

                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.prompt_dialog_title)
                        .setMessage(desc)
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                // Unlike the other logout paths, confirming does not call finish()
                                // on this activity.
                                NotificationUtils.cancelNotification(BaseFragmentActivity.this, 1);
                                LogonHelper.offLine(BaseFragmentActivity.this);
                                setDisconnectMessageClientOnPause(false);
                                TaltevoApp.getClientController().disconnect(true);
                                LogonActivity.actionActivity(BaseFragmentActivity.this);
                            }
                        }).create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case EXIT:
                // LogonActivity ignores EXIT so it does not relaunch itself and then finish.
                if (this instanceof LogonActivity) {
                    break;
                }

                // Logout sequence shared with the other paths: cancel notification 1, mark
                // offline, stop onPause from disconnecting again, disconnect with true, open
                // LogonActivity, then finish.
                NotificationUtils.cancelNotification(this, 1);
                LogonHelper.offLine(this);
                setDisconnectMessageClientOnPause(false);
                TaltevoApp.getClientController().disconnect(true);
                LogonActivity.actionActivity(this);
                finish();

                break;
            case PASSWORD_MODIFY:
                if (!LogonHelper.isLoggedIn() && Utils.isNullString(UserInfoCache.getToken())) {
                    return;
                }

                // 密码修改成功 先toast提示 然后退出重新登陆
                ToastManager.showToastLong(this, R.string.modify_password_success);
                NotificationUtils.cancelNotification(this, 1);
                LogonHelper.offLine(this);
                setDisconnectMessageClientOnPause(false);
                TaltevoApp.getClientController().disconnect(true);
                LogonActivity.actionActivity(this);
                finish();
                break;
            default:
                break;
        }
    }

    public boolean isForeground() {
        // Reflects the onResume/onPause flag, not window focus.
        return isForeground;
    }

    /**
     * get zlnavigation bar
     * @return
     */
    public ZlNavigationBar getNavigationBar() {
        return mZlNavigationBar;
    }

    /**
     * Android 8.0 上关闭自动填充
     */
    private void disableAutoFill() {
        // Applies only on API 26 exactly, and excludes the whole decor view tree from autofill.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }
}
