/*
 * Builds the case header lazily on the first getView call: a bold title, a status line and a
 * two-column GridLayout of entries. bindData fills the title and the grid, and takes the case id
 * if the arguments gave none. The status text comes from mStatus. mStatus starts from the "status"
 * argument and changes when a FlowCaseStatusUpdatedEvent for the tracked id arrives. The view
 * registers with the default EventBus when it is built and unregisters only in onDestroy, so
 * onDestroy must be called to stop it receiving events.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.workflow.event.FlowCaseStatusUpdatedEvent;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The case view of community modules: the case title, its status, and its entries laid out as a
 * grid of name and value in two columns. The status follows the case ("flowCaseId" argument, or
 * the id of the bound case) as its new status is reported.
 */
public class CommunityGridView extends BaseCaseInfoView {

    /**
     * Used as the grid's column count and as the divisor of the cell width, so the two stay in
     * step.
     */
    private static final int COLUMN_COUNT = 2;

    private TextView tvTitle;
    private TextView tvStatus;
    private GridLayout gridEntities;
    /**
     * Case id that status events are matched against. It is 0 when neither the arguments nor a
     * bound case have supplied one.
     */
    private long mFlowCaseId;

    public CommunityGridView(Context context, Bundle bundle) {
        super(context, bundle);
        mFlowCaseId = mBundle.getLong("flowCaseId", 0L);
    }

    @Override
    public View getView() {
        // A null container means the views are not built yet. Later calls return the same root,
        // and the event registration below runs only on this first build.
        if (mContainer == null) {
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = DensityUtils.dp2px(mContext, 16);
            root.setPadding(padding, padding, padding, padding);
            tvTitle = text(18);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(tvTitle);
            tvStatus = text(14);
            root.addView(tvStatus);
            gridEntities = new GridLayout(mContext);
            gridEntities.setColumnCount(COLUMN_COUNT);
            root.addView(gridEntities);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mContainer = root;
            // Runs only after tvStatus exists, because showStatus returns early while it is null.
            showStatus();
            // Guarded because EventBus rejects registering the same subscriber twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        return mContainer;
    }

    @Override
    public void bindData(Object data, GeneralFormValueDTO dto) {
        // Builds the views if needed, so bindData may be called before getView.
        getView();
        String title = null;
        List<FlowCaseEntity> entities = null;
        Long id = null;
        if (data instanceof FlowCaseDetailDTOV2) {
            FlowCaseDetailDTOV2 detail = (FlowCaseDetailDTOV2) data;
            title = detail.getTitle();
            entities = detail.getEntities();
            id = detail.getId();
        } else if (data instanceof FlowCaseBriefDTO) {
            title = ((FlowCaseBriefDTO) data).getTitle();
            id = ((FlowCaseBriefDTO) data).getId();
        }
        // An id from the arguments wins. Otherwise the first bound case with an id sets it, and
        // later binds keep it.
        if (mFlowCaseId == 0L && id != null) {
            mFlowCaseId = id;
        }
        mTitle = title;
        tvTitle.setText(title);
        // Clears the old cells so that binding again replaces the entries instead of appending to
        // them.
        gridEntities.removeAllViews();
        if (entities != null) {
            // The screen width minus the root's 16dp padding on both sides, split between the
            // columns. For example, on a 1080px screen where 32dp is 96px, each cell is (1080 -
            // 96) / 2 = 492px.
            int cellWidth = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(mContext, 32)) / COLUMN_COUNT;
            for (FlowCaseEntity entity : entities) {
                if (entity == null) {
                    continue;
                }
                TextView cell = text(14);
                // The 8dp on the right keeps the two columns apart, and the 8dp on top separates
                // the rows.
                cell.setPadding(0, DensityUtils.dp2px(mContext, 8), DensityUtils.dp2px(mContext, 8), 0);
                cell.setWidth(cellWidth);
                String key = entity.getKey() == null ? "" : entity.getKey();
                String value = entity.getValue() == null ? "" : entity.getValue();
                // A null key or value counts as empty. An empty key shows the value alone;
                // otherwise the key sits above the value on two lines.
                cell.setText(key.isEmpty() ? value : key + "\n" + value);
                gridEntities.addView(cell);
            }
        }
    }

    /**
     * Maps the status code to its text. Any code other than the four listed hides the status line
     * instead of leaving old text.
     */
    private void showStatus() {
        if (tvStatus == null) {
            return;
        }
        int textRes;
        if (mStatus == FlowCaseStatus.PROCESS.getCode()) {
            textRes = R.string.workflow_status_process;
        } else if (mStatus == FlowCaseStatus.FINISHED.getCode()) {
            textRes = R.string.workflow_status_finished;
        } else if (mStatus == FlowCaseStatus.ABSORTED.getCode()) {
            textRes = R.string.workflow_status_aborted;
        } else if (mStatus == FlowCaseStatus.SUSPEND.getCode()) {
            textRes = R.string.workflow_status_suspend;
        } else {
            tvStatus.setVisibility(View.GONE);
            return;
        }
        tvStatus.setText(textRes);
        tvStatus.setVisibility(View.VISIBLE);
    }

    private TextView text(int sp) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    /**
     * The status of a case is known anew: when it is this view's case, the status shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowCaseStatusUpdatedEvent(FlowCaseStatusUpdatedEvent event) {
        // Events for other cases are ignored. ThreadMode.MAIN delivers this on the main thread, so
        // the views can be changed here directly.
        if (event != null && event.flowCaseId == mFlowCaseId) {
            mStatus = event.status;
            showStatus();
        }
    }

    @Override
    public void onDestroy() {
        // The guard makes a second onDestroy, or one before the view was built, do nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
