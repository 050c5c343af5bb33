package com.taltevo.aclink.rest.aclink;

/**
 * The body of a door message.
 */
public class AclinkMessage {

    private String encrypted;

    public String getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }
}
