/*
 * A half-screen panel that edits a task reminder's offset with three NumberPicker wheels: before
 * or after the deadline, the amount, and the unit. newBuilder packs the reminder as JSON, the
 * wheel to start on and the before/after choice into arguments; onCreate unpacks them, and
 * initViews builds the wheels from the result. The Done item in the title bar calls confirm, which
 * writes the chosen unit and offset back into the reminder, posts it with the before/after choice
 * and closes the panel. The units list loaded in initViews is shared with confirm, so the unit
 * wheel's value is always an index into it.
 */
package com.taltevo.android.vendor.modual.task.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.task.TaskRemindUtils;
import com.taltevo.android.vendor.modual.task.event.UpdateIssueRemindDTOEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.issues.IssueRemindDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Panel to set when a task reminder comes: before or after the deadline, the amount and the unit
 * (three wheels). "Done" posts {@link UpdateIssueRemindDTOEvent} with the reminder's new offset and
 * unit, and closes the panel.
 */
public class TaskSetReminderTimeFragment extends BasePanelHalfFragment {

    private static final String KEY_INDEX = "index";
    private static final String KEY_ISSUE_REMIND = "issueRemind";
    private static final String KEY_OFFSET_TIME_TYPE = "offsetTimeType";
    /**
     * Lowest top of the amount wheel; initViews raises it when the current amount is larger, so
     * that amount can still be shown.
     */
    private static final int MAX_AMOUNT = 99;

    private IssueRemindDTO issueRemindDTO;
    /**
     * Stays BEFORE when the builder was given no before/after choice.
     */
    private TaskRemindUtils.OffsetTimeType offsetTimeType = TaskRemindUtils.OffsetTimeType.BEFORE;
    private int index;
    private NumberPicker pickerType;
    private NumberPicker pickerAmount;
    private NumberPicker pickerUnit;
    private List<String> units;

    /**
     * @param index          the wheel to start on: 0 before/after, 1 the amount, 2 the unit
     * @param issueRemindDTO the reminder being set
     * @param offsetTimeType whether it comes before or after the deadline now
     */
    public static BasePanelHalfFragment.Builder newBuilder(int index, IssueRemindDTO issueRemindDTO,
                                                           TaskRemindUtils.OffsetTimeType offsetTimeType) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_INDEX, index);
        // The reminder travels as JSON because a Bundle only takes simple values; onCreate parses
        // it back into a new object.
        arguments.putString(KEY_ISSUE_REMIND, GsonHelper.toJson(issueRemindDTO));
        // A null choice is left out, and onCreate then keeps the BEFORE default.
        if (offsetTimeType != null) {
            arguments.putString(KEY_OFFSET_TIME_TYPE, offsetTimeType.name());
        }
        return new BasePanelHalfFragment.Builder()
                .setPanelArguments(arguments)
                .setPanelClassName(TaskSetReminderTimeFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            index = arguments.getInt(KEY_INDEX, 0);
            // A missing or unparsable reminder is replaced below by an empty one, so initViews and
            // confirm can call its getters and setters.
            issueRemindDTO = GsonHelper.fromJson(arguments.getString(KEY_ISSUE_REMIND), IssueRemindDTO.class);
            String type = arguments.getString(KEY_OFFSET_TIME_TYPE);
            if (type != null) {
                // Reads back the enum name that newBuilder stored with name().
                offsetTimeType = TaskRemindUtils.OffsetTimeType.valueOf(type);
            }
        }
        if (issueRemindDTO == null) {
            issueRemindDTO = new IssueRemindDTO();
        }
    }

    @Override
    protected int getContentLayoutResId() {
        // No layout resource; the wheels are built in code in initViews and added to the content
        // layout.
        return 0;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        TextView done = new TextView(getActivity());
        done.setText(R.string.task_reminder_done);
        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        done.setTextColor(ContextCompat.getColor(getActivity(), R.color.remind_option_selected));
        done.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(getActivity(), 12);
        done.setPadding(padding, 0, padding, 0);
        return new PanelTitleView.Builder(getActivity())
                .setTitle(getString(R.string.task_reminder_time_title))
                .setNavigatorType(PanelTitleView.NAVIGATOR_CLOSE)
                .addMenuItem(done, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        confirm();
                    }
                })
                .createTitleView();
    }

    @Override
    protected void initViews() {
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DensityUtils.dp2px(getContext(), 16);
        wheels.setPadding(padding, padding, padding, padding);

        pickerType = new NumberPicker(getContext());
        pickerType.setMinValue(0);
        pickerType.setMaxValue(1);
        pickerType.setDisplayedValues(new String[]{
                getString(R.string.task_reminder_before_deadline),
                getString(R.string.task_reminder_after_deadline)});
        // Value 0 is before and 1 is after; anything other than BEFORE lands on 1.
        pickerType.setValue(offsetTimeType == TaskRemindUtils.OffsetTimeType.BEFORE ? 0 : 1);

        units = TaskRemindUtils.getUnitList();
        // An unknown or null unit gives indexOf -1, which Math.max turns into 0, the first unit.
        int unitIndex = Math.max(0, units.indexOf(issueRemindDTO.getShowUnit()));
        // The sign of the offset is dropped because before/after lives on the first wheel; if the
        // unit's divisor were 60, an offset of -120 minutes would show as an amount of 2.
        long amount = Math.abs(issueRemindDTO.getOffsetMinutes()) / TaskRemindUtils.getUnitDivisor(units.get(unitIndex));
        pickerAmount = new NumberPicker(getContext());
        pickerAmount.setMinValue(0);
        // NumberPicker clamps a value above its maximum, so the top is the larger of 99 and the
        // amount: an amount of 150 gets a top of 150, an amount of 5 keeps 99.
        pickerAmount.setMaxValue((int) Math.max(MAX_AMOUNT, amount));
        pickerAmount.setValue((int) amount);

        pickerUnit = new NumberPicker(getContext());
        pickerUnit.setMinValue(0);
        // One wheel value per unit, so the displayed names match the value range exactly, which
        // NumberPicker requires.
        pickerUnit.setMaxValue(units.size() - 1);
        pickerUnit.setDisplayedValues(units.toArray(new String[0]));
        pickerUnit.setValue(unitIndex);

        for (NumberPicker picker : new NumberPicker[]{pickerType, pickerAmount, pickerUnit}) {
            // Blocking descendant focus keeps the picker's inner text field from taking focus and
            // raising the keyboard, while the picker itself stays focusable so requestFocus below
            // can land on it.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setFocusable(true);
            picker.setFocusableInTouchMode(true);
            // Zero width with weight 1 splits the row into three equal columns.
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        getContentLayout().addView(wheels);
        // Index 2 starts on the unit wheel, 1 on the amount wheel, and any other value on the
        // before/after wheel.
        NumberPicker start = index == 2 ? pickerUnit : index == 1 ? pickerAmount : pickerType;
        start.requestFocus();
    }

    private void confirm() {
        offsetTimeType = pickerType.getValue() == 0
                ? TaskRemindUtils.OffsetTimeType.BEFORE : TaskRemindUtils.OffsetTimeType.AFTER;
        // The unit wheel's value is an index into the same units list that initViews filled.
        String unit = units.get(pickerUnit.getValue());
        issueRemindDTO.setShowUnit(unit);
        issueRemindDTO.setOffsetMinutes(TaskRemindUtils.getOffsetMinutes(
                String.valueOf(pickerAmount.getValue()), offsetTimeType, unit));
        // The updated reminder is posted as JSON together with the before/after choice, after the
        // setters above, so the receiver gets the new unit and offset.
        EventBus.getDefault().post(new UpdateIssueRemindDTOEvent(GsonHelper.toJson(issueRemindDTO), offsetTimeType));
        closeDialog();
    }

    @Override
    protected void show() {
    }

    @Override
    protected void hide() {
    }
}
