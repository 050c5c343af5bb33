/*
 * Shows the signed-in user's profile and lets each field be edited. The profile is read from
 * UserInfoCache into mUserInfo, which is the shared model for every handler. Each row click opens
 * a text editor, date picker, gender picker, email editor or avatar dialog; the returned value is
 * written into mUserInfo and updateUserInfo sends the whole profile to the server. On success the
 * cache is overwritten and the views are redrawn; on error reset reloads the cached copy,
 * discarding the unsent change. Avatar changes run dialog, then permission, then picker, then
 * upload, then profile update.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.NamespaceHelper;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.android.user.account.RealNameAuthenticationActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.user.SetUserInfoCommand;
import com.taltevo.rest.user.user.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Update profile
 *
 */
public class MyProfileEditorActivity extends BaseFragmentActivity implements RestCallback, UploadRestCallback, Constant,
        PermissionUtils.PermissionListener {

    /**
     * Tag string for this screen; nothing in this file reads it.
     */
    public static final String TAG = "MyProfileEditorActivity";

    /**
     * Ids of the avatar bottom-dialog items. AvatarListener compares camera and album against the
     * literals 0 and 1, which equal these values.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;
    private static final int INDEX_PREVIEW_AVATAR = 2;

    /**
     * Matched in onActivityResult. A successful return with this code triggers uploadAvatar for
     * the file at avatarPath.
     */
    private static final int REQUEST_CODE_PORTRAIT = 0;

    /**
     * Codes passed both into TextEditorActivity.buildIntent and to startActivityForResult, so the
     * switch in onActivityResult can tell which field a returned "result" string belongs to.
     */
    private static final int REQUEST_CODE_NICK_NAME = 1;
    private static final int REQUEST_CODE_BIRTHDAY = 2;
    public static final int REQUEST_CODE_MAIL = 4;
    private static final int REQUEST_CODE_PROFESSION = 5;
    private static final int REQUEST_CODE_STATUS_LINE = 6;
    public static final int REQUEST_CODE_REALNAME = 7;

    public static final int REQUEST_CODE_USER_NAME = 8;
    public static final int REQUEST_CODE_ID_NUMBER = 9;
    public static final int REQUEST_CODE_EDUCATION = 10;
    public static final int REQUEST_CODE_AGE = 11;

    /**
     * Request id set on the SetUserInfoRequest and checked again in onRestComplete.
     */
    private static final int REST_UPDATE_USER_INFO = 1;

    private AppCompatImageView imgPortrait;
    private TextView txtNickName;
    private TextView txtBirthday;
    private TextView txtSex;
    private TextView txtProfession;
    private TextView txtEmail;
    private View icEmailEmptyTag;
    private TextView txtBriefDesc;
    private TextView tvEmailVerifiedTag;
    private View layoutMailEmptyHint;

    /**
     * Path of the temp jpg the picker writes to. It is regenerated with a fresh timestamp on every
     * camera or album choice, so earlier temp files are never reused.
     */
    private String avatarPath;
    /**
     * Upload response kept after onUploadComplete and cleared again once the profile update
     * succeeds.
     */
    private UploadedUri uploadedAvatarUri;
    private PickerView pickerView;
    private BottomDialog avatarDialog;
    /**
     * Working copy of the profile. Handlers mutate it before the server confirms; reset replaces
     * it from the cache.
     */
    private UserInfo mUserInfo;

    private TextView txtRealName;

    private TextView txtUserName;
    private TextView txtIdNumber;
    private TextView txtEducation;
    private TextView txtAge;

    /**
     * Stays null until updateUI reaches the real-name branch. It is passed as-is to
     * RealNameAuthenticationActivity.request.
     */
    private Boolean isRealName;

    private RegionCodeDTO mRegionCode;

    /**
     * Delivered on the main thread. It only swaps the model for the cached copy, so the views keep
     * their old text until the next updateUI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangedEvent(UserPhoneChangedEvent event) {
        // Skips the refresh once the activity is closing, so a late event does nothing.
        if (isFinishing()) {
            return;
        }
        mUserInfo = UserInfoCache.getUserInfo();
    }

    /**
     * Starts the screen with no extras. All data comes from UserInfoCache in onCreate.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MyProfileEditorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_editor);

        ImmersionBar.with(this).supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true).init();

        // initViews must run first: initData calls reset, and reset calls updateUI, which writes
        // into the views found here.
        initViews();
        initData();
    }

    private void initViews() {

        // init picker view
        pickerView = new PickerView(this);
        // The picker's view is added to the window's content frame so that it overlays the
        // activity layout instead of sitting inside it.
        ViewGroup contentView = (ViewGroup) (getWindow().getDecorView().findViewById(android.R.id.content));
        contentView.addView(pickerView.getView());
        pickerView.setClearButtonVisibility(true);
        // Maps the chosen label back to a gender code and sends an update only when the code
        // differs. Example: a null gender counts as SECRET, so picking the male label gives MALE,
        // which is not equal, and a request goes out.
        pickerView.setOnPositiveClickListener(position -> {

            if (mUserInfo == null) {
                return;
            }
            byte oldGender = mUserInfo.getGender() == null ? Gender.SECRET.getCode()
                    : mUserInfo.getGender();
            byte newGender;
            // Items are compared by their localized text, so the list labels must stay the same
            // strings as R.string.male and R.string.female.
            String s = (String) pickerView.getItem(position);
            if (getString(R.string.male).equals(s)) {
                newGender = Gender.MALE.getCode();
            } else if (getString(R.string.female).equals(s)) {
                newGender = Gender.FEMALE.getCode();
            } else {
                newGender = Gender.SECRET.getCode();
            }

            if (newGender != oldGender) {
                mUserInfo.setGender(newGender);
                updateUserInfo();
            }
        });
        // Clearing removes the gender entirely (null), unlike an unmatched pick, which stores
        // SECRET. No request is sent when the gender is already null.
        pickerView.setOnClearListener(() -> {
            if (mUserInfo != null && mUserInfo.getGender() != null) {
                mUserInfo.setGender(null);
                updateUserInfo();
            }
        });
        // Only two items are offered; the "not set" state is reached through the clear button.
        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.male));
        itemList.add(getString(R.string.female));
        pickerView.setDataList(itemList);

        // init clicks

        findViewById(R.id.info_birthday).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_nick_name).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_portrait).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_profession).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_sex).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_briefDesc).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_email).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_realname).setOnClickListener(mMildClickListener);

        findViewById(R.id.info_name).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_id_number).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_education).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_age).setOnClickListener(mMildClickListener);

        // Views are looked up after the click wiring; the ids above are the row containers, these
        // are the value labels inside them.
        layoutMailEmptyHint = findViewById(R.id.layout_email_empty_hint);
        imgPortrait = findViewById(R.id.portrait);
        txtNickName = findViewById(R.id.nick_name);
        txtBirthday = findViewById(R.id.birthday);
        txtSex = findViewById(R.id.sex);
        txtProfession = findViewById(R.id.profession);
        txtBriefDesc = findViewById(R.id.briefDesc);
        txtEmail = findViewById(R.id.email);
        icEmailEmptyTag = findViewById(R.id.ic_email_empty_tag);
        tvEmailVerifiedTag = findViewById(R.id.tv_email_verified_tag);

        txtRealName = findViewById(R.id.tv_realname);

        txtUserName = findViewById(R.id.name);
        txtIdNumber = findViewById(R.id.id_number);
        txtEducation = findViewById(R.id.education);
        txtAge = findViewById(R.id.age);
    }

    private void initData() {
        // avatar click opens the picture options
        imgPortrait.setOnClickListener(mMildClickListener);
        reset();
    }

    /**
     * Throws away any local edits and redraws from the cache. It is also used as the rollback
     * after a failed request.
     */
    private void reset() {
        // get cached user data
        mUserInfo = UserInfoCache.getUserInfo();
        // update ui
        updateUI();
    }

    private void updateUI() {
        // With no cached profile every view keeps its layout default.
        if (mUserInfo != null) {
            // basic data
            txtNickName.setText(mUserInfo.getNickName());
            txtBirthday.setText(mUserInfo.getBirthday());
            txtProfession.setText(mUserInfo.getOccupation());
            txtBriefDesc.setText(mUserInfo.getStatusLine());
            // email
            String email = UserInfoCache.getEmail();
            // Both hint views are hidden first, so each call starts from a known state before the
            // empty-email checks decide what to show.
            layoutMailEmptyHint.setVisibility(View.GONE);
            icEmailEmptyTag.setVisibility(View.GONE);
            if (Utils.isNullString(email)) {
                txtEmail.setText("");
                // The hint row shows only when there is no email and AppMMKV says password reset
                // needs an email. The red tag additionally needs the alert not yet dismissed.
                boolean is = AppMMKV.resetPasswordNeedVerifyEmail();
                if (is) {
                    layoutMailEmptyHint.setVisibility(View.VISIBLE);
                    boolean isClose = UserInfoCache.isEmailEmptyAlertClose(1);
                    if (!isClose) {
                        icEmailEmptyTag.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                txtEmail.setText(email);
            }
            Byte isEmailConfirmed = mUserInfo.getEmailConfirmFlag();
            // Comparing from the constant side keeps a null flag from throwing; null simply hides
            // the verified tag.
            if (TrueOrFalseFlag.TRUE.getCode().equals(isEmailConfirmed)) {
                tvEmailVerifiedTag.setVisibility(View.VISIBLE);
            } else {
                tvEmailVerifiedTag.setVisibility(View.GONE);
            }

            // portrait
            ZLImageLoader.get().load((mUserInfo.getAvatarUrl() != null ? mUserInfo.getAvatarUrl() : ""))
                    .placeholder(R.drawable.user_avatar_icon).into(imgPortrait);
            // sex
            applySex(mUserInfo.getGender());

            txtUserName.setText(mUserInfo.getUserName());
            txtIdNumber.setText(mUserInfo.getIdentityNumberTag());
            txtEducation.setText(mUserInfo.getEducation());
            // An age of null, zero or below shows as empty text. Example: age 0 shows blank, age
            // 25 shows "25".
            txtAge.setText((mUserInfo.getAge() != null && mUserInfo.getAge() > 0) ? String.valueOf(mUserInfo.getAge()) : null);

            // realName
            if (!NamespaceHelper.isZhenZhiHui()) {
                findViewById(R.id.info_realname).setVisibility(View.GONE);
                return;
            }
            isRealName = false;

            String text = getString(R.string.unauth);
            if (UserInfoUtils.isRealName(mUserInfo)) {
                isRealName = true;
                text = getString(R.string.auth_succeed);
            }

            txtRealName.setText(text);
        }
    }

    /**
     * Null, and any code that Gender.fromCode does not resolve to MALE or FEMALE, shows the "not
     * set" label.
     */
    private void applySex(Byte sext) {
        int stringId;
        if (sext == null) {
            stringId = R.string.not_set;
        } else {
            Gender gender = Gender.fromCode(sext);
            switch (gender) {
                case MALE:
                    stringId = R.string.male;
                    break;
                case FEMALE:
                    stringId = R.string.female;
                    break;
                default:
                    stringId = R.string.not_set;
                    break;
            }
        }
        txtSex.setText(stringId);
    }

    /**
     * One shared listener for every row. The MildClickListener base receives the raw clicks and
     * forwards them here as onMildClick.
     */
    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.portrait || v.getId() == R.id.info_portrait) {
                // The dialog is built once and reused on later taps. The preview item is listed
                // first, so it appears above camera and album.
                if (avatarDialog == null) {
                    List<BottomDialogItem> bottomDialogItems = new ArrayList<>();
                    bottomDialogItems.add(new BottomDialogItem(INDEX_PREVIEW_AVATAR, R.string.picture_view_larger_pic));
                    bottomDialogItems.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    bottomDialogItems.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_upload));
                    avatarDialog = new BottomDialog(MyProfileEditorActivity.this, bottomDialogItems, new AvatarListener());
                }
                avatarDialog.show();
            } else {
                if (v.getId() == R.id.info_nick_name) {
                    // Each text row passes its current label as the editor's starting value. The
                    // same code is passed to buildIntent and to startActivityForResult, so
                    // onActivityResult can route the result.
                    startActivityForResult(TextEditorActivity.buildIntent(MyProfileEditorActivity.this, REQUEST_CODE_NICK_NAME,
                            R.string.user_info_nick_name, 0, R.string.info_editor_error_length_16, txtNickName.getText().toString(),
                            16, 1, true, false, true, R.string.info_editor_edittext_hint), REQUEST_CODE_NICK_NAME);
                } else if (v.getId() == R.id.info_birthday) {
                    // date pick
                    TimePickerDialog timePickerDialog = new TimePickerDialog(MyProfileEditorActivity.this, TimePickerDialog.PickerType.YYYY_MM_DD);
                    timePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {

                        @Override
                        public boolean onConfirm(String pickerTime, long timestamp) {
                            if (mUserInfo != null) {
                                mUserInfo.setBirthday(DateUtils.getYearMonthDay(timestamp));
                                updateUserInfo();
                            }

                            return true;
                        }

                        @Override
                        public void onClear() {
                        }
                    });
                    timePickerDialog.showClear(false);
                    // Pre-selects the saved birthday only when it parses to a Date; an unparsable
                    // string leaves the dialog's own default.
                    if (mUserInfo != null && !Utils.isNullString(mUserInfo.getBirthday())) {
                        Date birthday = DateUtils.changeStringToDate(mUserInfo.getBirthday());
                        if (birthday != null) {
                            timePickerDialog.setInitialPickerTime(birthday.getTime());
                        }
                    }
                    timePickerDialog.show(MyProfileEditorActivity.this);
                } else if (v.getId() == R.id.info_sex) {
                    pickerView.show();
                } else if (v.getId() == R.id.info_profession) {
                    startActivityForResult(TextEditorActivity.buildIntent(MyProfileEditorActivity.this, REQUEST_CODE_PROFESSION,
                            R.string.user_info_profession, 0, R.string.info_editor_error_length_16, txtProfession.getText().toString(),
                            16, 1, false, false, true, R.string.info_editor_edittext_hint), REQUEST_CODE_PROFESSION);
                } else if (v.getId() == R.id.info_briefDesc) {
                    startActivityForResult(TextEditorActivity.buildIntent(MyProfileEditorActivity.this, REQUEST_CODE_STATUS_LINE,
                            R.string.user_info_signature, 0, R.string.info_editor_error_length_40, txtBriefDesc.getText().toString(),
                            40, 2, false, true, true, R.string.info_editor_edittext_hint), REQUEST_CODE_STATUS_LINE);
                } else if (v.getId() == R.id.info_email) {

                    // Tapping the row hides the red tag and records the dismissal, which the
                    // isEmailEmptyAlertClose(1) check in updateUI then honours on later redraws.
                    icEmailEmptyTag.setVisibility(View.GONE);
                    UserInfoCache.setNotAlertEmailEmpty(1);

                    // The email editor runs through emailEditorLauncher, not
                    // startActivityForResult, so its result never reaches the REQUEST_CODE_MAIL
                    // case.
                    Intent intent = new EmailEditorActivity.Companion.IntentBuilder(MyProfileEditorActivity.this).setEmail(txtEmail.getText().toString()).build();
                    emailEditorLauncher.launch(intent);
                } else if (v.getId() == R.id.info_realname) {
                    // Passes the status computed in updateUI. It is still null when the namespace
                    // check hid the row.
                    RealNameAuthenticationActivity.request(MyProfileEditorActivity.this, isRealName, REQUEST_CODE_REALNAME, 2);
                } else if (v.getId() == R.id.info_name) {
                    startActivityForResult(TextEditorActivity.buildIntent(MyProfileEditorActivity.this, REQUEST_CODE_USER_NAME,
                            R.string.user_info_user_name, 0, R.string.info_editor_error_length_16, txtUserName.getText().toString(),
                            16, 1, false, false, true, R.string.info_editor_edittext_hint), REQUEST_CODE_USER_NAME);
                } else if (v.getId() == R.id.info_id_number) {
                    startActivityForResult(TextEditorActivity.buildIntent(MyProfileEditorActivity.this, REQUEST_CODE_ID_NUMBER,
                            R.string.user_info_id_number, 0, R.string.info_editor_error_length_20, txtIdNumber.getText().toString(),
                            20, 1, false, false, true, R.string.info_editor_edittext_hint), REQUEST_CODE_ID_NUMBER);
                } else if (v.getId() == R.id.info_education) {
                    startActivityForResult(TextEditorActivity.buildIntent(MyProfileEditorActivity.this, REQUEST_CODE_EDUCATION,
                            R.string.user_info_education, 0, R.string.info_editor_error_length_16, txtEducation.getText().toString(),
                            16, 1, false, false, true, R.string.info_editor_edittext_hint), REQUEST_CODE_EDUCATION);
                } else if (v.getId() == R.id.info_age) {
                    // Age is edited as free text; onActivityResult converts it to a number.
                    startActivityForResult(TextEditorActivity.buildIntent(MyProfileEditorActivity.this, REQUEST_CODE_AGE,
                            R.string.user_info_age, 0, R.string.info_editor_error_length_16, txtAge.getText().toString(),
                            16, 1, false, false, true, R.string.info_editor_edittext_hint), REQUEST_CODE_AGE);
                }
            }
        }
    };

    private void pickFromAlbum() {
        // Without storage permission, asks with code 2. onPermissionGranted routes code 2 back
        // here, and the picker runs on that second pass.
        if (!PermissionUtils.hasPermissionForStorage(this)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissionsArray(), 2);
        } else {
            PicturePicker.action(this, 0, PicturePicker.TYPE.TYPE_ALBUM, 1024, 1024, 1, 1,
                    avatarPath);
        }
    }

    private void uploadAvatar() {
        // Returns silently when no temp path was set or the picker did not write the file, so no
        // empty upload is made.
        if (avatarPath == null || !new File(avatarPath).exists()) {
            return;
        }

        // Compression is turned off, so the file written by the picker is sent as it is.
        UploadRequest uploadRequest = new UploadRequest(this, avatarPath, this);
        uploadRequest.setNeedCompress(false);
        uploadRequest.call();
        // The progress shown here is hidden by onUploadComplete or onUploadFailed.
        showProgress(getString(R.string.profile_picture_uploading));
    }

    /**
     * Sends every editable field from mUserInfo, not just the changed one. A field left stale in
     * the model is therefore written back to the server too.
     */
    private void updateUserInfo() {
        if (mUserInfo == null) {
            return;
        }
        SetUserInfoCommand setUserInfoCommand = new SetUserInfoCommand();
        setUserInfoCommand.setNickName(mUserInfo.getNickName());
        setUserInfoCommand.setAvatarUri(mUserInfo.getAvatarUri());
        setUserInfoCommand.setGender(mUserInfo.getGender());
        setUserInfoCommand.setBirthday(mUserInfo.getBirthday());
        setUserInfoCommand.setStatusLine(mUserInfo.getStatusLine());
        setUserInfoCommand.setOccupation(mUserInfo.getOccupation());
        // Only the first address is sent. The mail branch of onActivityResult inserts new
        // addresses at index 0 so that they are the one used.
        if (CollectionUtils.isNotEmpty(mUserInfo.getEmails())) {
            setUserInfoCommand.setEmail(mUserInfo.getEmails().get(0));
        }

        setUserInfoCommand.setUserName(mUserInfo.getUserName());
        setUserInfoCommand.setIdentityNumberTag(mUserInfo.getIdentityNumberTag());
        setUserInfoCommand.setEducation(mUserInfo.getEducation());
        setUserInfoCommand.setAge(mUserInfo.getAge());

        SetUserInfoRequest request = new SetUserInfoRequest(this, setUserInfoCommand);
        request.setId(REST_UPDATE_USER_INFO);
        request.setRestCallback(this);
        // The callback was set before the call, so onRestStateChanged and onRestComplete receive
        // this request's events.
        executeRequest(request.call());

    }

    @Override
    public void onBackPressed() {
        // Reports cancel to any caller regardless of edits, since edits were already saved per
        // field.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Compares the label's current text with the returned value. Example: label "Amy" and result
     * "Amy" gives false, so no request is sent.
     */
    private boolean hasChanged(TextView textView, String value) {
        return !textView.getText().toString().equals(value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor or picker changes nothing, including the portrait case.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Stays "" when no Intent comes back; the hasChanged checks then compare against the empty
        // string.
        String result = "";
        if (data != null) {
            result = data.getExtras().getString("result");
        }

        // Creates an empty model so that a result arriving with no cached profile still has
        // somewhere to be stored.
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }

        switch (requestCode) {
            // The returned data is not read here; the picker already wrote to avatarPath.
            case REQUEST_CODE_PORTRAIT:
                uploadAvatar();
                break;
            case REQUEST_CODE_NICK_NAME:
                if (hasChanged(txtNickName, result)) {
                    mUserInfo.setNickName(result);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_BIRTHDAY:
                if (hasChanged(txtBirthday, result)) {
                    mUserInfo.setBirthday(result);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_MAIL: {
                // A changed address is prepended to the list instead of replacing the old one.
                if (hasChanged(txtEmail, result)) {
                    if (CollectionUtils.isEmpty(mUserInfo.getEmails())) {
                        List<String> emails = new ArrayList<>();
                        emails.add(result);
                        mUserInfo.setEmails(emails);
                    } else {
                        mUserInfo.getEmails().add(0, result);
                    }
                    updateUserInfo();
                }
                break;
            }
            case REQUEST_CODE_PROFESSION:
                if (hasChanged(txtProfession, result)) {
                    mUserInfo.setOccupation(result);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_STATUS_LINE:
                if (hasChanged(txtBriefDesc, result)) {
                    mUserInfo.setStatusLine(result);
                    updateUserInfo();
                }
                break;
            // Shows success text on any OK return without re-reading the profile.
            case REQUEST_CODE_REALNAME:
                if (txtRealName != null) {
                    txtRealName.setText(R.string.auth_succeed);
                }
                break;

            case REQUEST_CODE_USER_NAME:
                if (hasChanged(txtUserName, result)) {
                    mUserInfo.setUserName(result);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_ID_NUMBER:
                if (hasChanged(txtIdNumber, result)) {
                    mUserInfo.setIdentityNumberTag(result);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_EDUCATION:
                if (hasChanged(txtEducation, result)) {
                    mUserInfo.setEducation(result);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_AGE:
                // Integer.valueOf throws NumberFormatException for non-numeric text, including ""
                // when the field was cleared. The catch then skips the update, so the age is
                // unchanged.
                try {
                    if (hasChanged(txtAge, result)) {
                        mUserInfo.setAge(Integer.valueOf(result));
                        updateUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Unknown codes are handed to the base class unchanged.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    /**
     * permission check
     **/
    @Override
    public void onPermissionGranted(int requestCode) {
        // Codes 4 (camera) and 2 (storage) are the ones this class passes to requestPermissions.
        // The camera case opens the picker directly with the avatarPath set earlier by
        // AvatarListener.
        switch (requestCode) {
            case 4:
                PicturePicker.action(this, 0, PicturePicker.TYPE.TYPE_CAMERA, 1024, 1024, 1, 1,
                        avatarPath);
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
        // The same dialog is used for every request code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When PermissionUtils reports the result as handled, it has already called
        // onPermissionGranted or onPermissionDenied, and the base class is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * rest callback
     **/
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the profile update is handled. On success the sent model becomes the cached copy,
        // so a later reset keeps the edit.
        switch (request.getId()) {
            case REST_UPDATE_USER_INFO:
                uploadedAvatarUri = null;
                UserInfoCache.saveUserInfo(mUserInfo);
                updateUI();
                ToastManager.show(MyProfileEditorActivity.this, R.string.toast_save_success);
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Rolls the optimistic change back by reloading the cache, so the views show the last
        // saved values again.
        reset();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Shows progress while the request runs. The DONE and QUIT states both hide it, covering
        // the finished and abandoned cases.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }

    /**
     * upload callback
     **/
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // The cast assumes the upload response carries an UploadedUri. When it is null the model
        // keeps its old avatar, but the profile is still re-sent.
        uploadedAvatarUri = (UploadedUri) response.getResponse();
        hideProgress();
        if (uploadedAvatarUri != null && mUserInfo != null) {
            // Both the storage uri and the display url are set. The uri is what updateUserInfo
            // sends; the url is what updateUI loads.
            mUserInfo.setAvatarUri(uploadedAvatarUri.getUri());
            mUserInfo.setAvatarUrl(uploadedAvatarUri.getUrl());
        }
        updateUserInfo();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errDesc) {
        // Only hides the progress; the avatar and the model are left as they were.
        hideProgress();
    }

    /**
     * Handles taps on the avatar dialog items; camera and album first get a fresh temp path.
     */
    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            int id = item.id;
            // An item with id 65536 is ignored, and no temp path is created for it.
            if (id == 65536) {
                // ignore
            } else {
                // The millisecond timestamp in the name gives each pick its own file, which
                // uploadAvatar later reads.
                File avatarFile = ZlFileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
                avatarPath = avatarFile.toString();
                if (id == 0) {
                    // Without camera permission, asks with code 4; onPermissionGranted then opens
                    // the camera picker with this same avatarPath.
                    if (!PermissionUtils.hasPermissionForCamera(MyProfileEditorActivity.this)) {
                        PermissionUtils.requestPermissions(MyProfileEditorActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                    } else {
                        PicturePicker.action(MyProfileEditorActivity.this, 0, PicturePicker.TYPE.TYPE_CAMERA, 1024, 1024, 1, 1,
                                avatarPath);
                    }
                } else if (id == 1) {
                    pickFromAlbum();
                } else if (id == INDEX_PREVIEW_AVATAR) {
                    if (mUserInfo != null) {
                        AlbumPreviewActivity.activeActivity(MyProfileEditorActivity.this, mUserInfo.getAvatarUrl());
                    }
                }
            }
        }
    }


    /**
     * Registered as a field initializer, so it exists before the activity starts, as the
     * activity-result API requires. An OK result reloads everything from the cache instead of
     * reading returned data.
     */
    private final ActivityResultLauncher<Intent> emailEditorLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    reset();
                }
            }
    );
}
