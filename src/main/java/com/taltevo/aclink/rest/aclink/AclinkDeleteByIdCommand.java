package com.taltevo.aclink.rest.aclink;

/**
 * Deletes a door authorization by its id.
 */
public class AclinkDeleteByIdCommand {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
