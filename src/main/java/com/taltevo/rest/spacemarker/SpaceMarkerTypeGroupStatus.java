/*
 * Gives each marker type-group status a fixed byte code: INVALID is 0, PENDING_REVIEW is 1 and
 * NORMAL is 2.
 */
package com.taltevo.rest.spacemarker;

public enum SpaceMarkerTypeGroupStatus {
    INVALID((byte)0),PENDING_REVIEW((byte)1),NORMAL((byte)2);

    private final Byte core;

    SpaceMarkerTypeGroupStatus(Byte core){
        this.core=core;
    }
    public Byte getCode(){
        return core;
    }
    /**
     * Checks every constant's code with equals, so (byte)2 resolves to NORMAL; a null input skips
     * the loop and returns null, as any unmatched byte does.
     */
    public static SpaceMarkerTypeGroupStatus fromCode(Byte code){
        if(null != code){
            for(SpaceMarkerTypeGroupStatus status : values()){
                if(status.getCode().equals(code)){
                    return status;
                }
            }
        }
        return null;
    }
}
