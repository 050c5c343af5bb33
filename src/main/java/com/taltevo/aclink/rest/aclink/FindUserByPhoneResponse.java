/*
 * Mutable holder for a lookup result, filled through its setters; its toString hands the whole
 * object to StringHelper.toJsonString, so log output comes from that helper rather than from
 * Object.toString.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * The user found by phone number, with the state of the number.
 */
public class FindUserByPhoneResponse {

    /**
     * Boxed, so null means no status was set; the class attaches no meaning to any of its values.
     */
    private Byte status;
    private Long userId;
    private String orgName;
    private String familyName;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
