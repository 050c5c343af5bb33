/*
 * Debug screen that shows the device's push registration identifier, the message client's
 * websocket state and access points, a running message log, and push vendor settings read from
 * resources and manifest meta-data. Three panels (message, push, config) share one area: onClick
 * switches which one is visible and calls invalidateOptionsMenu, so onInitZlNavigation offers
 * export and clear only while the message panel shows. Log entries reach the screen through the
 * shared Logger.mLogs list: an EventBus update event triggers showMessageLogs, which empties that
 * list under its lock and appends the entries to the text view. A one-second Timer refreshes the
 * connection status; the timer and the EventBus registration both end in onDestroyView.
 */
package com.taltevo.android.push;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.message.core.MessageLog;
import com.taltevo.android.sdk.message.core.MessagePreference;
import com.taltevo.android.sdk.message.core.event.MessageLogUpdateEvent;
import com.taltevo.android.sdk.message.support.Logger;
import com.taltevo.android.sdk.widget.navigation.ZlMenuItem;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.ListUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于调试推送和消息
 */
public class PushAndMessageDebugFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvWebSocketStatus;
    private TextView mTvWebSocketInfo;
    private TextView mTvMiPushRegId;
    private TextView mTvHuaWeiPushToken;
    private TextView mTvOppoPushRegisterID;
    private TextView mTvMeiZuPushId;
    private TextView mTvGetuiClientId;
    private ScrollView mScrollView;
    private TextView mTvMessageLog;
    private TextView mTvExpandCollapse;
    private View mLayoutMessage;
    private View mLayoutPush;

    /**
     * Runs the status refresh on its own thread every second; cancelled in onDestroyView.
     */
    private Timer mTimer;
    /**
     * Created when the fragment is constructed; the timer task posts through it so the status
     * TextView is written on this handler's looper thread, not on the Timer thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Stored as "vendor:id", e.g. "xiaomi:abc"; only the part after the first colon is displayed.
     */
    private String mPushIdentifier;

    /**
     * Runs on the main thread, so showMessageLogs can touch views directly; the subscription is
     * registered in initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLogUpdateEvent(MessageLogUpdateEvent messageLogUpdateEvent) {
        showMessageLogs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_and_message_debug, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Push & Message");
        // All three panels are hidden first; initViews then makes the message panel visible, so
        // the screen opens on the log.
        mLayoutMessage = findViewById(R.id.layout_message);
        mLayoutMessage.setVisibility(View.GONE);
        mLayoutPush = findViewById(R.id.layout_push);
        mLayoutPush.setVisibility(View.GONE);
        mLayoutConfig = findViewById(R.id.layout_config);
        mLayoutConfig.setVisibility(View.GONE);
        initViews();
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        // The menu is rebuilt on every invalidation, so it disappears when another panel is shown;
        // ids 0 and 1 are the ones onMenuClick handles.
        zlNavigationBar.clearMenu();
        if (mLayoutMessage.getVisibility() == View.VISIBLE) {
            List<ZlMenuItem> zlMenuItems = new ArrayList<>();
            zlMenuItems.add(new ZlMenuItem(0, "导出"));
            zlMenuItems.add(new ZlMenuItem(1, "清除"));
            zlNavigationBar.addIconMenuGroupView(R.drawable.uikit_navigator_more_btn_normal, zlMenuItems);
        }
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == 0) {
            exportLog();
            return true;
        } else if (id == 1) {
            // Uses the same lock as showMessageLogs so a clear cannot interleave with a drain; the
            // text view is emptied as well because it holds the entries already drained.
            synchronized (Logger.mLogs) {
                Logger.mLogs.clear();
            }
            mTvMessageLog.setText("");
            return true;
        }
        return super.onMenuClick(id);
    }

    @Override
    public void onDestroyView() {
        // Stops the status refresh so no more posts reach views that are being destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Paired with the registration in initViews, whose isRegistered check keeps a re-created
        // view from registering twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViews() {
        mTvWebSocketStatus = (TextView) findViewById(R.id.tv_websocket_status);
        mTvWebSocketInfo = (TextView) findViewById(R.id.tv_websocket_info);
        mTvMiPushRegId = (TextView) findViewById(R.id.tv_mipush_regid);
        mTvHuaWeiPushToken = (TextView) findViewById(R.id.tv_huaweipush_token);
        mTvOppoPushRegisterID = (TextView) findViewById(R.id.tv_oppo_push_registerid);
        mTvMeiZuPushId = (TextView) findViewById(R.id.tv_meizu_pushid);
        mTvGetuiClientId = (TextView) findViewById(R.id.tv_getui_clientid);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mTvMessageLog = (TextView) findViewById(R.id.tv_message_log);
        mTvExpandCollapse = (TextView) findViewById(R.id.tv_expand_collapse);

        // Only one identifier is stored, and its prefix picks the row that shows it; an unknown
        // prefix leaves every row empty. Example: "huawei:T123" has its colon at index 6, so
        // substring(7) puts "T123" in the Huawei token row.
        mPushIdentifier = PushPreferences.getPushIdentify();
        if (!Utils.isNullString(mPushIdentifier)) {
            if (mPushIdentifier.startsWith("xiaomi:")) {
                mTvMiPushRegId.setText(mPushIdentifier.substring(mPushIdentifier.indexOf(":") + 1));
            } else if (mPushIdentifier.startsWith("huawei:")) {
                mTvHuaWeiPushToken.setText(mPushIdentifier.substring(mPushIdentifier.indexOf(":") + 1));
            } else if (mPushIdentifier.startsWith("oppo:")) {
                mTvOppoPushRegisterID.setText(mPushIdentifier.substring(mPushIdentifier.indexOf(":") + 1));
            } else if (mPushIdentifier.startsWith("meizu:")) {
                mTvMeiZuPushId.setText(mPushIdentifier.substring(mPushIdentifier.indexOf(":") + 1));
            } else if (mPushIdentifier.startsWith("getui:")) {
                mTvGetuiClientId.setText(mPushIdentifier.substring(mPushIdentifier.indexOf(":") + 1));
            }
        }

        findViewById(R.id.tv_expand_collapse).setOnClickListener(this);
        findViewById(R.id.tv_copy_mipush_regid).setOnClickListener(this);
        findViewById(R.id.tv_copy_huaweipush_token).setOnClickListener(this);
        findViewById(R.id.tv_copy_oppo_push_registerid).setOnClickListener(this);
        findViewById(R.id.tv_copy_meizu_pushid).setOnClickListener(this);
        findViewById(R.id.tv_copy_getui_clientid).setOnClickListener(this);
        findViewById(R.id.btn_message).setOnClickListener(this);
        findViewById(R.id.btn_push).setOnClickListener(this);
        findViewById(R.id.btn_config).setOnClickListener(this);

        mLayoutMessage.setVisibility(View.VISIBLE);
        mLayoutPush.setVisibility(View.GONE);

        List<String> accessPoints = MessagePreference.getAccessPoints(getContext());
        // List.toString renders the access points as "[a, b]".
        mTvWebSocketInfo.setText("AccessPoints: " + accessPoints.toString());

        mTimer = new Timer();
        // Zero delay and a 1000 ms period, so the first status appears at once and then refreshes
        // each second.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvWebSocketStatus.setText("websocket connected = " + TaltevoApp.getClientController().isConnected());
                    }
                });
            }
        }, 0, 1000);

        // Shows entries that were buffered before the subscription below existed.
        showMessageLogs();

        invalidateOptionsMenu();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mTvConfigXiaoMi = (TextView) findViewById(R.id.tv_config_xiaomi);
        mTvConfigHuaWei = (TextView) findViewById(R.id.tv_config_huawei);
        mTvConfigOppo = (TextView) findViewById(R.id.tv_config_oppo);
        mTvConfigMeiZu = (TextView) findViewById(R.id.tv_config_meizu);
        mTvConfigGetui = (TextView) findViewById(R.id.tv_config_getui);

        String oppoKey = null;
        String oppoSecret = null;
        String meizuAppId = "";
        String meizuAppKey = "";
        String getuiAppId = "";
        String huweiAppId = "";

        // Any exception here, including a null meta-data bundle, is only printed, and the defaults
        // declared above stay in place.
        try {
            ApplicationInfo appInfo = TaltevoApp.getContext().getPackageManager()
                    .getApplicationInfo(TaltevoApp.getContext().getPackageName(), PackageManager.GET_META_DATA);

            oppoKey = appInfo.metaData.getString("oppo_appKey");
            oppoSecret = appInfo.metaData.getString("oppo_appSecret");
            meizuAppKey = appInfo.metaData.getString("meizu_appKey");
            meizuAppId = String.valueOf(appInfo.metaData.getInt("meizu_appId"));
            getuiAppId = appInfo.metaData.getString("GETUI_APPID");
            huweiAppId = appInfo.metaData.getString("com.huawei.hms.client.appid");
            // Bundle.getString returns null when the manifest value was parsed as a number, so the
            // id is then read again with getInt.
            if (Utils.isNullString(huweiAppId)) {
                huweiAppId = String.valueOf(appInfo.metaData.getInt("com.huawei.hms.client.appid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Xiaomi values come from string resources, not from manifest meta-data.
        String textXiaoMi = "appId: " + TaltevoApp.getContext().getResources().getString(R.string.mipush_appid)
                + "\nappKey: " + TaltevoApp.getContext().getResources().getString(R.string.mipush_appkey);
        mTvConfigXiaoMi.setText(textXiaoMi);

        String textHuaWei = "appId: " + huweiAppId;
        mTvConfigHuaWei.setText(textHuaWei);

        String textOppo = "appKey: " + oppoKey
                + "\nappSecret: " + oppoSecret;
        mTvConfigOppo.setText(textOppo);

        String textMeizu = "appId: " + meizuAppId
                + "\nappKey: " + meizuAppKey;
        mTvConfigMeiZu.setText(textMeizu);

        String textGetui = "appId: " + getuiAppId;
        mTvConfigGetui.setText(textGetui);
    }

    private TextView mTvConfigXiaoMi;
    private TextView mTvConfigHuaWei;
    private TextView mTvConfigOppo;
    private TextView mTvConfigMeiZu;
    private TextView mTvConfigGetui;
    private View mLayoutConfig;

    @Override
    public void onClick(View v) {
        // Each copy button copies the text currently shown in its row; rows with no identifier are
        // empty, and copy ignores empty text.
        if (v.getId() == R.id.tv_copy_mipush_regid) {
            copy(mTvMiPushRegId.getText().toString());
        } else if (v.getId() == R.id.tv_copy_huaweipush_token) {
            copy(mTvHuaWeiPushToken.getText().toString());
        } else if (v.getId() == R.id.tv_copy_oppo_push_registerid) {
            copy(mTvOppoPushRegisterID.getText().toString());
        } else if (v.getId() == R.id.tv_copy_meizu_pushid) {
            copy(mTvMeiZuPushId.getText().toString());
        } else if (v.getId() == R.id.tv_copy_getui_clientid) {
            copy(mTvGetuiClientId.getText().toString());
        } else if (v.getId() == R.id.btn_message) {
            mLayoutMessage.setVisibility(View.VISIBLE);
            mLayoutPush.setVisibility(View.GONE);
            mLayoutConfig.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } else if (v.getId() == R.id.btn_push) {
            mLayoutMessage.setVisibility(View.GONE);
            mLayoutPush.setVisibility(View.VISIBLE);
            mLayoutConfig.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } else if (v.getId() == R.id.btn_config) {
            mLayoutMessage.setVisibility(View.GONE);
            mLayoutPush.setVisibility(View.GONE);
            mLayoutConfig.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        } else if (v.getId() == R.id.tv_expand_collapse) {
            // The label always names the action the next tap will perform.
            if (mTvWebSocketInfo.getVisibility() == View.VISIBLE) {
                mTvExpandCollapse.setText(R.string.expand);
                mTvWebSocketInfo.setVisibility(View.GONE);
            } else {
                mTvExpandCollapse.setText(R.string.collapse);
                mTvWebSocketInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Null or empty text skips both the clipboard write and the toast.
     */
    private void copy(String pushIdentifier) {
        if (!Utils.isNullString(pushIdentifier)) {
            ClipboardManager cm = (ClipboardManager)getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("push identifier", pushIdentifier);
            cm.setPrimaryClip(mClipData);
            ToastManager.show(getContext(), R.string.finish_copy_to_clipboard);
        }
    }

    /**
     * Copies and clears Logger.mLogs inside one lock, so entries logged by other threads during
     * the rendering below stay in the buffer for the next call. Each entry is followed by two HTML
     * line breaks.
     */
    private void showMessageLogs() {
        List<MessageLog> copy = null;
        synchronized (Logger.mLogs) {
            copy = ListUtils.deepCopyList(Logger.mLogs);
            Logger.mLogs.clear();
        }
        String text = "";
        if (CollectionUtils.isNotEmpty(copy)) {
            for (MessageLog messageLog : copy) {
                text += messageLog + "<br />" + "<br />";
            }
        }
        // Appends rather than replaces because earlier entries are no longer in the buffer.
        mTvMessageLog.append(Html.fromHtml(text));
        // Estimates the content height: e.g. 40 lines of 30 px give 1200, plus three lines of
        // margin gives 1290; the view scrolls only when that exceeds the scroll view's measured
        // height.
        int offset = mTvMessageLog.getLineCount() * mTvMessageLog.getLineHeight();
        offset += mTvMessageLog.getLineHeight() * 3;
        if (offset > mScrollView.getMeasuredHeight()) {
            mScrollView.scrollTo(0, offset);
        }
    }

    private void exportLog() {
        // push.log is deleted and created again, so each export overwrites the previous one; if
        // createNewFile returns false, nothing is written.
        File file = new File(ZlFileManager.getDeveloperDir(getContext()), "push.log");
        file.delete();
        try {
            if (file.createNewFile()) {
                List<MessageLog> copy = null;
                if (CollectionUtils.isNotEmpty(Logger.mLogs)) {
                    copy = ListUtils.deepCopyList(Logger.mLogs);
                    if (CollectionUtils.isNotEmpty(copy)) {
                        for (MessageLog messageLog : copy) {
                            // Entries are written one at a time, with each HTML line break in an
                            // entry replaced by five spaces; the toast appears only when at least
                            // one entry was written.
                            FileUtils.addContentToFile(file.getPath(), messageLog.toString().replace("<br />", "     "));
                        }
                        ToastManager.show(getContext(), "日志已导出：\n" + file.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
