package com.taltevo.android.vendor.modual.park.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * A parking recharge order (the router's "parking/orderDetail"): the order number given as
 * "orderId". The app has no request that reads an order, so only its number is shown; the button
 * closes the page.
 */
public class RechargeOrderDetailActivity extends BaseFragmentActivity {

    private static final String KEY_ORDER_ID = "orderId";

    public static void actionActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RechargeOrderDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_result);
        setTitle(R.string.park_recharge_order_detail_title);
        long orderId = getIntent().getLongExtra(KEY_ORDER_ID, 0L);
        ((TextView) findViewById(R.id.tv_result_title)).setText(orderId == 0L
                ? getString(R.string.park_recharge_order_missing)
                : getString(R.string.park_recharge_order_no, String.valueOf(orderId)));
        Button btnDone = findViewById(R.id.btn_done);
        btnDone.setText(R.string.park_recharge_result_done);
        btnDone.setOnClickListener(v -> finish());
    }
}
