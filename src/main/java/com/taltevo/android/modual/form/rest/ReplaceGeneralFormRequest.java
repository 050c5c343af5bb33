package com.taltevo.android.modual.form.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2ReplaceGeneralFormRestResponse;
import com.taltevo.rest.generalformv2.ReplaceGeneralFormCommand;

/**
 * Moves a saved form value onto the latest version of its form; the response is the value rendered against the new form.
 */
public class ReplaceGeneralFormRequest extends RestRequestBase {

    public ReplaceGeneralFormRequest(Context context, ReplaceGeneralFormCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_GENERALFORMV2_REPLACEGENERALFORM_URL);
        setResponseClazz(GeneralFormV2ReplaceGeneralFormRestResponse.class);
    }
}
