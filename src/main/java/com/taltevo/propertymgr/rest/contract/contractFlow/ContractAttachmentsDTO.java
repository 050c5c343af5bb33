/*
 * Wraps one list of attachment records. The setter stores the caller's list itself, so later
 * changes to that list show through getFiles.
 */
package com.taltevo.propertymgr.rest.contract.contractFlow;

import com.taltevo.propertymgr.rest.contract.ContractAttachmentDTO;

import java.util.List;

/**
 * Value of a contract attachments form field.
 */
public class ContractAttachmentsDTO {

    private List<ContractAttachmentDTO> files;

    public List<ContractAttachmentDTO> getFiles() {
        return files;
    }

    public void setFiles(List<ContractAttachmentDTO> files) {
        this.files = files;
    }
}
