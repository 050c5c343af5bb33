package com.taltevo.android.sdk.widget;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Keeps the state, enabled flag and text of a submit button in step; shared by
 * {@link SubmitButton} and {@link SubmitMaterialButton}.
 */
class SubmitStateHelper {
    private final TextView mButton;
    private String mIdleText;
    private String mDisableText;
    private String mRunningText;
    private int mState = SubmitMaterialButton.STATE_IDLE;

    SubmitStateHelper(TextView button) {
        mButton = button;
        CharSequence text = button.getText();
        mIdleText = text != null ? text.toString() : null;
    }

    void setIdleText(String idleText) {
        mIdleText = idleText;
        refresh();
    }

    void setDisableText(String disableText) {
        mDisableText = disableText;
        refresh();
    }

    void setRunningText(String runningText) {
        mRunningText = runningText;
        refresh();
    }

    int getState() {
        return mState;
    }

    void updateState(int state) {
        mState = state;
        refresh();
    }

    private void refresh() {
        switch (mState) {
            case SubmitMaterialButton.STATE_DISABLE:
                mButton.setEnabled(false);
                mButton.setAlpha(1f);
                setText(TextUtils.isEmpty(mDisableText) ? mIdleText : mDisableText);
                break;
            case SubmitMaterialButton.STATE_RUNNING:
                mButton.setEnabled(false);
                mButton.setAlpha(0.6f);
                setText(TextUtils.isEmpty(mRunningText) ? mIdleText : mRunningText);
                break;
            case SubmitMaterialButton.STATE_IDLE:
            default:
                mButton.setEnabled(true);
                mButton.setAlpha(1f);
                setText(mIdleText);
                break;
        }
    }

    private void setText(String text) {
        if (text != null) {
            mButton.setText(text);
        }
    }
}
