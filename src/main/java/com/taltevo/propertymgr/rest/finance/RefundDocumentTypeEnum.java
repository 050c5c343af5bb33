/*
 * Lists six refund-document types with byte codes 1 to 6 and Chinese labels. It sorts a raw code
 * into one of three groups: refund amounts (codes 1 and 4), payment amounts (3, 5 and 6) and
 * withdrawal (2). Each of the six codes falls into exactly one group, and fromCode maps a code
 * back to its constant.
 */
package com.taltevo.propertymgr.rest.finance;

/**
 * 退款单类型
 */
public enum RefundDocumentTypeEnum {
    RECEIVED_REFUND((byte) 1, "已收退款"),
    WITHDRAWAL_BALANCE((byte) 2, "客户余额提现"),
    CONTRACT_PAYMENT((byte) 3, "合同付款"),
    DEPOSIT_REFUND((byte) 4, "押金退款"),
    REIMBURSE((byte) 5, "报销"),
    ORDER_PURCHASE((byte) 6, "订单采购");

    private byte code;
    private String desc;

    RefundDocumentTypeEnum(byte code, String desc) {
        this.code = code;
        this.desc = desc;
    }
    /**
     * The Byte argument is unboxed to compare with the primitive code, so it must be non-null, as
     * a null throws NullPointerException. For example, 4 returns true and 2 returns false. The
     * same rule holds for the two checks below.
     */
    public static boolean isRefundTypeAmount(Byte refundDocumentType) {
        return refundDocumentType == RECEIVED_REFUND.getCode() || refundDocumentType == DEPOSIT_REFUND.getCode();
    }
    public static boolean isPaymentTypeAmount(Byte refundDocumentType) {
        return refundDocumentType == CONTRACT_PAYMENT.getCode() || refundDocumentType == REIMBURSE.getCode() || refundDocumentType == ORDER_PURCHASE.getCode();
    }
    public static boolean isWithdrawTypeAmount(Byte refundDocumentType) {
        return refundDocumentType == WITHDRAWAL_BALANCE.getCode() ;
    }
    public byte getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
    /**
     * Unlike the checks above, this accepts null. It returns null for null or for any code outside
     * 1 to 6.
     */
    public static RefundDocumentTypeEnum fromCode(Byte code) {
        if (code != null) {
            for (RefundDocumentTypeEnum rdte : RefundDocumentTypeEnum.values()) {
                if (code == rdte.getCode()) {
                    return rdte;
                }
            }
        }
        return null;
    }

}
