package com.taltevo.aclink.rest.aclink;

/**
 * Lists, page by page, the QR code keys of the current user.
 */
public class ListDoorAccessQRKeyNewCommand {

    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
