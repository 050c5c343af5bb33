package com.taltevo.android.vendor.modual.communityenterprise;

import android.content.Context;

import com.taltevo.android.vendor.modual.communityenterprise.rest.GetOrganizationDetailWithDefaultAttachmentByIdRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Sends the requests of the enterprise detail page. The page sends them ({@link #call}) and hears
 * their results through {@link #onComplete}, {@link #onError} and {@link #onStateChanged}.
 */
public abstract class EnterpriseHandler extends RequestHandler {

    public static final int REST_ID_GET_ORGANIZATION_DETAIL = 1;

    private final RestCallback mCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            onComplete(request, response);
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
            return onError(request, errCode, errDesc);
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            onStateChanged(request, state);
        }
    };

    public EnterpriseHandler(Context context) {
        super(context);
    }

    /**
     * State of a request: RUNNING, then DONE after its result, or QUIT when no answer came.
     */
    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /** Loads the enterprise; the reply is a GetOrganizationBriefByIdRestResponse. */
    public void getOrganizationDetailWithDefaultAttachmentById(long organizationId) {
        GetOrganizationDetailWithDefaultAttachmentByIdRequest request =
                new GetOrganizationDetailWithDefaultAttachmentByIdRequest(getContext(), organizationId);
        request.setId(REST_ID_GET_ORGANIZATION_DETAIL);
        request.setRestCallback(mCallback);
        call(request.call());
    }
}
