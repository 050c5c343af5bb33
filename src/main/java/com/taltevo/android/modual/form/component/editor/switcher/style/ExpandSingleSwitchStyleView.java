/*
 * Shows a choice field as an expanded vertical list: a title text followed by one radio button per
 * option, all built in code rather than from a layout. Each button starts checked when its option
 * is in mCheckOptions and is disabled for a read-only field. A tap passes the option to check,
 * then refreshButtons sets every button from mCheckOptions, so after each tap the buttons mirror
 * the stored choice rather than their own toggle state. mButtons is filled in the same order as
 * mOptions, and refreshButtons relies on that to pair them by index.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice shown as an open list: the title, then one radio button per option. Tapping an
 * option chooses it (in a multiple choice, tapping again drops it). A read-only field shows the
 * list with its buttons disabled.
 */
public class ExpandSingleSwitchStyleView extends BaseStyleView {

    private TextView mTvTitle;
    private final List<RadioButton> mButtons = new ArrayList<>();

    public ExpandSingleSwitchStyleView(Context context, BaseComponent component, GeneralFormFieldDTO formFieldDTO,
                                       List<String> options, List<String> checkOptions, String placeHolder) {
        super(context, component, formFieldDTO, options, checkOptions, placeHolder);
    }

    @Override
    protected View createView() {
        // Spacing is given in dp and converted to pixels, while text sizes use sp so they follow
        // the user's font scale.
        int padding = dp(16);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, dp(12), padding, dp(4));

        mTvTitle = new TextView(mContext);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(mTvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        for (final String option : mOptions) {
            RadioButton button = new RadioButton(mContext);
            button.setText(option);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setMinHeight(dp(44));
            // Matching is by option text, so two options with equal text share one checked state.
            button.setChecked(mCheckOptions.contains(option));
            button.setEnabled(!isReadOnly());
            // The buttons are not in a RadioGroup, so nothing unchecks the others on its own;
            // refreshButtons after check sets each button from mCheckOptions, so if check left
            // only B chosen after A, A is unchecked here.
            button.setOnClickListener(v -> {
                check(option);
                refreshButtons();
            });
            mButtons.add(button);
            root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    /**
     * Pairs buttons with options by index i, which holds because createView adds one button per
     * option in mOptions order.
     */
    private void refreshButtons() {
        for (int i = 0; i < mButtons.size(); i++) {
            CompoundButton button = mButtons.get(i);
            button.setChecked(mCheckOptions.contains(mOptions.get(i)));
        }
    }

    @Override
    public TextView getTitleView() {
        return mTvTitle;
    }

    /** The title stands above the list, so it takes no part in the form's title alignment. */
    @Override
    public boolean isDynamicTitleWidth() {
        return false;
    }

    /**
     * Converts dp to whole pixels by truncation, e.g. 16 dp gives 32 px at density 2.0 and 24 px
     * at density 1.5.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
