/*
 * Configures a REST request that stores the form's current input as a draft rather than a
 * submission. The constructor fixes the endpoint and the response type, so the command is the only
 * input.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2PostGeneralFormDraftValuesRestResponse;
import com.taltevo.rest.generalformv2.PostGeneralFormDraftValuesCommand;

/**
 * Saves the entered values of a form as a draft.
 */
public class PostGeneralFormDraftValuesRequest extends RestRequestBase {

    public PostGeneralFormDraftValuesRequest(Context context, PostGeneralFormDraftValuesCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_GENERALFORMV2_POSTGENERALFORMDRAFTVALUES_URL);
        // The draft reply has its own response class, separate from the one for a full submission.
        setResponseClazz(GeneralFormV2PostGeneralFormDraftValuesRestResponse.class);
    }
}
