/*
 * Reply shape for endpoints that return a list of nodes. Every field is boxed or a reference, so
 * anything missing from the reply stays null.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Reply listing workflow nodes by id, name and level (next branches, earlier nodes).
 */
public class FlowNodeListRestResponse extends RestResponseBase {

    /**
     * Null when the reply has no list, so callers must check before iterating.
     */
    private List<Node> response;

    public List<Node> getResponse() {
        return response;
    }

    public void setResponse(List<Node> response) {
        this.response = response;
    }

    /** One node of a workflow. */
    public static class Node {
        /**
         * Boxed, so a node missing its id or level yields null instead of 0.
         */
        private Long id;
        private String nodeName;
        private Integer nodeLevel;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public Integer getNodeLevel() {
            return nodeLevel;
        }

        public void setNodeLevel(Integer nodeLevel) {
            this.nodeLevel = nodeLevel;
        }
    }
}
