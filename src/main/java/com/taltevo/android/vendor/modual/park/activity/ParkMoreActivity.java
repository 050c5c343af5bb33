/*
 * Shows three fixed entries for one parking lot, the lot id coming from the start intent, and
 * opens the vehicle list, adding a vehicle or the temporary parking fee with that id; the id may
 * be null. The entry list is rebuilt when a plate number change event arrives.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * More parking functions of a parking lot: the user's vehicles, adding a vehicle and the
 * temporary parking fee. The list is built again when a plate number was changed.
 */
public class ParkMoreActivity extends BaseFragmentActivity {

    private static final String KEY_PARKING_LOT_ID = "parkingLotId";

    /**
     * Passed unchanged to each destination page; it is null when the intent carried no id.
     */
    private Long mParkingLotId;
    private ListView mLvItems;

    public static void actionActivity(Context context, Long parkingLotId) {
        Intent intent = new Intent(context, ParkMoreActivity.class);
        intent.putExtra(KEY_PARKING_LOT_ID, parkingLotId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.park_more);
        mParkingLotId = (Long) getIntent().getSerializableExtra(KEY_PARKING_LOT_ID);
        mLvItems = findViewById(R.id.lv_items);
        // The positions must follow the order in showEntries; any position past 1 opens the
        // temporary parking fee.
        mLvItems.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                VehicleManagerActivity.actionActivity(this, mParkingLotId);
            } else if (position == 1) {
                AddVehicleActivity.actionActivity(this, mParkingLotId);
            } else {
                TempCardRechargeActivity.actionActivity(this, mParkingLotId);
            }
        });
        showEntries();
    }

    private void showEntries() {
        List<String> entries = new ArrayList<>();
        entries.add(getString(R.string.park_my_vehicles));
        entries.add(getString(R.string.park_add_vehicle));
        entries.add(getString(R.string.park_temporary_parking_fee));
        // Each call sets a new adapter, so rebuilding replaces the rows instead of adding more.
        mLvItems.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
    }

    /**
     * A plate number was changed: the entries are built again.
     */
    @Subscribe
    public void getChangePlateNumberEvent(ChangePlateNumberEvent event) {
        // The event may arrive off the main thread, so the rebuild is posted to the UI thread.
        runOnUiThread(this::showEntries);
    }
}
