/*
 * Lists invoice request kinds under byte keys 1, 2 and 3, each with a display message, and fromKey
 * turns a stored key back into a constant.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public enum RequestTypeEnum {

		ISSUE((byte)1, "开票"),

        REPLACE((byte)2, "换开"),

        DISUSE((byte)3, "作废");

    private Byte key;
    private String message;

    RequestTypeEnum(Byte key, String message) {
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
     * Returns null for a null param or for any key outside 1 to 3, for example 0, so callers must
     * check the result before use.
     */
    public static RequestTypeEnum fromKey(Byte param) {
    	for (RequestTypeEnum rte : RequestTypeEnum.values()) {
    		if (param == null)
    			break;
    		if (rte.getKey().intValue() == param.intValue())
    			return rte;
    	}
    	return null;
    }
}
