package com.taltevo.realty.rest.warehouse;

/**
 * A material whose stock changed while it was requested.
 */
public class RequestMaterialFromAppResponse {

    private Long materialId;

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }
}
