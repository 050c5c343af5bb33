package com.taltevo.propertymgr.rest.pay_contract.attachment;

/**
 * An attachment of a pay contract.
 */
public class PayContractAttachmentDTO {
}
