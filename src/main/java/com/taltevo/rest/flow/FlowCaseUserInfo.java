package com.taltevo.rest.flow;

import java.util.List;

/**
 * Role of the current user in a flow case (a FlowUserType code) and the buttons of that role.
 */
public class FlowCaseUserInfo {

    private String flowUserType;
    private List<FlowButtonDTO> buttons;

    public String getFlowUserType() {
        return flowUserType;
    }

    public void setFlowUserType(String flowUserType) {
        this.flowUserType = flowUserType;
    }

    public List<FlowButtonDTO> getButtons() {
        return buttons;
    }

    public void setButtons(List<FlowButtonDTO> buttons) {
        this.buttons = buttons;
    }
}
