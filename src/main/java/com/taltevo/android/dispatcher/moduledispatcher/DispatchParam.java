package com.taltevo.android.dispatcher.moduledispatcher;

/**
 * What ModuleDispatchingController.forward opens: a route, extra query parameters for it, and the
 * access the module needs.
 */
public class DispatchParam {

    private String router;
    private String query;
    private Byte accessControlType;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    /**
     * Extra parameters, e.g. "a=1&b=2" (a leading "&" or "?" is allowed).
     */
    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * AccessControlType code; null for none.
     */
    public Byte getAccessControlType() {
        return accessControlType;
    }

    public void setAccessControlType(Byte accessControlType) {
        this.accessControlType = accessControlType;
    }
}
