/*
 * Maps the two customer kinds, second and third customer, to the byte codes 1 and 2 and back.
 */
package com.taltevo.propertymgr.rest.contract.template;

public enum CustomerTypeEnum {
    SECOND_CUSTOMER((byte)1),
    THIRD_CUSTOMER((byte)2);
    private byte code;

    CustomerTypeEnum(byte code){
        this.code=code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Unboxes the argument and compares by value, so null or any byte other than 1 or 2 yields
     * null.
     */
    public static CustomerTypeEnum fromCode(Byte code) {
        if (code != null) {
            for (CustomerTypeEnum value : CustomerTypeEnum.values()) {
                if (code.byteValue() == value.getCode()) {
                    return value;
                }
            }
        }
        return null;
    }
}
