package com.taltevo.android.router;

/**
 * A module's table of routes; map() registers them with Router.map. Router runs each mapping
 * once, before the first route is opened.
 */
public abstract class BaseRouterMapping {

    protected BaseRouterMapping() {
    }

    public abstract void map();
}
