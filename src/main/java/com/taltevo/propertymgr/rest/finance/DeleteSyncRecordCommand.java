/*
 * Identifies one sync record to delete by its id and a document type, adding those two fields to
 * the owner identity fields inherited from OwnerIdentityBaseCommand.
 */
package com.taltevo.propertymgr.rest.finance;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;

import io.swagger.annotations.ApiModelProperty;

public class DeleteSyncRecordCommand extends OwnerIdentityBaseCommand {
    @ApiModelProperty("同步记录id")
    private Long docRecordId;
    /**
     * Primitive byte, so an unset type reads as 0 rather than null.
     */
    @ApiModelProperty("documentType")
    private byte documentType;

    public byte getDocumentType() {
        return documentType;
    }

    public void setDocumentType(byte documentType) {
        this.documentType = documentType;
    }

    public Long getDocRecordId() {
        return docRecordId;
    }

    public void setDocRecordId(Long docRecordId) {
        this.docRecordId = docRecordId;
    }
}
