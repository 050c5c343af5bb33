/*
 * Pairs an invoice type code with a flag, stored as a TrueOrFalseFlag byte code, saying whether
 * that type is the customer's default.
 */
package com.taltevo.propertymgr.rest.asset.invoice;

import com.taltevo.propertymgr.rest.common.TrueOrFalseFlag;

public final class BillSupportInvoiceType {

  private Byte invoiceTypeCode;
  /**
   * Starts as the FALSE code; the constructor overwrites it only when passed true.
   */
  private Byte isCustomerDefault = TrueOrFalseFlag.FALSE.getCode();

  /**
   * The only constructor, so both values must be given up front.
   */
  public BillSupportInvoiceType(Byte invoiceTypeCode, boolean isCustomerDefault) {
    this.invoiceTypeCode = invoiceTypeCode;
    if (isCustomerDefault) {
      this.isCustomerDefault = TrueOrFalseFlag.TRUE.getCode();
    }
  }

  public Byte getInvoiceTypeCode() {
    return invoiceTypeCode;
  }

  public void setInvoiceTypeCode(Byte invoiceTypeCode) {
    this.invoiceTypeCode = invoiceTypeCode;
  }

  public Byte getIsCustomerDefault() {
    return isCustomerDefault;
  }

  public void setIsCustomerDefault(Byte isCustomerDefault) {
    this.isCustomerDefault = isCustomerDefault;
  }
}
