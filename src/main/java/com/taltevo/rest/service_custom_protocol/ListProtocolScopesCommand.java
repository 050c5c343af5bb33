package com.taltevo.rest.service_custom_protocol;

/**
 * Request for the protocol scopes shown at logon, in one locale.
 */
public class ListProtocolScopesCommand {

    private Integer namespaceId;
    private String locale;
    /**
     * Service type of the scopes, e.g. "full".
     */
    private String serviceType;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
