package com.taltevo.android.vendor.modual.propertyrepair;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.workflow.RefreshFlowCaseEvent;
import com.taltevo.android.vendor.modual.propertyrepair.rest.ConfirmOfflinePayCommand;
import com.taltevo.android.vendor.modual.propertyrepair.rest.ConfirmOfflinePayRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

/**
 * Form telling that the fees of a repair task were paid offline (amount, payer and a remark). On
 * success the flow case is refreshed and the page closes.
 */
public class OfflinePayFragment extends BaseFragment {

    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_OWNER_TYPE = "ownerType";
    private static final String KEY_NAMESPACE_ID = "namespaceId";
    private static final String KEY_FLOW_CASE_ID = "flowCaseId";

    private EditText mEtAmount;
    private EditText mEtPayer;
    private EditText mEtRemark;
    private Button mBtnSubmit;

    /**
     * @param taskId     the repair task
     * @param flowCaseId the flow case of the task
     */
    public static void actionActivity(Activity activity, Long taskId, Long ownerId, String ownerType,
                                      Integer namespaceId, Long flowCaseId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TASK_ID, taskId);
        bundle.putSerializable(KEY_OWNER_ID, ownerId);
        bundle.putString(KEY_OWNER_TYPE, ownerType);
        bundle.putSerializable(KEY_NAMESPACE_ID, namespaceId);
        bundle.putSerializable(KEY_FLOW_CASE_ID, flowCaseId);
        FragmentLaunch.launch(activity, OfflinePayFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.property_repair_fragment_offline_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.property_repair_offline_pay_title);
        mEtAmount = view.findViewById(R.id.et_amount);
        mEtPayer = view.findViewById(R.id.et_payer);
        mEtRemark = view.findViewById(R.id.et_remark);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String amountText = mEtAmount.getText().toString().trim();
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText);
        } catch (NumberFormatException e) {
            amount = null;
        }
        if (amount == null || amount.signum() <= 0) {
            Toast.makeText(getContext(), R.string.property_repair_offline_pay_amount_required, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final Long flowCaseId = (Long) args.getSerializable(KEY_FLOW_CASE_ID);
        ConfirmOfflinePayCommand command = new ConfirmOfflinePayCommand();
        command.setTaskId((Long) args.getSerializable(KEY_TASK_ID));
        command.setOwnerId((Long) args.getSerializable(KEY_OWNER_ID));
        command.setOwnerType(args.getString(KEY_OWNER_TYPE));
        command.setNamespaceId((Integer) args.getSerializable(KEY_NAMESPACE_ID));
        command.setFlowCaseId(flowCaseId);
        command.setAmount(amount);
        String payer = mEtPayer.getText().toString().trim();
        command.setPayerName(TextUtils.isEmpty(payer) ? null : payer);
        command.setRemark(mEtRemark.getText().toString().trim());

        ConfirmOfflinePayRequest request = new ConfirmOfflinePayRequest(getContext(), command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                EventBus.getDefault().post(new RefreshFlowCaseEvent(flowCaseId));
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                if (!isAdded()) {
                    return;
                }
                if (state == RestRequestBase.RestState.RUNNING) {
                    mBtnSubmit.setEnabled(false);
                    showProgress();
                } else {
                    mBtnSubmit.setEnabled(true);
                    hideProgress();
                }
            }
        });
        executeRequest(request.call());
    }
}
