/*
 * Builds the application form from a parking lot JSON, a refer id and a for-company flag, then
 * checks it and packs it into a Bundle of named extras for AgreementActivity. The brand row opens
 * BrandCategoryActivity for a result, which fills mCarBrand and, when a series comes back, the
 * series input. The lot JSON is kept as received and forwarded; the decoded DTO is used only for
 * the null check and the licence flags. The company row and the organization extras come from
 * WorkbenchHelper and are added only when mForCompany is set.
 */
package com.taltevo.android.vendor.modual.park.apply;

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
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.utils.SimpleRows;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.LicenseUploadFinishedEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingConfigFlag;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingPlateColor;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The parking card application form: plate number, owner, phone, car brand, series and colour.
 * "Next" shows the agreement ({@link AgreementActivity}) and then the licence uploads
 * ({@link UploadLicenseActivity}), which send the application with the extras this form fills
 * in. The licences asked for are the driving licence, plus the ID card and the business licence
 * where the parking lot asks for them. The page closes once the uploads are finished.
 */
public class ApplyCardActivity extends BaseFragmentActivity {

    /**
     * Extra keys written by actionActivity and read back in onCreate.
     */
    private static final String KEY_JSON = "json";
    private static final String KEY_REFER_ID = "referId";
    private static final String KEY_FOR_COMPANY = "forCompany";
    /**
     * Request code of the brand pick, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_BRAND = 1;

    private ParkingLotDTO mParkingLotDTO;
    /**
     * The raw JSON is kept so that next can forward it as it was received instead of encoding the
     * DTO again.
     */
    private String mParkingLotJson;
    private Long mReferId;
    private boolean mForCompany;

    private EditText mEtPlateNumber;
    private EditText mEtOwnerName;
    private EditText mEtPhone;
    private EditText mEtSeries;
    private EditText mEtColor;
    private TextView mTvBrand;
    /**
     * The brand has no text input, so this stays null until a pick and is sent as null if none was
     * made.
     */
    private String mCarBrand;

    public static void actionActivity(Context context, ParkingLotDTO parkingLotDTO, Long referId, boolean forCompany) {
        Intent intent = new Intent(context, ApplyCardActivity.class);
        intent.putExtra(KEY_JSON, GsonHelper.toJson(parkingLotDTO));
        intent.putExtra(KEY_REFER_ID, referId);
        intent.putExtra(KEY_FOR_COMPANY, forCompany);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_detail_page);
        setTitle(R.string.park_apply_for_parking_card);
        mParkingLotJson = getIntent().getStringExtra(KEY_JSON);
        mParkingLotDTO = GsonHelper.fromJson(mParkingLotJson, ParkingLotDTO.class);
        // Read as a Serializable because the Long may be null; a missing id leaves mReferId null,
        // and next then omits the referId extra.
        mReferId = (Long) getIntent().getSerializableExtra(KEY_REFER_ID);
        mForCompany = getIntent().getBooleanExtra(KEY_FOR_COMPANY, false);

        LinearLayout form = findViewById(R.id.ll_detail);
        if (mForCompany) {
            SimpleRows.addValueRow(form, getString(R.string.park_company), WorkbenchHelper.getCompanyName());
        }
        mEtPlateNumber = SimpleRows.addInputRow(form, getString(R.string.title_plate_number), getString(R.string.park_plate_number_hint));
        mEtOwnerName = SimpleRows.addInputRow(form, getString(R.string.park_owner_name), null);
        mEtPhone = SimpleRows.addInputRow(form, getString(R.string.park_owner_phone), null);
        // The phone input gets a phone keyboard, but next never checks its content.
        mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mTvBrand = SimpleRows.addActionRow(form, getString(R.string.park_car_brand), getString(R.string.park_choose),
                v -> BrandCategoryActivity.actionActivityForResult(this, REQUEST_CODE_BRAND));
        mEtSeries = SimpleRows.addInputRow(form, getString(R.string.park_car_series), null);
        mEtColor = SimpleRows.addInputRow(form, getString(R.string.park_car_color), null);

        Button btnNext = findViewById(R.id.btn_submit);
        btnNext.setText(R.string.park_next_step);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(v -> next());
    }

    private void next() {
        // licences() reads flags from the DTO, so a lot that failed to decode stops the form here
        // with a toast.
        if (mParkingLotDTO == null) {
            ToastManager.show(this, R.string.park_has_not_exist);
            return;
        }
        String plateNumber = mEtPlateNumber.getText().toString().trim();
        String name = mEtOwnerName.getText().toString().trim();
        // Only the plate number and the owner name are required; phone, brand, series and colour
        // may be empty.
        if (TextUtils.isEmpty(plateNumber)) {
            ToastManager.show(this, R.string.park_plate_number_hint);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastManager.show(this, R.string.park_owner_name_hint);
            return;
        }
        Bundle extras = new Bundle();
        // The keys are plain strings rather than constants, so whatever reads these extras further
        // on must use exactly these names.
        extras.putString("json", mParkingLotJson);
        extras.putStringArrayList("licenses", licenses());
        extras.putInt("index", 1);
        extras.putString("plateNumber", plateNumber);
        // The plate colour is always the BLUE code, because the form has no colour input for the
        // plate.
        extras.putByte("plateColor", ParkingPlateColor.BLUE.getCode());
        extras.putString("name", name);
        extras.putString("phone", mEtPhone.getText().toString().trim());
        extras.putString("carBrand", mCarBrand);
        extras.putString("carSeriesName", mEtSeries.getText().toString().trim());
        extras.putString("carColor", mEtColor.getText().toString().trim());
        if (mForCompany) {
            // Organization id and name are sent only with a company application, matching the
            // company row shown in onCreate.
            extras.putLong("organizationId", WorkbenchHelper.getOrgId());
            extras.putString("organizationName", WorkbenchHelper.getCompanyName());
        }
        // referId is added only when present, so a reader finds it missing rather than null.
        if (mReferId != null) {
            extras.putLong("referId", mReferId);
        }
        AgreementActivity.actionActivity(this, extras);
    }

    private ArrayList<String> licenses() {
        // The driving licence is always first. For a lot whose identity flag and business flag are
        // both SUPPORT, a company application gives [DRIVING, IDENTITY, BUSINESS] and a personal
        // one gives [DRIVING, IDENTITY].
        ArrayList<String> licenses = new ArrayList<>();
        licenses.add(UploadLicenseType.DRIVING.getCode());
        Byte support = ParkingConfigFlag.SUPPORT.getCode();
        // Calling equals on the constant means a null flag counts as not supported instead of
        // throwing.
        if (support.equals(mParkingLotDTO.getIdentityCardFlag())) {
            licenses.add(UploadLicenseType.IDENTITY.getCode());
        }
        if (mForCompany && support.equals(mParkingLotDTO.getBusinessLicenseFlag())) {
            licenses.add(UploadLicenseType.BUSINESS.getCode());
        }
        return licenses;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries data is handled; other results go to super.
        if (requestCode == REQUEST_CODE_BRAND && resultCode == RESULT_OK && data != null) {
            mCarBrand = data.getStringExtra(BrandCategoryActivity.KEY_CAR_BRAND);
            mTvBrand.setText(mCarBrand);
            String series = data.getStringExtra(BrandCategoryActivity.KEY_CAR_SERIES_NAME);
            // The series input is overwritten only when the result carries a series, so a series
            // the user typed is kept otherwise.
            if (!TextUtils.isEmpty(series)) {
                mEtSeries.setText(series);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A brand was picked: the keyboard closes and the series input takes the focus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent event) {
        hideSoftInputFromWindow();
        mEtSeries.requestFocus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseUploadFinished(LicenseUploadFinishedEvent event) {
        // The form closes with the other application pages once the uploads finish, so pressing
        // back does not return to an application that was already sent.
        finish();
    }
}
