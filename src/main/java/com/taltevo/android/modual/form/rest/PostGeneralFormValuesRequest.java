/*
 * Configures the REST request that submits a form's entered values. The constructor sets the
 * endpoint and the response class the reply is parsed as, so the command carries all the data.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2PostGeneralFormValuesRestResponse;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;

/**
 * Submits the entered values of a form.
 */
public class PostGeneralFormValuesRequest extends RestRequestBase {

    public PostGeneralFormValuesRequest(Context context, PostGeneralFormValuesCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_GENERALFORMV2_POSTGENERALFORMVALUES_URL);
        // This response class differs from the one used for draft saving.
        setResponseClazz(GeneralFormV2PostGeneralFormValuesRestResponse.class);
    }
}
