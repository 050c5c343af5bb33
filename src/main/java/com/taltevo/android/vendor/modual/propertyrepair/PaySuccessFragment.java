package com.taltevo.android.vendor.modual.propertyrepair;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.workflow.RefreshFlowCaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The page the payment of a repair bill returns to (the router's "property-repair/paysuccess"):
 * tells that the bill was paid and, when the route names the repair's flow case ("flowCaseId"),
 * has that flow case reload; the button closes the page.
 */
public class PaySuccessFragment extends BaseFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, PaySuccessFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_pay_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.property_repair_pay_result_title);
        ((TextView) view.findViewById(R.id.tv_result_title)).setText(R.string.property_repair_pay_success);
        Button btnDone = view.findViewById(R.id.btn_done);
        btnDone.setText(R.string.property_repair_pay_done);
        btnDone.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        long flowCaseId = getArguments() == null ? 0L : getArguments().getLong("flowCaseId", 0L);
        if (savedInstanceState == null && flowCaseId != 0L) {
            EventBus.getDefault().post(new RefreshFlowCaseEvent(flowCaseId));
        }
    }
}
