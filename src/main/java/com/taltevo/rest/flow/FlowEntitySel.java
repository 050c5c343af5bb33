package com.taltevo.rest.flow;

/**
 * Entity chosen when a flow button fires (for example a user, a department or a job position),
 * with its FlowEntityType code.
 */
public class FlowEntitySel {

    private Long entityId;
    private Long entityIdB;
    private String flowEntityType;

    public FlowEntitySel() {
    }

    public FlowEntitySel(Long entityId, String flowEntityType) {
        this.entityId = entityId;
        this.flowEntityType = flowEntityType;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Long getEntityIdB() {
        return entityIdB;
    }

    public void setEntityIdB(Long entityIdB) {
        this.entityIdB = entityIdB;
    }

    public String getFlowEntityType() {
        return flowEntityType;
    }

    public void setFlowEntityType(String flowEntityType) {
        this.flowEntityType = flowEntityType;
    }
}
