/*
 * Maps a byte code (0 to 2) to one of three cross-year split periods for receivables, each with a
 * Chinese label.
 */
package com.taltevo.propertymgr.rest.finance;

public enum FinanceReceivableCrossYearSplitPeriodEnum {
    NO_SPLIT((byte) 0, "不拆分"),
    SPLIT_FIRST_PERIOD((byte) 1, "拆分第一段"),
    SPLIT_SECOND_PERIOD((byte) 2, "拆分第二段");

    private Byte code;
    private String nameCN;

    FinanceReceivableCrossYearSplitPeriodEnum(Byte code, String nameCN) {
        this.code = code;
        this.nameCN = nameCN;
    }

    public Byte getCode() {
        return code;
    }
    public String getNameCN() {
        return nameCN;
    }
    /**
     * Scans values() in declaration order; a null code, or one outside 0 to 2, yields null rather
     * than an exception, so callers must check the result.
     */
    public static FinanceReceivableCrossYearSplitPeriodEnum fromCode(Byte code) {
        if(code != null) {
            for(FinanceReceivableCrossYearSplitPeriodEnum frcyspe : FinanceReceivableCrossYearSplitPeriodEnum.values()) {
                if(code == frcyspe.getCode()) {
                    return frcyspe;
                }
            }
        }

        return null;
    }
}
