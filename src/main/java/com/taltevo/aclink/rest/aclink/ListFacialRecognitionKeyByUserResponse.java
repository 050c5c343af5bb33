/*
 * Page holder using AesUserKeyDTO, the same key type as ListAdminAesUserKeyResponse and
 * ListAesUserKeyByUserResponse, plus a nextPageAnchor; both fields stay null until set.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * A page of the keys a face photo is synced to.
 */
public class ListFacialRecognitionKeyByUserResponse {

    private List<AesUserKeyDTO> aesUserKeys;
    private Long nextPageAnchor;

    public List<AesUserKeyDTO> getAesUserKeys() {
        return aesUserKeys;
    }

    public void setAesUserKeys(List<AesUserKeyDTO> aesUserKeys) {
        this.aesUserKeys = aesUserKeys;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
