package com.taltevo.propertymgr.rest.pay_contract.attachment;

public class PayContractAttachmentDTO {
}
