/*
 * Hosts a uCrop fragment that crops the image Uri passed in "cropImageUri" and writes the result
 * to "resultPath", with optional aspect ratio and maximum output size from the intent extras.
 * Custom buttons drive the fragment: rotate by -90 degrees, back, apply, and a reset text that is
 * enabled only after the image has been changed. A successful crop returns RESULT_OK with
 * "result-path" and "need_compress" false added to the crop result intent, while a failed crop is
 * only logged.
 */
package com.taltevo.android.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import java.io.File;

public class ImageCropActivity extends BaseFragmentActivity implements UCropFragmentCallback {

    private UCropFragment fragment;
    private ImageView mRotate;
    private TextView mButtonBack;
    private TextView mButtonApply;
    private TextView mOriginalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set, so it comes before super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //初始化参数
        Intent data = getIntent();
        Uri source = data.getParcelableExtra("cropImageUri");
        Uri destination = data.getParcelableExtra("resultPath");

        int aspectX = data.getIntExtra("aspectX", 0);
        int aspectY = data.getIntExtra("aspectY", 0);

        int outputX = data.getIntExtra("outputX", 0);
        int outputY = data.getIntExtra("outputY", 0);

        Log.d("aaa", aspectX + "," + aspectY + "," + outputX + "," + outputY);

        UCrop uCrop = UCrop.of(source, destination);

        // 0 means the extra was absent, so a maximum size is applied only when both output
        // dimensions are given.
        if (outputX != 0 && outputY != 0) {
            uCrop = uCrop.withMaxResultSize(outputX, outputY);
        }
        // Without both aspect values the crop frame follows the source image's own ratio.
        if (aspectX != 0 && aspectY != 0) {
            uCrop.withAspectRatio(aspectX, aspectY);
        } else {
            uCrop.useSourceImageAspectRatio();
        }

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        // All three gesture slots allow only scaling, and the bottom controls are hidden, so
        // rotation comes only from the rotate button.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.SCALE);

        uCrop.withOptions(options);

        setupFragment(uCrop);

        mRotate = findViewById(R.id.img_rotate);
        mRotate.setOnClickListener(mildClickListener);

        mButtonBack = findViewById(R.id.button_back);
        mButtonApply = findViewById(R.id.button_apply);
        mButtonBack.setOnClickListener(mildClickListener);
        mButtonApply.setOnClickListener(mildClickListener);

        mOriginalText = findViewById(R.id.original_text);
        mOriginalText.setOnClickListener(mildClickListener);
        // Starts disabled because nothing has been changed yet.
        mOriginalText.setEnabled(false);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            if (v.getId() == R.id.img_rotate) {
                mOriginalText.setEnabled(true);
                fragment.rotateByAngle(-90);
            } else if (v.getId() == R.id.button_back) {
                finish();
            } else if (v.getId() == R.id.button_apply) {
                // Cropping needs the fragment attached, so a tap before the add transaction
                // completes does nothing.
                if (fragment.isAdded()) {
                    fragment.cropAndSaveImage();
                }
            } else if (v.getId() == R.id.original_text) {
                fragment.resetRotation();
                fragment.resetScale();
                // Disables the text after 600 ms, so the change lands after any scale callbacks
                // from the reset, which would otherwise re-enable it.
                new Handler(getMainLooper()).postDelayed(() ->
                        mOriginalText.setEnabled(false)
                , 600);
            }
        }
    };

    /**
     * 接受到通知的第一次倍数改变的情况
     */
    private boolean isFirst = true;

    public void setupFragment(@NonNull UCrop uCrop) {
        // The fragment is built from the extras of the intent that uCrop assembles from the
        // source, destination and options above.
        fragment = uCrop.getFragment(uCrop.getIntent(this).getExtras());

        //忽略首次缩放回调，之后图片改变时启用还原按钮
        fragment.setScaleListener(scale -> {
            // The first scale callback comes from the fragment's initial fit rather than from the
            // user, so it keeps the reset text disabled.
            if (isFirst) {
                mOriginalText.setEnabled(false);
                isFirst = false;
                return;
            }
            mOriginalText.setEnabled(true);
        });

        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment, UCropFragment.TAG)
                .commitAllowingStateLoss();
        setupViews(uCrop.getIntent(this).getExtras());
    }

    public void setupViews(@NonNull Bundle intentBundle) {
        setupAppBar();
    }

    /**
     * Hides the app bar and its title.
     */
    private void setupAppBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.hide();
        }
    }

    public void loadingProgress(boolean showLoader) {

    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        // Result codes other than these two are ignored; on an error the activity stays open.
        switch (result.mResultCode) {
            case RESULT_OK:
                handleCropResult(result.mResultData);
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(result.mResultData);
                break;
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Log.e("handleCropResult", resultUri.getPath());
            // The caller reads the absolute file path from "result-path" on the same intent that
            // carries uCrop's output.
            result.putExtra("result-path", new File(resultUri.getPath()).getAbsolutePath());
            result.putExtra("need_compress", false);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("handleCropError", "handleCropError: ", cropError);
        }
    }

    public void removeFragmentFromScreen() {
        getSupportFragmentManager().beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }
}
