/*
 * Draws a workflow case's button bar as a vertical layout with a one-pixel divider above a
 * horizontal row of buttons. setButtonList rebuilds the row each time it is called and hides the
 * whole bar when the list is null or empty. Each button calls back the listener passed in with its
 * own ButtonModel. getHeightWithoutDivider lets callers measure the bar without its line.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;

import java.util.List;

/**
 * The bar of workflow buttons at the bottom of a case: a divider line on top and the buttons side
 * by side. It hides itself when there is no button.
 */
public class WorkflowButtonView extends LinearLayout {

    /** Hears a tap on a button. */
    public interface OnButtonClickListener {
        void onClick(ButtonModel model);
    }

    /** One button: its id and name. */
    public static class ButtonModel {
        private final Long id;
        private final String name;

        public ButtonModel(Long id, String name) {
            this.id = id;
            this.name = name;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private final View divider;
    private final LinearLayout buttonRow;

    public WorkflowButtonView(Context context) {
        this(context, null);
    }

    public WorkflowButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkflowButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.remind_panel_background));
        divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.remind_divider));
        // The height 1 is in pixels, not dp, so the line stays one pixel thick on every screen
        // density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(HORIZONTAL);
        int padding = DensityUtils.dp2px(context, 8);
        buttonRow.setPadding(padding, padding, padding, padding);
        addView(buttonRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the buttons; a tap goes to the listener. */
    public void setButtonList(List<ButtonModel> models, OnButtonClickListener listener) {
        buttonRow.removeAllViews();
        // Only a null or empty list hides the bar. A list that holds only nulls leaves the bar
        // visible with an empty row.
        if (models == null || models.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int margin = DensityUtils.dp2px(getContext(), 4);
        for (ButtonModel model : models) {
            if (model == null) {
                continue;
            }
            TextView button = new TextView(getContext());
            button.setText(model.getName());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.remind_option_selected));
            button.setMinHeight(DensityUtils.dp2px(getContext(), 40));
            // The listener is checked at tap time, so a null listener makes the buttons do
            // nothing.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(model);
                }
            });
            // Width 0 with weight 1 splits the row evenly. With three buttons, each gets a third
            // of the row width after the 8dp row padding and its own 4dp side margins, so adjacent
            // buttons sit 8dp apart.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.leftMargin = margin;
            params.rightMargin = margin;
            buttonRow.addView(button, params);
        }
    }

    /** The height of the bar without its divider line. */
    public int getHeightWithoutDivider() {
        // Before layout both heights are 0. The clamp keeps the result from going negative, and a
        // 57px bar with a 1px divider gives 56.
        return Math.max(0, getHeight() - divider.getHeight());
    }
}
