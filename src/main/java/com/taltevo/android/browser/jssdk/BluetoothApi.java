/*
 * Exposes a searchBluetooth call to the page that, once coarse location permission is held,
 * registers a JS context, makes sure Bluetooth is usable and starts BluetoothBeaconService.
 * Results arrive as BeaconSearchResultEvent over EventBus. Each result becomes a bluetoothInfos
 * JSON array, with a compass heading taken from the accelerometer and magnetic sensors, and is
 * pushed to the page through executeBluetoothJS. The context id is passed between these steps
 * through BasePreferences under js_context_id, so the permission callback and the result handler
 * read whatever id was saved last. onRecycle stops discovery, the service, sensor updates and the
 * EventBus subscription.
 */
package com.taltevo.android.browser.jssdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.event.PermissionCallbackEvent;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.bluetooth.BluetoothBeaconService;
import com.taltevo.android.sdk.bluetooth.event.BeaconSearchResultEvent;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.PermissionUtils;

import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothApi extends ApiWrapper{

    private static final String OPTION_BLUETOOTH = "option_bluetooth";
    private static final String TAG = BluetoothApi.class.getSimpleName();
    /**
     * Set only in the branch where checkAvailability reports false; onRecycle cancels discovery on
     * it only when it was set.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private AlertDialog supportDialog;
    private AlertDialog enableDialog;

    /**
     * Assigned only in the branch where checkAvailability reports true, and onRecycle stops the
     * service only through this intent.
     */
    private Intent mBeaconService;
    private Sensor mAccelerometerSensor;
    private Sensor mMagneticSensor;
    /**
     * Azimuth in degrees, recomputed on every sensor event and again for each beacon in a result.
     */
    private float heading;
    SensorManager mSensorManager;
    /**
     * Latest readings of each sensor, zeros until the first event of that type; the listener
     * replaces the arrays with event.values.
     */
    float[] accelerometerValues = new float[3];
    float[] magneticFieldValues = new float[3];

    public BluetoothApi(FeatureProxy jsContextProxy) {
        super(jsContextProxy);

        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Saves contextId as js_context_id and starts the beacon service once Bluetooth can be used.
     * If the adapter is missing or cannot be switched on, it shows the not-enabled dialog instead.
     * Any RuntimeException, including one thrown by checkAvailability, ends in the not-supported
     * dialog.
     */
    private void verifyBluetooth(int contextId) {
        try {
            if (!BeaconManager.getInstanceForApplication(TaltevoApp.getApplication()).checkAvailability()) {
                BluetoothManager bluetoothManager = (BluetoothManager) (getContext().getSystemService(Context.BLUETOOTH_SERVICE));
                mBluetoothAdapter = bluetoothManager.getAdapter();
                if (mBluetoothAdapter != null) {
                    if (!mBluetoothAdapter.isEnabled()) {//若蓝牙不可用，则打开蓝牙
                        // enable() returns false when the request cannot be started, and then no
                        // service is started.
                        if (mBluetoothAdapter.enable()) {
                            Intent serviceIntent = new Intent(getContext(), BluetoothBeaconService.class);
                            BasePreferences.saveInt(getContext(), "js_context_id", contextId);
                            getContext().startService(serviceIntent);
                        } else {
                            showBLENotEnableDialog();
                        }
                    } else {
                        Intent serviceIntent = new Intent(getContext(), BluetoothBeaconService.class);
                        BasePreferences.saveInt(getContext(), "js_context_id", contextId);
                        getContext().startService(serviceIntent);
                    }
                } else {
                    showBLENotEnableDialog();
                }
            } else {
                mBeaconService = new Intent(getContext(), BluetoothBeaconService.class);
                getContext().startService(mBeaconService);
                BasePreferences.saveInt(getContext(), "js_context_id", contextId);
            }
        } catch (RuntimeException e) {
            showBLENotSupportDialog();
        }
    }

    /**
     * Built once and reused on later calls. Confirming finishes the host activity, which closes
     * the page.
     */
    private void showBLENotSupportDialog() {
        if (supportDialog == null)
            supportDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_hint).setMessage(R.string.js_bluetooth_unsupport)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).create();
        supportDialog.show();
    }

    private void showBLENotEnableDialog() {
        if (enableDialog == null)
            enableDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_hint).setMessage(R.string.js_bluetooth_require_bluetooth_open)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).create();
        enableDialog.show();
    }

    /**
     * Without the permission, it asks with request code 1 and creates no context; the search then
     * continues from onPermissionCallbackEvent. With the permission, a new id is bound to this
     * context under OPTION_BLUETOOTH before verifyBluetooth saves it.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void searchBluetooth(JsContext context) {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_LOCATION, 1);
        } else {
            int contextId = contextIdGenerator();
            newJsContext(contextId, context, OPTION_BLUETOOTH);
            verifyBluetooth(contextId);
        }
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();

        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        if (mBeaconService != null) {
            getContext().stopService(mBeaconService);
        }
        // mSensorManager stays null until the first beacon result, so before that there is no
        // listener to remove.
        if (mSensorManager != null && sensorListenr != null) {
            mSensorManager.unregisterListener(sensorListenr);
        }

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Keeps the newest array from each sensor type and recomputes heading after an event of either
     * type.
     */
    SensorEventListener sensorListenr = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldValues = event.values;
            }

            if (event.sensor.getType()==Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values;
            }
            heading = calculateOrientation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * getRotationMatrix combines the gravity and field vectors into the 3x3 matrix R, and
     * getOrientation writes azimuth, pitch and roll in radians. Each is converted to degrees, for
     * example -π/2 becomes -90, and only the azimuth is returned. The local R hides the resource
     * class R only inside this method.
     */
    private float calculateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);
        values[0] = (float)Math.toDegrees(values[0]);
        Log.i(TAG,values[0]+"");
        values[1] = (float)Math.toDegrees(values[1]);
        values[2] = (float)Math.toDegrees(values[2]);
        ELog.d("aaa",values[0] + "," + values[1] + "," + values[2]);
        return values[0];
    }

    /**
     * Runs for any non-null permission callback and re-runs verifyBluetooth with the last saved
     * id. That id comes from an earlier search, or is 0 if none was ever saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionCallbackEvent(PermissionCallbackEvent event) {
        if (null == event) {
            return;
        }
        int contextid = BasePreferences.getInt(getContext(), "js_context_id", 0);
        verifyBluetooth(contextid);
    }

    /**
     * Builds the JSON for every beacon, then delivers it only when a saved id maps to a live
     * context whose option is bluetooth.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeaconSearchResult(BeaconSearchResultEvent event) {
        if (null == event) {
            return;
        }
        List<Beacon> beacons = event.beacons;
        if (beacons.size()>0) {
            // Logs only the first beacon's fields.
            ELog.d("tag",beacons.get(0).getId1()+"<><>"+beacons.get(0).getServiceUuid()+"<><>"+beacons.get(0).getId2()+
                    "<><>"+beacons.get(0).getId3()+"<><>"+beacons.get(0).getBeaconTypeCode()+"<><>"+
                    beacons.get(0).getBluetoothName()+"<><>"+beacons.get(0).getDistance()+"<><>"+beacons.get(0).getRssi());
        }


        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // The sensor manager and both sensors are looked up once, on the first result, and reused
        // afterwards.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);// 获取加速重力传感器
            mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);// 获取地磁传感器

        }
        // For each beacon, the same listener is registered again for both sensors, and heading is
        // recomputed from the readings stored so far.
        for (Beacon beacon: beacons) {
            JSONObject child = new JSONObject();

                // 注册Accelerometer该传感器：
                mSensorManager.registerListener(sensorListenr, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
                // 注册MagneticField该传感器：
                mSensorManager.registerListener(sensorListenr, mMagneticSensor, SensorManager.SENSOR_DELAY_NORMAL);

                heading = calculateOrientation();
                // proximity is always 0. uuid, major and minor come from Id1, Id2 and Id3, and
                // accuracy is the estimated distance.
                child.put("proximity", 0);
            child.put("uuid", beacon.getId1());
            child.put("major", beacon.getId2());
            child.put("accuracy", beacon.getDistance());
            child.put("heading",heading);
            child.put("minor", beacon.getId3());
            child.put("rssi", beacon.getRssi());
            jsonArray.put(child);
        }
        jsonObject.put("bluetoothInfos", jsonArray);

        int contextId = BasePreferences.getInt(getContext(), "js_context_id", 0);
        // 0 is the default when no id was saved, and in that case nothing is sent.
        if (contextId == 0) {
            return;
        }
        JsContext jsContext = getJsContext(contextId);
        if (jsContext == null) {
            return;
        }

        // The context is not expired here, so every later result event looks up the same saved id
        // again.
        String option = getOption(contextId);
        if (option.equals(OPTION_BLUETOOTH)) {

            jsContext.executeBluetoothJS(jsonObject.toString());
        }
    }

}
