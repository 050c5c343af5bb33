/*
 * Lets a caller get one or more image file paths from the system camera, an in-app camera screen
 * or an image chooser, and returns them without cropping. The caller launches it with an Intent
 * from a buildIntent overload. onCreate copies the extras into fields, then starts the chosen
 * source at once if its permission is held, or requests the permission and starts the source later
 * from onPermissionGranted. Each source's reply reaches onActivityResult, which turns it into a
 * path list and ends through resultSuccess or resultCancel. Both of those set the activity result
 * and finish. mResultPath links the system-camera launch to its reply and is kept across
 * recreation by onSaveInstanceState.
 */
package com.taltevo.android.gallery.picturepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.sdk.zlcamera.ZlCameraActivity;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 选取完成后不裁剪
 */
public class PicturePickerWithoutCrop extends BaseFragmentActivity implements PermissionUtils.PermissionListener {

    /**
     * Request codes that tell the three sources apart in onActivityResult. The permission requests
     * use the separate literal codes 4 and 2.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_ZLCAMERA = 2;
    /**
     * Public result keys: the caller reads the first path, the full path list and the compress
     * flag from the returned Intent.
     */
    public static final String KEY_RESULT_PATH = "result-path";
    public static final String KEY_RESULT_PATHS = "result-paths";
    public static final String KEY_NEED_COMPRESS = "need_compress";
    private static final String KEY_EDITABLE = "editable";
    private static final String TAG = PicturePickerWithoutCrop.class.getSimpleName();
    private static final String KEY_TYPE = "type";
    private static final String KEY_NUM_LIMIT = "num_limit";
    private static final String KEY_SIZE_LIMIT = "size_limit";
    private static final String KEY_CAMERA_FACING = "camera_facing";
    private static final String KEY_HIDE_CAMERA_SWITCH_BUTTON = "hide_camera_switch_button";

    /**
     * Defaults used when the launch Intent lacks an extra: one image, no size cap, camera facing 1
     * and the switch button shown.
     */
    private int mNumLimit = 1;
    private int mSizeLimit = Integer.MAX_VALUE;
    private int mCameraFacing = 1;
    private boolean mHideCameraSwitchButton = false;
    private PickerType mType;
    // 结果图片路径
    private String mResultPath;
    private boolean mEditable;

    /**
     * Puts only type and editable, so onCreate keeps the field defaults for the count, size,
     * facing and switch-button settings, because it reads each of them only when hasExtra is true.
     */
    public static Intent buildIntent(Activity activity, PickerType type, boolean editable) {
        Intent intent = new Intent(activity, PicturePickerWithoutCrop.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_EDITABLE, editable);
        return intent;
    }

    public static Intent buildIntent(Activity activity, PickerType type, int numLimit, int sizeLimit, boolean editable) {
        Intent intent = new Intent(activity, PicturePickerWithoutCrop.class);
        intent.putExtra(PicturePickerWithoutCrop.KEY_TYPE, type);
        intent.putExtra(PicturePickerWithoutCrop.KEY_NUM_LIMIT, numLimit);
        intent.putExtra(PicturePickerWithoutCrop.KEY_SIZE_LIMIT, sizeLimit);
        intent.putExtra(KEY_EDITABLE, editable);
        return intent;
    }

    /**
     * A null param gives an Intent with no extras. onCreate then finds mType null, shows the error
     * toast and finishes.
     */
    public static Intent buildIntent(Activity activity, Param param) {
        Intent intent = new Intent(activity, PicturePickerWithoutCrop.class);
        if (null != param) {
            intent.putExtra(PicturePickerWithoutCrop.KEY_TYPE, param.type);
            intent.putExtra(PicturePickerWithoutCrop.KEY_NUM_LIMIT, param.numLimit);
            intent.putExtra(PicturePickerWithoutCrop.KEY_SIZE_LIMIT, param.sizeLimit);
            intent.putExtra(KEY_CAMERA_FACING, param.cameraFacing);
            intent.putExtra(KEY_HIDE_CAMERA_SWITCH_BUTTON, param.hideCameraSwitchButton);
            intent.putExtra(KEY_EDITABLE, param.editable);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature can only be requested before content is added, so this call comes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // A non-null saved path ends the recreated activity at once with that single path and
        // needCompress true. The launch extras are not read again.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_RESULT_PATH);
            if (path != null) {
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(path);
                resultSuccess(paths, true);
                return;
            }
        }

        Intent intent = getIntent();
        mType = (PickerType) intent.getSerializableExtra(KEY_TYPE);

        if (mType == null) {
            ToastManager.show(this, "类型参数错误！");
            finish();
            return;
        }

        // The hasExtra checks leave the field defaults in place when a caller omitted the value.
        if (intent.hasExtra(KEY_NUM_LIMIT)) {
            mNumLimit = intent.getIntExtra(KEY_NUM_LIMIT, 1);
        }

        if (intent.hasExtra(KEY_SIZE_LIMIT)) {
            mSizeLimit = intent.getIntExtra(KEY_SIZE_LIMIT, Integer.MAX_VALUE);
        }

        if (intent.hasExtra(KEY_CAMERA_FACING)) {
            mCameraFacing = intent.getIntExtra(KEY_CAMERA_FACING, 1);
        }

        if (intent.hasExtra(KEY_HIDE_CAMERA_SWITCH_BUTTON)) {
            mHideCameraSwitchButton = intent.getBooleanExtra(KEY_HIDE_CAMERA_SWITCH_BUTTON, false);
        }

        // editable is true when the extra is absent, although every buildIntent overload always
        // writes it.
        mEditable = intent.getBooleanExtra(KEY_EDITABLE, true);

        // Counts of 0 or below become 1; for example, a Param with numLimit left at 0 asks the
        // chooser for one image. sizeLimit is passed on unchanged.
        if (mNumLimit < 1) {
            mNumLimit = 1;
        }

        // Both camera sources share permission code 4 and the album uses code 2. When a permission
        // is missing, the pick is deferred to onPermissionGranted.
        switch (mType) {
            case TYPE_CAMERA:
                if(!PermissionUtils.hasPermissionForCamera(this)){
                    PermissionUtils.requestPermissions(this,
                            PermissionUtils.PERMISSION_CAMERA,
                            4);
                }else{
                    pickFromCamera();
                }
                break;
            case TYPE_ZLCAMERA:
                if(!PermissionUtils.hasPermissionForCamera(this)){
                    PermissionUtils.requestPermissions(this,
                            PermissionUtils.PERMISSION_CAMERA,
                            4);
                }else{
                    pickFromZlCamera();
                }
                break;
            case TYPE_ALBUM:
                if(!PermissionUtils.hasPermissionForStorage(this)){
                    PermissionUtils.requestPermissions(this,
                            PermissionUtils.getStoragePermissionsArray(),
                            2);
                }else{
                    pickFromAlbum();
                }
                break;
            default:
                ToastManager.show(this, "类型参数错误！");
                finish();
        }
    }

    /**
     * 从系统相机拍摄获取图片文件
     */
    @Deprecated
    private void pickFromCamera() {
        // The path is stored before launch so onActivityResult can look for the file the camera
        // app writes through the content Uri built from it.
        mResultPath = ZlFileManager.createImagePath(this);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File saveFile = new File(mResultPath);
        Uri cameraUri = FileProviderUtil.fromFile(this, saveFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        // With no camera app, a toast is shown, but this method does not finish the activity.
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch(ActivityNotFoundException e) {
            e.printStackTrace();
            ToastManager.show(this, R.string.no_camera_apps);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the facing, switch-button and editable options to ZlCameraActivity under its own
     * literal keys.
     */
    private void pickFromZlCamera() {
        Intent intent = new Intent(this, ZlCameraActivity.class);
        intent.putExtra("camera_facing", mCameraFacing);
        intent.putExtra("hide_camera_switchbutton", mHideCameraSwitchButton);
        intent.putExtra("editable", mEditable);

        try {
            startActivityForResult(intent, REQUEST_CODE_ZLCAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickFromAlbum() {
        // Passes the count and size limits to ImageChooserActivity, which replies with an Image
        // list.
        Intent intent = new Intent(this, ImageChooserActivity.class);
        intent.putExtra("img_request_num", mNumLimit);
        intent.putExtra("img_size_limit", mSizeLimit);
        intent.putExtra(KEY_EDITABLE, mEditable);
        try {
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ELog.e(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" +  resultCode+ ", data=" +  data);

        // Any result other than RESULT_OK cancels, whatever the source.
        if (resultCode != Activity.RESULT_OK) {
            resultCancel();
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Succeeds only if the camera actually wrote the file at the path chosen before
                // launch; compression is always requested.
                if (mResultPath != null && new File(mResultPath).exists()) {
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(mResultPath);
                    resultSuccess(paths, true);
                }
                break;
            case REQUEST_CODE_ALBUM:
                if(data != null) {
                    // Entries that are null or have an empty urlPath are skipped. needCompress
                    // ends as the flag of the last kept image: for flags [true, false] the result
                    // is false.
                    ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                    if (images != null && images.size() > 0) {
                        ArrayList<String> paths = new ArrayList<String>();
                        boolean needCompress = false;
                        for (Image mImage : images) {
                            if (mImage != null && !Utils.isNullString(mImage.urlPath)) {
                                needCompress = mImage.needCompress;
                                paths.add(mImage.urlPath);
                            }
                        }
                        resultSuccess(paths, needCompress);
                    }
                } else {
                    resultCancel();
                }
                break;
            case REQUEST_CODE_ZLCAMERA:
                if (data != null) {
                    // The in-app camera returns its file path in "output_path", which replaces
                    // mResultPath before the path is returned.
                    mResultPath = data.getStringExtra("output_path");

                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(mResultPath);
                    resultSuccess(paths, true);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The first path, when non-null, becomes mResultPath. result-path is set only if that file
     * exists, while result-paths carries the whole list. For example, paths [a, b] give
     * result-path a, if a exists, and result-paths [a, b].
     */
    private void resultSuccess(ArrayList<String> paths, boolean needCompress) {
        if (CollectionUtils.isNotEmpty(paths)) {
            if (paths.get(0) != null) {
                mResultPath = paths.get(0);
            }
        }

        Intent intent = new Intent();
        if (new File(mResultPath).exists()) {
            ELog.e(TAG, "resultSuccess, mResultPath =  " + mResultPath + ", needCompress = " + needCompress);
            intent.putExtra(KEY_RESULT_PATH, mResultPath);
        }

        if (paths != null) {
            intent.putStringArrayListExtra(KEY_RESULT_PATHS, paths);
        }
        intent.putExtra(KEY_NEED_COMPRESS, needCompress);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void resultCancel() {
        // RESULT_CANCELED is set with no data Intent.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) { // 拍照的情况下，如果角度变化，或者退到后台，需要将该字段保存下来，方便相机类返回后，取得图片的路径
        super.onSaveInstanceState(outState);
        outState.putString(KEY_RESULT_PATH, mResultPath);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 4:
                if(mType == PickerType.TYPE_ZLCAMERA) {
                    pickFromZlCamera();
                } else {
                    pickFromCamera();
                }
                break;
            case 2:
                pickFromAlbum();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // On denial a dialog is shown; this method neither finishes the activity nor sets a
        // result.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When PermissionUtils returns true, the superclass handler is skipped.
        if(PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)){
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Plain holder read by buildIntent(Activity, Param), which copies every field. Unset ints are
     * 0, so cameraFacing 0 replaces the field default of 1, and sizeLimit 0 is forwarded as 0
     * instead of the unlimited default.
     */
    public static class Param {
        public PickerType type;
        public int numLimit;
        public int sizeLimit;
        public int cameraFacing;
        public boolean hideCameraSwitchButton;
        public boolean editable;
    }
}
