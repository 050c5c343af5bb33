package com.taltevo.customsp.rest.poll;

/**
 * A poll embedded in a forum post. processStatus 3 means ended and 4 paused; pollVoterStatus is
 * 1 when the current user has voted; the flags are 0 or 1.
 */
public class PollDTO {

    /**
     * pollId and pollCount are boxed and null until set. Nothing here derives pollCount from other
     * data.
     */
    private Long pollId;
    private Integer pollCount;
    /**
     * A Byte, so Byte.valueOf((byte) 3).equals(processStatus) tests for an ended poll. equals with
     * the int literal 3 boxes to Integer and is always false.
     */
    private Byte processStatus;
    private Byte pollVoterStatus;
    /**
     * These flags are Bytes, while VoteVO's isAnonymous is an Integer, so copying between them
     * needs a conversion such as anonymousFlag.intValue().
     */
    private Byte anonymousFlag;
    private Byte multiChoiceFlag;
    /**
     * Held regardless of processStatus. Nothing here clears it when the poll is not paused (4).
     */
    private String pauseDescription;

    public Long getPollId() {
        return pollId;
    }

    public void setPollId(Long pollId) {
        this.pollId = pollId;
    }

    public Integer getPollCount() {
        return pollCount;
    }

    public void setPollCount(Integer pollCount) {
        this.pollCount = pollCount;
    }

    public Byte getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Byte processStatus) {
        this.processStatus = processStatus;
    }

    public Byte getPollVoterStatus() {
        return pollVoterStatus;
    }

    public void setPollVoterStatus(Byte pollVoterStatus) {
        this.pollVoterStatus = pollVoterStatus;
    }

    public Byte getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(Byte anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public Byte getMultiChoiceFlag() {
        return multiChoiceFlag;
    }

    public void setMultiChoiceFlag(Byte multiChoiceFlag) {
        this.multiChoiceFlag = multiChoiceFlag;
    }

    public String getPauseDescription() {
        return pauseDescription;
    }

    public void setPauseDescription(String pauseDescription) {
        this.pauseDescription = pauseDescription;
    }
}
