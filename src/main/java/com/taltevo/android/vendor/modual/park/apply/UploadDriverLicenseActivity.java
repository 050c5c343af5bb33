/*
 * Collects photos of the front and back of a driving license, uploads both, and then submits a
 * parking card request built from data gathered in earlier steps. The launching intent carries the
 * parking lot as JSON, the attachments gathered so far, and the basic, enterprise, invoice and
 * personal form fields; they are read in onCreate and again when the request is built. Tapping a
 * side records it in mRequestCode, a bottom dialog offers camera or album, permissions are
 * checked, and the picker writes into a fresh temp file whose image is shown in onActivityResult.
 * Pressing next starts two uploads in parallel; imgCount counts them down, and the last completion
 * sends the request through mHandler, whose completion opens the success screen and finishes this
 * one.
 */
package com.taltevo.android.vendor.modual.park.apply;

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
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.LicenseUploadFinishedEvent;
import com.taltevo.android.vendor.modual.park.model.UploadAttachment;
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
import com.taltevo.parking.rest.parking.ParkingRequestContentType;
import com.taltevo.parking.rest.parking.parking.ParkingRequestParkingCardRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadDriverLicenseActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, UploadRestCallback {

    private static final String TAG = "UploadDriverLicenseActivity";

    /**
     * Used both as the selected side stored in mRequestCode and as the activity request code
     * handed to PicturePicker, so onActivityResult routes the picked image back to the same side
     * by this value.
     */
    private static final int REQUEST_CODE_FRONT_IMAGE = 0;
    private static final int REQUEST_CODE_BACK_IMAGE = 1;
    /**
     * Ids given to the dialog items and compared against BottomDialogItem.id in AvatarListener;
     * album is listed first in the dialog although its id is 1.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;

    /**
     * Side currently being edited, shared by the dialog listener, the permission callback and
     * pickFromAlbum; it is set before the dialog is shown, and a later permission grant reuses it
     * to choose the target path and request code.
     */
    private int mRequestCode;

    private LinearLayout mFrontContainer;
    private LinearLayout mBackContainer;
    private TextView mTvFront;
    private TextView mTvBack;
    private ImageView mImgFront;
    private ImageView mImgBack;
    private SubmitMaterialButton mBtnNextStep;
    private StepsLineView mStepsLineView;

    private BottomDialog mFrontBottomDialog;
    private BottomDialog mBackBottomDialog;

    private String mFrontImagePath;
    private String mBackImagePath;

    private ParkingLotDTO mParkingLotDTO;

    /**
     * Filled from attachments only once both uploads are done; this is the list passed to
     * requestParkingCard.
     */
    private List<AttachmentDescriptor> mAttachmentDescriptors = new ArrayList<>();

    /**
     * Replaced in onCreate by the list from the intent, so the uploaded license images are
     * appended after the attachments from earlier steps and all of them are submitted together.
     */
    private ArrayList<UploadAttachment> attachments = new ArrayList<>();

    /**
     * Kept so the upload and request callbacks can read the form extras long after onCreate.
     */
    private Intent intent;

    /**
     * Step value given to StepsLineView: 3 by default and 4 when the lot supports a business
     * license, in step with the extra leading label then added to mTimeline.
     */
    private int mCurrent = 3;

    private List<String> mTimeline = new ArrayList<>();

    /**
     * The bundle must hold the "json" lot and the form fields read later; the attachment list goes
     * under its own key and is read back with getParcelableArrayListExtra.
     */
    public static void actionActivity(Context context, Bundle bundle, ArrayList<UploadAttachment> attachments) {
        Intent intent = new Intent(context, UploadDriverLicenseActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("attachments", attachments);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_driver_license);
        initView();
        initListener();

        intent = getIntent();
        attachments = intent.getParcelableArrayListExtra("attachments");
        mParkingLotDTO = GsonHelper.fromJson(intent.getStringExtra("json"), ParkingLotDTO.class);
        // Example: with the flag supported the timeline has five labels and mCurrent is 4;
        // otherwise it has four labels and mCurrent stays 3.
        if (mParkingLotDTO.getBusinessLicenseFlag() == ParkingConfigFlag.SUPPORT.getCode()) {
            mCurrent++ ;
            mTimeline.add(getString(R.string.activity_verify_info_text_0));
        }
        mTimeline.add(getString(R.string.activity_verify_info_text_1));
        mTimeline.add(getString(R.string.activity_verify_info_text_2));
        mTimeline.add(getString(R.string.activity_verify_info_text_3));
        mTimeline.add(getString(R.string.button_done));
        mStepsLineView.setup(mTimeline, mCurrent);
    }

    private void initView() {
        mFrontContainer = (LinearLayout) findViewById(R.id.front_container);
        mBackContainer = (LinearLayout) findViewById(R.id.back_container);
        mTvFront = (TextView) findViewById(R.id.tv_front);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mImgFront = (ImageView) findViewById(R.id.img_front);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mBtnNextStep = (SubmitMaterialButton) findViewById(R.id.btn_next_step);
        mStepsLineView = (StepsLineView) findViewById(R.id.stepsline_view);
    }

    private void initListener() {
        mFrontContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRequestCode = REQUEST_CODE_FRONT_IMAGE;
                // Each dialog is built once on first tap and reused; its AvatarListener reads
                // mRequestCode at click time rather than holding a side of its own.
                if (mFrontBottomDialog == null) {
                    ArrayList<BottomDialogItem> datas = new ArrayList<>();
                    datas.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    datas.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mFrontBottomDialog = new BottomDialog(UploadDriverLicenseActivity.this, datas, new AvatarListener());
                }
                mFrontBottomDialog.show();
            }
        });

        mBackContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRequestCode = REQUEST_CODE_BACK_IMAGE;
                if (mBackBottomDialog == null) {
                    ArrayList<BottomDialogItem> datas = new ArrayList<>();
                    datas.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    datas.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mBackBottomDialog = new BottomDialog(UploadDriverLicenseActivity.this, datas, new AvatarListener());
                }
                mBackBottomDialog.show();
            }
        });

        mBtnNextStep.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Both sides need a path before anything is uploaded; a path is assigned as soon
                // as a dialog item is chosen, before any picture is taken.
                if (Utils.isNullString(mFrontImagePath)) {
                    ToastManager.show(UploadDriverLicenseActivity.this, getString(R.string.park_upload_driving_license_home_tip));
                    return;
                }

                if (Utils.isNullString(mBackImagePath)) {
                    ToastManager.show(UploadDriverLicenseActivity.this, getString(R.string.park_upload_driving_license_vice_tip));
                    return;
                }

                // The two uploads run independently and may complete in either order; this
                // activity is the callback for both, and imgCount, starting at 2, tracks how many
                // are outstanding. Compression is turned off for each.
                showProgress(getString(R.string.uploading));
                {
                    UploadRequest request = new UploadRequest(UploadDriverLicenseActivity.this, mFrontImagePath, UploadDriverLicenseActivity.this);
                    request.setNeedCompress(false);
                    request.call();
                }

                {
                    UploadRequest request = new UploadRequest(UploadDriverLicenseActivity.this, mBackImagePath, UploadDriverLicenseActivity.this);
                    request.setNeedCompress(false);
                    request.call();
                }
            }
        });
    }

    /**
     * Codes 2 and 4 are the ones passed to requestPermissions by pickFromAlbum and by the camera
     * branch; after a grant the same action is retried with the side and path stored before the
     * prompt.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 2: // storage
                pickFromAlbum();
                break;
            case 4: // camera
                // Same picker arguments as in AvatarListener, so the camera writes to the path
                // chosen for the current side.
                PicturePicker.action(this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA
                        , 600, 400, 3, 2
                        , mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
                break;
            default:
                break;
        }
    }

    /**
     * Any denied request shows the permission dialog for the app with the denied code.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    /**
     * PermissionUtils sees the result first; only when it returns false does the superclass get
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // An item with id 65536 ends the handling without touching either path.
            if (item.id == 65536) {
                return;
            }

            // A new timestamped temp file is chosen for every selection, so a repeated pick writes
            // to a new file; the path is stored before any permission prompt so the retry after a
            // grant targets it.
            String path = ZlFileManager.getTempFile(TaltevoApp.getContext(), "parking_tmp_" + System.currentTimeMillis() + ".jpg").toString();
            switch (mRequestCode) {
                case REQUEST_CODE_FRONT_IMAGE:
                    mFrontImagePath = path;
                    break;
                case REQUEST_CODE_BACK_IMAGE:
                    mBackImagePath = path;
                    break;
            }

            if (item.id == INDEX_CAMERA) {
                if (!PermissionUtils.hasPermissionForCamera(UploadDriverLicenseActivity.this)) {
                    PermissionUtils.requestPermissions(UploadDriverLicenseActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                } else {
                    PicturePicker.action(UploadDriverLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA
                            , 600, 400, 3, 2
                            , mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
                }
            } else if (item.id == INDEX_ALBUM) {

                pickFromAlbum();

            }
        }
    }

    /**
     * Requests storage permission with code 2 when missing; otherwise opens the album picker with
     * the current side as request code and that side's path as output.
     */
    private void pickFromAlbum() {
        if (!PermissionUtils.hasPermissionForStorage(this)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissionsArray(),
                    2);
        } else {
            PicturePicker.action(UploadDriverLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM
                    , 600, 400, 3, 2
                    , mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);

        }
    }

    /**
     * Results other than RESULT_OK are dropped. The image is read from the stored path rather than
     * from data, since that path was handed to the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_FRONT_IMAGE:
                if (mFrontImagePath != null && new File(mFrontImagePath).exists()) {
                    // Decoded against the display size and shown in place of the hint text; when
                    // the file is missing the side stays as it was.
                    Bitmap bitmap = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(mFrontImagePath));
                    mImgFront.setImageBitmap(bitmap);
                    mImgFront.setVisibility(View.VISIBLE);
                    mTvFront.setVisibility(View.GONE);
                }
                break;
            case REQUEST_CODE_BACK_IMAGE:
                // Same check as the front side, written as an early return.
                if (mBackImagePath == null || !new File(mBackImagePath).exists()) return;
                Bitmap bitmap = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(mBackImagePath));
                mImgBack.setImageBitmap(bitmap);
                mImgBack.setVisibility(View.VISIBLE);
                mTvBack.setVisibility(View.GONE);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called once per upload. Each success adds one driving-license attachment with the returned
     * url and uri and decrements imgCount; the success that takes it to 0 turns every attachment,
     * earlier ones included, into an image AttachmentDescriptor and submits the parking card
     * request.
     */
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response only hides the progress dialog; nothing is added and imgCount is left
        // unchanged.
        if (response == null) {
            hideProgress();
            return;
        }

        String url = response.getResponse().getUrl();
        String uri = response.getResponse().getUri();
        UploadAttachment attachment = new UploadAttachment();
        attachment.type = ParkingRequestContentType.DRIVING_LICENSE.getCode();
        attachment.url = url;
        attachment.uri = uri;
        attachments.add(attachment);
        imgCount--;
        ELog.d(TAG, "imgCount:" + imgCount);
        if (imgCount == 0) {
            for (int i = 0, size = attachments.size(); i < size; i++) {
                UploadAttachment att = attachments.get(i);
                AttachmentDescriptor attachmentDescriptor = new AttachmentDescriptor();
                attachmentDescriptor.setContentUri(att.uri);
                attachmentDescriptor.setContentUrl(att.url);
                attachmentDescriptor.setContentType(PostContentType.IMAGE.getCode());
                attachmentDescriptor.setInformationType(att.type);
                mAttachmentDescriptors.add(attachmentDescriptor);
            }

            // All form values come from the launching intent; missing numeric extras fall back to
            // 0 and plate color to blue, while addressId and invoiceType are boxed Long values
            // read as Serializable and are null when absent.
            mHandler.requestParkingCard(
                    mParkingLotDTO.getId(),

                    //以下是基本信息
                    intent.getStringExtra("plateNumber"),
                    intent.getByteExtra("plateColor", ParkingPlateColor.BLUE.getCode()),
                    intent.getStringExtra("name"),
                    intent.getLongExtra("carSeriesId", 0),
                    intent.getStringExtra("carSeriesName"),
                    intent.getStringExtra("carBrand"),
                    intent.getStringExtra("carColor"),

                    //以下是企业信息
                    intent.getStringExtra("cardTypeId"),
                    intent.getLongExtra("organizationId", 0L),
                    intent.getStringExtra("organizationName"),

                    //收票地址
                    (Long) intent.getSerializableExtra("addressId"),
                    intent.getStringExtra("addressName"),
                    (Long) intent.getSerializableExtra("invoiceType"),

                    mAttachmentDescriptors,

                    //以下是个人信息
                    intent.getStringExtra("identityCard"),
                    mParkingLotDTO.getOwnerId(),
                    intent.getLongExtra("referId", 0L),
                    intent.getStringExtra("phone")
            );
        }
    }

    /**
     * A failed upload hides the progress and shows a toast.
     */
    @Override
    public void onUploadFailed(UploadRequest request, String response) {
        hideProgress();
        ToastManager.show(this, R.string.upload_failed);
    }

    /**
     * Number of uploads still pending; starts at 2, one for each side.
     */
    private int imgCount = 2;

    /*****************************请求网络代码区**************************/


    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            return;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener l, Intent start, int requestCode) {
            return;
        }

        // Requests made through this handler are executed by the activity; the state, progress and
        // result-forwarding hooks are empty, so progress is driven here by showProgress and
        // hideProgress.
        @Override
        public void call(Request request) {
            UploadDriverLicenseActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            cancel(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        // On a request error imgCount is set back to 2 for a new pair of uploads and the progress
        // is hidden.
        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDesc) {
            imgCount = 2;
            hideProgress();
            return false;
        }

        @Override
        public void progressShow() {
            return;
        }

        @Override
        public void progressHide() {
            return;
        }
    };

    /**
     * Runs when the parking card request succeeds: hides progress, opens the success screen with
     * the original extras, posts LicenseUploadFinishedEvent for other listeners and closes this
     * screen.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();

        String flowCaseId = null;
        // Only a request with id 2000 is read as the parking card response and yields a flow case
        // id; for any other id null is passed on.
        if (request.getId() == 2000) {
            ParkingRequestParkingCardRestResponse restResponse = (ParkingRequestParkingCardRestResponse)
                    response;
           flowCaseId = restResponse.getResponse().getFlowCaseId();
        }
        UploadSuccessActivity.actionActivity(this, intent.getExtras(), 0, flowCaseId);
        EventBus.getDefault().post(new LicenseUploadFinishedEvent());
        finish();
    }

}
