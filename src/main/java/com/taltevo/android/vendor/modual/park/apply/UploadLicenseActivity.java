/*
 * Runs one step of a multi-step document upload for a parking card application. The launching
 * intent supplies the list of required document types and a 1-based step index, and these
 * configure the photo slots, the tip text and the step bar. Each slot is filled through a bottom
 * dialog, a runtime permission check and then onActivityResult, which records the image path and
 * turns on the button once every required slot has an image. Pressing the button uploads both
 * paths, and onUploadComplete counts the successes against imgCount. It then either relaunches
 * this activity for the next step with the accumulated attachments, or on the last step sends the
 * parking card request through mHandler. When that request completes, a LicenseUploadFinishedEvent
 * is posted so that instances receiving it finish.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.RoundedImageView;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.RegexMatchUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.LicenseUploadFinishedEvent;
import com.taltevo.android.vendor.modual.park.model.UploadAttachment;
import com.taltevo.android.vendor.modual.park.widget.KeyboardEditText;
import com.taltevo.android.vendor.modual.park.widget.StepsLineView;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.forum.PostContentType;
import com.taltevo.parking.rest.parking.AttachmentDescriptor;
import com.taltevo.parking.rest.parking.ParkingConfigFlag;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingPlateColor;
import com.taltevo.parking.rest.parking.parking.ParkingRequestParkingCardRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PermissionListener so PermissionUtils can report permission results back here, and
 * UploadRestCallback so each UploadRequest reports its outcome to onUploadComplete or
 * onUploadFailed.
 */
public class UploadLicenseActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, UploadRestCallback {
    private static final String TAG = UploadLicenseActivity.class.getSimpleName();
    /**
     * Item ids in the bottom dialog, compared against BottomDialogItem.id in AvatarListener.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;

    /**
     * Camera request codes, also stored in mRequestCode to record which slot was tapped; 0 is the
     * front slot and 1 is the back slot.
     */
    private static final int REQUEST_CODE_FRONT_IMAGE = 0;
    private static final int REQUEST_CODE_BACK_IMAGE = 1;

    /**
     * Image chooser request codes 2 and 3 differ from the camera codes 0 and 1, so
     * onActivityResult can tell both the source and the slot from a single code.
     */
    private static final int FRONT_INDEX_ALBUM = 2;
    private static final int BACK_INDEX_ALBUM = 3;

    private RoundedImageView mImgFront;
    private RoundedImageView mImgBack;
    private TextView mTvFront;
    private TextView mTvBack;
    private KeyboardEditText mEtIdentity;
    private TextView mTip;
    private LinearLayout mllTipContent;
    private SubmitMaterialButton mBtnNextStep;

    /**
     * Document type of the current step, resolved from licenses.get(index - 1) in onCreate.
     */
    private UploadLicenseType uploadLicenseType;

    /**
     * Set to a fresh temp file path when a dialog item is picked, so the camera can write there;
     * an album result replaces it with the chosen image's path.
     */
    private String mFrontImagePath;
    private String mBackImagePath;
    private BottomDialog mFrontBottomDialog;
    private BottomDialog mBackBottomDialog;
    /**
     * Slot tapped most recently; read later by AvatarListener and again by onPermissionGranted,
     * after the permission prompt has interrupted the flow.
     */
    private int mRequestCode;
    /**
     * Become true only after onActivityResult confirms an image for that slot; isUploadImage reads
     * them to decide whether the button is enabled.
     */
    private boolean isFrontImage;
    private boolean isBackImage;
    /**
     * Attachments uploaded in earlier steps, passed forward through the "attachments" extra; each
     * successful upload in this step appends one more.
     */
    private ArrayList<UploadAttachment> attachments = new ArrayList<>();

    /**
     * Number of uploads this step still waits for; it is reset from getNeedImageCount before each
     * batch and after each finished or failed batch.
     */
    private int imgCount = 2;

    /**
     * Parsed from the "json" extra and left null when that extra is absent.
     */
    private ParkingLotDTO mParkingLotDTO;
    /**
     * Step bar labels: one for each recognised license code, plus a final "done" label.
     */
    private List<String> mTimeline = new ArrayList<String>();
    /**
     * 1-based position of this step within licenses.
     */
    private int index;
    /**
     * True only when the parking lot config marks ID card numbers as supported; it controls the ID
     * number field in the IDENTITY step.
     */
    private boolean identityCardFlag;
    private String identity;
    /**
     * Document type codes for the whole flow, in step order.
     */
    private ArrayList<String> licenses;
    private StepsLineView mStepsLineView;
    private LinearLayout mContentContainer;
    private LinearLayout mFrontContainer;
    private LinearLayout mBackContainer;
    /**
     * Launching intent, kept so later callbacks can read form extras such as plateNumber and name.
     */
    private Intent intent;
    /**
     * Filled only on the last step, from every accumulated attachment, then sent with the parking
     * card request.
     */
    private List<AttachmentDescriptor> mAttachmentDescriptors = new ArrayList<AttachmentDescriptor>();

    /**
     * Copies the given extras first and puts the attachments afterwards, so the attachments
     * argument replaces any "attachments" entry in the bundle; onUploadComplete relies on this to
     * move a step forward with the updated list and index.
     */
    public static void actionActivity(Context context, Bundle bundle, ArrayList<UploadAttachment> attachments) {
        Intent intent = new Intent(context, UploadLicenseActivity.class);
        if (null != bundle){
            intent.putExtras(bundle);
        }
        intent.putExtra("attachments", attachments);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the views that the rest of onCreate
        // configures.
        setContentView(R.layout.activity_upload_license);
        initView();
        initListener();

        intent = getIntent();
        // Keeps attachments from previous steps so the final request can include them all.
        ArrayList<UploadAttachment> attachments = intent.getParcelableArrayListExtra("attachments");
        if (CollectionUtils.isNotEmpty(attachments)){
            this.attachments.addAll(attachments);
        }
        String json = intent.getStringExtra("json");

        if(!Utils.isNullString(json)){
            mParkingLotDTO = GsonHelper.fromJson(json, ParkingLotDTO.class);
            // A missing flag counts as unsupported; the comparison runs only after the null check,
            // because getIdentityCardFlag may return null.
            identityCardFlag = mParkingLotDTO.getIdentityCardFlag() != null && mParkingLotDTO.getIdentityCardFlag() == ParkingConfigFlag.SUPPORT.getCode();
        }

        licenses = intent.getStringArrayListExtra("licenses");
        // With no licenses there is no step to show, so the screen is left without a document type
        // or labels.
        if (CollectionUtils.isEmpty(licenses)){
            return;
        }

        // Codes that fromCode does not recognise get no label, but they still occupy a position in
        // licenses and count toward licenses.size().
        for (String licenseType : licenses) {
            UploadLicenseType uploadLicenseType = UploadLicenseType.fromCode(licenseType);
            if (null != uploadLicenseType) {
                mTimeline.add(uploadLicenseType.getName());
            }
        }
        // For licenses [A, B] the timeline becomes [A name, B name, done], so the bar shows one
        // more step than there are documents.
        mTimeline.add(getString(R.string.button_done));
        index = intent.getIntExtra("index", 1);

        // The index is 1-based, so step 1 reads licenses.get(0).
        uploadLicenseType = UploadLicenseType.fromCode(licenses.get(index - 1));

//      初始化，设置获取到的的流程
        mStepsLineView.setup(mTimeline, index);

        // 设置步骤条是否可见
        int visibility = intent.getIntExtra("progress_visible", View.VISIBLE);
        // The caller can hide the bar; when it does, this screen acts as a single upload, with the
        // type name as the title and post as the button text.
        mStepsLineView.setVisibility(visibility);
        // 如果步骤条隐藏，修改标题和按钮文字
        if (visibility == View.GONE) {
            setTitle(uploadLicenseType.getName());
            mBtnNextStep.setText(R.string.park_post);
        }

        // Disabled until onActivityResult has a photo for every required slot.
        mBtnNextStep.setEnabled(false);

        if (uploadLicenseType == UploadLicenseType.IDENTITY && identityCardFlag) {
            mEtIdentity.setVisibility(View.VISIBLE);
            // Ties the custom keyboard to the content container so the keyboard can appear below
            // it.
            mEtIdentity.setShowUnderView(mContentContainer);
        } else {
            mEtIdentity.setVisibility(View.GONE);
        }

        // Sets the initial upload count for this document type; it is reset again before each
        // upload batch.
        imgCount = uploadLicenseType.getNeedImageCount();

        // Single-photo types hide the back slot and clear the front slot's layout weight.
        if (uploadLicenseType == UploadLicenseType.BUSINESS || uploadLicenseType == UploadLicenseType.CAR_PIC) {
            mBackContainer.setVisibility(View.GONE);
            LinearLayout.LayoutParams lap = (LinearLayout.LayoutParams) mFrontContainer.getLayoutParams();
            lap.weight = 0;
        }

        // Slot captions and tip text for each document type; single-photo types set only the front
        // caption.
        if (uploadLicenseType == UploadLicenseType.IDENTITY) {
            mTvFront.setText(R.string.park_identity_card_home);
            mTvBack.setText(R.string.park_identity_card_vice);
            mTip.setText(R.string.park_upload_identity_card_tip);
        } else if (uploadLicenseType == UploadLicenseType.DRIVER) {
            mTvFront.setText(R.string.park_home_page);
            mTvBack.setText(R.string.park_vice_page);
            mTip.setText(R.string.park_upload_license_tip);
        } else if (uploadLicenseType == UploadLicenseType.BUSINESS) {
            mTvFront.setText(R.string.park_add_photos);
            mTip.setText(R.string.park_upload_business_tip);
        } else if (uploadLicenseType == UploadLicenseType.DRIVING) {
            mTvFront.setText(R.string.park_home_page);
            mTvBack.setText(R.string.park_vice_page);
            mTip.setText(R.string.park_upload_driving_tip);
        } else if (uploadLicenseType == UploadLicenseType.CAR_PIC) {
            mTvFront.setText(R.string.park_add_photos);
            mTip.setText(R.string.park_upload_car_pic_tip);
        }

        if (uploadLicenseType == UploadLicenseType.CAR_PIC) {
            mllTipContent.setVisibility(View.VISIBLE);
            // Existing children are removed first so that only one car photo tip view is shown.
            mllTipContent.removeAllViews();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_park_upload_car_pic_tip, mllTipContent, false);
            mllTipContent.addView(view);
        } else {
            mllTipContent.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view field that onCreate and initListener use, so it must run right after
     * setContentView.
     */
    private void initView() {
        mContentContainer = (LinearLayout) findViewById(R.id.container);
        mFrontContainer = (LinearLayout) findViewById(R.id.front_container);
        mBackContainer = (LinearLayout) findViewById(R.id.back_container);
        mllTipContent = (LinearLayout) findViewById(R.id.ll_tip_content);
        mTvFront = (TextView) findViewById(R.id.tv_front);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mImgFront = (RoundedImageView) findViewById(R.id.img_front);
        mImgBack = (RoundedImageView) findViewById(R.id.img_back);
        mTip = (TextView) findViewById(R.id.tip);
        mBtnNextStep = (SubmitMaterialButton) findViewById(R.id.btn_next_step);
        mEtIdentity = (KeyboardEditText) findViewById(R.id.et_identity_card);
        mStepsLineView = (StepsLineView) findViewById(R.id.stepsline_view);
    }

    /**
     * Both slot listeners set mRequestCode before showing their dialog, because the shared
     * AvatarListener reads it to decide which path to fill. Each dialog is built once and then
     * reused.
     */
    private void initListener() {
        mFrontContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRequestCode = REQUEST_CODE_FRONT_IMAGE;
                if (null == mFrontBottomDialog) {
                    ArrayList<BottomDialogItem> list = new ArrayList<>();
                    // The album item is listed before the camera item, and the item ids come from
                    // INDEX_ALBUM and INDEX_CAMERA.
                    list.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    list.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mFrontBottomDialog = new BottomDialog(UploadLicenseActivity.this, list, new AvatarListener());
                }
                mFrontBottomDialog.show();
            }
        });

        mBackContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRequestCode = REQUEST_CODE_BACK_IMAGE;
                if (null == mBackBottomDialog) {
                    ArrayList<BottomDialogItem> list = new ArrayList<>();
                    list.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    list.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mBackBottomDialog = new BottomDialog(UploadLicenseActivity.this, list, new AvatarListener());
                }
                mBackBottomDialog.show();
            }
        });

        mBtnNextStep.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                // Checks the front path first, then the back path, but the back path only for
                // types whose tip2 is non-empty; the toast shows the tip for the first missing
                // photo.
                if (Utils.isNullString(mFrontImagePath)){
                    ToastManager.show(UploadLicenseActivity.this, uploadLicenseType.getTip1());
                    return;
                }
                if (!Utils.isNullString(uploadLicenseType.getTip2()) && Utils.isNullString(mBackImagePath)){
                    ToastManager.show(UploadLicenseActivity.this, uploadLicenseType.getTip2());
                    return;
                }

                // In the IDENTITY step with support on, an ID number is also required and must
                // pass the format check before anything is uploaded.
                if (uploadLicenseType == UploadLicenseType.IDENTITY && identityCardFlag) {
                    identity = mEtIdentity.getText().toString();

                    if (Utils.isNullString(identity)) {
                        ToastManager.show(UploadLicenseActivity.this, getString(R.string.park_input_id_number_tip));
                        return;
                    }
                    // Leading and trailing whitespace is trimmed and inner spaces are removed, so
                    // a number typed in groups separated by spaces is checked as one unbroken
                    // string.
                    identity = identity.trim();
                    identity = identity.replace(" ", "");

                    if (!RegexMatchUtils.isIdentityCard(identity)) {
                        ToastManager.show(UploadLicenseActivity.this, getString(R.string.park_incorrect_format_id_number));
                        return;
                    }
                }

                // Shows progress and restores the expected count before starting, because each
                // success callback decrements imgCount.
                showProgress(getString(R.string.uploading));
                imgCount = uploadLicenseType.getNeedImageCount();
                // Both uploads start at once without compression; their callbacks arrive
                // separately at onUploadComplete.
                UploadRequest uploadRequest = new UploadRequest(UploadLicenseActivity.this, mFrontImagePath, UploadLicenseActivity.this);
                uploadRequest.setNeedCompress(false);
                uploadRequest.call();

                uploadRequest = new UploadRequest(UploadLicenseActivity.this, mBackImagePath, UploadLicenseActivity.this);
                uploadRequest.setNeedCompress(false);
                uploadRequest.call();

            }
        });
    }

    /**
     * Handles a bottom dialog choice for the slot named by mRequestCode, asking for permission
     * first when it is missing.
     */
    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // 65536: cancel item
            if (item.id == 65536) {
                return;
            } else {
                // Each non-cancel choice creates a new temp file, named with the current time in
                // milliseconds, and assigns it to the selected slot before any permission check.
                File tempFile = ZlFileManager.getTempFile(TaltevoApp.getContext(),
                        "parking_tmp_"+System.currentTimeMillis()+".jpg");
                switch (mRequestCode) {
                    case REQUEST_CODE_FRONT_IMAGE:
                        mFrontImagePath = tempFile.toString();
                        break;
                    case REQUEST_CODE_BACK_IMAGE:
                        mBackImagePath = tempFile.toString();
                        break;
                }
            }

            // The camera path uses permission request code 4, which onPermissionGranted matches so
            // it can resume the capture after the prompt.
            if (item.id == INDEX_CAMERA) {
                if (!PermissionUtils.hasPermissionForCamera(UploadLicenseActivity.this)) {
                    PermissionUtils.requestPermissions(UploadLicenseActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                } else {
                    String mImageFileFullPath = mRequestCode == REQUEST_CODE_FRONT_IMAGE?mFrontImagePath:mBackImagePath;
                    try {
                        final Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // FileProviderUtil converts the temp path into a Uri for EXTRA_OUTPUT, so
                        // the camera app writes the full image to that file; onActivityResult then
                        // checks that the file exists.
                        it.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(UploadLicenseActivity.this, mImageFileFullPath));
                        startActivityForResult(it, mRequestCode);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        ToastManager.show(UploadLicenseActivity.this, R.string.no_camera_apps);
                    }
                }
            } else if (item.id == INDEX_ALBUM) {
                // The album path uses permission request code 2. The chooser is asked for exactly
                // one image with no size limit, and its result returns under code 2 or 3 depending
                // on the slot.
                if (!PermissionUtils.hasPermissionForStorage(UploadLicenseActivity.this)) {
                    PermissionUtils.requestPermissions(UploadLicenseActivity.this, PermissionUtils.getStoragePermissionsArray(), 2);
                } else {
                    Context context = UploadLicenseActivity.this;
                    Intent intent = new Intent(context, ImageChooserActivity.class);
                    intent.putExtra("img_request_num", 1);
                    intent.putExtra("img_size_limit", Integer.MAX_VALUE);
                    startActivityForResult(intent, mRequestCode == REQUEST_CODE_FRONT_IMAGE? FRONT_INDEX_ALBUM:BACK_INDEX_ALBUM);
                }
            }
        }
    }

    /**
     * Returns false and toasts the tip for the first missing slot; the front slot is checked
     * first, and the back slot only when tip2 is non-empty. For a two-photo type, picking the
     * front photo first therefore shows the back-photo tip.
     */
    private Boolean isUploadImage() {

        if (!isFrontImage) {
            ToastManager.show(UploadLicenseActivity.this, uploadLicenseType.getTip1());
            return false;
        }
        if (!Utils.isNullString(uploadLicenseType.getTip2()) && !isBackImage ) {
            ToastManager.show(UploadLicenseActivity.this, uploadLicenseType.getTip2());
            return false;
        }

        return true;
    }

    /**
     * Repeats the launch that AvatarListener could not perform before permission was granted,
     * using the mRequestCode that is still set from the slot tap.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            // camera permission
            case 4:
                String mImageFileFullPath = mRequestCode == REQUEST_CODE_FRONT_IMAGE?mFrontImagePath:mBackImagePath;
                try {
                    final Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    it.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(UploadLicenseActivity.this, mImageFileFullPath));
                    startActivityForResult(it, mRequestCode);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastManager.show(UploadLicenseActivity.this, R.string.no_camera_apps);
                }
                break;
            // storage permission
            case 2:
                Context context = UploadLicenseActivity.this;
                Intent intent = new Intent(context, ImageChooserActivity.class);
                intent.putExtra("img_request_num", 1);
                intent.putExtra("img_size_limit", Integer.MAX_VALUE);
                startActivityForResult(intent, mRequestCode == REQUEST_CODE_FRONT_IMAGE? FRONT_INDEX_ALBUM:BACK_INDEX_ALBUM);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // A denial opens a dialog through PermissionUtils for the same request code; nothing is
        // launched.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils reports whether it handled this result; any result it did not handle
        // goes to the base class.
        boolean handle = PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this);
        if (!handle) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, so the slot flags and button state stay as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_FRONT_IMAGE:
                if (null == mFrontImagePath) {
                    return;
                }

                // The camera writes to the temp file, so the slot counts as filled only if that
                // file exists afterwards.
                File imgFile = new File(mFrontImagePath);
                if (!imgFile.exists()) {
                    return;
                }
                // The flag is set before isUploadImage runs, so the button state reflects the new
                // photo.
                isFrontImage = true;
                mBtnNextStep.setEnabled(isUploadImage());
                ZLImageLoader.get().load(FileProviderUtil.fromFile(this, mFrontImagePath)).requestImageSize(RequestImageSize.THUMBNAIL).into(mImgFront);
                mImgFront.setVisibility(View.VISIBLE);
                mTvFront.setVisibility(View.GONE);
                break;
            case REQUEST_CODE_BACK_IMAGE:
                if (null == mBackImagePath){
                    return;
                }
                File imgBackFile = new File(mBackImagePath);
                if (!imgBackFile.exists()) {
                    return;
                }
                isBackImage = true;
                mBtnNextStep.setEnabled(isUploadImage());
                ZLImageLoader.get().load(FileProviderUtil.fromFile(this, mBackImagePath)).requestImageSize(RequestImageSize.THUMBNAIL).into(mImgBack);
                mImgBack.setVisibility(View.VISIBLE);
                mTvBack.setVisibility(View.GONE);
                break;
            // The chooser returns a "files" list; only its first entry is used, and it replaces
            // the temp path that was assigned in AvatarListener.
            case FRONT_INDEX_ALBUM:
                ArrayList<Image> mImages = data.getParcelableArrayListExtra("files");
                if (CollectionUtils.isNotEmpty(mImages)) {
                    isFrontImage = true;
                    mBtnNextStep.setEnabled(isUploadImage());
                    mFrontImagePath = mImages.get(0).urlPath;
                    ZLImageLoader.get().load(FileProviderUtil.fromFile(this, mFrontImagePath)).requestImageSize(RequestImageSize.THUMBNAIL).into(mImgFront);
                    mImgFront.setVisibility(View.VISIBLE);
                    mTvFront.setVisibility(View.GONE);
                }
                break;

            case BACK_INDEX_ALBUM:
                ArrayList<Image> backImages = data.getParcelableArrayListExtra("files");

                if (CollectionUtils.isNotEmpty(backImages)) {
                    isBackImage = true;
                    mBtnNextStep.setEnabled(isUploadImage());
                    mBackImagePath = backImages.get(0).urlPath;
                    ZLImageLoader.get().load(FileProviderUtil.fromFile(this, mBackImagePath)).requestImageSize(RequestImageSize.THUMBNAIL).into(mImgBack);
                    mImgBack.setVisibility(View.VISIBLE);
                    mTvBack.setVisibility(View.GONE);
                }
                break;
            // Request codes other than the four handled here go to the base class.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Runs once for each finished upload, so a two-photo step calls it twice.
     */
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response ends the batch: progress is hidden and the counter is restored so a
        // retry counts from the full number again.
        if (null == response) {
            hideProgress();
            imgCount = uploadLicenseType.getNeedImageCount();
            return;
        }

        // Either error code 0 or 200 counts as success.
        if (response.getErrorCode() == 0
                || response.getErrorCode() == 200) {
            String url = response.getResponse().getUrl();
            String uri = response.getResponse().getUri();

            UploadAttachment attachment = new UploadAttachment();
            // The attachment is tagged with this step's content type code; the final request later
            // sends that code as the information type.
            attachment.type = uploadLicenseType.getContentType().getCode();
            attachment.url = url;
            attachment.uri = uri;
            attachments.add(attachment);

            // For a step that needs 2 images, the first success leaves 1 and the second leaves 0,
            // and only reaching 0 moves the flow on.
            imgCount--;

            ELog.d(TAG, "imgCount:" + imgCount);
            if (imgCount == 0) {
                index++;
                // The incremented index is compared with licenses.size() + 1. With 3 licenses,
                // finishing step 2 gives index 3, which is less than 4, so step 3 is launched;
                // finishing step 3 gives index 4, which is not less than 4, so the final request
                // is sent.
                if (index < licenses.size() + 1) {
                    // This reuses the launching intent's extras, so the form data from earlier
                    // steps, and the identity number from this step, travel forward together with
                    // the new index.
                    final Intent intent = getIntent();

                    if (uploadLicenseType == UploadLicenseType.IDENTITY && identityCardFlag) {
                        intent.putExtra("identityCard", identity);
                    }
                    intent.putExtra("index", index);
                    // The next step starts on top of this one, and this instance stays in the back
                    // stack.
                    UploadLicenseActivity.actionActivity(UploadLicenseActivity.this, intent.getExtras(),attachments);

                } else {
                    // Every attachment from all steps becomes a descriptor with the IMAGE content
                    // type and its own document type as the information type.
                    int size = attachments.size();
                    for (int i=0; i<size; i++) {
                        UploadAttachment uploadAttachment = attachments.get(i);

                        AttachmentDescriptor descriptor = new AttachmentDescriptor();
                        descriptor.setContentUri(uploadAttachment.uri);
                        descriptor.setContentUrl(uploadAttachment.url);
                        descriptor.setContentType(PostContentType.IMAGE.getCode());
                        descriptor.setInformationType(uploadAttachment.type);
                        mAttachmentDescriptors.add(descriptor);
                    }

                    // Sends the card request with the form extras. Missing long values default to
                    // 0 and the plate color defaults to the BLUE code; addressId and invoiceType
                    // are read as Long objects and may be null. The result arrives at
                    // mHandler.onComplete, or at onError if it fails.
                    mHandler.requestParkingCard(mParkingLotDTO.getId(), intent.getStringExtra("plateNumber"), intent.getByteExtra("plateColor", ParkingPlateColor.BLUE.getCode()),
                            intent.getStringExtra("name"), intent.getLongExtra("carSeriesId", 0), intent.getStringExtra("carSeriesName"),
                            intent.getStringExtra("carBrand"), intent.getStringExtra("carColor"), intent.getStringExtra("cardTypeId"),
                            intent.getLongExtra("organizationId", 0), intent.getStringExtra("organizationName"), (Long)intent.getSerializableExtra("addressId"), intent.getStringExtra("addressName"),
                            (Long)intent.getSerializableExtra("invoiceType"), mAttachmentDescriptors, intent.getStringExtra("identityCard"), mParkingLotDTO.getOwnerId(), intent.getLongExtra("referId", 0), intent.getStringExtra("phone"));
                }
                // Restores the counter and the index, so this instance again names its own step
                // when the user comes back to it from the next step.
                imgCount = uploadLicenseType.getNeedImageCount();
                index--;

            }
        } else {
            // The server's error description is shown when present; otherwise a generic
            // upload-failed message is shown.
            hideProgress();
            String responseDescription = response.getErrorDescription();
            ToastManager.show(UploadLicenseActivity.this, Utils.isNullString(responseDescription) ? getString(R.string.upload_failed) : responseDescription);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String reason) {
        hideProgress();
        ToastManager.show(UploadLicenseActivity.this, R.string.upload_failed);
    }

    /**
     * Runs parking requests through the activity's executeRequest and routes their results here.
     * onError restores the upload count and hides progress, and onComplete hands off to
     * onRequestComplete. Progress is shown and hidden by the activity itself, so the handler's
     * progress hooks are empty.
     */
    private ParkHandler mHandler = new ParkHandler(this) {

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            cancel(request);
        }

        @Override
        public boolean onError(RestRequestBase request, int result, String result2) {
            imgCount = uploadLicenseType.getNeedImageCount();
            hideProgress();
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase restRequest, RestRequestBase.RestState state) {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener requestForResultListener, Intent intent, int outsideRequsetId) {

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base class handles Back, the current index value is written into the stored
        // intent's "index" extra, and the field is decremented afterwards.
        intent.putExtra("index", index--);
    }

    /**
     * Hides progress and opens the success screen with the launching extras. For request id 2000
     * it passes the flow case id from the parking card response, and null for any other id. It
     * then posts the finish event and closes this screen.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // 2000: parking card request
        UploadSuccessActivity.actionActivity(UploadLicenseActivity.this, intent.getExtras(), 0,
                request.getId() == 2000 ?
                        ((ParkingRequestParkingCardRestResponse)response).getResponse().getFlowCaseId() : null);
        EventBus.getDefault().post(new LicenseUploadFinishedEvent());
        UploadLicenseActivity.this.finish();
    }

    /**
     * Called on the main thread for each LicenseUploadFinishedEvent. Earlier step instances that
     * receive the event close as well, so the whole flow leaves the stack after the final request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseUploadFinished(LicenseUploadFinishedEvent event) {

        finish();
    }
}
