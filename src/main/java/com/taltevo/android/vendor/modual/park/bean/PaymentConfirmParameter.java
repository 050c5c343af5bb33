package com.taltevo.android.vendor.modual.park.bean;

/**
 * What the payment page of an approved parking card application needs to know: the application,
 * its lot, car and owner, and how the card is charged. Passed to the page as JSON.
 */
public class PaymentConfirmParameter {

    private String ownerType;
    private long ownerId;
    private long parkinglotId;
    private String plateNumber;
    private long flowId;
    private long requestId;
    private Integer cardRequestMonthCount;
    private Byte cardRequestRechargeType;
    private Byte cardRequestRuleType;
    private Long flowCaseId;

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    /**
     * The owner (community) of the lot; 0 when not known.
     */
    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId == null ? 0L : ownerId;
    }

    public long getParkinglotId() {
        return parkinglotId;
    }

    public void setParkinglotId(Long parkinglotId) {
        this.parkinglotId = parkinglotId == null ? 0L : parkinglotId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public long getFlowId() {
        return flowId;
    }

    public void setFlowId(Long flowId) {
        this.flowId = flowId == null ? 0L : flowId;
    }

    /**
     * The parking card application.
     */
    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId == null ? 0L : requestId;
    }

    public Integer getCardRequestMonthCount() {
        return cardRequestMonthCount;
    }

    public void setCardRequestMonthCount(Integer cardRequestMonthCount) {
        this.cardRequestMonthCount = cardRequestMonthCount;
    }

    public Byte getCardRequestRechargeType() {
        return cardRequestRechargeType;
    }

    public void setCardRequestRechargeType(Byte cardRequestRechargeType) {
        this.cardRequestRechargeType = cardRequestRechargeType;
    }

    /**
     * 1 when the amount is fixed by the application (custom recharge), otherwise the user picks a
     * rate.
     */
    public Byte getCardRequestRuleType() {
        return cardRequestRuleType;
    }

    public void setCardRequestRuleType(Byte cardRequestRuleType) {
        this.cardRequestRuleType = cardRequestRuleType;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }
}
