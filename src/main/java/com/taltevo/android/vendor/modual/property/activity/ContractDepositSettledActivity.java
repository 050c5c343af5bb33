package com.taltevo.android.vendor.modual.property.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.propertymgr.rest.contract.deposit.ContractDepositApprovalDTO;

import java.math.BigDecimal;

/**
 * The settlement of one contract deposit: the charging item, whether it is refunded and the amount
 * that can be refunded.
 */
public class ContractDepositSettledActivity extends BaseFragmentActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_DEPOSIT = "deposit";

    public static void actionActivity(Context context, String title, ContractDepositApprovalDTO dto) {
        Intent intent = new Intent(context, ContractDepositSettledActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_DEPOSIT, GsonHelper.toJson(dto));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (title != null) {
            setTitle(title);
        }
        ContractRows rows = new ContractRows(this);
        ContractDepositApprovalDTO dto = null;
        try {
            dto = GsonHelper.fromJson(getIntent().getStringExtra(KEY_DEPOSIT), ContractDepositApprovalDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dto != null) {
            boolean refunded = dto.getRefundFlag() != null && dto.getRefundFlag() == 1;
            BigDecimal amount = dto.getAmountCanRefund() == null ? BigDecimal.ZERO : dto.getAmountCanRefund();
            rows.addRow("收费项目", dto.getChargingItemName());
            rows.addRow("是否退还", refunded ? "退还" : getString(R.string.do_not_retreat));
            rows.addRow("可退金额", "￥" + amount.toString());
        }
        setContentView(rows.getRoot());
    }
}
