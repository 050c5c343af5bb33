package com.taltevo.android.scan.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Guides an upload from a computer: the user opens the web upload page on the computer and scans
 * its QR code here, then uploads there. The screen closes when the files have been synchronised
 * (SyncFileCompleteEvent); the upload screen below then fetches them.
 */
public class PcUploadStepActivity extends BaseFragmentActivity {

    private static final String KEY_JSON_STRING = FileUploadBaseActivity.KEY_JSON_STRING;

    private TextView mStateView;
    private Button mScanButton;
    private String mUploadId;

    /**
     * @param businessUploadInfoJson the BusinessUploadInfo of the upload, as JSON
     */
    public static void actionActivity(Activity activity, String businessUploadInfoJson) {
        Intent intent = new Intent(activity, PcUploadStepActivity.class);
        intent.putExtra(KEY_JSON_STRING, businessUploadInfoJson);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_step);
        setTitle(getString(R.string.pc_upload_step_title));

        TextView descView = findViewById(R.id.tv_pc_step_desc);
        String desc = getString(R.string.pc_upload_step_desc);
        BusinessUploadInfo info = parseInfo();
        if (info != null && info.getLimitCount() != null) {
            int uploaded = info.getInfos() == null ? 0 : info.getInfos().size();
            desc = desc + "\n\n" + getString(R.string.pc_upload_step_limit, Math.max(0, info.getLimitCount() - uploaded));
        }
        descView.setText(desc);

        mStateView = findViewById(R.id.tv_pc_step_state);
        mScanButton = findViewById(R.id.btn_pc_step_scan);
        mScanButton.setText(R.string.pc_step_scan);
        mScanButton.setOnClickListener(v -> UploadCaptureActivity.actionActivity(this));
    }

    private BusinessUploadInfo parseInfo() {
        try {
            return GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON_STRING), BusinessUploadInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The computer's QR code was scanned: the upload continues on the computer.
     */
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
        if (mUploadId == null || event.getUploadId() == null || mUploadId.equals(event.getUploadId())) {
            finish();
        }
    }
}
