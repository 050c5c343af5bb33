/*
 * Lists five process types, each carrying a code string equal to its constant name, with a lookup
 * from a code back to its constant.
 */
package com.taltevo.rest.flow;

public enum FlowProcessTypeEnum {
    INNER("INNER"),
    ORGANIZATION("ORGANIZATION"),
    THIRD("THIRD"),
    SIGN_SEAL("SIGN_SEAL"),
    OUTER("OUTER");

    private String code;

    FlowProcessTypeEnum(String code){this.code=code;}

    public String getCode(){
        return this.code;
    }

    /**
     * Case-insensitive linear scan over values(): "sign_seal" yields SIGN_SEAL, while null or
     * unmatched input returns null rather than throwing.
     */
    public static FlowProcessTypeEnum fromCode(String code) {
        if(code == null){
            return null;
        }
        for(FlowProcessTypeEnum fpte : FlowProcessTypeEnum.values()) {
            if(code.equalsIgnoreCase(fpte.getCode())) {
                return fpte;
            }
        }
        return null;
    }
}
