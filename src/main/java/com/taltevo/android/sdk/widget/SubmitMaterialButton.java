package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * Submit button with three states set by {@link #updateState(int)}: {@link #STATE_DISABLE}
 * (greyed, with the disable text), {@link #STATE_IDLE} (clickable, with the idle text) and
 * {@link #STATE_RUNNING} (not clickable while the submit runs).
 */
public class SubmitMaterialButton extends MaterialButton {
    public static final int STATE_DISABLE = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_RUNNING = 2;

    private final SubmitStateHelper mHelper;

    public SubmitMaterialButton(Context context) {
        this(context, null);
    }

    public SubmitMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new SubmitStateHelper(this);
    }

    public SubmitMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * @param state {@link #STATE_DISABLE}, {@link #STATE_IDLE} or {@link #STATE_RUNNING}
     */
    public void updateState(int state) {
        mHelper.updateState(state);
    }

    public int getState() {
        return mHelper.getState();
    }
}
