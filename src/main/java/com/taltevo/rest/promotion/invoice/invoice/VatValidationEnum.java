/*
 * Encodes whether an invoice can be issued as byte keys 0, 1 and 2 with display messages, and
 * resolves keys back to constants.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public enum VatValidationEnum {

		UNKNOWN((byte)0, "未知"),

        VALIDFORISSUE((byte)1, "可开票"),

        INVALIDFORISSUE((byte)2, "不可开票");

    private Byte key;
    private String message;

    VatValidationEnum(Byte key, String message) {
        this.key = key;
        this.message = message;
    }

    public Byte getKey() {
        return key;
    }

    public void setKey(Byte key) {
        this.key = key;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    
    /**
     * Matches numerically through intValue. Key 0 returns UNKNOWN, while null or a value such as 5
     * returns null, so the UNKNOWN constant and a failed lookup stay distinct.
     */
    public static VatValidationEnum fromKey(Byte param) {
    	for (VatValidationEnum vve : VatValidationEnum.values()) {
    		if (param == null)
    			break;
    		if (vve.getKey().intValue() == param.intValue())
    			return vve;
    	}
    	return null;
    }
}
