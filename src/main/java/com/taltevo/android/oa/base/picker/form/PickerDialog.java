package com.taltevo.android.oa.base.picker.form;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog;

/**
 * Half-screen dialog showing one of the form pickers ({@link SingleChoosePicker},
 * {@link OADatePicker}, {@link DateTimePicker}); the picker reports the user's choice to the
 * listener set with {@link #setOnCallBackListener(CallbackListener)}.
 */
public class PickerDialog {

    /**
     * The choice made in a picker; each picker calls the method for its kind of value.
     */
    public interface CallbackListener {

        /** An item of a {@link SingleChoosePicker}, by position. */
        void onClick(int position);

        /** A day of an {@link OADatePicker}: its midnight, in milliseconds. */
        void onClick(long time);

        /** A time of a {@link DateTimePicker}: the day's midnight in milliseconds, and the time. */
        void onClick(long milliSecond, int hour, int minute);
    }

    /**
     * A {@link CallbackListener} doing nothing, to override only the method of the picker shown.
     */
    public static class SimpleCallbackListener implements CallbackListener {

        @Override
        public void onClick(int position) {
        }

        @Override
        public void onClick(long time) {
        }

        @Override
        public void onClick(long milliSecond, int hour, int minute) {
        }
    }

    private final PanelHalfDialog mPanelHalfDialog;
    private CallbackListener mCallbackListener;

    public PickerDialog(Context context) {
        mPanelHalfDialog = new PanelHalfDialog(context instanceof Activity ? (Activity) context : null);
        mPanelHalfDialog.setOnShowPanelFragmentListener(panelFragment -> {
            if (panelFragment instanceof BaseFormPickerFragment) {
                ((BaseFormPickerFragment) panelFragment).setCallbackListener(mCallbackListener);
            }
        });
    }

    /**
     * @param builder the picker to show, from the picker's newBuilder
     */
    public void setPanelFragmentBuilder(BasePanelHalfFragment.Builder builder) {
        mPanelHalfDialog.setPanelFragmentBuilder(builder);
    }

    public void setOnCallBackListener(CallbackListener listener) {
        mCallbackListener = listener;
    }

    public void show(Context context) {
        mPanelHalfDialog.show(context);
    }
}
