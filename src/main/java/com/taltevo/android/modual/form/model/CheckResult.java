package com.taltevo.android.modual.form.model;

import android.view.View;

import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of checking a form field (or a whole form): whether it is valid, whether it failed
 * because it is empty, the message to show and the view to scroll to.
 */
public class CheckResult {

    public boolean isValid = true;
    /** True when the check failed only because a required value is missing. */
    public boolean isEmpty;
    public String errorMsg;
    /** The view to point the user at when the check failed. */
    public View inputInvalidView;
    /** The checked fields, for a whole-form result. */
    public List<GeneralFormFieldDTO> fields = new ArrayList<>();

    public CheckResult() {
    }

    public CheckResult(boolean isEmpty, boolean isValid, String errorMsg) {
        this.isEmpty = isEmpty;
        this.isValid = isValid;
        this.errorMsg = errorMsg;
    }

    public CheckResult(boolean isValid, String errorMsg, List<GeneralFormFieldDTO> fields) {
        this.isValid = isValid;
        this.errorMsg = errorMsg;
        if (fields != null) {
            this.fields = fields;
        }
    }
}
