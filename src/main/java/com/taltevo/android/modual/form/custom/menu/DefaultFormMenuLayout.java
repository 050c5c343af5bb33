/*
 * Builds the submit menu as a single TextView created in code and styles it entirely from two
 * fixed colours. getView always hands out that same TextView instance. The updateBtnSubmit
 * override turns the state value it receives into the button's enabled flag and its text colour.
 */
package com.taltevo.android.modual.form.custom.menu;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;

/**
 * The plain "提交" menu used by modules that registered no layout of their own: a text button
 * that is greyed out while submit is disabled or the values are being posted.
 */
public class DefaultFormMenuLayout extends BaseFormMenuLayout {

    /**
     * Parsed once when the class loads, and shared by every instance.
     */
    private static final int COLOR_ENABLED = Color.parseColor("#07A6F0");
    private static final int COLOR_DISABLED = Color.parseColor("#B2B2B2");

    private final TextView mBtnSubmit;

    public DefaultFormMenuLayout(Activity activity, FormLayoutController formLayoutController, Long flowCaseId,
                                 Long moduleId, String moduleType, String businessData,
                                 OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback,
                                 ActivityCallback activityCallback) {
        super(activity, formLayoutController, flowCaseId, moduleId, moduleType, businessData,
                onPostGeneralFormValuesCallback, activityCallback);
        mBtnSubmit = new TextView(activity);
        mBtnSubmit.setText("提交");
        mBtnSubmit.setGravity(Gravity.CENTER);
        mBtnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 8 dp to pixels for the current screen. For example, a display density of 2.0
        // gives 16 px. The padding is applied on the left and right only.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                activity.getResources().getDisplayMetrics());
        mBtnSubmit.setPadding(padding, 0, padding, 0);
        // Starts greyed out and unclickable until a later call passes STATE_ENABLED.
        updateBtnSubmit(STATE_DISABLED);
    }

    @Override
    public View getView() {
        return mBtnSubmit;
    }

    @Override
    public void updateBtnSubmit(int state) {
        // Only STATE_ENABLED enables the button. Any other value, including an unknown one, leaves
        // it disabled and grey.
        boolean enabled = state == STATE_ENABLED;
        mBtnSubmit.setEnabled(enabled);
        mBtnSubmit.setTextColor(enabled ? COLOR_ENABLED : COLOR_DISABLED);
    }
}
