/*
 * Wraps the departments of one user as a single nullable list with a plain getter and setter.
 */
package com.taltevo.rest.addressbook;

import com.taltevo.rest.organization.dto.SimpleOrgDTO;

import java.util.List;

/**
 * Departments the current user belongs to.
 */
public class GetUserDeptResponse {

    private List<SimpleOrgDTO> deptList;

    public List<SimpleOrgDTO> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<SimpleOrgDTO> deptList) {
        this.deptList = deptList;
    }
}
