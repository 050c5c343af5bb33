package com.taltevo.android.modual.form.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2CheckGeneralFormLimitRestResponse;
import com.taltevo.rest.generalformv2.CheckGeneralFormLimitCommand;

/**
 * Checks whether the user may still submit the form (submission limit); the response flag is TRUE when the limit is reached.
 */
public class CheckGeneralFormLimitRequest extends RestRequestBase {

    public CheckGeneralFormLimitRequest(Context context, CheckGeneralFormLimitCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_GENERALFORMV2_CHECKGENERALFORMLIMIT_URL);
        setResponseClazz(GeneralFormV2CheckGeneralFormLimitRestResponse.class);
    }
}
