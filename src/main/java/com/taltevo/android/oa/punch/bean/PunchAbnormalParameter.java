package com.taltevo.android.oa.punch.bean;

/**
 * The abnormal punch an "abnormal punch" approval is filed for, passed to the approval form in
 * its business data: the punch type, the day, the rule time of the punch and the interval number.
 */
public class PunchAbnormalParameter {

    /** Code of the punch type (on or off duty). */
    private Byte punchType;
    /** The day of the abnormal punch, in milliseconds. */
    private Long queryDateTimes;
    /** The rule time of the punch as an offset from the day's start, in milliseconds. */
    private Long ruleTime;
    /** Which work interval of the day the punch belongs to. */
    private Integer punchIntervalNo;

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public Long getQueryDateTimes() {
        return queryDateTimes;
    }

    public void setQueryDateTimes(Long queryDateTimes) {
        this.queryDateTimes = queryDateTimes;
    }

    public Long getRuleTime() {
        return ruleTime;
    }

    public void setRuleTime(Long ruleTime) {
        this.ruleTime = ruleTime;
    }

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }

    public void setPunchIntervalNo(Integer punchIntervalNo) {
        this.punchIntervalNo = punchIntervalNo;
    }
}
