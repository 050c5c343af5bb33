/*
 * Takes every ListBillsForInvoiceCommand field and adds sourceType, a Byte code here though
 * BillForInvoiceDTO holds a String sourceType.
 */
package com.taltevo.propertymgr.rest.asset.invoice;

import io.swagger.annotations.ApiModel;

@ApiModel
public class BillSupportInvoiceTypeCommand extends ListBillsForInvoiceCommand {

  private Byte sourceType;

  public Byte getSourceType() {
    return sourceType;
  }

  public void setSourceType(Byte sourceType) {
    this.sourceType = sourceType;
  }
}
