/*
 * A half-height panel with one tappable row for each role found in the user infos passed as JSON.
 * Each row maps the info's user type code to a FlowUserType and its display text. A tap posts
 * UpdateFlowCaseUserRoleEvent with that type and closes the panel. Infos that are null, or whose
 * code gives no type, get no row.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.workflow.event.UpdateFlowCaseUserRoleEvent;
import com.taltevo.android.vendor.modual.workflow.model.FlowCaseUserTypeText;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowCaseUserInfo;
import com.taltevo.rest.flow.FlowUserType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel to choose the role the user acts in on a workflow case (a user can be applicant,
 * processor and follower at once). The choice is posted as {@link UpdateFlowCaseUserRoleEvent}.
 */
public class SelectFlowCaseUserRoleFragment extends BasePanelHalfFragment {

    private static final String KEY_USER_INFOS = "userInfos";

    private final List<FlowCaseUserInfo> userInfos = new ArrayList<>();

    /**
     * The builder gets the panel's class name and the infos as JSON arguments; creating and
     * showing the panel is left to it.
     */
    public static BasePanelHalfFragment.Builder newBuilder(List<FlowCaseUserInfo> userInfos) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_USER_INFOS, GsonHelper.toJson(userInfos));
        return new BasePanelHalfFragment.Builder()
                .setPanelArguments(arguments)
                .setPanelClassName(SelectFlowCaseUserRoleFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A TypeToken gives Gson the generic List type, which a plain class literal cannot
            // express.
            List<FlowCaseUserInfo> list = GsonHelper.fromJson(getArguments().getString(KEY_USER_INFOS),
                    new TypeToken<List<FlowCaseUserInfo>>() {
                    }.getType());
            if (list != null) {
                userInfos.addAll(list);
            }
        }
    }

    @Override
    protected int getContentLayoutResId() {
        // No layout resource is given; the rows are built in initViews and added to the content
        // layout.
        return 0;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        return new PanelTitleView.Builder(getActivity())
                .setTitle(getString(R.string.workflow_select_role_title))
                .setNavigatorType(PanelTitleView.NAVIGATOR_CLOSE)
                .createTitleView();
    }

    @Override
    protected void initViews() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(getContext(), 16);
        // Rows follow the order of the infos, so two infos of the same type give two rows.
        for (FlowCaseUserInfo info : userInfos) {
            if (info == null) {
                continue;
            }
            FlowUserType type = FlowUserType.fromCode(info.getFlowUserType());
            // Codes that map to no type are skipped.
            if (type == null) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(FlowCaseUserTypeText.fromType(type).getText());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(ContextCompat.getColor(getContext(), R.color.remind_option_text));
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Each row is at least 52dp high, with 16dp side padding.
            row.setMinHeight(DensityUtils.dp2px(getContext(), 52));
            row.setPadding(padding, 0, padding, 0);
            row.setOnClickListener(v -> {
                // The type captured for this row is posted and then the panel closes, so one tap
                // picks one role.
                EventBus.getDefault().post(new UpdateFlowCaseUserRoleEvent(type));
                closeDialog();
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        getContentLayout().addView(list);
    }

    /**
     * Nothing extra happens on show or hide.
     */
    @Override
    protected void show() {
    }

    @Override
    protected void hide() {
    }
}
