/*
 * Renews a monthly parking card by reusing the whole recharge flow: the same extras, rates, order
 * and payment handling, with only the page title changed. Its own actionActivity builds the shared
 * intent for this class.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.pay.PaymentNotifyEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Renews a monthly parking card: the same rates, order and payment as a recharge, under the
 * renewal title.
 */
public class CardRenewalActivity extends CardRechargeActivity {

    public static void actionActivity(Context context, Long parkingLotId, String cardNumber, String plateNumber,
                                      Byte plateColor, String orderType) {
        context.startActivity(buildIntent(context, CardRenewalActivity.class, parkingLotId, cardNumber,
                plateNumber, plateColor, orderType));
    }

    @Override
    protected int getPageTitleRes() {
        return R.string.park_card_renewal;
    }

    /**
     * Handles a payment exactly as the parent does; the subscription annotation is declared on
     * this override as well as on the parent's method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        super.onPaymentNotifyEvent(event);
    }
}
