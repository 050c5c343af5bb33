/*
 * Describes one organization node with an id, name, level and leaf flag, plus a list of further
 * SimpleOrgDTO nodes for its path. That list makes the type recursive.
 */
package com.taltevo.rest.organization.dto;

import java.util.List;

/**
 * Brief organization or department: id, name, level, leaf flag and the path of parent
 * organizations.
 */
public class SimpleOrgDTO {

    private Long id;
    private String name;
    private Integer level;
    private Byte leafOrgFlag;
    /**
     * Holds nodes of this same type, and each of them may carry its own path list; entries keep
     * the order the setter received.
     */
    private List<SimpleOrgDTO> fullPathOrgList;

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

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Byte getLeafOrgFlag() {
        return leafOrgFlag;
    }

    public void setLeafOrgFlag(Byte leafOrgFlag) {
        this.leafOrgFlag = leafOrgFlag;
    }

    public List<SimpleOrgDTO> getFullPathOrgList() {
        return fullPathOrgList;
    }

    public void setFullPathOrgList(List<SimpleOrgDTO> fullPathOrgList) {
        this.fullPathOrgList = fullPathOrgList;
    }
}
