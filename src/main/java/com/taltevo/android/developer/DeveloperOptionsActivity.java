/*
 * Builds the options screen in code as one scrolling column, in the order the onCreate calls run:
 * an info text, the server editor, three log switches, four debug page buttons, then the request
 * history. The info and history texts start empty and are filled by updateInfo on every onResume,
 * so returning from a debug page shows current values. Saving a server also calls updateInfo. The
 * switches read and write ELog state directly, and the network and file switches also pass their
 * values to VolleyTrigger.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.util.List;

/**
 * The developer options: build information, the server the app talks to, the log switches, the
 * latest requests, and the entries to the debug pages.
 */
public class DeveloperOptionsActivity extends BaseFragmentActivity {

    /**
     * Does nothing for a null context. A context that isn't an Activity, such as the application,
     * has no task to join, so the intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void action(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DeveloperOptionsActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The column every row goes into; addText, addButton and addSwitch append to it, so their call
     * order is the screen order.
     */
    private LinearLayout mContent;
    private TextView mInfo;
    private TextView mHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.developer_options_title);

        ScrollView scrollView = new ScrollView(this);
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        mContent.setPadding(padding, padding, padding, padding);
        scrollView.addView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);

        // Left empty here because onResume runs after onCreate and fills it.
        mInfo = addText("");
        addServerEditor();
        addSwitches();
        addButton(R.string.developer_options_function_debug, v -> FunctionDebugFragment.startPage(this));
        addButton(R.string.developer_options_ui_debug, v -> UiDebugFragment.startPage(this));
        addButton(R.string.developer_options_jssdk_demo, v -> JSSDKDemoFragment.startPage(this));
        addButton(R.string.developer_options_storage_debug,
                v -> FragmentLaunch.launch(this, StorageDebugFragment.class));
        addText(getString(R.string.developer_options_history));
        // The history text sits right under its heading and is filled in updateInfo.
        mHistory = addText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateInfo();
    }

    private void updateInfo() {
        // Six values go into the developer_options_info format string in this order: version name,
        // version code, build type, git revision, namespace and the current server base.
        String info = getString(R.string.developer_options_info,
                StaticUtils.getVersionName(), StaticUtils.getVersionCode(),
                TaltevoApp.getBaseConfig().getBuildType(), StaticUtils.getGitRevision(),
                TaltevoApp.getBaseConfig().getNamespace(), StaticUtils.getServerBase());
        mInfo.setText(info);
        List<String> history = RestRequestManager.getHistory();
        // One request per line; an empty history shows "-" so the row is visibly empty.
        mHistory.setText(history.isEmpty() ? "-" : TextUtils.join("\n", history));
    }

    private void addServerEditor() {
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        editText.setSingleLine(true);
        editText.setHint(R.string.developer_options_server_hint);
        editText.setText(StaticUtils.getLocalServerBase());
        mContent.addView(editText, matchWidth());
        addButton(R.string.developer_options_server_save, v -> {
            String server = editText.getText().toString().trim();
            // An empty field saves the default server rather than an empty string, and writes it
            // back into the field so it shows what was stored; e.g. "   " trims to "" and becomes
            // getDefaultServerBase().
            if (server.isEmpty()) {
                server = StaticUtils.getDefaultServerBase();
                editText.setText(server);
            }
            StaticUtils.setLocalServerBase(server);
            // The user agent is rebuilt from StaticUtils after the server changes and handed to
            // VolleyTrigger, then updateInfo puts the new server into the info text.
            VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
            ToastManager.show(this, getString(R.string.developer_options_server_saved, server));
            updateInfo();
        });
    }

    private void addSwitches() {
        // Each switch starts from ELog's current value. addSwitch sets the checked state before
        // the listener, so the listeners fire only on user changes.
        addSwitch(R.string.developer_options_log, ELog.isLoggable(), (button, checked) -> ELog.setLoggable(checked));
        addSwitch(R.string.developer_options_network_log, ELog.isNetworkLoggable(), (button, checked) -> {
            ELog.setNetworkLoggable(checked);
            // Volley debugging needs both switches: with the main log off, turning the network log
            // on still passes false.
            VolleyTrigger.setDebuggable(checked && ELog.isLoggable());
        });
        addSwitch(R.string.developer_options_log_file, ELog.isWriteLogToSDCard(), (button, checked) -> {
            ELog.setWriteLogToSDCard(checked);
            // The file setting goes both to ELog, which appends its lines to the log file, and to
            // VolleyTrigger.
            VolleyTrigger.setCheckoutLogToSDCard(checked);
        });
    }

    private TextView addText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        // Selectable so build info and request lines can be copied.
        textView.setTextIsSelectable(true);
        textView.setPadding(0, dp(8), 0, dp(8));
        mContent.addView(textView, matchWidth());
        return textView;
    }

    private void addButton(int textRes, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setAllCaps(false);
        button.setText(textRes);
        button.setOnClickListener(listener);
        mContent.addView(button, matchWidth());
    }

    private void addSwitch(int textRes, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        SwitchCompat switchView = new SwitchCompat(this);
        switchView.setText(textRes);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(listener);
        switchView.setPadding(0, dp(8), 0, dp(8));
        mContent.addView(switchView, matchWidth());
    }

    private LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Same rounding as DebugViews.dp: 16dp at density 2.75 gives 44 pixels.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
