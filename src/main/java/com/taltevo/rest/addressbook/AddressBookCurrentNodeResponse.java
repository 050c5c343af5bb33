/*
 * Carries one address book node as plain properties: the current organization, its child
 * organizations, its members and two counts, each stored and returned by a getter and setter pair
 * with no checks. Every field starts null and each setter keeps the caller's reference, so a
 * reader must treat a missing list or count as null rather than as empty or zero.
 */
package com.taltevo.rest.addressbook;

import com.taltevo.rest.organization.dto.SimpleOrgDTO;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;

import java.util.List;

/**
 * Address book content of one node: the current organization, its child organizations, its members
 * and the member counts.
 */
public class AddressBookCurrentNodeResponse {

    private SimpleOrgDTO currentOrg;
    private List<SimpleOrgDTO> childOrgList;
    private List<SimpleOrgMemberDTO> currentOrgMembers;
    /**
     * Nothing here ties either count to the size of currentOrgMembers.
     */
    private Integer totalCount;
    private Integer currentCount;

    public SimpleOrgDTO getCurrentOrg() {
        return currentOrg;
    }

    public void setCurrentOrg(SimpleOrgDTO currentOrg) {
        this.currentOrg = currentOrg;
    }

    public List<SimpleOrgDTO> getChildOrgList() {
        return childOrgList;
    }

    public void setChildOrgList(List<SimpleOrgDTO> childOrgList) {
        this.childOrgList = childOrgList;
    }

    public List<SimpleOrgMemberDTO> getCurrentOrgMembers() {
        return currentOrgMembers;
    }

    public void setCurrentOrgMembers(List<SimpleOrgMemberDTO> currentOrgMembers) {
        this.currentOrgMembers = currentOrgMembers;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(Integer currentCount) {
        this.currentCount = currentCount;
    }
}
