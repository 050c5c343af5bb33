package com.taltevo.rest.family;

/**
 * A family (household) the user belongs to, as listed for selection.
 */
public class FamilyDTO {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
