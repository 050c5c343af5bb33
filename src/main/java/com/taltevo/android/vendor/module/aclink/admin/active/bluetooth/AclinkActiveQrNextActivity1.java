/*
 * Runs a QR-then-Bluetooth activation flow for a door access device. On creation it parses the
 * JSON command from the intent, requests an activation QR from the server and shows the encrypted
 * payload as an image. That response also supplies the door id and mALID. The button checks
 * Bluetooth and location, then scans for access-control devices whose name equals the command's
 * name. When the scan stops, one match is reported to the server by MAC and leads to the success
 * screen, several go to a comparison screen, and none shows a not-found dialog. Back and home ask
 * for confirmation before finishing.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.taltevo.aclink.rest.aclink.AclinkMessage;
import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.aclink.rest.aclink.DoorMessage;
import com.taltevo.aclink.rest.aclink.GetActivingQrRequest;
import com.taltevo.aclink.rest.aclink.GetActivingQrRestResponse;
import com.taltevo.aclink.rest.aclink.PostQrActiveResultCommand;
import com.taltevo.aclink.rest.aclink.PostQrActiveResultRequest;
import com.taltevo.aclink.rest.aclink.PostQrActiveResultRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.scan.utils.ZlScanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ActiveResultEvent;
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityAclinkActiveNextBinding;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AclinkActiveQrNextActivity1 extends BaseFragmentActivity implements RestCallback {
    /**
     * Request code for the system enable-Bluetooth prompt started from scan().
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final String TAG = AclinkActiveQrNextActivity1.class.getSimpleName();
    /**
     * Raw command JSON from the intent; it is parsed into cmd and also forwarded unchanged to the
     * comparison screen.
     */
    private String data;

    /**
     * The "data" and "model" extras set here are read back in onCreate, so the keys must stay in
     * step.
     */
    public static void actionActivity(Context context, String data, String model) {
        Intent intent = new Intent(context, AclinkActiveQrNextActivity1.class);
        intent.putExtra("data", data);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    private AclinkActivityAclinkActiveNextBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AclinkActivityAclinkActiveNextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        Intent intent = getIntent();
        data = intent.getStringExtra("data");
        modelData = intent.getStringExtra("model");
        // cmd must be filled before getActivingQr runs; if it ends up null there, an empty command
        // is sent instead.
        cmd = GsonHelper.fromJson(data, DoorAccessActivingV2Command.class);
        getActivingQr();
        binding.tvTips.setText(R.string.aclink_qr_active_next_tips);
        binding.btnActive.setText(R.string.aclink_next);
        // Each tap reruns the Bluetooth check and starts a new scan.
        binding.btnActive.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                scan();
            }
        });
    }
    /**
     * A granted permission retries the scan; a denial hands the request code to
     * PermissionUtils.showPermissionDialog.
     */
    @NonNull
    private PermissionUtils.PermissionListener permissionListener = new PermissionUtils.PermissionListener() {

        @Override
        public void onPermissionGranted(int requestCode) {
            scan();
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, AclinkActiveQrNextActivity1.this, requestCode);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils consumes the results it recognises and reports them through
        // permissionListener; other results fall through to the base class.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * The Bluetooth status check reports through a callback, and the scan is started right after
     * that call. Matches collect in mBleDevices and are acted on only when the scan stops.
     */
    private void scan() {
        AclinkController.instance().checkBluetoothStatus(this, (supported, enabled, hasLocation) -> {
            if (!supported) {
                ToastManager.showToastShort(this, R.string.aclink_bluetooth_error_not_support);
                return;
            }

            // If Bluetooth is off, the dialog's button launches the system enable request and the
            // status callback returns here.
            if (!enabled) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.aclink_bluetooth_not_on)
                    .setMessage(R.string.aclink_bluetooth_off_tips)
                    .setPositiveButton(R.string.aclink_known, (dialog1, which) -> {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    })
                    .create();
                dialog.show();
                return;
            }

            // If location is missing, Android versions below 12 (API S) show an explanatory dialog
            // that requests the location permission with code 1. From Android 12 on, the Bluetooth
            // permission set is requested through PermissionUtils with code 8.
            if (!hasLocation) {
                int requestPermissionsRequestLocationCode = 0x00_00_00_01;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    int finalRequestPermissionsRequestLocationCode = requestPermissionsRequestLocationCode;
                    AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.aclink_dialog_title_hint)
                        .setMessage(R.string.aclink_bluetooth_request_location_msg)
                        .setPositiveButton(R.string.confirm, (dialog1, which) -> ActivityCompat.requestPermissions(this, PermissionUtils.PERMISSION_LOCATION, finalRequestPermissionsRequestLocationCode))
                        .create();
                    dialog.show();
                } else {
                    PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_BLUETOOTH, new int[]{0x00_00_00_08}, 0x00_00_00_08);
                }
            }
        });
        // scanStart shows the progress indicator that scanStop hides.
        AclinkController.instance().scan(new AclinkController.ScanCallback() {
            @Override
            public void scanStart() {
                showProgress(R.string.aclink_loading);
                ELog.i("xxxscan00...", "start.........");
            }

            @Override
            public void scanStop() {
                hideProgress();
                Timber.i("stop.........");
                // A single match is taken as the target and its MAC is posted as the hardware id.
                // With more than one, the user picks on the comparison screen, which receives the
                // door id, mALID and both original extras.
                if (CollectionUtils.isNotEmpty(mBleDevices)) {
                    if(mBleDevices.size()==1){
                        mBleDevice=mBleDevices.get(0);
                        postQrActiveResult(mBleDevice.getMac());
                    }else{
                        AclinkActiveCompareActivity.actionActivity(AclinkActiveQrNextActivity1.this, mBleDevices, mDoorId, mALID,data,modelData);
                    }
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(AclinkActiveQrNextActivity1.this)
                            .setTitle(R.string.aclink_devices_not_found)
                            .setMessage(R.string.aclink_devices_not_found_msg)
                            .setPositiveButton(R.string.aclink_known, null)
                            .create();
                    dialog.show();
                }
            }

            @Override
            public void scanResult(BleDevice bleDevice) {
                ELog.i("xxxscan00...", "scanResult.........");
                // Only devices accepted by AclinkUtil.isAclink that have a non-empty name equal to
                // cmd's name are kept. For example, if two aclink devices are seen and only one
                // has cmd's name, mBleDevices gains one entry.
                if (AclinkUtil.isAclink(bleDevice) && !TextUtils.isEmpty(bleDevice.getName())) {
                    if (bleDevice.getName().equals(cmd.getName())) {
                        ELog.i("xxxscan11...", bleDevice.getMac() + "...." + bleDevice.getName());
                        mBleDevices.add(bleDevice);
                    }
                }
            }
        });
    }

    /**
     * Draws qrInfo as a black-on-white QR bitmap with size argument 800. Empty text clears the
     * image, a null bitmap leaves the current image in place, and any exception is logged instead
     * of propagating.
     */
    private void displayQrImage(String qrInfo, ImageView ivQrActive) {
        try {
            if (null != ivQrActive) { // 控件存在才显示二维码
                if (!TextUtils.isEmpty(qrInfo)) {
                    Bitmap bitmap = ZlScanUtils.INSTANCE.createQRCodeBitmap(qrInfo, 800, Color.BLACK, Color.WHITE, 10);
                    if (null != bitmap) {
                        ivQrActive.setImageBitmap(bitmap);
                    }
                } else {
                    ivQrActive.setImageBitmap(null);
                }
            }
        } catch (Exception e) {
            Timber.e("displayQrImage..%s", e.toString());
        }
    }

    //------------------获取门禁激活二维码
    private String mActiveData;
    /**
     * Extra string from the QR response, passed on to the comparison screen.
     */
    private String mALID;
    /**
     * Door id from the QR response, later sent with postQrActiveResult; it is 0 until that
     * response arrives.
     */
    private long mDoorId;

    private DoorAccessActivingV2Command cmd;
    /**
     * The reply is handled under REQ_GET_ACTIVING_QR in onRestComplete, which fills the door
     * fields and the QR image.
     */
    private void getActivingQr() {
        if (cmd == null) {
            cmd = new DoorAccessActivingV2Command();
        }
        GetActivingQrRequest request = new GetActivingQrRequest(this, cmd);
        request.setId(REQ_GET_ACTIVING_QR);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //------------------激活成功结果
    private void postQrActiveResult(String hw) {
        // This local cmd shadows the field of the same name. It carries the door id, the scanned
        // MAC as hardware id and the current time in milliseconds.
        PostQrActiveResultCommand cmd = new PostQrActiveResultCommand();
        cmd.setDoorId(mDoorId);
        cmd.setHardwareId(hw);
        cmd.setTime(System.currentTimeMillis());
        PostQrActiveResultRequest request = new PostQrActiveResultRequest(this, cmd);
        request.setId(REQ_POST_QR_ACTIVE_RESULT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    /**
     * Request ids that let onRestComplete tell the two calls apart.
     */
    private static final int REQ_GET_ACTIVING_QR = 42;
    private static final int REQ_POST_QR_ACTIVE_RESULT = 43;
    /**
     * Devices collected by scanResult and evaluated in scanStop.
     */
    private ArrayList<BleDevice> mBleDevices = new ArrayList<>();
    /**
     * Set only when exactly one device matched; its name is passed to the success screen.
     */
    private BleDevice mBleDevice;
    /**
     * Exit confirmation dialog, built on first use and reused after that.
     */
    private AlertDialog mAlertDialog;
    private String modelData;
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQ_GET_ACTIVING_QR: {
                hideProgress();
                GetActivingQrRestResponse resp = (GetActivingQrRestResponse) response;
                DoorMessage doorMessage = resp.getResponse();
                // A missing door message or body leaves the door id, mALID and the QR image
                // unchanged.
                if (doorMessage != null) {
                    mDoorId = doorMessage.getDoorId();
                    mALID = doorMessage.getExtra();
                    Timber.d(mALID);
                    AclinkMessage aclinkMessage = doorMessage.getBody();
                    if (aclinkMessage != null) {
                        mActiveData = aclinkMessage.getEncrypted();
                        displayQrImage(mActiveData, binding.ivTips);
                    }
                }
                return true;
            }
            case REQ_POST_QR_ACTIVE_RESULT: {
                PostQrActiveResultRestResponse resp = (PostQrActiveResultRestResponse) response;
                resp.getResponse();
                // scanStop assigns mBleDevice before posting, so its name is available here.
                AclinkActiveSuccessActivity.actionActivity(this, mBleDevice.getName());
                return true;
            }
            default:
                // Any other request id returns false, meaning it was not handled here.
                return false;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }
    /**
     * Asks before closing; only the positive button calls finish().
     */
    private void exit() {
        if (null == mAlertDialog) {
            mAlertDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.aclink_qr_active_exit_msg)
                    .setPositiveButton(R.string.aclink_confirm, (dialog, which) -> {
                        finish();
                    })
                    .setNegativeButton(R.string.aclink_cancel, null)
                    .create();
        }
        mAlertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the confirmation instead of closing at once.
        exit();
    }

    @Override
    public boolean onHomeBackClick() {
        exit();
        // Returning true marks the home click as consumed after the exit dialog is shown.
        return true;
    }
    /**
     * Finishes when a successful ActiveResultEvent is delivered on the main thread; null or failed
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveResultEvent(ActiveResultEvent event) {
        if (null != event && event.isSuccess()) {
            finish();
        }
    }
}
