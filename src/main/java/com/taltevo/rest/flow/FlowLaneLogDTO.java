/*
 * Pairs a byte current-lane flag with the FlowNodeLogDTO of the lane's current node; both may be
 * null.
 */
package com.taltevo.rest.flow;

/**
 * Log of one flow lane, with its current node.
 */
public class FlowLaneLogDTO {

    /**
     * A Byte rather than a boolean, so it can be null.
     */
    private Byte isCurrentLane;
    private FlowNodeLogDTO currentNode;

    public Byte getIsCurrentLane() {
        return isCurrentLane;
    }

    public void setIsCurrentLane(Byte isCurrentLane) {
        this.isCurrentLane = isCurrentLane;
    }

    public FlowNodeLogDTO getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(FlowNodeLogDTO currentNode) {
        this.currentNode = currentNode;
    }
}
