package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

/**
 * The top part of a workflow case screen showing the case itself; each module can have its own
 * (see CaseInfoViewMapping). It is made with the screen's arguments (the case status is read from
 * "status"), shown through {@link #getView()} and filled by
 * {@link #bindData(Object, GeneralFormValueDTO)}.
 */
public abstract class BaseCaseInfoView {

    protected Context mContext;
    protected Bundle mBundle;
    protected ViewGroup mContainer;
    /** FlowCaseStatus code of the case. */
    protected byte mStatus;
    /** The title the view shows, which the case screen may use as its own. */
    protected String mTitle;

    public BaseCaseInfoView(Context context, Bundle bundle) {
        mContext = context;
        mBundle = bundle != null ? bundle : new Bundle();
        mStatus = mBundle.getByte("status", (byte) 0);
    }

    /** The view, created on the first call. */
    public abstract View getView();

    /**
     * Shows the case.
     *
     * @param data the case (FlowCaseDetailDTOV2 or FlowCaseBriefDTO)
     * @param dto  its form values, null when it has no form or they are not loaded yet
     */
    public abstract void bindData(Object data, GeneralFormValueDTO dto);

    public String getTitle() {
        return mTitle;
    }

    /** A 1px divider across the view, 16dp in from both sides. */
    public View line() {
        View view = new View(mContext);
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.remind_divider));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        int margin = DensityUtils.dp2px(mContext, 16);
        params.leftMargin = margin;
        params.rightMargin = margin;
        view.setLayoutParams(params);
        return view;
    }

    /** The case screen closes. */
    public void onDestroy() {
    }
}
