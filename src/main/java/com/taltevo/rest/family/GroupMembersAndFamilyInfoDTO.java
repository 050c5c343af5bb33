package com.taltevo.rest.family;

/**
 * Family information of a group member, as listed for selection.
 */
public class GroupMembersAndFamilyInfoDTO {

    private Long familyId;
    private String familyName;

    public Long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }
}
