package com.taltevo.rest.family;

/**
 * A member of a family; memberUid is the member's user id.
 */
public class FamilyMemberDTO {

    private Long memberUid;

    public Long getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(Long memberUid) {
        this.memberUid = memberUid;
    }
}
