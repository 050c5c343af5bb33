/*
 * A debug screen built in code: a text area, a button that opens the place selector, and a map
 * filling the rest. On creation it starts a location request whose result arrives in locateResult,
 * which prints the address and the fix in GCJ-02 and converted to BD-09. The map's relocate button
 * repeats the same request. A place picked in the selector comes back through mSelectLauncher and
 * is printed the same way. Resume, pause and destroy are forwarded to both the map view and the
 * helper.
 */
package com.taltevo.android.sdk.map.developer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.model.LatLng;
import com.taltevo.android.R;
import com.taltevo.android.sdk.map.CoordinateConverter;
import com.taltevo.android.sdk.map.EHMapHelper;
import com.taltevo.android.sdk.map.listener.LocateResultListener;
import com.taltevo.android.sdk.map.model.EHAddress;
import com.taltevo.android.sdk.map.model.LocationMsg;
import com.taltevo.android.sdk.map.ui.MapSelectorActivity;
import com.taltevo.android.sdk.map.widget.EHMapView;

import java.util.Locale;

/**
 * Developer screen for the map SDK: shows the device's location on the map with its GCJ-02 and
 * BD-09 coordinates, and tries the place selector.
 */
public class MapV2DeveloperActivity extends AppCompatActivity implements LocateResultListener {

    private EHMapView mMapView;
    private EHMapHelper mMapHelper;
    private TextView mTvInfo;
    /**
     * Registered as a field initializer so it exists before the activity starts, as
     * registerForActivityResult requires. A result without RESULT_OK or without data, or whose
     * "address" extra is not an EHAddress, leaves the text unchanged.
     */
    private final ActivityResultLauncher<Intent> mSelectLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                if (result.getResultCode() == RESULT_OK && data != null
                        && data.getSerializableExtra("address") instanceof EHAddress) {
                    EHAddress address = (EHAddress) data.getSerializableExtra("address");
                    mTvInfo.setText(String.format(Locale.US, "%s\n%s\nGCJ-02: %.6f, %.6f", address.getName(),
                            address.getAddressDetail(), address.getLatitude(), address.getLongitude()));
                }
            });

    public static void startActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MapV2DeveloperActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK; a null context does nothing.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EHMapHelper.updatePrivacyStatus(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTvInfo = new TextView(this);
        // 12 density-independent pixels converted to physical pixels; at density 2.0 this is 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTvInfo.setPadding(padding, padding, padding, padding);
        root.addView(mTvInfo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button select = new Button(this);
        select.setText(R.string.sdk_map_select_title);
        select.setOnClickListener(v -> mSelectLauncher.launch(new Intent(this, MapSelectorActivity.class)));
        root.addView(select, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mMapView = new EHMapView(this);
        // Height 0 with weight 1 gives the map all the height left after the text and the button.
        root.addView(mMapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // The map view gets the saved state after the content is set and before the helper is
        // created and the first location request is made.
        mMapView.getMapView().onCreate(savedInstanceState);
        mMapHelper = new EHMapHelper(this);
        mMapView.getRelocateBtn().setOnClickListener(v -> mMapHelper.locateOnMap(mMapView, this));
        mMapHelper.locateOnMap(mMapView, this);
    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        // A null message clears the text; a failed one shows its error code and error info, and
        // its coordinates are not read.
        if (locationMsg == null || !locationMsg.isSuccess()) {
            mTvInfo.setText(locationMsg == null ? "" : locationMsg.getErrorCode() + " " + locationMsg.getErrorInfo());
            return;
        }
        // The converter takes longitude first and latitude second, the reverse of the order
        // printed below.
        LatLng bd = CoordinateConverter.gcj02ToBd09ll(locationMsg.getLongitude(), locationMsg.getLatitude());
        mTvInfo.setText(String.format(Locale.US, "%s\nGCJ-02: %.6f, %.6f\nBD-09: %.6f, %.6f",
                locationMsg.getAddress(), locationMsg.getLatitude(), locationMsg.getLongitude(),
                bd.latitude, bd.longitude));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.getMapView().onResume();
        mMapHelper.onResume();
    }

    @Override
    protected void onPause() {
        mMapHelper.onPause();
        mMapView.getMapView().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapHelper.onDestroy();
        mMapView.getMapView().onDestroy();
        super.onDestroy();
    }
}
