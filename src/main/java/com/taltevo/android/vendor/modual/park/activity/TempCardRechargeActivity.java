package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.taltevo.android.R;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.utils.manager.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pays the temporary parking fee of a car without a card: the user enters the plate number, the
 * rates for that plate in the parking lot are listed, and the chosen one is paid like a recharge.
 */
public class TempCardRechargeActivity extends CardRechargeActivity {

    public static void actionActivity(Context context, Long parkingLotId) {
        context.startActivity(buildIntent(context, TempCardRechargeActivity.class, parkingLotId, null,
                null, null, null));
    }

    @Override
    protected int getPageTitleRes() {
        return R.string.park_temporary_parking_fee;
    }

    /**
     * Asks for the plate number first; the search action of the keyboard loads the rates.
     */
    @Override
    protected void initPage() {
        mEtPlateNumber.setVisibility(View.VISIBLE);
        mEtPlateNumber.setHint(R.string.park_plate_number_hint);
        mEtPlateNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                queryPlate();
                return true;
            }
            return false;
        });
        mProgress.loadingSuccess();
    }

    private void queryPlate() {
        String plateNumber = mEtPlateNumber.getText().toString().trim();
        if (TextUtils.isEmpty(plateNumber)) {
            ToastManager.show(this, R.string.park_plate_number_hint);
            return;
        }
        hideSoftInputFromWindow();
        mPlateNumber = plateNumber;
        showSummary();
        loadRates();
    }

    /**
     * No rate for that plate: the plate input is shown again instead of closing the page.
     */
    @Override
    public void todoAfterEmpty() {
        mProgress.loadingSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        super.onPaymentNotifyEvent(event);
    }
}
