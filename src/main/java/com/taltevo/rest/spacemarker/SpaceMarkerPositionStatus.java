/*
 * Gives each marker-position status a fixed byte code, in declaration order: INVALID is 0,
 * PENDING_REVIEW is 1 and NORMAL is 2.
 */
package com.taltevo.rest.spacemarker;

public enum  SpaceMarkerPositionStatus {

    INVALID((byte)0),PENDING_REVIEW((byte)1),NORMAL((byte)2);

    private final Byte core;

    SpaceMarkerPositionStatus(Byte core){
        this.core=core;
    }
    public Byte getCode(){
        return core;
    }
    /**
     * Walks values() and compares each code by value, so (byte)0 gives INVALID; a null or
     * unmatched code returns null rather than throwing.
     */
    public static SpaceMarkerPositionStatus fromCode(Byte code){
        if(null != code){
            for(SpaceMarkerPositionStatus status : values()){
                if(status.getCode().equals(code)){
                    return status;
                }
            }
        }
        return null;
    }


}
