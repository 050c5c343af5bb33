package com.taltevo.android.scan.logon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.user.account.LogonByScanActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Guides logging on to the web version on a computer: the user opens it, scans its logon QR code
 * here and confirms on the next screen. Closes once that logon succeeded.
 */
public class PcLogonStepActivity extends BaseFragmentActivity {

    public static void actionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PcLogonStepActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_step);
        setTitle(getString(R.string.pc_logon_step_title));
        TextView descView = findViewById(R.id.tv_pc_step_desc);
        descView.setText(R.string.pc_logon_step_desc);
        Button scanButton = findViewById(R.id.btn_pc_step_scan);
        scanButton.setText(R.string.pc_step_scan);
        scanButton.setOnClickListener(v -> LogonCaptureActivity.actionActivity(this));
    }

    /**
     * The computer's logon QR code was scanned: the user confirms the logon on the next screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanLogonIdSucEvent(ScanLogonIdSucEvent event) {
        if (event == null || isFinishing() || event.getLogonId() == null) {
            return;
        }
        LogonByScanActivity.actionActivity(this, event.getLogonId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonSucByScanEvent(LogonSucByScanEvent event) {
        if (event != null && !isFinishing()) {
            finish();
        }
    }
}
