/*
 * Holds a list of AesUserKeyDTO and a single driver String for the whole list, not one per key;
 * both stay null until set, and the list is stored by reference.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * The bluetooth keys of the current user and their driver.
 */
public class ListAesUserKeyByUserResponse {

    private List<AesUserKeyDTO> aesUserKeys;
    private String driver;

    public List<AesUserKeyDTO> getAesUserKeys() {
        return aesUserKeys;
    }

    public void setAesUserKeys(List<AesUserKeyDTO> aesUserKeys) {
        this.aesUserKeys = aesUserKeys;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }
}
