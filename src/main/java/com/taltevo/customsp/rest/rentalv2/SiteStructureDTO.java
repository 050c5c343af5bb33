package com.taltevo.customsp.rest.rentalv2;

/**
 * A piece of equipment a rental site can offer, filterable by its template id.
 */
public class SiteStructureDTO {

    private Long templateId;
    private String name;

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
