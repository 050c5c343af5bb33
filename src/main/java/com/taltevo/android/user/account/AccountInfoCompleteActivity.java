/*
 * Lets a user whose account details are incomplete enter a nickname, gender, an optional avatar
 * and, when a server setting allows, an email, then submits them. The caller starts the screen for
 * a result with an emailRequire flag; onCreate fills the form from the cached user and may fetch
 * the reset-password email setting, whose reply is what shows the email field. Tapping the avatar
 * opens a camera/album dialog that goes through permission checks to PicturePicker; its result
 * comes back in onActivityResult, which uploads the file and keeps the returned URI for the
 * submit. The submit menu validates the form, sends a SaaS or non-SaaS update, refreshes the cache
 * on success, and then either opens real-name authentication (request 2000) or finishes with
 * RESULT_OK.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.aggregation.rest.SetPersonInfoCommand;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.android.user.account.rest.safety.GetResetPasswordEmailRequest;
import com.taltevo.android.user.account.utils.LoginUtils;
import com.taltevo.android.user.profile.Gender;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.vendor.saas.mmkv.SaasMMKV;
import com.taltevo.android.vendor.saas.rest.SaasSetPersonInfoRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.safety.GetSafetyConfigCommand;
import com.taltevo.rest.user.safety.ResetPasswordEmailDTO;
import com.taltevo.rest.user.user.SetUserInfoCommand;
import com.taltevo.rest.user.user.UserInfo;
import com.taltevo.user.rest.user.SafetyGetResetPasswordEmailRestResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountInfoCompleteActivity extends BaseFragmentActivity {

    /**
     * Request ids that restCallback switches on to tell the update reply from the email-setting
     * reply; they are separate from the activity request codes.
     */
    private static final int REST_UPDATE_USER_INFO = 1;
    private static final int REST_GET_RESET_PASSWORD_EMAIL_SETTING = 2;

    private AppCompatImageView imgAvatar;
    private CleanableEditText etAlias;
    private CleanableEditText etEmail;
    private TextView tvEmailHint;
    private RadioGroup radioGroup;
    /**
     * Read from the launch intent; it only decides whether the email setting is fetched, while the
     * field's visibility comes from the server reply.
     */
    private boolean emailRequire;
    /**
     * Temp file path picked fresh on each dialog choice; PicturePicker writes the chosen image
     * there and uploadAvatar reads it back.
     */
    private String avatarPath;
    /**
     * Taken from the picker result (default true) and passed to the upload request.
     */
    private boolean needCompress;
    /**
     * Matched in onActivityResult; the real-name page uses the separate code 2000.
     */
    private static final int REQUEST_CODE_PORTRAIT = 1;
    /**
     * Set when an upload completes, sent with the next submit, and cleared after a successful
     * update so a later submit does not resend it.
     */
    private UploadedUri uploadedAvatarUri;

    /**
     * Used as BottomDialogItem ids; the dialog is built with only the album and camera entries.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;
    private static final int INDEX_CANCEL = 2;

    public static void startPage(Activity activity, int requestCode){
        startPage(activity,requestCode,false);
    }

    /**
     * A null activity makes this a no-op; the "emailRequire" key must match the one read in
     * onCreate.
     */
    public static void startPage(Activity activity, int requestCode, boolean emailRequire){
        if(activity==null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("emailRequire",emailRequire);
        Intent intent = new Intent(activity, AccountInfoCompleteActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_accomplete);

        emailRequire = getIntent().getBooleanExtra("emailRequire",false);

        imgAvatar = findViewById(R.id.img_avatar);
        etAlias = findViewById(R.id.et_alias);
        etEmail = findViewById(R.id.et_email);
        tvEmailHint =  findViewById(R.id.tv_email_hint);
        radioGroup = findViewById(R.id.radio_group);

        // Clears any error marker on the nickname field when it regains focus.
        etAlias.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                etAlias.setError(null);
            }
        });


        imgAvatar.setOnClickListener(mMildClickListener);

        fillInfo();
        // SaaS mode never asks for the setting, so in that mode no code here makes the email field
        // visible.
        if(!TaltevoApp.getBaseConfig().isSaas() && emailRequire){
            getResetPasswordEmailSetting();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker result; a missing need_compress extra counts as true, so the upload
        // compresses by default.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PORTRAIT) {
            needCompress = data.getBooleanExtra("need_compress", true);
            uploadAvatar();
        }else if (resultCode == RESULT_OK && requestCode == 2000){
            // result of the real-name authentication page
            if(data.getBooleanExtra("isRealName", true)){
                setResult(RESULT_OK);
            }
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar navigationBar) {
        super.onInitZlNavigation(navigationBar);
        // Menu id 0 is the one onMenuClick treats as submit.
        navigationBar.addTextMenuView(0, R.string.button_submit);
    }

    @Override
    public boolean onMenuClick(int id) {
        // When validation fails, a toast has already been shown and the click is still reported as
        // handled.
        if (id == 0) {
            if(check()){
                if (TaltevoApp.getBaseConfig().isSaas()){
                   setSaasPersonInfo();
                }else{
                    setUserInfo();
                }

            }
            return true;
        }
        return super.onMenuClick(id);
    }

    @Override
    public boolean onHomeBackClick() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Backing out does not return to the caller: it exits offline, opens the logon screen and
        // closes this one.
        UserInfoUtils.exitOffline(this);
        LogonActivity.actionActivity(this);
        finish();
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The dialog is built on the first tap and reused after that, so later taps reopen the
            // same dialog and listener.
            if (avatarDialog == null) {
                ArrayList<BottomDialogItem> items = new ArrayList<>();
                items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                avatarDialog = new BottomDialog(AccountInfoCompleteActivity.this, items, new AvatarListener());
            }
            avatarDialog.show();
        }
    };

    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem item) {
            // cancel item of the bottom dialog
            if (item.id == 65536) return;
            // A timestamped name gives each choice its own file; the path is stored before
            // branching so the permission callbacks launch the picker with the same path.
            File tempFile = ZlFileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
            avatarPath = tempFile.toString();
            if (item.id == INDEX_CAMERA) {
                if (!PermissionUtils.hasPermissionForCamera(AccountInfoCompleteActivity.this)) {
                    // Request code 4 is matched in permissionListener, which starts the camera
                    // once permission is granted.
                    PermissionUtils.requestPermissions(AccountInfoCompleteActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                } else {
                    PicturePicker.action(AccountInfoCompleteActivity.this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 1024, 1024, 1, 1, avatarPath);
                }
            } else if (item.id == INDEX_ALBUM) {
                pickFromAlbum();
            }
        }
    }

    /**
     * Prefills the form from the cached user. A null cache leaves every field empty, and gender
     * codes other than male or female leave no radio button checked.
     */
    private void fillInfo() {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if(userInfo == null)
            return;

        String nickName = userInfo.getNickName();
        if (!Utils.isNullString(nickName)) {
            // The nickname is trimmed, and the cursor is placed after its last character.
            etAlias.setText(nickName.trim());
            etAlias.setSelection(nickName.trim().length());
        }

        Byte genderCode = userInfo.getGender();
        if(genderCode!=null){
            switch (Gender.fromCode(genderCode)){
                case MALE:
                    radioGroup.check(R.id.rbtn_male);
                    break;
                case FEMALE:
                    radioGroup.check(R.id.rbtn_female);
                    break;
            }
        }

        if(userInfo.getAvatarUrl()!=null){
            ZLImageLoader.get().load(userInfo.getAvatarUrl()).placeholder(R.drawable.logon_avatar_empty_selector).into(imgAvatar);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that the PermissionUtils listener does not claim fall through to the superclass.
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Checks run in order and stop at the first failure: the nickname must be non-empty, then at
     * most 16 characters, and the email is validated only while its field is visible.
     */
    private boolean check(){

        if(etAlias.getText() == null || Utils.isNullString(etAlias.getText().toString())){
            ToastManager.showToastShort(AccountInfoCompleteActivity.this,getString(R.string.nick_name_empty_hint));
            return false;
        }

        // Length is measured on the untrimmed text, so 16 letters plus a trailing space (17
        // characters) is rejected.
        if(etAlias.getText().toString().length() > 16){
            ToastManager.showToastShort(AccountInfoCompleteActivity.this,getString(R.string.info_editor_error));
            return false;
        }

        if(etEmail.getVisibility() == View.VISIBLE){
            if(etEmail.getText() == null || Utils.isNullString(etEmail.getText().toString())){
                ToastManager.showToastShort(AccountInfoCompleteActivity.this,getString(R.string.email_empty_hint));
                return false;
            }

            if(!LoginUtils.isEmail(etEmail.getText().toString())){
                ToastManager.showToastShort(AccountInfoCompleteActivity.this,getString(R.string.account_info_email_format_error));
                return false;
            }
        }

        return true;

    }

    /**
     * Falls back to SECRET when no radio button is checked.
     */
    private byte getGender() {
        byte gender = Gender.SECRET.getCode();
        int id = radioGroup.getCheckedRadioButtonId();
        if(id == R.id.rbtn_male){
            gender = Gender.MALE.getCode();
        }else if(id == R.id.rbtn_female){
            gender = Gender.FEMALE.getCode();
        }

        return gender;

    }

    /**
     * Does nothing unless a picked file exists at avatarPath. SaaS mode uploads to the
     * content_server address stored in MMKV, using the SaaS login token.
     */
    private void uploadAvatar() {
        if (avatarPath != null && new File(avatarPath).exists()) {
           UploadRequest uploadRequest;
           if(TaltevoApp.getBaseConfig().isSaas()){
               uploadRequest = new UploadRequest(this, AppMMKV.mMMKV.decodeString("content_server"), SaasMMKV.getLoginToke(),avatarPath,
                       uploadRestCallback);
           }else{
                uploadRequest = new UploadRequest(this, avatarPath,uploadRestCallback);
           }

            uploadRequest.setNeedCompress(needCompress);
            uploadRequest.call();
            // The progress dialog is hidden by both upload callbacks.
            showProgressDialog(2);
        }
    }

    private final UploadRestCallback uploadRestCallback = new UploadRestCallback() {

        @Override
        public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
            // A null result also replaces any earlier upload, so the next submit sends no avatar.
            uploadedAvatarUri = response.getResponse();
            if (uploadedAvatarUri != null) {
                // A null URL is passed as an empty string rather than null.
                ZLImageLoader.get().load(uploadedAvatarUri.getUrl()==null?"": uploadedAvatarUri.getUrl())
                        .placeholder(R.drawable.logon_avatar_empty_normal_btn)
                        .into(imgAvatar);
            }
            hideProgress();
        }

        @Override
        public void onUploadFailed(UploadRequest request, String error) {
            hideProgress();
            ToastManager.showToastShort(AccountInfoCompleteActivity.this, getString(R.string.upload_failed));
        }
    };

    /**
     * Asks for the namespace's safety config; the reply is handled under
     * REST_GET_RESET_PASSWORD_EMAIL_SETTING in restCallback.
     */
    private void getResetPasswordEmailSetting(){
        GetSafetyConfigCommand cmd = new GetSafetyConfigCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetResetPasswordEmailRequest request = new GetResetPasswordEmailRequest(this,cmd);
        request.setId(REST_GET_RESET_PASSWORD_EMAIL_SETTING);
        request.setRestCallback(restCallback);
        executeRequest(request.call());
    }

    /**
     * Sends the email text even when the field is hidden, so an empty string can be submitted.
     */
    private void setUserInfo() {
        SetUserInfoCommand cmd = new SetUserInfoCommand();
        if (uploadedAvatarUri != null) {
            cmd.setAvatarUri(uploadedAvatarUri.getUri());
            cmd.setAvatarUrl(uploadedAvatarUri.getUrl());
        }
        cmd.setNickName(etAlias.getText().toString());
        cmd.setEmail(etEmail.getText().toString());
        cmd.setGender(getGender());

        SetUserInfoRequest setUserInfoRequest = new SetUserInfoRequest(this, cmd);
        setUserInfoRequest.setId(REST_UPDATE_USER_INFO);
        setUserInfoRequest.setRestCallback(restCallback);
        executeRequest(setUserInfoRequest.call());
    }

    /**
     * The SaaS command carries only the nickname, gender and avatar, with no email.
     */
    private void setSaasPersonInfo() {
        SetPersonInfoCommand cmd = new SetPersonInfoCommand();
        cmd.setNickName(etAlias.getText().toString());
        cmd.setGender(getGender());
        if (uploadedAvatarUri != null) {
            cmd.setAvatarUri(uploadedAvatarUri.getUri());
            cmd.setAvatarUrl(uploadedAvatarUri.getUrl());
        }

        SaasSetPersonInfoRequest setPersonInfoRequest = new SaasSetPersonInfoRequest(this, cmd);
        setPersonInfoRequest.setId(REST_UPDATE_USER_INFO);
        setPersonInfoRequest.setRestCallback(restCallback);
        executeRequest(setPersonInfoRequest.call());
    }
    private final RestCallback restCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            switch (request.getId()){
                case REST_GET_RESET_PASSWORD_EMAIL_SETTING:
                    ResetPasswordEmailDTO dto = ((SafetyGetResetPasswordEmailRestResponse)response).getResponse();
                    // Only status 1 shows the email field and hint; a null DTO or null status
                    // leaves them as they are.
                    if(dto!=null && dto.getStatus() != null && dto.getStatus() == 1){
                        etEmail.setVisibility(View.VISIBLE);
                        tvEmailHint.setVisibility(View.VISIBLE);
                    }
                    break;
                case REST_UPDATE_USER_INFO:
                    // Updates the cache from the form as it stands when the reply arrives. The
                    // stored email list is replaced by a single entry, which may be an empty
                    // string.
                    UserInfo userInfo = UserInfoCache.getUserInfo();
                    userInfo.setGender(getGender());
                    userInfo.setNickName(etAlias.getText() != null ? etAlias.getText().toString() : "");
                    String email = etEmail.getText() != null ? etEmail.getText().toString() : "";
                    List<String> emails = new ArrayList<>();
                    emails.add(email);
                    userInfo.setEmails(emails);

                    if (uploadedAvatarUri != null) {
                        userInfo.setAvatarUri(uploadedAvatarUri.getUri());
                        userInfo.setAvatarUrl(uploadedAvatarUri.getUrl());
                    }

                    UserInfoCache.saveUserInfo(userInfo);
                    uploadedAvatarUri = null;

                    // In non-SaaS mode, an account without real-name status goes to
                    // authentication; its result returns under code 2000 in onActivityResult.
                    if(!TaltevoApp.getBaseConfig().isSaas() && !UserInfoUtils.isRealName(userInfo)){
                        RealNameAuthenticationActivity.request(AccountInfoCompleteActivity.this,2000,0);
                    }else{
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    break;
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String message) {
            // Only update failures get a toast; other ids return false, so the error is not marked
            // as handled here.
            switch (request.getId()){

                case REST_UPDATE_USER_INFO:
                    ToastManager.showToastShort(AccountInfoCompleteActivity.this, R.string.info_editor_update_error);
                    break;

                default:
                    return false;
            }
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // The update request uses showProgressDialog(3) and other requests use showProgress;
            // both QUIT and DONE hide the indicator.
            switch (state) {
                case RUNNING:
                    if(request.getId() == REST_UPDATE_USER_INFO){
                        showProgressDialog(3);
                    }else{
                        showProgress();
                    }
                    break;

                case QUIT:
                case DONE:
                    hideProgress();
                    break;
            }
        }
    };

    /**
     * Resumes the action that needed permission: code 4 comes from the camera path and code 2 from
     * pickFromAlbum.
     */
    private final PermissionUtils.PermissionListener permissionListener = new PermissionUtils.PermissionListener() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 4:
                    PicturePicker.action(AccountInfoCompleteActivity.this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 1024, 1024, 1, 1, avatarPath);
                    break;

                case 2:
                    pickFromAlbum();
                    break;
            }
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            // On denial, shows the permission dialog for the same request code.
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, AccountInfoCompleteActivity.this, requestCode);
        }
    };

    /**
     * Requests storage permission with code 2 when needed; otherwise opens the album picker, which
     * writes to avatarPath.
     */
    private void pickFromAlbum() {
        if (!PermissionUtils.hasPermissionForStorage(this)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissionsArray(), 2);
        } else {
            PicturePicker.action(this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 1024, 1024, 1, 1, avatarPath);
        }
    }


    /**
     * Created on the first avatar tap by mMildClickListener.
     */
    private BottomDialog avatarDialog;
}
