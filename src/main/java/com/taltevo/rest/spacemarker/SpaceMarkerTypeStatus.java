/*
 * Gives each marker type status a fixed byte code: INVALID is 0, PENDING_REVIEW is 1 and NORMAL is
 * 2.
 */
package com.taltevo.rest.spacemarker;

public enum SpaceMarkerTypeStatus {
    INVALID((byte)0),PENDING_REVIEW((byte)1),NORMAL((byte)2);

    private final Byte core;

    SpaceMarkerTypeStatus(Byte core){
        this.core=core;
    }
    public Byte getCode(){
        return core;
    }
    /**
     * Looks a status up by Byte.equals, so (byte)0 yields INVALID; a null code or an absent one
     * such as 3 yields null.
     */
    public static SpaceMarkerTypeStatus fromCode(Byte code){
        if(null != code){
            for(SpaceMarkerTypeStatus status : values()){
                if(status.getCode().equals(code)){
                    return status;
                }
            }
        }
        return null;
    }
}
