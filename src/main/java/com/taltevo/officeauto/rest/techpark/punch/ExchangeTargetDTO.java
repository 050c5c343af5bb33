/*
 * Describes one shift exchange as plain fields with getters and setters and no checks. The rule
 * and contact fields are names only, and targetTimeRuleId is the only rule identifier kept.
 */
package com.taltevo.officeauto.rest.techpark.punch;

/**
 * A shift exchange target: the date (epoch milliseconds), the requester's and the
 * target's time rules and the target contact.
 */
public class ExchangeTargetDTO {

    /**
     * A boxed Long, so null means no date was set, and unboxing it then throws
     * NullPointerException.
     */
    private Long exchangeDate;
    /**
     * Only the target's rule is carried by id; the requester's rule appears here by name alone.
     */
    private String requestTimeRuleName;
    private String targetContactName;
    private String targetTimeRuleName;
    private Long targetTimeRuleId;

    public Long getExchangeDate() {
        return exchangeDate;
    }

    public void setExchangeDate(Long exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    public String getRequestTimeRuleName() {
        return requestTimeRuleName;
    }

    public void setRequestTimeRuleName(String requestTimeRuleName) {
        this.requestTimeRuleName = requestTimeRuleName;
    }

    public String getTargetContactName() {
        return targetContactName;
    }

    public void setTargetContactName(String targetContactName) {
        this.targetContactName = targetContactName;
    }

    public String getTargetTimeRuleName() {
        return targetTimeRuleName;
    }

    public void setTargetTimeRuleName(String targetTimeRuleName) {
        this.targetTimeRuleName = targetTimeRuleName;
    }

    public Long getTargetTimeRuleId() {
        return targetTimeRuleId;
    }

    public void setTargetTimeRuleId(Long targetTimeRuleId) {
        this.targetTimeRuleId = targetTimeRuleId;
    }
}
