package com.taltevo.android.oa.base.picker.form;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;

/**
 * Base of the pickers shown by {@link PickerDialog}: a titled half panel whose choice goes to the
 * dialog's {@link PickerDialog.CallbackListener}. A picker with a confirm button gets it in the
 * title ({@link #hasConfirmMenu()}) and reports in {@link #onConfirm()}.
 */
public abstract class BaseFormPickerFragment extends BasePanelHalfFragment {

    protected static final String KEY_TITLE = "title";

    private PickerDialog.CallbackListener mCallbackListener;

    void setCallbackListener(PickerDialog.CallbackListener callbackListener) {
        mCallbackListener = callbackListener;
    }

    /** The dialog's listener; null when none was set. */
    protected PickerDialog.CallbackListener getCallbackListener() {
        return mCallbackListener;
    }

    @Override
    protected int getContentLayoutResId() {
        // The pickers build their views in initViews.
        return 0;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        String title = getArguments() == null ? null : getArguments().getString(KEY_TITLE);
        PanelTitleView.Builder builder = new PanelTitleView.Builder(getActivity())
                .setTitle(title == null ? "" : title)
                .setNavigatorType(PanelTitleView.NAVIGATOR_CLOSE);
        if (hasConfirmMenu()) {
            TextView confirm = new TextView(getActivity());
            confirm.setText("确定");
            confirm.setGravity(Gravity.CENTER);
            confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            confirm.setTextColor(Color.parseColor("#07A6F0"));
            builder.addMenuItem(confirm, new MildClickListener() {
                @Override
                public void onMildClick(android.view.View v) {
                    onConfirm();
                    closeDialog();
                }
            });
        }
        return builder.createTitleView();
    }

    /** Whether the title shows a confirm button. */
    protected boolean hasConfirmMenu() {
        return true;
    }

    /** The confirm button was tapped: report the choice; the panel closes afterwards. */
    protected void onConfirm() {
    }

    @Override
    protected void show() {
    }

    @Override
    protected void hide() {
    }
}
