/*
 * Holds a poll's state and settings as mutable fields: a process status code, a stop time string
 * and three Byte flags.
 */
package com.taltevo.rest.poll;

/**
 * A poll and its settings and state.
 */
public class PollDTO {

    private Byte processStatus;
    /**
     * Text rather than a date type, with no format check here, so parse it before comparing times.
     */
    private String stopTime;
    /**
     * This flag, anonymousFlag and wechatPoll are boxed and may be null; unbox them only after a
     * null check to avoid a NullPointerException.
     */
    private Byte multiChoiceFlag;
    private Byte anonymousFlag;
    private Byte wechatPoll;

    public Byte getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Byte processStatus) {
        this.processStatus = processStatus;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Byte getMultiChoiceFlag() {
        return multiChoiceFlag;
    }

    public void setMultiChoiceFlag(Byte multiChoiceFlag) {
        this.multiChoiceFlag = multiChoiceFlag;
    }

    public Byte getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(Byte anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public Byte getWechatPoll() {
        return wechatPoll;
    }

    public void setWechatPoll(Byte wechatPoll) {
        this.wechatPoll = wechatPoll;
    }

}
