/*
 * Maps document sync types to byte codes 1 through 11, each with a Chinese description. fromCode
 * turns a stored code back into its constant, and voucherType tests a raw code against VOUCHER
 * without converting it.
 */
package com.taltevo.propertymgr.rest.finance;

/**
 * 同步单据类型
 * 
 */
public enum EnumSyncDocumentType {
    RECEIPT((byte)1, "收款单"),
    RECEIVABLE((byte)2, "账单应收单"),
    ACCRUAL((byte) 3, "权责应收单"),
    CONFISCATE((byte) 4, "罚没结转单"),
    DEDUCTION((byte) 5, "抵扣结转单"),
    REFUND((byte) 6, "退款单"),
    BILL_ITEM_HEDGE((byte) 7, "费用明细冲销单"),
    ACCRUAL_ITEM_HEDGE((byte) 8, "权责明细冲销单"),
    VOUCHER((byte) 9, "凭证"),
    TRANSFER((byte) 10, "结转单"),
    HEDGE((byte) 11, "冲销单");
    ;

    private byte code;
    private String desc;

    public static EnumSyncDocumentType fromCode(Byte code) {

        if (code == null) {
            return null;
        }

        // Linear scan over all constants, with the boxed code unboxed for each comparison. For
        // example, 9 returns VOUCHER, while an unlisted code such as 12 falls through and returns
        // null.
        for (EnumSyncDocumentType documentType : EnumSyncDocumentType.values()) {
            if (code == documentType.getCode()) {
                return documentType;
            }
        }

        return null;
    }

    EnumSyncDocumentType(byte code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public byte getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public static boolean voucherType(Byte type) {
        // The argument must be non-null, since the comparison unboxes it. Only code 9 yields true.
        return VOUCHER.getCode() == type;
    }
}
