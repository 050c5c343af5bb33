/*
 * A plain payload holding the list of SMS template DTOs; the list is stored and returned as given
 * and stays null until set.
 */
package com.taltevo.corebase.rest.issues;

import com.taltevo.rest.flow.FlowSMSTemplateDTO;

import java.util.List;

/**
 * The SMS templates that reminders may use.
 */
public class GetSMSTemplatesResponse {

    private List<FlowSMSTemplateDTO> dtos;

    public List<FlowSMSTemplateDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<FlowSMSTemplateDTO> dtos) {
        this.dtos = dtos;
    }
}
