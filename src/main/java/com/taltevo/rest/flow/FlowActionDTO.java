package com.taltevo.rest.flow;

/**
 * Action of a flow node or reminder: its status (a FlowActionStatus code), rendered text and SMS
 * template id.
 */
public class FlowActionDTO {

    private Byte status;
    private String renderText;
    private Long templateId;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getRenderText() {
        return renderText;
    }

    public void setRenderText(String renderText) {
        this.renderText = renderText;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }
}
