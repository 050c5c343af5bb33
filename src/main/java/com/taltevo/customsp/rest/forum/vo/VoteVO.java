/*
 * Extends PostsVO, so a vote post carries every post field plus its options, status, choice mode,
 * flags, participant count and end time. Each value is stored as set. Nothing here derives
 * voteStatus from endTime, or joinCount from the options' voteCount values.
 */
package com.taltevo.customsp.rest.forum.vo;

import java.util.Date;
import java.util.List;

/**
 * A vote post. voteStatus is a VoteStatusEnum code, selectType 1 is single and 2 multiple
 * choice, and the is* flags are 0 or 1.
 */
public class VoteVO extends PostsVO {

    /**
     * The list is returned as the same reference, not a copy. A null list and an empty list are
     * distinct values.
     */
    private List<VoteItemVO> itemList;
    /**
     * Matches VoteStatusEnum.getStatus() by equals. For example, VoteStatusEnum.END.getStatus()
     * gives 2, and Integer.valueOf(2).equals(voteStatus) holds for an ended vote.
     */
    private Integer voteStatus;
    private Integer selectType;
    private Integer isAnonymous;
    private Integer isRepeat;
    private Integer isPolled;
    /**
     * Stored independently of the items' voteCount values, and nothing here keeps the two
     * consistent.
     */
    private Integer joinCount;
    /**
     * A mutable Date returned by reference, and null when unset.
     */
    private Date endTime;

    public List<VoteItemVO> getItemList() {
        return itemList;
    }

    public void setItemList(List<VoteItemVO> itemList) {
        this.itemList = itemList;
    }

    public Integer getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(Integer voteStatus) {
        this.voteStatus = voteStatus;
    }

    public Integer getSelectType() {
        return selectType;
    }

    public void setSelectType(Integer selectType) {
        this.selectType = selectType;
    }

    public Integer getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(Integer isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public Integer getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(Integer isRepeat) {
        this.isRepeat = isRepeat;
    }

    public Integer getIsPolled() {
        return isPolled;
    }

    public void setIsPolled(Integer isPolled) {
        this.isPolled = isPolled;
    }

    public Integer getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(Integer joinCount) {
        this.joinCount = joinCount;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
