/*
 * Holds a job position's id and name and the id of its department. The department is kept as a
 * bare Long rather than an object, so only its id travels with the position.
 */
package com.taltevo.rest.organization.position;

/**
 * Brief job position: id, name and the department it belongs to.
 */
public class SimpleJobPositionDTO {

    private Long id;
    private String name;
    private Long departmentId;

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

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }
}
