/*
 * Configures a REST request that looks up one saved form value by its id. The constructor fixes
 * both the endpoint and the class the reply is parsed as, so the request needs no further setup.
 */
package com.taltevo.android.modual.form.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2GetGeneralFormValueByIdRestResponse;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdCommand;

/**
 * Gets a saved form value (its fields with the entered values) by the value id.
 */
public class GetGeneralFormValueByIdRequest extends RestRequestBase {

    public GetGeneralFormValueByIdRequest(Context context, GetGeneralFormValueByIdCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_GENERALFORMV2_GETGENERALFORMVALUEBYID_URL);
        // A caller's response handling should expect this response type.
        setResponseClazz(GeneralFormV2GetGeneralFormValueByIdRestResponse.class);
    }
}
