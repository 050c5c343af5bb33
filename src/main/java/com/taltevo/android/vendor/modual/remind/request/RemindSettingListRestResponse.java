package com.taltevo.android.vendor.modual.remind.request;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.RemindSettingDTO;

import java.util.List;

/**
 * Reply listing the ways to be reminded (how long before the plan time).
 */
public class RemindSettingListRestResponse extends RestResponseBase {

    private List<RemindSettingDTO> response;

    public List<RemindSettingDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RemindSettingDTO> response) {
        this.response = response;
    }
}
