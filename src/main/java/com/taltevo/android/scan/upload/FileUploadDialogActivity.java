package com.taltevo.android.scan.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick where to upload files from (phone, camera or computer, as the business's
 * UploadSupportType allows), uploads them and returns every uploaded file as JSON
 * (KEY_JSON_STRING). Started with KEY_JSON_STRING holding a BusinessUploadInfo.
 */
public class FileUploadDialogActivity extends FileUploadBaseActivity {

    private static final int ITEM_PHONE = 1;
    private static final int ITEM_CAMERA = 2;
    private static final int ITEM_COMPUTER = 3;

    private BottomDialog mDialog;

    public static Intent newIntent(Context context, String businessUploadInfoJson) {
        Intent intent = new Intent(context, FileUploadDialogActivity.class);
        intent.putExtra(KEY_JSON_STRING, businessUploadInfoJson);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSourceDialog();
    }

    private void showSourceDialog() {
        List<BottomDialogItem> items = new ArrayList<>();
        if (mSupportType != UploadSupportType.FILE_TYPE) {
            items.add(new BottomDialogItem(ITEM_CAMERA, R.string.upload_from_camera));
        }
        items.add(new BottomDialogItem(ITEM_PHONE, R.string.upload_from_phone));
        if (mSupportType != UploadSupportType.IMAGE_TYPE) {
            items.add(new BottomDialogItem(ITEM_COMPUTER, R.string.upload_to_the_computer));
        }
        mDialog = new BottomDialog(this, items, item -> {
            switch (item.getId()) {
                case ITEM_PHONE:
                    phoneUpload();
                    break;
                case ITEM_CAMERA:
                    cameraUpload();
                    break;
                case ITEM_COMPUTER:
                    pcUpload();
                    break;
                default:
                    finish();
                    break;
            }
        });
        mDialog.setMessage(mTitle);
        // Leaving the dialog without a choice closes the screen.
        mDialog.setOnCancelListener(dialog -> finish());
        mDialog.show();
    }

    /**
     * A batch finished uploading: the screen returns every file.
     */
    @Override
    protected void updateUploadFiles() {
        finish();
    }

    /**
     * The upload failed (the base class told the user); the sources are offered again.
     */
    @Override
    protected void uploadFailed() {
        if (!isFinishing() && (mDialog == null || !mDialog.isShowing())) {
            showSourceDialog();
        }
    }

    /**
     * Back from the computer upload steps without a result: the sources are offered again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isFinishing() && mImgCount == 0 && (mDialog == null || !mDialog.isShowing())) {
            showSourceDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing picked or shot: nothing to upload, so the screen closes.
        if (resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
