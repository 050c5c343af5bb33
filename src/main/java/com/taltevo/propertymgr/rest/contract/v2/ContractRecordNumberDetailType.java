/*
 * Maps each kind of part of a contract record number to a fixed byte code from 0 to 6 and a
 * Chinese label.
 */
package com.taltevo.propertymgr.rest.contract.v2;

public enum ContractRecordNumberDetailType {
    FIXED((byte)0, "固定项(原合同备案号)"),
    CUSTOM((byte)1, "自定义"),
    SEPARATOR((byte)2, "分隔符"),
    DATE((byte)3, "时间"),
    CONTRACT_TYPE((byte)4, "条件-合同类型"),
    SERIAL_NUMBER((byte)5, "序列号"),
    BELONG_PROJECT((byte)6, "条件-所属项目");

    private byte code;
    private String desc;

    ContractRecordNumberDetailType(byte code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public byte getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns null both for a null code and for a code no constant carries; the Byte is unboxed
     * for the comparison, so fromCode((byte)3) yields DATE.
     */
    public static ContractRecordNumberDetailType fromCode(Byte code) {
        if (code == null) {
            return null;
        }

        for (ContractRecordNumberDetailType r : ContractRecordNumberDetailType.values()) {
            if (r.getCode() == code) {
                return r;
            }
        }

        return null;
    }
}
