/*
 * Carries one confirmation that a repair task's fees were paid offline, as a plain bean. Callers
 * fill it through the setters and hand it to ConfirmOfflinePayRequest, which passes it to its base
 * request as the command of the call.
 */
package com.taltevo.android.vendor.modual.propertyrepair.rest;

import java.math.BigDecimal;

/**
 * Command telling that the fees of a repair task were paid offline.
 */
public class ConfirmOfflinePayCommand {

    /**
     * The fields are boxed types, so any of them stays null until the caller sets it, and no
     * setter checks its value.
     */
    private Long taskId;
    private Long ownerId;
    private String ownerType;
    private Integer namespaceId;
    private Long flowCaseId;
    /**
     * BigDecimal holds the paid amount exactly, without the binary rounding a double would give a
     * value such as 0.1.
     */
    private BigDecimal amount;
    /**
     * The payer's name and the remark are free text, kept as given, and stay null when not set.
     */
    private String payerName;
    private String remark;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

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

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
