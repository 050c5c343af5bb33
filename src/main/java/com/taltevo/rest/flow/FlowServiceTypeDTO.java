/*
 * Single-field bean holding one service type name, as listed in ListFlowServiceTypeResponse.
 */
package com.taltevo.rest.flow;

/**
 * Service type of flow cases.
 */
public class FlowServiceTypeDTO {

    private String serviceName;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
