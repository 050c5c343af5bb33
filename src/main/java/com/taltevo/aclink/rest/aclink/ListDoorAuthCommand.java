/*
 * Request holder of six boxed fields; any left unset stays null, and the class checks none of
 * them, not even that pageSize is positive.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Lists, page by page, door authorizations or open-door logs of a user.
 */
public class ListDoorAuthCommand {

    private Long userId;
    private Long pageAnchor;
    /**
     * Integer rather than int, so null stays distinct from zero; no lower or upper bound is
     * applied here.
     */
    private Integer pageSize;
    private String keyWord;
    /**
     * authType and status are Byte filters whose values the class leaves undefined.
     */
    private Byte authType;
    private Byte status;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
