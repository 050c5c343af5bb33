/*
 * Builds, on demand, a panel with a bold title over a list of a workflow case's lanes. getView
 * creates the views once and returns the same root afterwards. setLogNode refills the lane list,
 * and showContent reveals the panel. Both of them call getView first, so either can come before
 * the other, and the panel stays GONE until showContent runs.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowLaneLogDTO;

import java.util.List;

/**
 * The course of a workflow case: its lanes (steps) in order, the current one marked. The view
 * stays hidden until {@link #showContent()}.
 */
public class FlowLaneLogView {

    private final Activity activity;
    private LinearLayout root;
    private LinearLayout laneList;

    /**
     * @param flowCaseId     the case
     * @param organizationId its organization
     * @param flowUserType   the role the user sees it in
     */
    public FlowLaneLogView(Activity activity, Long flowCaseId, Long organizationId, String flowUserType) {
        this.activity = activity;
    }

    /** The view, created on the first call. */
    public View getView() {
        // Views are built only on the first call, so repeated calls never add a second title or
        // list.
        if (root == null) {
            root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = DensityUtils.dp2px(activity, 16);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(ContextCompat.getColor(activity, R.color.remind_panel_background));
            TextView title = text(16, R.color.remind_option_text);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setText(R.string.workflow_lane_title);
            root.addView(title);
            laneList = new LinearLayout(activity);
            laneList.setOrientation(LinearLayout.VERTICAL);
            root.addView(laneList);
            root.setVisibility(View.GONE);
        }
        return root;
    }

    /** Shows the lanes of the case. */
    public void setLogNode(List<FlowLaneLogDTO> lanes) {
        // Ensures laneList exists; without this, calling setLogNode before getView would
        // dereference a null list.
        getView();
        // Clearing first makes each call replace the earlier lanes, and a null list leaves the
        // list empty.
        laneList.removeAllViews();
        if (lanes == null) {
            return;
        }
        int step = 0;
        for (FlowLaneLogDTO lane : lanes) {
            if (lane == null) {
                continue;
            }
            // A step number is counted only for non-null lanes. For example, [A, null, B] shows as
            // steps 1 and 2.
            step++;
            // A lane counts as current only when its flag equals the byte code of
            // TrueOrFalseFlag.TRUE. A null flag means not current, and more than one lane can be
            // marked current if several carry the flag.
            boolean current = lane.getIsCurrentLane() != null
                    && lane.getIsCurrentLane() == TrueOrFalseFlag.TRUE.getCode().byteValue();
            TextView row = text(14, current ? R.color.remind_option_selected : R.color.remind_option_secondary);
            row.setPadding(0, DensityUtils.dp2px(activity, 8), 0, 0);
            // Both string resources take the step number as their format argument.
            row.setText(activity.getString(current ? R.string.workflow_lane_current : R.string.workflow_lane_format, step));
            if (current) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
            }
            laneList.addView(row);
        }
    }

    /** Makes the lanes visible. */
    public void showContent() {
        getView().setVisibility(View.VISIBLE);
    }

    /**
     * Makes a text view with the size in sp and the color from a color resource.
     */
    private TextView text(int sp, int colorRes) {
        TextView textView = new TextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(ContextCompat.getColor(activity, colorRes));
        return textView;
    }
}
