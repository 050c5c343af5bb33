package com.taltevo.rest.remind;

import java.util.List;

/**
 * A saved group of colleagues to share reminders with.
 */
public class RemindColleagueGroupDTO {

    private List<ShareMemberDTO> shareToMembers;

    public List<ShareMemberDTO> getShareToMembers() {
        return shareToMembers;
    }

    public void setShareToMembers(List<ShareMemberDTO> shareToMembers) {
        this.shareToMembers = shareToMembers;
    }

}
