/*
 * A horizontal row holds minus, prefix unit, EditText, suffix unit and plus, built in code. The
 * buttons call step. step reads the text as a BigDecimal, adds or subtracts the step length, and
 * writes the result back only when it stays inside both the inclusive int limits and the optional
 * exclusive double limits. The read-only and step-enabled flags both feed updateButtons, which
 * shows the buttons only when stepping is on and the field is editable.
 */
package com.taltevo.android.modual.form.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * A number input with "−" and "+" buttons around it. The buttons step the value by the step
 * length within the limits; a unit can be shown before or after the number.
 */
public class Stepper extends LinearLayout {

    private final TextView mBtnMinus;
    private final TextView mBtnPlus;
    private final TextView mTvPrefixUnit;
    private final TextView mTvSubfixUnit;
    private final EditText mEditText;

    /**
     * The int extremes act as no limit until setMin or setMax is called.
     */
    private int mMinLimit = Integer.MIN_VALUE;
    private int mMaxLimit = Integer.MAX_VALUE;
    /**
     * Null means no exclusive bound; set only through setMinExclude and setMaxExclude.
     */
    private Double mMinExclude;
    private Double mMaxExclude;
    private float mStepLength = 1f;
    private boolean mStepEnable = true;
    private boolean mReadOnly;
    private String mDecimalFormatPattern;

    public Stepper(Context context) {
        this(context, null);
    }

    public Stepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mBtnMinus = makeButton("\u2212");
        mBtnPlus = makeButton("+");
        mTvPrefixUnit = makeUnit();
        mTvSubfixUnit = makeUnit();
        mEditText = new EditText(context);
        // The keyboard allows digits, a decimal point and a sign, matching what BigDecimal parses
        // in step.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        mEditText.setSingleLine(true);
        mEditText.setGravity(Gravity.CENTER);
        mEditText.setBackground(null);
        mEditText.setMinWidth(dp(48));

        // The add order fixes the left-to-right layout: minus, prefix, number, suffix, plus.
        addView(mBtnMinus);
        addView(mTvPrefixUnit);
        addView(mEditText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTvSubfixUnit);
        addView(mBtnPlus);

        mBtnMinus.setOnClickListener(v -> step(-1));
        mBtnPlus.setOnClickListener(v -> step(1));
        // Applies the initial flags, so the buttons start visible.
        updateButtons();
    }

    private TextView makeButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setGravity(Gravity.CENTER);
        int size = dp(32);
        button.setLayoutParams(new LayoutParams(size, size));
        return button;
    }

    private TextView makeUnit() {
        TextView unit = new TextView(getContext());
        unit.setVisibility(GONE);
        return unit;
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** Where the stepper sits in its row (Gravity.LEFT or Gravity.RIGHT). */
    public void setLayoutGravity(int gravity) {
        // CENTER_VERTICAL is always ORed in, so changing the horizontal side keeps the row
        // vertically centered.
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        mEditText.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setPrefixUnit(String unit) {
        mTvPrefixUnit.setText(unit);
        mTvPrefixUnit.setVisibility(TextUtils.isEmpty(unit) ? GONE : VISIBLE);
    }

    public void setSubfixUnit(String unit) {
        mTvSubfixUnit.setText(unit);
        mTvSubfixUnit.setVisibility(TextUtils.isEmpty(unit) ? GONE : VISIBLE);
    }

    /** Smallest allowed value, inclusive. */
    public void setMin(int min) {
        mMinLimit = min;
    }

    /** Largest allowed value, inclusive. */
    public void setMax(int max) {
        mMaxLimit = max;
    }

    public int getMinLimit() {
        return mMinLimit;
    }

    public int getMaxLimit() {
        return mMaxLimit;
    }

    /** The value must be greater than this. */
    public void setMinExclude(double minExclude) {
        mMinExclude = minExclude;
    }

    /** The value must be less than this. */
    public void setMaxExclude(double maxExclude) {
        mMaxExclude = maxExclude;
    }

    public Double getMinExclude() {
        return mMinExclude;
    }

    public Double getMaxExclude() {
        return mMaxExclude;
    }

    public void setStepLength(float stepLength) {
        // A step of zero or less becomes 1, so both buttons always change the value.
        mStepLength = stepLength <= 0 ? 1f : stepLength;
    }

    /** False hides the buttons and leaves a plain input. */
    public void setStepEnable(boolean stepEnable) {
        mStepEnable = stepEnable;
        updateButtons();
    }

    /** The DecimalFormat pattern stepped values are written with. */
    public void setDecimalFormatPattern(String pattern) {
        mDecimalFormatPattern = pattern;
    }

    public void setMaxWidth(int maxWidth) {
        if (maxWidth > 0) {
            // Subtracts 64dp, the width of the two 32dp buttons, but never goes under 48dp. For
            // example, at density 2 a maxWidth of 200px gives max(96, 200 − 128) = 96px. A zero or
            // negative width is ignored.
            mEditText.setMaxWidth(Math.max(dp(48), maxWidth - dp(64)));
        }
    }

    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
        mEditText.setEnabled(!readOnly);
        updateButtons();
    }

    private void updateButtons() {
        // The buttons show only when stepping is enabled and the field is not read-only.
        int visibility = mStepEnable && !mReadOnly ? VISIBLE : GONE;
        mBtnMinus.setVisibility(visibility);
        mBtnPlus.setVisibility(visibility);
    }

    /**
     * Adds direction steps to the value and keeps it within the limits.
     */
    private void step(int direction) {
        BigDecimal value;
        try {
            String text = mEditText.getText().toString().trim();
            // Empty text and text BigDecimal cannot parse both count as 0, so pressing plus on a
            // blank field gives one step.
            value = TextUtils.isEmpty(text) ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        // The float goes through String.valueOf so 0.1f becomes exactly 0.1; new BigDecimal(0.1f)
        // would carry the float's binary error into the sum. For example, "2.5" with step 0.5 and
        // plus gives 3.0.
        BigDecimal next = value.add(new BigDecimal(String.valueOf(mStepLength)).multiply(BigDecimal.valueOf(direction)));
        double result = next.doubleValue();
        // A step that would leave the range is refused, not clamped. With max 10, 9.5 plus 1 gives
        // 10.5, so the text stays 9.5. With minExclude 0, 1 minus 1 gives 0, which is also
        // refused.
        if (result < mMinLimit || (mMinExclude != null && result <= mMinExclude)
                || result > mMaxLimit || (mMaxExclude != null && result >= mMaxExclude)) {
            return;
        }
        // Without a pattern, trailing zeros are dropped, so 3.0 shows as "3"; the pattern "0.00"
        // would show "3.00".
        String text = TextUtils.isEmpty(mDecimalFormatPattern)
                ? next.stripTrailingZeros().toPlainString()
                : new DecimalFormat(mDecimalFormatPattern).format(next);
        mEditText.setText(text);
        // Puts the cursor after the new text.
        mEditText.setSelection(text.length());
    }

    private int dp(int value) {
        // The pixel value is truncated to int; 32dp at density 1.5 gives 48px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
