/*
 * Holds one vote option as plain fields: its id, text, image URL, tally and the current user's
 * choice flag. VoteVO keeps these in its itemList.
 */
package com.taltevo.customsp.rest.forum.vo;

/**
 * One option of a vote post with its vote count; pollStatus is 1 when the user chose it.
 */
public class VoteItemVO {

    private Long id;
    private String content;
    private String url;
    /**
     * The option's own tally. Nothing here sums it across options or checks it against
     * VoteVO.joinCount.
     */
    private Integer voteCount;
    /**
     * An Integer, so an unset value is null. pollStatus == 1 would throw on it, while
     * Integer.valueOf(1).equals(pollStatus) returns false.
     */
    private Integer pollStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(Integer voteCount) {
        this.voteCount = voteCount;
    }

    public Integer getPollStatus() {
        return pollStatus;
    }

    public void setPollStatus(Integer pollStatus) {
        this.pollStatus = pollStatus;
    }
}
