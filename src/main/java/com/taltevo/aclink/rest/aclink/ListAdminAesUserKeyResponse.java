/*
 * Mutable page holder with two AesUserKeyDTO lists and an anchor; the class does not check whether
 * a key appears in both topKeys and aesUserKeys.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * A page of the bluetooth keys an administrator may use.
 */
public class ListAdminAesUserKeyResponse {

    private List<AesUserKeyDTO> aesUserKeys;
    private List<AesUserKeyDTO> topKeys;
    /**
     * Same Long type as the pageAnchor of ListAdminAesUserKeyCommand; null when unset.
     */
    private Long nextPageAnchor;

    public List<AesUserKeyDTO> getAesUserKeys() {
        return aesUserKeys;
    }

    public void setAesUserKeys(List<AesUserKeyDTO> aesUserKeys) {
        this.aesUserKeys = aesUserKeys;
    }

    public List<AesUserKeyDTO> getTopKeys() {
        return topKeys;
    }

    public void setTopKeys(List<AesUserKeyDTO> topKeys) {
        this.topKeys = topKeys;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
