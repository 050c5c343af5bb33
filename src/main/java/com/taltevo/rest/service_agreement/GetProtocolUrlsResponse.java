package com.taltevo.rest.service_agreement;

/**
 * Links of the service agreements (protocols) of the app.
 */
public class GetProtocolUrlsResponse {

    /**
     * Link of the account cancellation notice.
     */
    private String cancelProtocolUrl;

    public String getCancelProtocolUrl() {
        return cancelProtocolUrl;
    }

    public void setCancelProtocolUrl(String cancelProtocolUrl) {
        this.cancelProtocolUrl = cancelProtocolUrl;
    }
}
