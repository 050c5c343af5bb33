/*
 * Enumerates finance operation kinds, each carrying a Chinese description. The description sits in
 * a settable field on the constant itself, so setDesc changes what getDesc returns for every
 * caller.
 */
package com.taltevo.propertymgr.rest.finance;

public enum EnumFinanceOptType {
    CREATE_RECEIVABLE_DOC("创建应收单"),
    DELETE_RECEIVABLE_DOC("删除应收单"),
    CREATE_RECEIPT_DOC("创建收款单"),
    DELETE_RECEIPT_DOC("删除收款单"),
    CREATE_RECEIVABLE_VOU("创建应收凭证"),
    UPDATE_RECEIVABLE_DOC("修改应收单"),
    FIXED_TIME("固定时间"),
    CREATE_HEDGE_DOC("创建账单冲销单"),
    CREATE_REFUND_DOC("创建退款单"),
    CREATE_ACCRUAL_DOC("创建权责应收单"),
    CREATE_ACCRUAL_HEDGE_DOC("创建权责冲销单"),
    CREATE_VOUCHER("创建凭证"),
    DELETE_VOUCHER("删除凭证"),
    CREATE_TRANSFER_DOC("创建结转单");

    private EnumFinanceOptType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private String desc;

    /**
     * True only for CREATE_RECEIVABLE_DOC and CREATE_HEDGE_DOC. Any other constant, or null,
     * yields false because the check is plain reference equality.
     */
    public static boolean isBillItem(EnumFinanceOptType financeOptType) {
        return financeOptType == CREATE_RECEIVABLE_DOC || financeOptType == CREATE_HEDGE_DOC;
    }
}
