/*
 * A half-screen panel listing the SMS templates handed to newBuilder, so the user can pick one for
 * a task reminder. The templates travel as JSON in the arguments; onCreate parses them into the
 * templates list, and initViews builds one row per non-null template inside a scroll view. The row
 * whose template code equals selectedId is drawn bold and in the highlight color. A tap on a row
 * posts that template's code on the EventBus and closes the panel at once, with no separate
 * confirm step.
 */
package com.taltevo.android.vendor.modual.task.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.task.TaskRemindUtils;
import com.taltevo.android.vendor.modual.task.event.UpdateSmsTemplateEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowSMSTemplateDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel to choose the SMS template of a task reminder: each template with its description and
 * text, the current one highlighted. A tap posts {@link UpdateSmsTemplateEvent} with the
 * template's code and closes the panel.
 */
public class TaskSetSmsTemplateFragment extends BasePanelHalfFragment {

    private static final String KEY_SELECTED_ID = "selectedId";
    private static final String KEY_TEMPLATES = "templates";

    /**
     * Compared against each template's code to choose the highlighted row; it is 0 when there are
     * no arguments.
     */
    private int selectedId;
    /**
     * Filled once in onCreate; it stays empty when there are no arguments or the JSON does not
     * parse, and the panel then shows an empty scroll view.
     */
    private final List<FlowSMSTemplateDTO> templates = new ArrayList<>();

    /**
     * @param selectedId the code of the template chosen now (0 for none)
     * @param templates  the templates to choose from
     */
    public static BasePanelHalfFragment.Builder newBuilder(int selectedId, List<FlowSMSTemplateDTO> templates) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_SELECTED_ID, selectedId);
        // Stored as JSON because a Bundle cannot hold a list of these objects; onCreate restores
        // the list type with a TypeToken.
        arguments.putString(KEY_TEMPLATES, GsonHelper.toJson(templates));
        return new BasePanelHalfFragment.Builder()
                .setPanelArguments(arguments)
                .setPanelClassName(TaskSetSmsTemplateFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedId = arguments.getInt(KEY_SELECTED_ID, 0);
            // The TypeToken keeps the element type, which erasure would lose; parsed with
            // List.class alone, Gson would produce maps instead of template objects.
            List<FlowSMSTemplateDTO> list = GsonHelper.fromJson(arguments.getString(KEY_TEMPLATES),
                    new TypeToken<List<FlowSMSTemplateDTO>>() {
                    }.getType());
            if (list != null) {
                templates.addAll(list);
            }
        }
    }

    @Override
    protected int getContentLayoutResId() {
        // No layout resource; the rows are built in code in initViews and added to the content
        // layout.
        return 0;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        return new PanelTitleView.Builder(getActivity())
                .setTitle(getString(R.string.task_sms_template_title))
                .setNavigatorType(PanelTitleView.NAVIGATOR_CLOSE)
                .createTitleView();
    }

    @Override
    protected void initViews() {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(getContext(), 16);
        for (FlowSMSTemplateDTO template : templates) {
            // Null entries in the parsed list are skipped, so they get no row.
            if (template == null) {
                continue;
            }
            // getCode returns an Integer, so null is checked first; comparing a null Integer to an
            // int would unbox it and throw. A code of 3 with selectedId 3 marks that row as
            // selected.
            boolean selected = template.getCode() != null && template.getCode() == selectedId;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            // Vertical padding is half of the side padding, 8dp against 16dp.
            row.setPadding(padding, padding / 2, padding, padding / 2);

            TextView description = new TextView(getContext());
            description.setText(template.getDescription());
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            description.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.remind_option_selected : R.color.remind_option_text));
            description.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.addView(description);

            TextView text = new TextView(getContext());
            text.setText(TaskRemindUtils.transformName(template.getText()));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.remind_option_secondary));
            row.addView(text);

            row.setOnClickListener(v -> {
                // The lambda captures this row's template, so each row posts its own code; a null
                // code is passed on to the event as null.
                EventBus.getDefault().post(new UpdateSmsTemplateEvent(template.getCode()));
                closeDialog();
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A ScrollView takes a single child, so all rows go into one vertical layout.
        scrollView.addView(list);
        getContentLayout().addView(scrollView);
    }

    @Override
    protected void show() {
    }

    @Override
    protected void hide() {
    }
}
