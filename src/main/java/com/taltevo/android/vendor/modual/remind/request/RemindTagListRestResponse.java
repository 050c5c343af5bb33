/*
 * Carries the reply of the tag-listing call as a list of tag DTOs, stored by the setter and
 * returned by the getter.
 */
package com.taltevo.android.vendor.modual.remind.request;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindTagsDTO;

import java.util.List;

/**
 * Reply listing the reminder tags of a user.
 */
public class RemindTagListRestResponse extends RestResponseBase {

    private List<RemindTagsDTO> response;

    public List<RemindTagsDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RemindTagsDTO> response) {
        this.response = response;
    }
}
