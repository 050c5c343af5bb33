package com.taltevo.corebase.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.response.ColleagueRemindDTO;

import java.util.List;

/**
 * Response wrapper whose payload is the busy times of a colleague group.
 */
public class RemindGetColleagueGroupBusyTimeRestResponse extends RestResponseBase {

    private List<ColleagueRemindDTO> response;

    public List<ColleagueRemindDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ColleagueRemindDTO> response) {
        this.response = response;
    }
}
