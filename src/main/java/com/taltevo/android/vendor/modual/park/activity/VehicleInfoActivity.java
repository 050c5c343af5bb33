/*
 * Shows one vehicle, decoded from a JSON extra, as detail rows and rebuilds every row whenever its
 * brand or status changes. onCreate decodes the DTO and calls showVehicle, which clears and
 * refills the detail list. The brand row opens BrandCategoryActivity for a result, and
 * onActivityResult writes the brand and series into mDTO before the rows are rebuilt. The verify
 * button hands the current mDTO, including a brand picked here, to UploadVehicleActivity as JSON.
 * The status row reads mStatus, which starts null and is set only by onAttestationStatus, never
 * from the DTO.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.SimpleRows;
import com.taltevo.android.vendor.modual.park.apply.BrandCategoryActivity;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.ParkingCarVerificationStatus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a vehicle (a ParkingCarVerificationDTO passed as JSON): plate, owner, brand and its
 * verification status, and lets the user change the brand and send the vehicle for verification.
 * The status follows the verification as it is reported.
 */
public class VehicleInfoActivity extends BaseFragmentActivity {

    /**
     * Extra key of the vehicle JSON, written by actionActivity and read back in onCreate.
     */
    private static final String KEY_JSON = "json";
    /**
     * Request code of the brand pick; onActivityResult checks it so that any other result falls
     * through to super.
     */
    private static final int REQUEST_CODE_BRAND = 1;

    private ParkingCarVerificationDTO mDTO;
    /**
     * Status code from the latest AttestationStatusEvent; it stays null until one is handled, and
     * statusText shows null as "not verified".
     */
    private Byte mStatus;
    private LinearLayout mLlDetail;

    public static void actionActivity(Context context, ParkingCarVerificationDTO dto) {
        Intent intent = new Intent(context, VehicleInfoActivity.class);
        intent.putExtra(KEY_JSON, GsonHelper.toJson(dto));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_detail_page);
        setTitle(R.string.park_vehicle_info);
        mDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON), ParkingCarVerificationDTO.class);
        // A missing extra, or one that fromJson turns into null, is replaced by an empty DTO so
        // that showVehicle and the verify button always have an object to read.
        if (mDTO == null) {
            mDTO = new ParkingCarVerificationDTO();
        }
        mLlDetail = findViewById(R.id.ll_detail);

        Button btnVerify = findViewById(R.id.btn_submit);
        btnVerify.setText(R.string.park_verify_vehicle);
        btnVerify.setVisibility(View.VISIBLE);
        // The lambda serializes mDTO at click time, so a brand picked before the click is sent
        // along.
        btnVerify.setOnClickListener(v -> UploadVehicleActivity.actionActivity(this, GsonHelper.toJson(mDTO)));
        showVehicle();
    }

    private void showVehicle() {
        // showVehicle runs again on every change, so the old rows must go first; without this each
        // refresh would append a second set of rows.
        mLlDetail.removeAllViews();
        SimpleRows.addValueRow(mLlDetail, getString(R.string.title_plate_number), mDTO.getPlateNumber());
        SimpleRows.addValueRow(mLlDetail, getString(R.string.park_owner_name), mDTO.getPlateOwnerName());
        SimpleRows.addValueRow(mLlDetail, getString(R.string.park_owner_phone), mDTO.getPlateOwnerPhone());
        // With no brand yet the row shows the "choose" prompt as its value instead of an empty
        // cell.
        String brand = TextUtils.isEmpty(mDTO.getCarBrand()) ? getString(R.string.park_choose) : mDTO.getCarBrand();
        SimpleRows.addActionRow(mLlDetail, getString(R.string.park_car_brand), brand,
                v -> BrandCategoryActivity.actionActivityForResult(this, REQUEST_CODE_BRAND));
        SimpleRows.addValueRow(mLlDetail, getString(R.string.park_car_series), mDTO.getCarSerieName());
        SimpleRows.addValueRow(mLlDetail, getString(R.string.park_verification_status), statusText());
    }

    private String statusText() {
        if (mStatus == null) {
            return getString(R.string.park_not_verified);
        }
        // Only the auditing code has its own text; any other code is shown as its number through
        // String.valueOf.
        if (mStatus.equals(ParkingCarVerificationStatus.AUDITING.getCode())) {
            return getString(R.string.park_verification_auditing);
        }
        return String.valueOf(mStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries data is handled; a cancelled pick keeps the old
        // brand and goes to super.
        if (requestCode == REQUEST_CODE_BRAND && resultCode == RESULT_OK && data != null) {
            mDTO.setCarBrand(data.getStringExtra(BrandCategoryActivity.KEY_CAR_BRAND));
            // The series is replaced as well, so a result without a series extra sets it to null.
            mDTO.setCarSerieName(data.getStringExtra(BrandCategoryActivity.KEY_CAR_SERIES_NAME));
            showVehicle();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        // The event only redraws the rows; the brand itself reaches mDTO through onActivityResult.
        showVehicle();
    }

    /**
     * The vehicle was sent for verification: its status row shows the new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttestationStatus(AttestationStatusEvent event) {
        // A null event is ignored and leaves mStatus unchanged.
        if (event != null) {
            mStatus = event.getStatus();
            showVehicle();
        }
    }
}
