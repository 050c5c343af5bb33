package com.taltevo.aggregation.rest;

/**
 * Command to get the person info of a SaaS account.
 */
public class GetPersonInfoCommand {

    private Long personId;

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }
}
