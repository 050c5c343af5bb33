/*
 * Decodes the parking lot JSON, shows its province and city as a summary and lists two choices.
 * The clicked position becomes the forCompany flag passed, with the lot and the refer id, to
 * ApplyCardActivity. If the lot fails to decode, only the summary is hidden; a choice still opens
 * the form with a null lot, and the form stops at its next step. The page finishes when its
 * handler receives a LicenseUploadFinishedEvent.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.event.LicenseUploadFinishedEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingLotDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First step of a parking card application in a parking lot: the user chooses whether the card
 * is for themselves or for their company, then fills in the application ({@link ApplyCardActivity}).
 * The page closes once the licence uploads of the application are finished.
 */
public class ApplyCardChooseActivity extends BaseFragmentActivity {

    /**
     * Extra keys written by actionActivity and read back in onCreate.
     */
    private static final String KEY_JSON = "json";
    private static final String KEY_REFER_ID = "referId";

    private ParkingLotDTO mParkingLotDTO;
    private Long mReferId;

    /**
     * @param referId the earlier application this one is made again for, or null
     */
    public static void actionActivity(Context context, ParkingLotDTO parkingLotDTO, Long referId) {
        Intent intent = new Intent(context, ApplyCardChooseActivity.class);
        intent.putExtra(KEY_JSON, GsonHelper.toJson(parkingLotDTO));
        intent.putExtra(KEY_REFER_ID, referId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.park_apply_for_parking_card);
        mParkingLotDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON), ParkingLotDTO.class);
        // Read as a Serializable because the refer id may be null, and it is passed on as it is.
        mReferId = (Long) getIntent().getSerializableExtra(KEY_REFER_ID);

        TextView tvSummary = findViewById(R.id.tv_summary);
        // With no DTO the place is null; TextUtils.isEmpty treats null and "" alike, so the
        // summary stays hidden in both cases.
        String place = mParkingLotDTO == null ? null : joinPlace(mParkingLotDTO.getProvince(), mParkingLotDTO.getCity());
        if (!TextUtils.isEmpty(place)) {
            tvSummary.setText(place);
            tvSummary.setVisibility(View.VISIBLE);
        }

        List<String> choices = new ArrayList<>();
        choices.add(getString(R.string.park_apply_for_myself));
        choices.add(getString(R.string.park_apply_for_my_company));
        ListView lvItems = findViewById(R.id.lv_items);
        lvItems.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, choices));
        lvItems.setOnItemClickListener((parent, view, position, id) ->
                ApplyCardActivity.actionActivity(this, mParkingLotDTO, mReferId, position == 1));
    }

    /**
     * Joins the two names with a space: "A" and "B" give "A B". A city equal to the province is
     * dropped, so "A" and "A" give "A". An empty province gives the city alone with no leading
     * space, and two empty values give "", which keeps the summary hidden.
     */
    private static String joinPlace(String province, String city) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            sb.append(province);
        }
        if (!TextUtils.isEmpty(city) && !city.equals(province)) {
            sb.append(sb.length() > 0 ? " " : "").append(city);
        }
        return sb.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseUploadFinished(LicenseUploadFinishedEvent event) {
        // Finishes together with the later application pages, which handle the same event.
        finish();
    }
}
