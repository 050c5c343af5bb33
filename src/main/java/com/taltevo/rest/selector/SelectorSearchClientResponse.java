/*
 * Returns search hits in two separate lists, departments and members, each passed by reference and
 * possibly null.
 */
package com.taltevo.rest.selector;

import com.taltevo.rest.organization.dto.SimpleOrgDTO;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;

import java.util.List;

/**
 * Search result of the contacts selector: matching departments and members.
 */
public class SelectorSearchClientResponse {

    /**
     * Matching departments use the same SimpleOrgDTO type that SelectorClientResponse uses for its
     * org list.
     */
    private List<SimpleOrgDTO> orgDeptList;
    private List<SimpleOrgMemberDTO> orgMemberList;

    public List<SimpleOrgDTO> getOrgDeptList() {
        return orgDeptList;
    }

    public void setOrgDeptList(List<SimpleOrgDTO> orgDeptList) {
        this.orgDeptList = orgDeptList;
    }

    public List<SimpleOrgMemberDTO> getOrgMemberList() {
        return orgMemberList;
    }

    public void setOrgMemberList(List<SimpleOrgMemberDTO> orgMemberList) {
        this.orgMemberList = orgMemberList;
    }
}
