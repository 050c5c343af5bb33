/*
 * Wraps the visit list as a payload object. The list is stored and returned by reference, and null
 * is allowed.
 */
package com.taltevo.rest.user;

import java.util.List;

/**
 * Communities a user visited recently.
 */
public class GetUserVisitResponse {

    private List<UserVisitDTO> userVisits;

    public List<UserVisitDTO> getUserVisits() {
        return userVisits;
    }

    public void setUserVisits(List<UserVisitDTO> userVisits) {
        this.userVisits = userVisits;
    }
}
