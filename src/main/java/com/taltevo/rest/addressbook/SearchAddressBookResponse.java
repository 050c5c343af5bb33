/*
 * Holds the two result lists of an address book search, departments as SimpleOrgDTO and members as
 * SimpleOrgMemberDTO, each behind a plain getter and setter.
 */
package com.taltevo.rest.addressbook;

import com.taltevo.rest.organization.dto.SimpleOrgDTO;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;

import java.util.List;

/**
 * Address book search result: matching departments and matching members.
 */
public class SearchAddressBookResponse {

    /**
     * Either list may be null when not set; the two lists are filled independently of each other.
     */
    private List<SimpleOrgDTO> orgList;
    private List<SimpleOrgMemberDTO> orgMemberList;

    public List<SimpleOrgDTO> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<SimpleOrgDTO> orgList) {
        this.orgList = orgList;
    }

    public List<SimpleOrgMemberDTO> getOrgMemberList() {
        return orgMemberList;
    }

    public void setOrgMemberList(List<SimpleOrgMemberDTO> orgMemberList) {
        this.orgMemberList = orgMemberList;
    }
}
