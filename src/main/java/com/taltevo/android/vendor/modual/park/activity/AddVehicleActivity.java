/*
 * Collects a vehicle's plate, owner, phone, brand and series on a form built row by row with
 * SimpleRows. The brand comes back as the result of BrandCategoryActivity. On "next", the form is
 * packed into a ParkingCarVerificationDTO and handed as JSON to UploadVehicleActivity, and this
 * page finishes. No request is sent from here. The parking lot id arrives as an extra and is
 * checked only when the user moves on.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.utils.SimpleRows;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.apply.BrandCategoryActivity;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.ParkingPlateColor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds a vehicle to verify in a parking lot: the user enters the plate number, the owner, the
 * phone and the car brand, then goes on to upload the vehicle's licences
 * ({@link UploadVehicleActivity}), which sends the verification request.
 */
public class AddVehicleActivity extends BaseFragmentActivity {

    /**
     * putExtra with a Long stores it as a Serializable, which is why onCreate reads it with
     * getSerializableExtra.
     */
    private static final String KEY_PARKING_LOT_ID = "parkingLotId";
    /**
     * onActivityResult matches this code to take the brand picker's answer.
     */
    private static final int REQUEST_CODE_BRAND = 1;

    private Long mParkingLotId;
    private EditText mEtPlateNumber;
    private EditText mEtOwnerName;
    private EditText mEtPhone;
    private EditText mEtSeries;
    private TextView mTvBrand;
    /**
     * Set only by the picker's result. It stays null when no brand was picked, and null is then
     * what the DTO carries.
     */
    private String mCarBrand;

    public static void actionActivity(Context context, Long parkingLotId) {
        Intent intent = new Intent(context, AddVehicleActivity.class);
        intent.putExtra(KEY_PARKING_LOT_ID, parkingLotId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_detail_page);
        setTitle(R.string.park_add_vehicle);
        // A missing extra gives null, which next() rejects with a toast.
        mParkingLotId = (Long) getIntent().getSerializableExtra(KEY_PARKING_LOT_ID);

        LinearLayout form = findViewById(R.id.ll_detail);
        mEtPlateNumber = SimpleRows.addInputRow(form, getString(R.string.title_plate_number), getString(R.string.park_plate_number_hint));
        mEtOwnerName = SimpleRows.addInputRow(form, getString(R.string.park_owner_name), null);
        mEtPhone = SimpleRows.addInputRow(form, getString(R.string.park_owner_phone), null);
        mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The returned TextView is where the picked brand is shown.
        mTvBrand = SimpleRows.addActionRow(form, getString(R.string.park_car_brand), getString(R.string.park_choose),
                v -> BrandCategoryActivity.actionActivityForResult(this, REQUEST_CODE_BRAND));
        mEtSeries = SimpleRows.addInputRow(form, getString(R.string.park_car_series), null);

        Button btnNext = findViewById(R.id.btn_submit);
        btnNext.setText(R.string.park_next_step);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(v -> next());
    }

    private void next() {
        // The plate is checked before the parking lot. For example, an empty plate with a missing
        // lot shows the plate hint first.
        String plateNumber = mEtPlateNumber.getText().toString().trim();
        if (TextUtils.isEmpty(plateNumber)) {
            ToastManager.show(this, R.string.park_plate_number_hint);
            return;
        }
        if (mParkingLotId == null) {
            ToastManager.show(this, R.string.park_has_not_exist);
            return;
        }
        ParkingCarVerificationDTO dto = new ParkingCarVerificationDTO();
        dto.setParkingLotId(mParkingLotId);
        // The owner id is the current community id, not a value from the form.
        dto.setOwnerId(CommunityHelper.getCommunityId());
        dto.setPlateNumber(plateNumber);
        // The form offers no plate colour, so the colour is always the BLUE code.
        dto.setPlateColor(ParkingPlateColor.BLUE.getCode());
        dto.setPlateOwnerName(mEtOwnerName.getText().toString().trim());
        dto.setPlateOwnerPhone(mEtPhone.getText().toString().trim());
        dto.setCarBrand(mCarBrand);
        dto.setCarSerieName(mEtSeries.getText().toString().trim());
        // The DTO travels as a JSON string. Finishing means that going back from the upload page
        // does not return to this form.
        UploadVehicleActivity.actionActivity(this, GsonHelper.toJson(dto));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is used only when it is OK and carries data. The series field is overwritten
        // only by a non-empty series, so a series the user typed stays otherwise.
        if (requestCode == REQUEST_CODE_BRAND && resultCode == RESULT_OK && data != null) {
            mCarBrand = data.getStringExtra(BrandCategoryActivity.KEY_CAR_BRAND);
            mTvBrand.setText(mCarBrand);
            String series = data.getStringExtra(BrandCategoryActivity.KEY_CAR_SERIES_NAME);
            if (!TextUtils.isEmpty(series)) {
                mEtSeries.setText(series);
            }
            return;
        }
        // Results of other request codes go to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A brand was picked: the keyboard closes and the series input takes the focus, ready for the
     * brand that comes back as the picker's result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        // Hiding the keyboard before moving focus keeps the series field from raising it again.
        hideSoftInputFromWindow();
        mEtSeries.requestFocus();
    }
}
