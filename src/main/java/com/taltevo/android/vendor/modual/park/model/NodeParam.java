package com.taltevo.android.vendor.modual.park.model;

/**
 * Parameters of a workflow node, as the node's param JSON carries them; the node type names what
 * the app does at that node (for example "ACCEPTING" or "REPAIRCATEGORIES").
 */
public class NodeParam {

    private String nodeType;

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }
}
