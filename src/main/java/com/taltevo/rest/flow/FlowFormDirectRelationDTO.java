package com.taltevo.rest.flow;

/**
 * Form directly related to a flow node.
 */
public class FlowFormDirectRelationDTO {

    private String formRouter;

    public String getFormRouter() {
        return formRouter;
    }

    public void setFormRouter(String formRouter) {
        this.formRouter = formRouter;
    }
}
