package com.taltevo.realty.rest.warehouse;

import java.util.List;

/**
 * Result of a material request: errorCode 200 on success, 10010 when stock changed, and
 * then the materials concerned.
 */
public class RequestMaterialsFromAppResponse {

    private Integer errorCode;
    private List<RequestMaterialFromAppResponse> resultList;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public List<RequestMaterialFromAppResponse> getResultList() {
        return resultList;
    }

    public void setResultList(List<RequestMaterialFromAppResponse> resultList) {
        this.resultList = resultList;
    }
}
