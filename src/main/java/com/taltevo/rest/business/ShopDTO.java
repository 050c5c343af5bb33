package com.taltevo.rest.business;

/**
 * A shop found by search; tapping it opens its router URL.
 */
public class ShopDTO {

    private String router;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }
}
