package com.taltevo.android.modual.form.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2GetGeneralFormByIdWithBusinessDataRestResponse;
import com.taltevo.rest.generalformv2.GetGeneralFormDraftValueCommand;

/**
 * Gets a general form by its id together with the business data (and the user's draft values).
 */
public class GetGeneralFormByIdRequest extends RestRequestBase {

    public GetGeneralFormByIdRequest(Context context, GetGeneralFormDraftValueCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_GENERALFORMV2_GETGENERALFORMBYIDWITHBUSINESSDATA_URL);
        setResponseClazz(GeneralFormV2GetGeneralFormByIdWithBusinessDataRestResponse.class);
    }
}
