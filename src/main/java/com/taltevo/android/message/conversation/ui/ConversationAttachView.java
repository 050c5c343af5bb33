/*
 * Shows an attach panel for a conversation with three items: pick images from the gallery, take a
 * photo, and append the user's account to a text field. A click first notifies the Callback and
 * then checks the runtime permission the item needs. If that permission is missing, the click
 * requests it and stops; the host must pass the permission result to onRequestPermissionsResult so
 * that onPermissionGranted can resume the gallery or camera launch. Activities start through the
 * attached Fragment when one is set, and otherwise through the attached Activity, so
 * REQUEST_CODE_ALBUM and REQUEST_CODE_CAMERA results return to that host. The camera's output path
 * is kept in cameraPicturePath so the host can read it after the camera returns.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.zlcamera.ZlCameraActivity;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.rest.user.user.UserInfo;

import java.util.List;

/**
 * Also serves as the PermissionUtils listener, which calls back onPermissionGranted or
 * onPermissionDenied with the request code used when the permission was asked for.
 */
public class ConversationAttachView extends LinearLayout implements PermissionUtils.PermissionListener {
    /**
     * Lets the host react to any item click. It fires before the item's own action, including when
     * that action then stops to ask for a permission.
     */
    public interface Callback {
        public void onItemClick();
    }
    /**
     * These are activity request codes for startActivityForResult. They are separate from the
     * permission request codes (2, 4 and 10) passed to PermissionUtils, which are what
     * onPermissionGranted compares against.
     */
    public static final int REQUEST_CODE_CAMERA = 1001;
    public static final int REQUEST_CODE_ALBUM = 1002;

    /**
     * Serves as the Context for intents, permission checks, toasts and dialogs even when a
     * fragment is attached, so attachActivity must be called before the first click.
     */
    private Activity mActivity;
    /**
     * When set, the fragment takes precedence as host for permission requests and
     * startActivityForResult, so results arrive in the fragment rather than the activity.
     */
    private Fragment mFragment;
    private Callback mCallback;

    private LinearLayout mLlAlbum;
    private LinearLayout mLlCamera;
    /**
     * The phone-number item writes into this field, so setHandleView must be called before that
     * item is clicked.
     */
    private EditText mHandleView;
    private LinearLayout mLlPhoneNum;

    /**
     * Passed to the image chooser as img_request_num; with no setter call, one image is requested.
     */
    private int maxImageCount = 1;
    /**
     * Reassigned on each camera launch before the activity starts, so it holds the newest
     * requested path; it is null until the first launch.
     */
    private String cameraPicturePath;
    /**
     * init reads this flag, but init runs inside the constructor before any caller can set it, so
     * it is false there and the phone item starts hidden; setItemVisibility is what shows the
     * item.
     */
    boolean phoneFlag;
    
    public ConversationAttachView(Context context) {
        super(context);
        init();
    }

    public ConversationAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConversationAttachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the panel into this view and binds all three items to one click listener. The
     * listener field is already assigned here because instance initializers run before the
     * constructor body calls init.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.conversation_fragment_others, this, true);
        mLlAlbum = (LinearLayout) findViewById(R.id.conversation_ll_album);
        mLlCamera = (LinearLayout) findViewById(R.id.conversation_ll_camera);
        mLlPhoneNum = (LinearLayout) findViewById(R.id.conversation_ll_phone_num);
        mLlAlbum.setOnClickListener(mMildClickListener);
        mLlCamera.setOnClickListener(mMildClickListener);
        mLlPhoneNum.setOnClickListener(mMildClickListener);
        if (phoneFlag) {
            mLlPhoneNum.setVisibility(View.VISIBLE);
        }else {
            mLlPhoneNum.setVisibility(View.GONE);
        }
    }

    public void setMaxImageCount(int maxCount){
        maxImageCount = maxCount;
    }

    public String getCameraPicturePath(){
        return cameraPicturePath;
    }
    
    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    public void attachFragment(Fragment fragment){
        mFragment = fragment;
    }

    public void setHandleView(EditText mHandleView) {
        this.mHandleView = mHandleView;
    }


    /**
     * Stores the flag and applies it immediately, since init has already run by the time a caller
     * can reach this.
     */
    public void setItemVisibility(boolean visibleFlag){
        phoneFlag = visibleFlag;
        if (visibleFlag) {
            mLlPhoneNum.setVisibility(View.VISIBLE);
        }else {
            mLlPhoneNum.setVisibility(View.GONE);
        }
    }
    
    public void setCallback(Callback callback){
        mCallback = callback;
    }

    /**
     * The host must call this from its own permission callback. PermissionUtils matches the result
     * and calls back onPermissionGranted or onPermissionDenied on this view, and its boolean is
     * returned unchanged.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        return PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Resumes the action that was waiting for permission: code 2 is the storage request made
        // for the gallery, and code 4 is the camera request. Each branch repeats the launch the
        // click listener would have done.
        if (requestCode == 2) {
            // 访问图库
            Intent intent = new Intent(mActivity, ImageChooserActivity.class);
            intent.putExtra("img_request_num", maxImageCount);
            if (null != mFragment) {
                mFragment.startActivityForResult(intent, REQUEST_CODE_ALBUM);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }
        } else if (requestCode == 4) {
            try {
                Intent intent = new Intent();
                intent.setClass(getContext(), ZlCameraActivity.class);
                Bundle bundle = new Bundle();
                if(null != mFragment) {
                    // The path is created and stored before launching so the host can fetch it via
                    // getCameraPicturePath when REQUEST_CODE_CAMERA comes back.
                    cameraPicturePath = ZlFileManager.createImagePath(mFragment.getContext());
                    bundle.putString("output_path", cameraPicturePath);
                    intent.putExtras(bundle);
                    mFragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    cameraPicturePath = ZlFileManager.createImagePath(mActivity);
                    bundle.putString("output_path", cameraPicturePath);
                    intent.putExtras(bundle);
                    mActivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException means no activity accepted the intent, so the user
                // gets a toast instead of a crash.
                e.printStackTrace();
                ToastManager.show(mActivity, R.string.no_camera_apps);
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Passes on the same request code the permission was asked with, and titles the dialog
        // with the app name.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mActivity, requestCode);
    }


    /**
     * One handler serves all three items, and the Callback fires first on every click.
     */
    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (mCallback != null){
                mCallback.onItemClick();
            }
            if (v.getId() == R.id.conversation_ll_album) {// 访问本地图库
                // On API 33 (TIRAMISU) and above, images need READ_MEDIA_IMAGES with request code
                // 10; lower versions check the storage permission set with request code 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED){
                        if (null != mFragment){
                            PermissionUtils.requestPermissions(
                                    mFragment,
                                    new String[]{android.Manifest.permission.READ_MEDIA_IMAGES},
                                    new int[]{ 10 },
                                    10, null);
                        }else {
                            PermissionUtils.requestPermissions(
                                    mActivity,
                                    new String[]{android.Manifest.permission.READ_MEDIA_IMAGES},
                                    new int[]{ 10 },
                                    10);
                        }
                        // Ends the click without opening the gallery while the permission is being
                        // requested.
                        return;
                    }
                }else {
                    // Checks against mActivity even when a fragment hosts the view.
                    if (!PermissionUtils.hasPermissionForStorage(mActivity)) {
                        if (null != mFragment){
                            PermissionUtils.requestPermissions(
                                    mFragment,
                                    PermissionUtils.getStoragePermissionsArray(),
                                    new int[]{ 2 },
                                    2, null);
                        }else {
                            PermissionUtils.requestPermissions(
                                    mActivity,
                                    PermissionUtils.getStoragePermissionsArray(),
                                    2);
                        }
                        return;
                    }
                }
                // Reached only when the needed read permission is already held.
                Intent intent = new Intent(mActivity, ImageChooserActivity.class);
                intent.putExtra("img_request_num", maxImageCount);

                if (null != mFragment) {
                    mFragment.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                } else {
                    mActivity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
                }

            } else if (v.getId() == R.id.conversation_ll_camera) {// 访问照相机
                // Request code 4 matches the camera branch of onPermissionGranted.
                if (!PermissionUtils.hasPermissionForCamera(mActivity)) {
                    if (null != mFragment){
                        PermissionUtils.requestPermissions(
                                mFragment,
                                PermissionUtils.PERMISSION_CAMERA,
                                new int[]{ 4 },
                                4, null);
                    }else {
                        PermissionUtils.requestPermissions(
                                mActivity,
                                PermissionUtils.PERMISSION_CAMERA,
                                4);
                    }
                    return;
                }

                try {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ZlCameraActivity.class);
                    Bundle bundle = new Bundle();
                    if(null != mFragment) {
                        cameraPicturePath = ZlFileManager.createImagePath(mFragment.getContext());
                        bundle.putString("output_path", cameraPicturePath);
                        intent.putExtras(bundle);
                        mFragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    } else {
                        cameraPicturePath = ZlFileManager.createImagePath(mActivity);
                        bundle.putString("output_path", cameraPicturePath);
                        intent.putExtras(bundle);
                        mActivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastManager.show(mActivity, R.string.no_camera_apps);
                }
            } else if(v.getId() == R.id.conversation_ll_phone_num){

                // Appends the cached account, not a phone number, and does so only once even if
                // several phones pass the check. With no user info or no phones, the field stays
                // untouched.
                UserInfo userInfo = UserInfoCache.getUserInfo();
                if(userInfo != null){
                    List<String> phones = userInfo.getPhones();
                    if (phones != null && phones.size() > 0) {
                        // 仅当存在非空手机号时追加账号
                        for (String phone : phones) {
                            if (!Utils.isNullString(phone)) {
                                mHandleView.setText(mHandleView.getText().toString() + UserInfoCache.getAccount());
                                break;
                            }
                        }
                    }
                }

            }
        }
    };

}
