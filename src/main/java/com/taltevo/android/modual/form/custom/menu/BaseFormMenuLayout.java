package com.taltevo.android.modual.form.custom.menu;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;

/**
 * The submit menu of the form edit screen, shown in its title bar. A module may register its own
 * layout in {@link PostFormMenuMapping} (for example one that asks for more before posting); the
 * screen calls {@link #updateBtnSubmit(int)} as the form loads and posts, and
 * {@link #postGeneralFormValues(PostGeneralFormValuesCommand)} once the input is valid.
 */
public abstract class BaseFormMenuLayout {

    /** Submit is disabled: no form with fields has loaded. */
    public static final int STATE_DISABLED = 0;
    /** Submit is enabled. */
    public static final int STATE_ENABLED = 1;
    /** The values are being posted. */
    public static final int STATE_POSTING = 2;

    /**
     * The screen that posts the values: the menu layout hands it the command, and is told whether
     * the post succeeded.
     */
    public interface OnPostGeneralFormValuesCallback {

        void postGeneralFormValues(PostGeneralFormValuesCommand command);

        void setPostFormValuesSuccess(boolean isPostFormSuc);
    }

    protected Activity activity;
    protected FormLayoutController formLayoutController;
    protected final Long flowCaseId;
    protected final Long moduleId;
    protected final String moduleType;
    protected final String businessData;
    protected OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback;
    protected ActivityCallback activityCallback;

    public BaseFormMenuLayout(Activity activity, FormLayoutController formLayoutController, Long flowCaseId,
                              Long moduleId, String moduleType, String businessData,
                              OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback,
                              ActivityCallback activityCallback) {
        this.activity = activity;
        this.formLayoutController = formLayoutController;
        this.flowCaseId = flowCaseId;
        this.moduleId = moduleId;
        this.moduleType = moduleType;
        this.businessData = businessData;
        this.onPostGeneralFormValuesCallback = onPostGeneralFormValuesCallback;
        this.activityCallback = activityCallback;
    }

    /** The menu view for the title bar, or null for none. */
    public abstract View getView();

    /**
     * @param state {@link #STATE_DISABLED}, {@link #STATE_ENABLED} or {@link #STATE_POSTING}
     */
    public abstract void updateBtnSubmit(int state);

    /**
     * The input is valid: post it. By default the screen posts the command straight away.
     */
    public void postGeneralFormValues(PostGeneralFormValuesCommand command) {
        if (onPostGeneralFormValuesCallback != null) {
            onPostGeneralFormValuesCallback.postGeneralFormValues(command);
        }
    }

    /** The screen closes: cancel work and drop references here. */
    public void onDestroy() {
        activity = null;
        formLayoutController = null;
        onPostGeneralFormValuesCallback = null;
        activityCallback = null;
    }
}
