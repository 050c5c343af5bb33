/*
 * Screen where a user enters contact and company details and applies to join a guild-type club
 * whose group ID arrives in the launch intent. Tapping the complete menu validates the form,
 * uploads a chosen avatar if there is one, then sends a join request with the uploaded URI and the
 * trimmed field values. The avatar comes from a camera or gallery activity gated by runtime
 * permissions. Organization, capital and industry values come back from editor and chooser
 * activities through onActivityResult. The complete menu is disabled while work is in flight and
 * re-enabled by the error, failure and state callbacks.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.fragment.ClubEditorFragment;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.sdk.zlcamera.ZlCameraActivity;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.KeyboardChangeListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JoinGuildClubRequestActivity extends BaseFragmentActivity implements RestCallback, UploadRestCallback, Constant,
        PermissionUtils.PermissionListener {
    private final static String EXTRA_NAME_GROUP_ID = "groupId";
    /**
     * Request codes that onActivityResult switches on, so the five values must stay distinct from
     * one another.
     */
    private final static int REQUEST_CODE_ZLCAMERA = 1;
    private final static int REQUEST_CODE_ALBUM = 2;
    /**
     * IDs of the avatar dialog items, compared with item.id inside showAvatarDialog.
     */
    private final static int INDEX_CAMERA = 0;
    private final static int INDEX_ALBUM = 1;
    private final static int REQUEST_ORGANIZATION = 3;
    private final static int REQUEST_CAPITAL = 4;
    private final static int REQUEST_INDUSTRY = 5;
    /**
     * Always GUILD here; it sets the title and is carried by the refresh event posted after a
     * successful apply.
     */
    private ClubType type = ClubType.GUILD;

    private ObservableScrollView mScrollView;
    private AppCompatImageView mImgAvatar;
    private TextView mTvOrganization;
    private TextView mTvCapital;
    private TextView mTvIndustry;

    private EditText mEditContact;
    /**邮箱*/
    private EditText mEditEmail;
    /**手机号码*/
    private EditText mEditPhone;

    /**
     * Local file picked for the avatar; while null or pointing to a missing file, uploadAvatar
     * skips the upload.
     */
    private String mAvatarPath;
    /**
     * Taken from the camera or chooser result and passed on to the UploadRequest.
     */
    private boolean needCompress;
    /**
     * Server URI set by onUploadComplete and sent as the avatar; stays null until an upload
     * returns a URI.
     */
    private String mAvatarUri;

    /**
     * Read with getSerializableExtra, so it is null if the launch intent lacked the extra.
     */
    private Long groupId;
    private View mMenuComplete;
    private BottomDialog mAvatarDialog;
    private KeyboardChangeListener keyboardChangeListener;

    /**
     * Last texts chosen for capital and industry, handed back to the chooser each time it is
     * reopened.
     */
    private String selectCapitalText;
    private String selectIndustryText;

    /**
     * The group ID is put in as a Long extra, matching the Serializable read in onCreate.
     */
    public static void actionActivity(Context context, Long groupId) {
        Intent intent = new Intent(context, JoinGuildClubRequestActivity.class);
        intent.putExtra(EXTRA_NAME_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_guild_club);
        // Title is the subscribe string followed by the club-type title for GUILD.
        setTitle(getString(R.string.subscribe) + ClubHelper.getTitle(type));
        groupId = (Long) getIntent().getSerializableExtra(EXTRA_NAME_GROUP_ID);

        // initView must run first, because initListener uses the scroll view and edit fields it
        // finds.
        initView();
        initListener();
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        // Added at index 0, which is the index onMenuClick treats as the complete action.
        mMenuComplete = zlNavigationBar.addTextMenuView(0, R.string.menu_edit_complete);
        mMenuComplete.setEnabled(true);
    }

    @Override
    public boolean onMenuClick(int index) {
        // A failed check shows a toast and leaves the form unchanged; a passing check starts the
        // upload-then-join chain. The click counts as handled either way.
        if (index == 0) {
            if (checked()) {
                uploadAvatar();
            }
            return true;
        }
        return super.onMenuClick(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code, so earlier selections are kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ZLCAMERA:
                // If the camera returns no data, the previous mAvatarPath is kept and compression
                // is forced on before the preview refreshes.
                if (data != null) {
                    mAvatarPath = data.getStringExtra("output_path");
                    needCompress = data.getBooleanExtra("need_compress", true);
                } else {
                    needCompress = true;
                }
                applyPortrait();
                break;
            case REQUEST_CODE_ALBUM:
                if (data != null) {
                    ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                    if (null != images) {
                        // Only the first image is used, matching the request for a single image
                        // when the chooser is launched.
                        mAvatarPath = images.get(0).urlPath;
                        needCompress = images.get(0).needCompress;
                        applyPortrait();
                    }
                }
                break;
            case REQUEST_ORGANIZATION:
                // The editor returns its text under "result", while the capital and industry
                // chooser returns it under "KEY_TEXT".
                handleTextChange(mTvOrganization, data.getExtras().getString("result"));
                break;
            case REQUEST_CAPITAL:
                // Kept so the next chooser launch can pass it back as the current selection.
                selectCapitalText = data.getExtras().getString("KEY_TEXT");
                handleTextChange(mTvCapital, data.getExtras().getString("KEY_TEXT"));
                break;
            case REQUEST_INDUSTRY:
                selectIndustryText = data.getExtras().getString("KEY_TEXT");
                handleTextChange(mTvIndustry, data.getExtras().getString("KEY_TEXT"));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener created in initListener.
        keyboardChangeListener.destroy();
    }

    private void initView() {
        mScrollView = findViewById(R.id.scrollView);
        mImgAvatar = findViewById(R.id.img_avatar);
        mEditContact = findViewById(R.id.tv_contact);
        mEditEmail = findViewById(R.id.tv_email);
        mEditPhone = findViewById(R.id.tv_phone);
        mTvOrganization = findViewById(R.id.tv_organization);
        mTvCapital = findViewById(R.id.tv_capital);
        mTvIndustry = findViewById(R.id.tv_industry);
    }

    private void initListener() {
        // Hides the soft keyboard only for scrolls during which isTouch reports true.
        mScrollView.setOnScrollListener((x, y, oldx, oldy) -> {
            if (mScrollView.isTouch()) {
                SmileyUtils.hideSoftInput(this, mScrollView);
            }
        });
        // All four rows share one MildClickListener that dispatches on the clicked view's ID.
        findViewById(R.id.layout_organization).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_capital).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_industry).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_avatar).setOnClickListener(mMildClickListener);

        keyboardChangeListener = new KeyboardChangeListener(this);
        // When the keyboard hides, focus is cleared from the three text fields.
        keyboardChangeListener.setKeyBoardListener((isShow, keyboardHeight) -> {
            if (!isShow) {
                mEditContact.clearFocus();
                mEditEmail.clearFocus();
                mEditPhone.clearFocus();
            }
        });
    }

    private void showAvatarDialog(){
        // Built on the first tap and reused on later ones.
        if(mAvatarDialog == null) {
            List<BottomDialogItem> list = new ArrayList<>();
            list.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
            list.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
            mAvatarDialog = new BottomDialog(this, list, item -> {
                if(item.id == INDEX_CAMERA) {
                    // Without camera permission it asks with request code 4, which
                    // onPermissionGranted maps to opening the camera, so the two literals must
                    // match.
                    if(!PermissionUtils.hasPermissionForCamera(this)) {
                        PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, 4);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, ZlCameraActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_ZLCAMERA);
                    }
                } else if(item.id == INDEX_ALBUM) {
                    if(!PermissionUtils.hasPermissionForStorage(this)) {
                        // Storage permission uses request code 2, which onPermissionGranted maps
                        // to the album chooser.
                        PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissionsArray(), 2);
                    } else {
                        Intent intent = new Intent(this, ImageChooserActivity.class);
                        // Asks the chooser for one image and hides its original-size button.
                        intent.putExtra("img_request_num", 1);
                        intent.putExtra("key_show_original_btn", false);
                        startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    }
                }
            });
        }
        mAvatarDialog.show();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Repeats the launches from showAvatarDialog once a permission is granted; any other
        // request code does nothing.
        switch (requestCode) {
            case 4: {
                Intent intent = new Intent();
                intent.setClass(this, ZlCameraActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ZLCAMERA);
                break;
            }
            case 2: {
                Intent intent = new Intent(this, ImageChooserActivity.class);
                intent.putExtra("img_request_num", 1);
                intent.putExtra("key_show_original_btn", false);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                break;
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Shows the permission dialog for the same request code that was denied.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils gets this activity as listener; only when it returns false does the
        // superclass handle the result.
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Checks fields top to bottom and stops at the first problem, so one toast is shown per
     * attempt: contact, phone, email (empty or not matching the pattern), organization, capital,
     * then industry.
     */
    private boolean checked() {
        if(Utils.isNullString(mEditContact.getText().toString())) {
            ToastManager.showToastShort(this, R.string.club_please_input_name);
            return false;
        }
        if(Utils.isNullString(mEditPhone.getText().toString())) {
            ToastManager.showToastShort(this, R.string.club_please_input_phone);
            return false;
        }
        if(Utils.isNullString(mEditEmail.getText().toString()) || !checkEmail(mEditEmail.getText().toString())) {
            ToastManager.showToastShort(this, R.string.club_please_input_email);
            return false;
        }
        if(Utils.isNullString(mTvOrganization.getText().toString())) {
            ToastManager.showToastShort(this, R.string.club_please_input_company_name);
            return false;
        }
        if(Utils.isNullString(mTvCapital.getText().toString())) {
            ToastManager.showToastShort(this, R.string.club_choose_registered_capital);
            return false;
        }
        if(Utils.isNullString(mTvIndustry.getText().toString())) {
            ToastManager.showToastShort(this, R.string.club_choose_industroy);
            return false;
        }

        return true;
    }

    private void handleTextChange(TextView textView, String text) {
        // Identical text is skipped, which keeps any current error marker; new text first clears
        // the error, then replaces the text.
        if (textView.getText().toString().equals(text)) {
            return;
        }
        textView.setError(null);
        textView.setText(text);
    }

    private void uploadAvatar() {
        // The menu is disabled and progress shown before either branch, so a second tap cannot
        // start another request; the REST and upload callbacks reverse this.
        mMenuComplete.setEnabled(false);
        showProgress();
        // With no avatar file, the join request goes out at once carrying whatever mAvatarUri
        // already holds.
        if(mAvatarPath == null || !new File(mAvatarPath).exists()) {
            requestToJoin(groupId);
        } else {
            // This activity is both the context and the upload callback, and onUploadComplete
            // continues to requestToJoin.
            UploadRequest uploadRequest = new UploadRequest(this, mAvatarPath, this);
            uploadRequest.setNeedCompress(needCompress);
            uploadRequest.call();
        }
    }

    private void requestToJoin(Long groupId) {
        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(groupId);
        cmd.setAvatar(mAvatarUri);
        // Each text value is trimmed before being sent, e.g. " Ann " is sent as "Ann".
        cmd.setName(mEditContact.getText().toString().trim());
        cmd.setPhone(mEditPhone.getText().toString().trim());
        cmd.setEmail(mEditEmail.getText().toString().trim());
        cmd.setOrganizationName(mTvOrganization.getText().toString().trim());
        cmd.setRegisteredCapital(mTvCapital.getText().toString().trim());
        cmd.setIndustryType(mTvIndustry.getText().toString().trim());
        RequestToJoinRequest request = new RequestToJoinRequest(this, cmd);
        request.setRestCallback(this);
        // This activity receives the completion, error and state callbacks for the join request.
        executeRequest(request.call());
    }

    private void applyPortrait() {
        // Leaves the preview unchanged when no path came back or the file no longer exists.
        if (TextUtils.isEmpty(mAvatarPath)) {
            return;
        }

        if (!new File(mAvatarPath).exists()) {
            return;
        }

        // Decodes a thumbnail at the avatar dimension and also hands the file URI to the image
        // loader; the decoded bitmap is set on the view last.
        int avatarSize = getResources().getDimensionPixelOffset(R.dimen.avatar_height_84);
        Bitmap bitmap = ImageUtils.decodeThumbnail(getApplicationContext(), mAvatarPath, avatarSize);
        ZLImageLoader.get().load(FileProviderUtil.fromFile(getApplicationContext(), mAvatarPath)).into(mImgAvatar);
        mImgAvatar.setImageBitmap(bitmap);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();

        // Success only shows a dialog; the refresh event and finish happen when the user taps
        // confirm.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint).setMessage(R.string.club_apply_success)
                .setPositiveButton(R.string.confirm,  (dialog1, which) -> {
                    EventBus.getDefault().post(new RefreshClubEvent(type));
                    // Skips finish when the activity is already closing.
                    if(!isFinishing()) {
                        finish();
                    }
                }).create();
        dialog.show();
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        hideProgress();
        // Re-enables the menu so the user can retry; no message is shown from here.
        mMenuComplete.setEnabled(true);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // DONE and QUIT re-enable the menu and hide progress, which also covers success, since
        // onRestComplete leaves the menu disabled.
        switch (state) {
            case IDEL:
                mMenuComplete.setEnabled(true);
                break;
            case RUNNING:
                mMenuComplete.setEnabled(false);
                break;
            case DONE:
            case QUIT:
                mMenuComplete.setEnabled(true);
                hideProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        UploadedUri uploadedUri = response.getResponse();
        // A response without a URI leaves mAvatarUri unchanged, and the join request is sent
        // either way.
        if (null != uploadedUri) {
            mAvatarUri = uploadedUri.getUri();
        }
        requestToJoin(groupId);
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errDesc) {
        // On upload failure no join request is sent; the menu comes back on so the user can try
        // again.
        hideProgress();
        mMenuComplete.setEnabled(true);
        ToastManager.showToastShort(this, R.string.file_upload_failed);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.layout_avatar) {
                showAvatarDialog();
            } else if(v.getId() == R.id.layout_organization) {
                // Opens the editor with the current organization name as starting text and the
                // company-name prompt as hint.
                startActivityForResult(ClubEditorFragment.buildDescIntent(JoinGuildClubRequestActivity.this, getString(R.string.club_company_name),
                        mTvOrganization.getText() == null ? "" : mTvOrganization.getText().toString(), getString(R.string.club_please_input_company_name), 0, 132), REQUEST_ORGANIZATION);
            } else if(v.getId() == R.id.layout_capital) {
                // Capital and industry open the same chooser with different list numbers, each
                // passing its last selection.
                ClubChooseTextActivity.actionActivityForResult(JoinGuildClubRequestActivity.this, getString(R.string.club_registered_capital), 0, selectCapitalText, REQUEST_CAPITAL);
            } else if(v.getId() == R.id.layout_industry) {
                ClubChooseTextActivity.actionActivityForResult(JoinGuildClubRequestActivity.this, getString(R.string.club_industroy), 1, selectIndustryText, REQUEST_INDUSTRY);
            }
        }
    };

    /**
     * 邮箱验证
     */
    public static boolean checkEmail(String email) {
        boolean flag = false;
        try {
            // Patterns.EMAIL_ADDRESS must match the whole string; any exception, such as from a
            // null email, yields false.
            flag = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
}
