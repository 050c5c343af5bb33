/*
 * Maps byte keys to goods VAT invoicing states, each with a display message. The constants are
 * declared in key order 2, 1, 0, 4, and fromKey resolves a key back to its constant.
 */
package com.taltevo.rest.promotion.invoice.invoice;

public enum GoodsVatStatusEnum {

		ISSUED((byte)2, "已开票"),

        ISSUING((byte)1, "开票中"),

        UNISSUED((byte)0, "待开票"),
        
        INVALID((byte)4, "不能开票");

    private Byte key;
    private String message;

    GoodsVatStatusEnum(Byte key, String message) {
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
     * Compares with intValue because == on two Byte objects tests identity. A null param leaves
     * the loop at once, and it returns null just as an unknown key such as 3 does.
     */
    public static GoodsVatStatusEnum fromKey(Byte param) {
    	for (GoodsVatStatusEnum gvse : GoodsVatStatusEnum.values()) {
    		if (param == null)
    			break;
    		if (gvse.getKey().intValue() == param.intValue())
    			return gvse;
    	}
    	return null;
    }
}
