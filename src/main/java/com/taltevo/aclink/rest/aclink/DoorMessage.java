package com.taltevo.aclink.rest.aclink;

/**
 * A message addressed to a door, such as the activation QR data.
 */
public class DoorMessage {

    private Long doorId;
    private String extra;
    private AclinkMessage body;

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public AclinkMessage getBody() {
        return body;
    }

    public void setBody(AclinkMessage body) {
        this.body = body;
    }
}
