package com.taltevo.corebase.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindRedBadgeDTO;

import java.util.List;

/**
 * Response wrapper whose payload is the days that have a remind red badge.
 */
public class RemindListRemindRedBadgesRestResponse extends RestResponseBase {

    private List<RemindRedBadgeDTO> response;

    public List<RemindRedBadgeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RemindRedBadgeDTO> response) {
        this.response = response;
    }
}
