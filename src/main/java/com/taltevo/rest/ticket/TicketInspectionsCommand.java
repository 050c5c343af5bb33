/*
 * A mutable holder for the identifiers that place a ticket's inspection step in a flow, plus the
 * list of inspection entries to save. Every field starts null and each setter stores its argument
 * unchanged, so any required-field checks happen wherever the command is consumed.
 */
package com.taltevo.rest.ticket;

import java.util.List;

/**
 * Saves the inspection grades of a ticket at a flow button.
 */
public class TicketInspectionsCommand {

    private Integer namespaceId;
    private Long flowCaseId;
    private Long flowNodeId;
    private Long flowMainId;
    private Long stepCount;
    private Long buttonId;
    /**
     * The getter hands back this same list reference, so changes made through it show up in the
     * command, and a null list stays distinct from an empty one.
     */
    private List<TicketInspectionDTO> ticketInspections;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getFlowNodeId() {
        return flowNodeId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    public Long getFlowMainId() {
        return flowMainId;
    }

    public void setFlowMainId(Long flowMainId) {
        this.flowMainId = flowMainId;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long stepCount) {
        this.stepCount = stepCount;
    }

    public Long getButtonId() {
        return buttonId;
    }

    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }

    public List<TicketInspectionDTO> getTicketInspections() {
        return ticketInspections;
    }

    public void setTicketInspections(List<TicketInspectionDTO> ticketInspections) {
        this.ticketInspections = ticketInspections;
    }
}
