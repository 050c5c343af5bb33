package com.taltevo.android.vendor.modual.park.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.event.CardRechargeSuccessEvent;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The page the payment of a monthly card recharge returns to (the router's
 * "parking/monthCardRechargeStatus"): tells that the recharge order ("orderId") was paid and has
 * the card lists reload; the button closes the page.
 */
public class CardRechargeResultActivity extends BaseFragmentActivity {

    private static final String KEY_ORDER_ID = "orderId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_result);
        setTitle(R.string.park_recharge_result_title);
        long orderId = getIntent().getLongExtra(KEY_ORDER_ID, 0L);
        ((TextView) findViewById(R.id.tv_result_title)).setText(R.string.park_payment_success);
        ((TextView) findViewById(R.id.tv_result_message)).setText(orderId == 0L ? ""
                : getString(R.string.park_recharge_order_no, String.valueOf(orderId)));
        Button btnDone = findViewById(R.id.btn_done);
        btnDone.setText(R.string.park_recharge_result_done);
        btnDone.setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            EventBus.getDefault().post(new CardRechargeSuccessEvent());
            EventBus.getDefault().post(new MyChargeCardEvent());
        }
    }
}
