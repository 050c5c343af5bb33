package com.taltevo.rest.business;

/**
 * A shop found by search; tapping it opens its router URL.
 */
public class ShopDTO {

    private String router;
    /** Name of the shop. */
    private String shopName;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
