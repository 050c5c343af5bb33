/*
 * Shows a help web page about turning on notifications, with a button below it that opens the
 * system notification settings for this app. The settings screen used depends on the Android
 * version, with the general settings screen as a last resort.
 */
package com.taltevo.android.message.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Explains how to turn on the app's notifications: shows the help page at the given URL and a
 * button that opens the system notification settings of the app.
 */
public class NotificationOpenHelpActivity extends BaseFragmentActivity {

    private static final String KEY_URL = "url";

    /**
     * The URL travels as an intent extra and is read back in onCreate.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, NotificationOpenHelpActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.message_notification_help_title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        WebView webView = new WebView(this);
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the page all the height above the button.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button button = new Button(this);
        button.setText(R.string.message_notification_open_settings);
        button.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                openNotificationSettings();
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        String url = getIntent().getStringExtra(KEY_URL);
        // A null or empty URL leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void openNotificationSettings() {
        Intent intent;
        // From Android 8.0 on, the app's own notification settings screen is opened by package
        // name; earlier versions open the app's details screen through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
