package com.taltevo.aclink.rest.aclink;

/**
 * One line of the authorization details of a key: a label and its value.
 */
public class KeyAuthInfoDTO {

    private String key;
    private String value;

    public KeyAuthInfoDTO() {
    }

    public KeyAuthInfoDTO(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
