/*
 * The repeat types arrive in the response field, which may be null; RemindRepeatSettingFragment
 * checks for null before copying them into its rows.
 */
package com.taltevo.android.vendor.modual.remind.request;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindRepeatTypeDTO;

import java.util.List;

/**
 * Reply listing the ways a reminder can repeat.
 */
public class RemindRepeatTypeListRestResponse extends RestResponseBase {

    private List<RemindRepeatTypeDTO> response;

    public List<RemindRepeatTypeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RemindRepeatTypeDTO> response) {
        this.response = response;
    }
}
