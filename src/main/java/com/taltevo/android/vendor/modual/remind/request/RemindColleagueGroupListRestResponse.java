package com.taltevo.android.vendor.modual.remind.request;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.RemindColleagueGroupDTO;

import java.util.List;

/**
 * Reply listing the saved groups of colleagues to share reminders with.
 */
public class RemindColleagueGroupListRestResponse extends RestResponseBase {

    private List<RemindColleagueGroupDTO> response;

    public List<RemindColleagueGroupDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RemindColleagueGroupDTO> response) {
        this.response = response;
    }
}
