/*
 * Renders a read-only list of contract deposit approvals parsed from the form field's JSON value.
 * createView inflates the layout and parses the value into a ListContractDepositApprovalResponse.
 * It builds one clickable row per approval through getItemViews and places a divider from addLine
 * between neighbouring rows. The component's root view starts hidden and becomes visible only when
 * at least one approval is parsed. mTitleView ends up pointing at the title of the last row built,
 * and the title-width methods and isContentEmpty read it, so they depend on createView having run
 * with data.
 */
package com.taltevo.android.modual.form.component.viewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.property.activity.ContractDepositSettledActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.propertymgr.rest.contract.deposit.ContractDepositApprovalDTO;
import com.taltevo.propertymgr.rest.contract.deposit.ListContractDepositApprovalResponse;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HContractDepositSettledViewerComponent extends BaseComponent {

    private LinearLayout mllContainer;
    private TextView mTitleView;

    public HContractDepositSettledViewerComponent(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        LinearLayout layout = (LinearLayout) mLayoutInflator.inflate(R.layout.form_component_contract_deposit_settled, null, false);
        mllContainer = layout.findViewById(R.id.ll_container);
        TextView tv_title = layout.findViewById(R.id.tv_title);
        // Hidden first so that a null or unparsable value, or one without approvals, leaves the
        // component invisible, since the exception is caught and the visible step is skipped.
        mComponentRootView.setVisibility(View.GONE);
        try {
            String value = mFormFieldDTO.getFieldValue();
            tv_title.setText(mFieldName==null?"":mFieldName);
            ListContractDepositApprovalResponse response = GsonHelper.fromJson(value, ListContractDepositApprovalResponse.class);
            // Clears any children the inflated layout already holds in the container, so only the
            // generated rows and dividers remain.
            mllContainer.removeAllViews();
            if (response != null && CollectionUtils.isNotEmpty(response.getContractDepositApprovals())) {
                List<ContractDepositApprovalDTO> dtos = response.getContractDepositApprovals();
                List<View> lines = getItemViews(mllContainer, dtos);
                for (int i = 0; i< lines.size(); i++) {
                    View itemView = lines.get(i);
                    mllContainer.addView(itemView);
                    // Dividers go only between rows: three approvals give row, divider, row,
                    // divider, row, with nothing after the last.
                    if (i != lines.size() -1){
                        addLine(mllContainer);
                    }
                }
                mComponentRootView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layout;
    }
    /**
     * Inflating with the parent but not attaching yields LinearLayout.LayoutParams, which makes
     * the cast below valid; the divider is then inset by sdk_spacing_xl on both sides.
     */
    private void addLine(ViewGroup parent) {
        View line = mLayoutInflator.inflate(R.layout.divider,parent,false);
        parent.addView(line);
        LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) line.getLayoutParams();
        linearLayout.leftMargin = (int) mContext.getResources().getDimension(R.dimen.sdk_spacing_xl);
        linearLayout.rightMargin = linearLayout.leftMargin;
        line.setLayoutParams(linearLayout);
    }
    /**
     * Returns one row per approval, in list order, without attaching them; createView adds them to
     * the container.
     */
    private List<View> getItemViews(ViewGroup parent, List<ContractDepositApprovalDTO> dtos) {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < dtos.size(); i++) {
            ContractDepositApprovalDTO dto = dtos.get(i);
            // A missing charging item name falls back to the "none" string, and that same text is
            // passed to the detail screen on click.
            String titleName = dto.getChargingItemName()==null? mContext.getString(R.string.none):dto.getChargingItemName();
            // A null refundable amount counts as zero, so a refunded item with no amount shows
            // "￥0".
            BigDecimal amountCanRefund = dto.getAmountCanRefund() ==null?new BigDecimal(0):dto.getAmountCanRefund();
            // refund flag 1 means the deposit is refunded
            boolean isRetreat = dto.getRefundFlag() != null && dto.getRefundFlag() == 1;
            // With refundFlag 1 and amount 100.50 the row reads "￥100.50"; with flag null, 0 or
            // any other value it shows the do_not_retreat text and the amount is ignored.
            String amount = isRetreat ? "￥" + amountCanRefund.toString() : mContext.getString(R.string.do_not_retreat);
            View parentView = mLayoutInflator.inflate(R.layout.component_viewer_contract_arrow, parent, false);
            // Overwritten on every pass, so after the loop it refers to the last row's title view
            // only.
            mTitleView = parentView.findViewById(R.id.tv_cost_take_mode_title);
            TextView tv_cost_take_mode_value = parentView.findViewById(R.id.tv_cost_take_mode_value);
            mTitleView.setText(titleName);
            tv_cost_take_mode_value.setText(amount);
            parentView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    ContractDepositSettledActivity.actionActivity(mContext, titleName, dto);
                }
            });
            list.add(parentView);
        }
        return list;
    }
    @Override
    public int getTitleViewWidth() {
        // measure(0, 0) passes UNSPECIFIED specs, giving the title's natural text width for
        // aligning titles across components.
        if (mTitleView != null) {
            mTitleView.measure(0, 0);
            return mTitleView.getMeasuredWidth();
        }
        return super.getTitleViewWidth();
    }

    @Override
    public void updateTitleViewWidth(int maxWidth) {
        super.updateTitleViewWidth(maxWidth);
        if (mTitleView != null) {
            mTitleView.setWidth(maxWidth);
        }
    }

    @Override
    protected boolean isContentEmpty() {
        // Null when createView found no approvals or has not run, and that state is reported as
        // empty.
        if (mTitleView==null) {
            return true;
        }
        return super.isContentEmpty();
    }
}
