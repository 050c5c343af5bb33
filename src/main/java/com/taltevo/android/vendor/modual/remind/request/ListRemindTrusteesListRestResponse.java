package com.taltevo.android.vendor.modual.remind.request;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;

import java.util.List;

/**
 * Reply of {@link ListRemindTrusteesListRequest}: the users whose reminders the user manages.
 */
public class ListRemindTrusteesListRestResponse extends RestResponseBase {

    private List<RemindTrusteesDTO> response;

    public List<RemindTrusteesDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RemindTrusteesDTO> response) {
        this.response = response;
    }
}
