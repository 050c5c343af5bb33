package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's vehicles in a parking lot. The app has no request that
 * lists the vehicles, so the page says that none is shown and offers to add one; it is shown
 * again after a vehicle's brand or verification status changed.
 */
public class VehicleManagerActivity extends BaseFragmentActivity implements UiProgress.Callback {

    private static final String KEY_PARKING_LOT_ID = "parkingLotId";

    private Long mParkingLotId;
    private UiProgress mProgress;

    public static void actionActivity(Context context, Long parkingLotId) {
        Intent intent = new Intent(context, VehicleManagerActivity.class);
        intent.putExtra(KEY_PARKING_LOT_ID, parkingLotId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.park_my_vehicles);
        mParkingLotId = (Long) getIntent().getSerializableExtra(KEY_PARKING_LOT_ID);

        FrameLayout container = findViewById(R.id.fl_container);
        mProgress = new UiProgress(this, this);
        mProgress.attach(container, findViewById(R.id.ll_content));
        showVehicles();
    }

    private void showVehicles() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                getString(R.string.park_no_vehicle), getString(R.string.park_add_vehicle));
    }

    /**
     * The button of the empty page adds a vehicle.
     */
    @Override
    public void todoAfterEmpty() {
        AddVehicleActivity.actionActivity(this, mParkingLotId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        showVehicles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttestationStatus(AttestationStatusEvent event) {
        showVehicles();
    }
}
