/*
 * Walks the user through moving uploaded files to a computer, and reacts to two bus events on the
 * main thread. A ScanUploadIdSucEvent stores the scanned upload id and shows the waiting state. A
 * SyncFileCompleteEvent whose id matches shows a toast and closes the screen. mUploadId is the
 * only state the two handlers share, so a completion can be matched only if a scan event came
 * first.
 */
package com.taltevo.android.scan.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Guides getting the uploaded files onto a computer: the user opens the web download page on the
 * computer and scans its QR code here; the screen closes once the files are on the computer
 * (SyncFileCompleteEvent).
 */
public class PcDownloadStepActivity extends BaseFragmentActivity {

    private TextView mStateView;
    private Button mScanButton;
    /**
     * Id from the latest scan. It stays null until a scan event arrives, and each rescan
     * overwrites it.
     */
    private String mUploadId;

    public static void actionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PcDownloadStepActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_step);
        setTitle(getString(R.string.pc_download_step_title));
        TextView descView = findViewById(R.id.tv_pc_step_desc);
        descView.setText(R.string.pc_download_step_desc);
        mStateView = findViewById(R.id.tv_pc_step_state);
        mScanButton = findViewById(R.id.btn_pc_step_scan);
        mScanButton.setText(R.string.pc_step_scan);
        mScanButton.setOnClickListener(v -> UploadCaptureActivity.actionActivity(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanUploadIdSucEvent(ScanUploadIdSucEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        mUploadId = event.getUploadId();
        mStateView.setText(R.string.pc_step_waiting);
        mStateView.setVisibility(View.VISIBLE);
        mScanButton.setText(R.string.pc_step_scan_again);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        // Closes when the ids match or either one is null. With mUploadId "a", an event for "b" is
        // ignored, while an event for "a" or for null closes the screen. Before any scan, any
        // completion closes it.
        if (mUploadId == null || event.getUploadId() == null || mUploadId.equals(event.getUploadId())) {
            ToastManager.showToastShort(this, R.string.pc_download_step_done);
            finish();
        }
    }
}
