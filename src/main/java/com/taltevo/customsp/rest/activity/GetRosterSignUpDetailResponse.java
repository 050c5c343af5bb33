/*
 * Groups the parts of a sign-up detail reply into one object: a raw Byte status plus the activity
 * summary, the user and the list of form fields, each set and read independently with no
 * cross-checks.
 */
package com.taltevo.customsp.rest.activity;

import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import java.util.List;

/**
 * The current user's sign-up for an activity: its status, the activity, the user and the
 * filled-in form fields.
 */
public class GetRosterSignUpDetailResponse {

    /**
     * status is a raw Byte code; nothing here converts or validates it, and null means unset.
     */
    private Byte status;
    private GetRosterSignUpDetailActivityInfoDTO activityDto;
    private GetRosterSignUpDetailUserInfoDTO userInfo;
    /**
     * The getter returns the stored list itself, so edits through it change this response; a null
     * list differs from an empty one, so callers should check for null before iterating.
     */
    private List<GeneralFormFieldDTO> dto;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public GetRosterSignUpDetailActivityInfoDTO getActivityDto() {
        return activityDto;
    }

    public void setActivityDto(GetRosterSignUpDetailActivityInfoDTO activityDto) {
        this.activityDto = activityDto;
    }

    public GetRosterSignUpDetailUserInfoDTO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(GetRosterSignUpDetailUserInfoDTO userInfo) {
        this.userInfo = userInfo;
    }

    public List<GeneralFormFieldDTO> getDto() {
        return dto;
    }

    public void setDto(List<GeneralFormFieldDTO> dto) {
        this.dto = dto;
    }
}
