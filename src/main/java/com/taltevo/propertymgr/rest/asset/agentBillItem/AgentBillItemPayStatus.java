/*
 * Maps the byte pay-state codes 0, 1 and 2 to constants with display names, and back.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

import com.taltevo.util.StringHelper;

public enum AgentBillItemPayStatus {

    UNPAID((byte)0,"未收"), PAID((byte)1,"已收"), DUEPAID((byte)2,"部分已收");

    private byte code;
    private String name;
    private AgentBillItemPayStatus(byte code, String name){
        this.code = code;
        this.name = name;
    }

    public Byte getCode(){
        return this.code;
    }

    public String getName(){
        return this.name;
    }

    /**
     * Scans values() in declaration order; getCode() is unboxed for the == compare, so the match
     * is numeric, and a code with no constant, such as 3, gives null.
     */
    public static AgentBillItemPayStatus fromStatus(byte status){
        for(AgentBillItemPayStatus s : AgentBillItemPayStatus.values()){
            if(s.getCode() == status){
                return s;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
