/*
 * Carries the reply of the tag detail and create-or-rename calls as one tag DTO, read and written
 * through its accessors.
 */
package com.taltevo.android.vendor.modual.remind.request;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindTagsDTO;

/**
 * Reply holding one reminder tag.
 */
public class RemindTagRestResponse extends RestResponseBase {

    private RemindTagsDTO response;

    public RemindTagsDTO getResponse() {
        return response;
    }

    public void setResponse(RemindTagsDTO response) {
        this.response = response;
    }
}
