package com.taltevo.aclink.rest.aclink.weigen;

/**
 * Identifies one door of a Weigen controller by serial number and door number.
 */
public class BaseWeigenCommand {

    private Integer sn;
    private Byte doorNo;

    public Integer getSn() {
        return sn;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    public Byte getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(Byte doorNo) {
        this.doorNo = doorNo;
    }
}
