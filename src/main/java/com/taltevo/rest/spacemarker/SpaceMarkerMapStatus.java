/*
 * Gives each marker-map status a fixed byte code: INVALID is 0, PENDING_REVIEW is 1 and NORMAL is
 * 2.
 */
package com.taltevo.rest.spacemarker;

public enum SpaceMarkerMapStatus {
    INVALID((byte)0),PENDING_REVIEW((byte)1),NORMAL((byte)2);

    private final Byte core;

    SpaceMarkerMapStatus(Byte core){
        this.core=core;
    }
    public Byte getCode(){
        return core;
    }
    /**
     * Compares codes with Byte.equals, so (byte)1 returns PENDING_REVIEW, while a null code or an
     * unknown one such as 7 returns null.
     */
    public static SpaceMarkerMapStatus fromCode(Byte code){
        if(null != code){
            for(SpaceMarkerMapStatus status : values()){
                if(status.getCode().equals(code)){
                    return status;
                }
            }
        }
        return null;
    }
}
