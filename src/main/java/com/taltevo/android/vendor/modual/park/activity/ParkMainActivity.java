/*
 * Loads the parking lots owned by the current community and shows how many there are above a fixed
 * list of five entries: cards, vehicles, card application, temporary fee and more. Most entries
 * pass the id of the first loaded lot, or null when none loaded; the application entry needs the
 * lot object itself and refuses without one. The activity is its own RestCallback for the lot
 * request, and every retry path of the progress page as well as a card-change event loads the lots
 * again.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.techpark.park.ListParkingLotsRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.ListParkingLotsCommand;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingOwnerType;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingLotsRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Entry of the parking service: loads the parking lots of the current community and offers the
 * user's cards, vehicles, a card application in the community's lot, the temporary parking fee
 * and more. Reloads the lots when the user's cards changed.
 */
public class ParkMainActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback {

    private UiProgress mProgress;
    private TextView mTvSummary;
    /**
     * Holds only the non-null lots of the latest response; the entries only ever use element 0.
     */
    private final List<ParkingLotDTO> mParkingLots = new ArrayList<>();

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, ParkMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.park_service_title);

        mTvSummary = findViewById(R.id.tv_summary);
        mTvSummary.setVisibility(View.VISIBLE);

        // The order of these strings must match the cases in onEntryClick, which picks the
        // destination by row position.
        final List<String> entries = new ArrayList<>();
        entries.add(getString(R.string.park_my_parking_cards));
        entries.add(getString(R.string.park_my_vehicles));
        entries.add(getString(R.string.park_apply_for_parking_card));
        entries.add(getString(R.string.park_temporary_parking_fee));
        entries.add(getString(R.string.park_more));
        ListView lvItems = findViewById(R.id.lv_items);
        lvItems.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
        // Clicks go through onEntryClick even before the lots have loaded, in which case no lot is
        // available.
        lvItems.setOnItemClickListener((parent, view, position, id) -> onEntryClick(position));

        FrameLayout container = findViewById(R.id.fl_container);
        mProgress = new UiProgress(this, this);
        mProgress.attach(container, findViewById(R.id.ll_content));
        loadParkingLots();
    }

    private void onEntryClick(int position) {
        // Position 4, and any position past it, opens the more page.
        switch (position) {
            case 0:
                startActivity(new Intent(this, MyChargeCardActivity.class));
                break;
            case 1:
                VehicleManagerActivity.actionActivity(this, firstParkingLotId());
                break;
            case 2:
                // Applying for a card needs the whole lot, so with no lot loaded only a toast is
                // shown.
                if (mParkingLots.isEmpty()) {
                    ToastManager.show(this, R.string.park_has_not_exist);
                } else {
                    ApplyCardChooseActivity.actionActivity(this, mParkingLots.get(0), null);
                }
                break;
            case 3:
                TempCardRechargeActivity.actionActivity(this, firstParkingLotId());
                break;
            default:
                ParkMoreActivity.actionActivity(this, firstParkingLotId());
                break;
        }
    }

    /**
     * Gives null before a load finished or when the community has no lots; the pages it is passed
     * to are started with that null.
     */
    private Long firstParkingLotId() {
        return mParkingLots.isEmpty() ? null : mParkingLots.get(0).getId();
    }

    private void loadParkingLots() {
        mProgress.loading();
        ListParkingLotsCommand command = new ListParkingLotsCommand();
        // Lots are asked for by community ownership, with the community id read anew on each load.
        command.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        command.setOwnerId(CommunityHelper.getCommunityId());
        ListParkingLotsRequest request = new ListParkingLotsRequest(this, command);
        request.setRestCallback(this);
        // The request object calls back into this activity through setRestCallback, so
        // onRestComplete and the two other callbacks handle its result.
        executeRequest(request.call());
    }

    /**
     * The user's cards changed: the lots and what they offer are loaded again.
     */
    @Subscribe
    public void getMyChargeCardEvent(MyChargeCardEvent event) {
        // runOnUiThread is used because the event may be posted from a thread other than the main
        // one.
        runOnUiThread(this::loadParkingLots);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mParkingLots.clear();
        List<ParkingLotDTO> lots = ((ParkingListParkingLotsRestResponse) response).getResponse();
        if (lots != null) {
            for (ParkingLotDTO lot : lots) {
                // Null entries of the response are dropped so firstParkingLotId and the
                // application entry never get a null lot.
                if (lot != null) {
                    mParkingLots.add(lot);
                }
            }
        }
        // The count is shown even when it is zero, for example no lots gives a summary with 0 and
        // the entries stay usable.
        mTvSummary.setText(getString(R.string.park_parking_lot_count_format, mParkingLots.size()));
        // The page counts as loaded whatever the count, so the empty state is never shown by this
        // method.
        mProgress.loadingSuccess();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errDesc, getString(R.string.retry));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quit shows the no-network page; its retry reloads the lots.
        if (state == RestRequestBase.RestState.QUIT) {
            mProgress.networkNo();
        }
    }

    @Override
    public void todoAfterEmpty() {
        loadParkingLots();
    }

    @Override
    public void todoAfterError() {
        loadParkingLots();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadParkingLots();
    }
}
