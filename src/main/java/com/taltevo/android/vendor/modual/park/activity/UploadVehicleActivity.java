/*
 * Collects two photos of a vehicle document (front and back), uploads both, and then submits a car
 * verification request built from the uploaded attachments and the DTO parsed from the launching
 * intent's JSON extra. Tapping a side stores which side is active in mRequestCode and shows a
 * source dialog. AvatarListener, the permission callbacks and pickFromAlbum then reserve a temp
 * path and launch PicturePicker, and onActivityResult previews the result. Confirm starts both
 * uploads. Each onUploadComplete appends an attachment and counts down imgCount, and at zero
 * mHandler sends the verification request. A successful response opens ApplyCompleteActivity,
 * posts an AUDITING status event and closes this screen.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.AttachmentDescriptor;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.ParkingCarVerificationStatus;
import com.taltevo.parking.rest.parking.ParkingCarVerificationType;
import com.taltevo.parking.rest.parking.ParkingContentType;
import com.taltevo.parking.rest.parking.ParkingRequestContentType;
import com.taltevo.parking.rest.parking.parking.ParkingRequestCarVerificationRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PermissionUtils.PermissionListener so permission outcomes come back to this activity,
 * and UploadRestCallback so it gets one callback per UploadRequest.
 */
public class UploadVehicleActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, UploadRestCallback {

    private static final String TAG = UploadVehicleActivity.class.getSimpleName();
    private LinearLayout mFrontContainer;
    private LinearLayout mBackContainer;
    private TextView mTvFront;
    private TextView mTvBack;
    private ImageView mImgFront;
    private ImageView mImgBack;
    private SubmitMaterialButton mBtnConfirm;
    private BottomDialog mFrontBottomDialog;
    private BottomDialog mBackBottomDialog;
    /**
     * Which side the current pick is for, set by a container click before its dialog shows;
     * AvatarListener, onPermissionGranted and pickFromAlbum read it, and it is passed to
     * PicturePicker as the activity request code.
     */
    private int mRequestCode;
    /**
     * Because these values double as PicturePicker request codes, onActivityResult receives 0 for
     * the front and 1 for the back.
     */
    private static final int REQUEST_CODE_FRONT_IMAGE = 0;
    private static final int REQUEST_CODE_BACK_IMAGE = 1;
    /**
     * Set as soon as a source is chosen in the dialog, before any image exists, so a non-null path
     * alone does not mean a photo was taken.
     */
    private String mFrontImagePath;
    private String mBackImagePath;

    /**
     * One descriptor per successful upload, in callback order rather than front-then-back; cleared
     * when the verification request reaches DONE or QUIT.
     */
    private final ArrayList<AttachmentDescriptor> attachments = new ArrayList<>();
    /**
     * Uploads still outstanding for the current submit; each completion subtracts one, zero
     * triggers the verification request, and DONE or QUIT resets it to 2.
     */
    private int imgCount = 2;
    /**
     * Supplies the parking lot, plate, owner and car fields for the verification request, so it
     * must be non-null by the time both uploads finish.
     */
    private ParkingCarVerificationDTO mDTO;

    /**
     * Callers pass a serialized ParkingCarVerificationDTO under the "json" key, which onCreate
     * parses.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, UploadVehicleActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_vehicle);

        String json = getIntent().getStringExtra("json");
        mDTO = GsonHelper.fromJson(json, ParkingCarVerificationDTO.class);

        AppManager.addActivity(this);

        initView();
        initListener();
    }

    private void initView() {
        mFrontContainer = findViewById(R.id.front_container);
        mBackContainer = findViewById(R.id.back_container);
        mTvFront = findViewById(R.id.tv_front);
        mTvBack = findViewById(R.id.tv_back);
        mImgFront = findViewById(R.id.img_front);
        mImgBack = findViewById(R.id.img_back);
        mBtnConfirm = findViewById(R.id.btn_next_step);
    }


    private void initListener() {
        mFrontContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Must be set before the dialog shows, because the shared AvatarListener decides
                // which path to fill from this field alone.
                mRequestCode = REQUEST_CODE_FRONT_IMAGE;
                // Built lazily on first tap and reused afterwards; the back container keeps a
                // separate dialog that behaves the same way.
                if (mFrontBottomDialog == null) {
                    // item id 1: album, 0: camera
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(1, R.string.picture_album));
                    items.add(new BottomDialogItem(0, R.string.picture_camera));
                    mFrontBottomDialog = new BottomDialog(UploadVehicleActivity.this,
                            items, new AvatarListener());
                }
                mFrontBottomDialog.show();
            }
        });


        mBackContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRequestCode = REQUEST_CODE_BACK_IMAGE;
                if (mBackBottomDialog == null) {
                    // item id 1: album, 0: camera
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(1, R.string.picture_album));
                    items.add(new BottomDialogItem(0, R.string.picture_camera));
                    mBackBottomDialog = new BottomDialog(UploadVehicleActivity.this,
                            items, new AvatarListener());
                }
                mBackBottomDialog.show();
            }
        });

        mBtnConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only checks that a source was chosen for each side, front first, so the front
                // message wins when both are missing.
                if (Utils.isNullString(mFrontImagePath)) {
                    ToastManager.show(UploadVehicleActivity.this, R.string.park_upload_driving_tip_1);
                    return;
                } else if (Utils.isNullString(mBackImagePath)) {
                    ToastManager.show(UploadVehicleActivity.this, R.string.park_upload_driving_tip_2);
                    return;
                }

                // A single progress indicator covers both uploads and the following request; it is
                // hidden on upload failure, a null upload response, a handler error, or DONE/QUIT.
                showProgress(getString(R.string.uploading));

                // Both uploads start back to back without waiting on each other, and both report
                // to this activity's onUploadComplete/onUploadFailed.
                UploadRequest request01 = new UploadRequest(UploadVehicleActivity.this, mFrontImagePath, UploadVehicleActivity.this);
                request01.setNeedCompress(false);
                request01.call();

                UploadRequest request02 = new UploadRequest(UploadVehicleActivity.this, mBackImagePath, UploadVehicleActivity.this);
                request02.setNeedCompress(false);
                request02.call();
            }
        });
    }

    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem item) {
            // 65536 is the dialog's cancel item
            if (item.id == 65536) {
                return;
            }

            // The millisecond timestamp gives every dialog choice a fresh file name, so picking
            // again for a side writes to a new path instead of the previous one.
            String fileName = "parking_tmp_" + System.currentTimeMillis() + ".jpg";
            File file = ZlFileManager.getTempFile(TaltevoApp.getContext(), fileName);

            // Only the active side's path is replaced; the other side keeps its earlier choice.
            switch (mRequestCode) {
                case REQUEST_CODE_FRONT_IMAGE: {
                    mFrontImagePath = file.toString();
                }
                break;
                case REQUEST_CODE_BACK_IMAGE: {
                    mBackImagePath = file.toString();
                }
                break;
            }


            // Camera (id 0) needs camera permission; request code 4 makes onPermissionGranted
            // repeat the same PicturePicker call once it is granted.
            if (item.id == 0) {
                if (!PermissionUtils.hasPermissionForCamera(UploadVehicleActivity.this)) {
                    PermissionUtils.requestPermissions(UploadVehicleActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                } else {
                    // The path handed to the picker is the one just stored for the active side,
                    // which is the file onActivityResult later checks and decodes.
                    PicturePicker.action(UploadVehicleActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA, 600, 400, 3, 2, mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
                }
            } else if (item.id == 1) {
                pickFromAlbum();
            }
        }
    }

    /**
     * Resumes the action that was waiting for permission, relying on mRequestCode and the stored
     * paths still holding what AvatarListener set.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        // 4: camera permission, 2: storage permission
        switch (requestCode) {
            case 4: {
                PicturePicker.action(UploadVehicleActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA, 600, 400, 3, 2, mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
            }
            break;
            case 2: {
                pickFromAlbum();
            }
            break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, UploadVehicleActivity.this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils gets the result first; when it returns true it has dispatched to
        // onPermissionGranted/onPermissionDenied and the superclass is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shared by the album choice and the storage-permission grant: without permission it requests
     * code 2, which leads back here through onPermissionGranted.
     */
    private void pickFromAlbum() {
        if (!PermissionUtils.hasPermissionForStorage(UploadVehicleActivity.this)) {
            PermissionUtils.requestPermissions(UploadVehicleActivity.this, PermissionUtils.getStoragePermissionsArray(), 2);
        } else {
            PicturePicker.action(UploadVehicleActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM, 600, 400, 3, 2, mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a cancelled pick the preview is left unchanged even though the side's path was
        // already replaced.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_FRONT_IMAGE: {
                if (mFrontImagePath != null) {
                    File file = new File(mFrontImagePath);
                    // The file check keeps a chosen-but-never-written path from being decoded.
                    if (file.exists()) {
                        // Decoded with the display width and height passed as the size arguments,
                        // and shown in place of the side's placeholder text.
                        Bitmap bitmap = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(mFrontImagePath));
                        mImgFront.setImageBitmap(bitmap);
                        mImgFront.setVisibility(View.VISIBLE);
                        mTvFront.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case REQUEST_CODE_BACK_IMAGE: {
                if (mBackImagePath != null) {
                    File file = new File(mBackImagePath);
                    if (file.exists()) {
                        Bitmap bitmap = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(mBackImagePath));
                        mImgBack.setImageBitmap(bitmap);
                        mImgBack.setVisibility(View.VISIBLE);
                        mTvBack.setVisibility(View.GONE);
                    }
                }
            }
            break;
            // Codes other than 0 and 1 are not this screen's picks and go to the superclass.
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response stops without decrementing imgCount, so the count cannot reach zero for
        // this submit: with 2 outstanding, one null and one success leave it at 1 and no
        // verification request is sent.
        if (response == null) {
            hideProgress();
            return;
        }

        final String url = response.getResponse().getUrl();
        final String uri = response.getResponse().getUri();
        AttachmentDescriptor attachmentDescriptor = new AttachmentDescriptor();
        // Both photos are sent as TRAVEL_LICENSE image attachments, so front and back are told
        // apart only by their position in the list.
        attachmentDescriptor.setInformationType(ParkingRequestContentType.TRAVEL_LICENSE.getCode());
        attachmentDescriptor.setContentType(ParkingContentType.IMAGE.getCode());
        attachmentDescriptor.setContentUri(uri);
        attachmentDescriptor.setContentUrl(url);
        attachments.add(attachmentDescriptor);

        // Worked case: the first completion takes 2 to 1 and does nothing more; the second takes 1
        // to 0 and fires the request with both attachments.
        imgCount--;
        ELog.d(TAG, "imgCount:" + imgCount);
        if (imgCount == 0) {
            // Sent with the AUTHORIZED verification type; the outcome comes back through
            // mHandler's onComplete, onError and onStateChanged.
            mHandler.requestCarVerification(mDTO.getParkingLotId(), mDTO.getPlateNumber(), mDTO.getPlateColor(), mDTO.getPlateOwnerName(), attachments, ParkingCarVerificationType.AUTHORIZED.getCode(), mDTO.getCarBrand(), mDTO.getCarSerieName(), mDTO.getCarSerieId(), mDTO.getOwnerId());
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        // imgCount and attachments are left as they are here; only the verification request's
        // DONE/QUIT state resets them.
        hideProgress();
        ToastManager.show(UploadVehicleActivity.this, R.string.upload_failed);
    }

    /**
     * Connects REST calls to this activity: call runs requests through executeRequest, successful
     * responses go to onRequestComplete, and state changes drive the confirm button and reset the
     * per-submit counters.
     */
    private final ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void progressHide() {
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int flag) {

        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // On error the button returns to clickable state 1 and the progress indicator is
            // removed.
            mBtnConfirm.updateState(1);
            hideProgress();
            return false;
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            cancel(request);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // button state 2: in progress, 1: clickable
            switch (state) {
                case RUNNING: {
                    // While the request runs the button shows state 2, the in-progress look.
                    mBtnConfirm.updateState(2);
                }
                break;
                // Ending either way restores the button and resets imgCount and attachments, so
                // the next confirm starts again from two fresh uploads.
                case DONE:
                case QUIT: {
                    mBtnConfirm.updateState(1);
                    hideProgress();
                    imgCount = 2;
                    attachments.clear();
                }
                break;
            }
        }
    };

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes the verification request is the only one sent through mHandler.
        ParkingRequestCarVerificationRestResponse entire = (ParkingRequestCarVerificationRestResponse) response;
        ParkingCarVerificationDTO result = entire.getResponse();
        // Without a result or flow case id the screen stays open and nothing is posted.
        if (result == null || result.getFlowCaseId() == null) {
            return;
        }

        // Success opens the completion screen with the flow case id, tells EventBus subscribers
        // that the status is now AUDITING, and closes this screen.
        ApplyCompleteActivity.actionActivity(UploadVehicleActivity.this, result.getFlowCaseId());
        AttestationStatusEvent event = new AttestationStatusEvent(ParkingCarVerificationStatus.AUDITING.getCode());
        EventBus.getDefault().post(event);
        finish();
    }
}
