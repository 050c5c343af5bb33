package com.taltevo.rest.selector;

import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;

import java.util.List;

/**
 * One page of members (e.g. of a label) listed by the contacts selector.
 */
public class SelectorListSimpleOrgMemberResponse {

    /**
     * Number of the next page; null on the last page.
     */
    private Long nextPageNum;
    private List<SimpleOrgMemberDTO> orgMemberList;

    public Long getNextPageNum() {
        return nextPageNum;
    }

    public void setNextPageNum(Long nextPageNum) {
        this.nextPageNum = nextPageNum;
    }

    public List<SimpleOrgMemberDTO> getOrgMemberList() {
        return orgMemberList;
    }

    public void setOrgMemberList(List<SimpleOrgMemberDTO> orgMemberList) {
        this.orgMemberList = orgMemberList;
    }
}
