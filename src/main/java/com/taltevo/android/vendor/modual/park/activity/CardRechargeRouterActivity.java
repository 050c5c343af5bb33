package com.taltevo.android.vendor.modual.park.activity;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Entry of a card recharge from a route (the router's "parking/card-recharge"): with a parking lot
 * ("parkingLotId") it opens the recharge of a card in that lot, with the route's "plateColor";
 * without one it opens the parking service, where the user picks the lot. The page closes at once.
 */
public class CardRechargeRouterActivity extends BaseFragmentActivity {

    private static final String KEY_PARKING_LOT_ID = "parkingLotId";
    private static final String KEY_PLATE_COLOR = "plateColor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            long parkingLotId = intent.getLongExtra(KEY_PARKING_LOT_ID, 0L);
            if (parkingLotId != 0L) {
                Byte plateColor = intent.hasExtra(KEY_PLATE_COLOR) ? intent.getByteExtra(KEY_PLATE_COLOR, (byte) 0) : null;
                CardRechargeActivity.actionActivity(this, parkingLotId, null, null, plateColor, null);
            } else {
                ParkMainActivity.actionActivity(this);
            }
        }
        finish();
    }
}
