package com.taltevo.android.vendor.modual.propertyrepair;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.propertyrepair.rest.PayBillsV2Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.pmtask.PmtaskPayBillsV2RestResponse;
import com.taltevo.customsp.rest.pmtask.CreatePmTaskOrderCommand;
import com.taltevo.customsp.rest.pmtask.PayBillsV2Response;
import com.taltevo.rest.RestResponseBase;

/**
 * Confirmation of the fees of a repair task (the router's "property-repair/costconfirm"): the user
 * confirms the fees of the task given as "taskId" and is taken to the pay page of its bill.
 */
public class CostConfirmFragment extends BaseFragment {

    private static final String KEY_TASK_ID = "taskId";

    private Button mBtnPay;

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, CostConfirmFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_pay_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.property_repair_cost_confirm_title);
        ((TextView) view.findViewById(R.id.tv_result_title)).setText(R.string.property_repair_cost_confirm_tip);
        ((TextView) view.findViewById(R.id.tv_result_message)).setText(R.string.property_repair_cost_confirm_message);
        mBtnPay = view.findViewById(R.id.btn_done);
        mBtnPay.setText(R.string.property_repair_cost_confirm_pay);
        mBtnPay.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        long taskId = getArguments() == null ? 0L : getArguments().getLong(KEY_TASK_ID, 0L);
        if (taskId == 0L) {
            ToastManager.show(getContext(), R.string.property_repair_task_missing);
            return;
        }
        CreatePmTaskOrderCommand command = new CreatePmTaskOrderCommand();
        command.setTaskId(taskId);
        command.setClientAppName(TaltevoApp.getBaseConfig().getRealm());
        PayBillsV2Request request = new PayBillsV2Request(getContext(), command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                PayBillsV2Response bill = ((PmtaskPayBillsV2RestResponse) response).getResponse();
                if (isAdded() && bill != null && !TextUtils.isEmpty(bill.getPayUrl())) {
                    UrlHandler.redirect(getContext(), bill.getPayUrl());
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                if (!isAdded()) {
                    return;
                }
                if (state == RestRequestBase.RestState.RUNNING) {
                    mBtnPay.setEnabled(false);
                    showProgress();
                } else {
                    mBtnPay.setEnabled(true);
                    hideProgress();
                }
            }
        });
        executeRequest(request.call());
    }
}
