/*
 * Holds only a member's boxed id, which is null until set.
 */
package com.taltevo.rest.organization;

/**
 * Member of an organization.
 */
public class OrganizationMemberDTO {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
