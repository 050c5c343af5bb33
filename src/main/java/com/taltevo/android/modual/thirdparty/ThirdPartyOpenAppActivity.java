package com.taltevo.android.modual.thirdparty;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Opens another app from a route (the router's "third-party/openApp"): the app link given as
 * "url" (for example a scheme link of the other app), or else the app whose package is given as
 * "packageName". When neither can be opened the user is told, and the page closes at once.
 */
public class ThirdPartyOpenAppActivity extends BaseFragmentActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_PACKAGE_NAME = "packageName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && !openApp()) {
            ToastManager.show(this, R.string.third_party_app_not_installed);
        }
        finish();
    }

    private boolean openApp() {
        String url = getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            } catch (ActivityNotFoundException e) {
                // Falls back to the package below.
            }
        }
        String packageName = getIntent().getStringExtra(KEY_PACKAGE_NAME);
        if (!TextUtils.isEmpty(packageName)) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        }
        return false;
    }
}
