/*
 * Turns a stored byte code into one of two ways of handling charges up to a cut-off date. Any
 * unmatched code falls back to BY_CHARGING_CYCLE.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

public enum ItemGenerationMethod {

    BY_CHARGING_CYCLE((byte) 0,"计费周期"),
    BY_ACTUAL_DAYS((byte) 1,"实际天数")
    ;

    private final Byte code;
    private final String desc;

    public Byte getCode() {
        return code;
    }

    ItemGenerationMethod(Byte code, String desc){
        this.code = code;
        this.desc = desc;
    }

    /**
     * Compares using Byte.equals. A null or unknown code, such as 5, matches nothing and returns
     * BY_CHARGING_CYCLE, never null.
     */
    public static ItemGenerationMethod fromCode(Byte code){
        for(ItemGenerationMethod itemGenerationMethod : ItemGenerationMethod.values()){
            if(itemGenerationMethod.getCode().equals(code)){
                return itemGenerationMethod;
            }
        }
        return ItemGenerationMethod.BY_CHARGING_CYCLE;
    }

}
