package com.taltevo.android.modual.form.custom.post;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

/**
 * What the form edit screen does once its values or its draft have been posted. A module may
 * register its own handler in {@link PostFormCallbackMapping} (for example to open the created
 * record); this base tells the user and closes the screen after a successful post or draft.
 */
public class BasePostFormHandler {

    protected Activity activity;
    protected final Long flowCaseId;
    protected final Long moduleId;
    protected final String moduleType;
    protected ActivityCallback activityCallback;

    public BasePostFormHandler(Activity activity, Long flowCaseId, Long moduleId, String moduleType,
                               ActivityCallback activityCallback) {
        this.activity = activity;
        this.flowCaseId = flowCaseId;
        this.moduleId = moduleId;
        this.moduleType = moduleType;
        this.activityCallback = activityCallback;
    }

    public void onPostFormSuccess(GeneralFormValueDTO formValueDTO) {
        toast("提交成功");
        finish();
    }

    public void onPostFormError(int errorCode, String errorDescription) {
        toast(TextUtils.isEmpty(errorDescription) ? "提交失败" : errorDescription);
    }

    /** A draft is saved when the user leaves the screen, so the screen closes after it. */
    public void onPostFormDraftSuccess(GeneralFormValueDTO formValueDTO) {
        toast("已保存草稿");
        finish();
    }

    public void onPostFormDraftError(int errorCode, String errorDescription) {
        toast(TextUtils.isEmpty(errorDescription) ? "草稿保存失败" : errorDescription);
    }

    /** The screen closes: drop references here. */
    public void onDestroy() {
        activity = null;
        activityCallback = null;
    }

    protected void toast(String text) {
        if (activity != null && !activity.isFinishing()) {
            ToastManager.show(activity, text);
        }
    }

    protected void finish() {
        if (activityCallback != null) {
            activityCallback.finish();
        }
    }
}
