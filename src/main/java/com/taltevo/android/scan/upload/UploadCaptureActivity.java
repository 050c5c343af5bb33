/*
 * Scan-to-upload screen. It opens only when the camera permission check passes. On a non-empty
 * decode it beeps and vibrates, posts the value as a ScanUploadIdSucEvent on the default EventBus
 * and closes.
 */
package com.taltevo.android.scan.upload;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.sdk.scan.model.ScanResult;
import com.taltevo.android.support.qrcode.ZlBaseCaptureV2Activity;
import com.taltevo.android.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 扫码上传
 */
@SuppressWarnings("deprecation")
public class UploadCaptureActivity extends ZlBaseCaptureV2Activity {
    public static void actionActivity(Activity activity){
        if(checkCameraPermission(activity)){
            Intent intent = new Intent(activity, UploadCaptureActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected boolean isMenuVisible() {
        return false;
    }

    @Override
    public void handleDecode(ScanResult result) {
        // A null or empty decode restarts continuous scanning, so no event is posted for blank
        // codes.
        if (null == result || Utils.isNullString(result.getValue())) {
            startContinuouslyScan();
        }else {
            playBeepSoundAndVibrate();
            EventBus.getDefault().post(new ScanUploadIdSucEvent(result.getValue()));
            finish();
        }
    }
}
