package com.taltevo.rest.flow;

/**
 * Key and value shown for a flow case, with the entity type (a FlowCaseEntityType code) that
 * decides how it is shown.
 */
public class FlowCaseEntity {

    private String key;
    private String value;
    private String entityType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }
}
