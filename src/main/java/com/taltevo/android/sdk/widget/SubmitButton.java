package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Plain submit button with the states of {@link SubmitMaterialButton}: disabled, idle and
 * running, set by {@link #updateState(int)}.
 */
public class SubmitButton extends AppCompatButton {
    public static final int STATE_DISABLE = SubmitMaterialButton.STATE_DISABLE;
    public static final int STATE_IDLE = SubmitMaterialButton.STATE_IDLE;
    public static final int STATE_RUNNING = SubmitMaterialButton.STATE_RUNNING;

    private final SubmitStateHelper mHelper;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new SubmitStateHelper(this);
    }

    public void setIdleText(String idleText) {
        mHelper.setIdleText(idleText);
    }

    public void setDiasbleText(String disableText) {
        mHelper.setDisableText(disableText);
    }

    public void setRunningText(String runningText) {
        mHelper.setRunningText(runningText);
    }

    public void updateState(int state) {
        mHelper.updateState(state);
    }

    public int getState() {
        return mHelper.getState();
    }
}
