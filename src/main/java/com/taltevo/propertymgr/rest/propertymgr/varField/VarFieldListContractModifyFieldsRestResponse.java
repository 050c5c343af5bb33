/*
 * Carries a list of FieldDTO entries in a RestResponseBase reply; the setter keeps the caller's
 * list instance, and the getter returns null until it is set.
 */
package com.taltevo.propertymgr.rest.propertymgr.varField;

import com.taltevo.propertymgr.rest.varField.FieldDTO;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class VarFieldListContractModifyFieldsRestResponse extends RestResponseBase{

    private List<FieldDTO> response;

    public List<FieldDTO> getResponse() {
        return response;
    }

    public void setResponse(List<FieldDTO> response) {
        this.response = response;
    }
}
