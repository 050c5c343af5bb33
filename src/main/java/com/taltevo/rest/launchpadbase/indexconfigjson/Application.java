package com.taltevo.rest.launchpadbase.indexconfigjson;

/**
 * Config JSON of a main tab that shows an app.
 */
public class Application {

    private String router;

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

}
