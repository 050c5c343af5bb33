/*
 * Builds the about page in code as a centred vertical column: logo, app name, slogan, version
 * line, and a hidden new-version hint below. The page listens on the default EventBus from
 * creation to destruction. Any AppVersionCheckerEvent that reaches it in that time makes the hint
 * visible, whatever the event holds.
 */
package com.taltevo.android.vendor.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The about page: the app's icon, name, slogan and installed version. When the version checker
 * reports a newer version, the page says so.
 */
public class AboutUsV2Activity extends BaseFragmentActivity {

    private TextView tvNewVersion;

    public static void startPage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AboutUsV2Activity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start. An activity context keeps the page
        // in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DensityUtils.dp2px(this, 24);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        ImageView ivLogo = new ImageView(this);
        ivLogo.setImageResource(R.mipmap.ic_launcher);
        int logoSize = DensityUtils.dp2px(this, 72);
        content.addView(ivLogo, new LinearLayout.LayoutParams(logoSize, logoSize));

        TextView tvName = addText(content, getString(R.string.flavor_app_name), 20);
        tvName.setTextColor(Color.BLACK);
        addText(content, getString(R.string.flavor_app_slogan), 14);
        // The version name fills the format string; it is empty when the package manager gives
        // none.
        addText(content, getString(R.string.about_version_format, versionName()), 14);

        tvNewVersion = addText(content, getString(R.string.main_new_version_found), 14);
        // Hidden until the version checker reports a newer version.
        tvNewVersion.setVisibility(View.GONE);

        setContentView(content);
        setTitle(R.string.about_us_title);

        // Registers only after the hint exists, so an event delivered at once finds the view. The
        // check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private TextView addText(LinearLayout parent, String text, int sizeSp) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setGravity(Gravity.CENTER);
        // Each line gets 8 dp of space above it, which separates the stacked lines.
        textView.setPadding(0, DensityUtils.dp2px(this, 8), 0, 0);
        parent.addView(textView);
        return textView;
    }

    private String versionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so events stop reaching the page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A newer version exists: the hint under the version shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVersionCheckerEvent(AppVersionCheckerEvent event) {
        if (tvNewVersion != null) {
            tvNewVersion.setVisibility(View.VISIBLE);
        }
    }
}
