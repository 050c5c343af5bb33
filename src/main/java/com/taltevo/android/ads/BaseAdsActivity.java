package com.taltevo.android.ads;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltevo.android.R;
import com.taltevo.android.ads.event.AdsCompletedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared frame of the launch ad screens: the ad's media (from the subclass), a skip button that
 * counts the "timeout" extra down (seconds), and the app logo below unless "showLogo" is false.
 * "fullScreen" hides the status bar. When the time is up or the ad is skipped, AdsCompletedEvent
 * is posted and the screen closes.
 */
abstract class BaseAdsActivity extends AppCompatActivity {

    static final String KEY_TIMEOUT = "timeout";
    static final String KEY_FULL_SCREEN = "fullScreen";
    static final String KEY_SHOW_LOGO = "showLogo";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mSkipView;
    private int mSecondsLeft;
    private boolean mCompleted;

    /**
     * The view showing the ad, null when its media cannot be shown (the ad is then skipped).
     */
    protected abstract View createMediaView(String mediaPath);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(KEY_FULL_SCREEN, true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        AdsRepo ad = Ads.get(this);
        View media = ad == null ? null : createMediaView(ad.getMediaPath());
        if (media == null) {
            complete();
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        root.addView(media, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        if (getIntent().getBooleanExtra(KEY_SHOW_LOGO, true)) {
            ImageView logo = new ImageView(this);
            logo.setImageResource(R.drawable.ic_account_launcher);
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams((int) (48 * density),
                    (int) (48 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            logoParams.bottomMargin = (int) (24 * density);
            root.addView(logo, logoParams);
        }

        mSkipView = new TextView(this);
        mSkipView.setTextColor(Color.WHITE);
        mSkipView.setBackgroundColor(Color.parseColor("#80000000"));
        int padding = (int) (8 * density);
        mSkipView.setPadding(padding * 2, padding, padding * 2, padding);
        mSkipView.setOnClickListener(v -> complete());
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.topMargin = (int) (32 * density);
        skipParams.rightMargin = (int) (16 * density);
        root.addView(mSkipView, skipParams);
        setContentView(root);

        mSecondsLeft = Math.max(1, getIntent().getIntExtra(KEY_TIMEOUT, 3));
        tick();
    }

    private void tick() {
        if (mCompleted) {
            return;
        }
        if (mSecondsLeft <= 0) {
            complete();
            return;
        }
        mSkipView.setText(getString(R.string.ads_skip, mSecondsLeft));
        mSecondsLeft--;
        mHandler.postDelayed(this::tick, 1000);
    }

    /**
     * The ad is over: tells the app and closes.
     */
    protected void complete() {
        if (mCompleted) {
            return;
        }
        mCompleted = true;
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().post(new AdsCompletedEvent());
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the ad earlier than skip.
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
