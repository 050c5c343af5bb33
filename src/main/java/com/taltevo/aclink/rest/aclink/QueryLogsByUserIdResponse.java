/*
 * One page of open-door logs, as a list of AclinkLogDTO plus the anchor for the following page.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * A page of open-door logs.
 */
public class QueryLogsByUserIdResponse {

    private List<AclinkLogDTO> dtos;
    /**
     * May be null; this class gives it no default.
     */
    private Long nextPageAnchor;

    public List<AclinkLogDTO> getDtos() {
        return dtos;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getDtos.
     */
    public void setDtos(List<AclinkLogDTO> dtos) {
        this.dtos = dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
