/*
 * Shows a contact's labels as chips that wrap onto new lines. setLabels and setInputStyle each
 * update state and then call render, which removes every child and builds the chips again from the
 * held list. In input style an empty list shows a hint text instead of nothing, and the view
 * becomes clickable so a click listener set by the caller can open a picker. getInput reads back
 * the ids of the labels currently held.
 */
package com.taltevo.android.oa.contacts.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.taltevo.android.R;
import com.taltevo.rest.organization.label.SimpleLabelDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of a contact shown as wrapped chips. In input style (edit page) an empty view shows
 * a "please select" hint and the whole view is the tap target that opens the label picker.
 */
public class ContactTagsView extends FlexboxLayout {

    /**
     * Holds only non-null labels copied out of the caller's list, so later changes to that list do
     * not show here until setLabels is called again.
     */
    private final List<SimpleLabelDTO> labels = new ArrayList<>();
    private boolean inputStyle;

    public ContactTagsView(Context context) {
        this(context, null);
    }

    public ContactTagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactTagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without wrapping, FlexboxLayout would keep every chip on one line.
        setFlexWrap(FlexWrap.WRAP);
        // inputStyle is still false at this point, so an empty view starts with no children.
        render();
    }

    /** Input style (true) shows the hint when empty and makes the view clickable. */
    public void setInputStyle(boolean inputStyle) {
        this.inputStyle = inputStyle;
        // Clickability follows the style, so in display style a tap on the view is not consumed.
        setClickable(inputStyle);
        render();
    }

    public void setLabels(@Nullable List<SimpleLabelDTO> labels) {
        this.labels.clear();
        if (labels != null) {
            for (SimpleLabelDTO label : labels) {
                if (label != null) {
                    this.labels.add(label);
                }
            }
        }
        // Each call rebuilds the children from scratch, so calling it twice with the same list is
        // harmless.
        render();
    }

    /** The ids of the labels shown. */
    public List<Long> getInput() {
        List<Long> ids = new ArrayList<>();
        for (SimpleLabelDTO label : labels) {
            // Labels without an id are shown as chips but left out of the result, so the result
            // can be shorter than the number of chips.
            if (label.getId() != null) {
                ids.add(label.getId());
            }
        }
        return ids;
    }

    private void render() {
        removeAllViews();
        if (labels.isEmpty()) {
            if (inputStyle) {
                TextView hint = new TextView(getContext());
                hint.setText(R.string.oa_contacts_tags_select_hint);
                hint.setTextColor(Color.parseColor("#9E9E9E"));
                hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                addView(hint);
            }
            // The hint belongs only to input style, and in either style an empty list never
            // reaches the chip loop.
            return;
        }
        for (SimpleLabelDTO label : labels) {
            addView(createChip(label.getName()));
        }
    }

    private TextView createChip(String text) {
        float density = getResources().getDisplayMetrics().density;
        TextView chip = new TextView(getContext());
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chip.setTextColor(Color.parseColor("#1E88E5"));
        // Sizes are given in dp and turned into pixels with the screen density. For example, at
        // density 2.75 the horizontal padding is 22 px and the vertical padding is round(8.25),
        // which is 8 px.
        int horizontal = Math.round(8 * density);
        int vertical = Math.round(3 * density);
        chip.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E3F2FD"));
        background.setCornerRadius(4 * density);
        chip.setBackground(background);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Math.round(4 * density);
        // There is no left margin, and the right margin is twice the vertical one, which spaces
        // chips 8 dp apart on a line and 4 dp above and below.
        params.setMargins(0, margin, margin * 2, margin);
        chip.setLayoutParams(params);
        return chip;
    }
}
