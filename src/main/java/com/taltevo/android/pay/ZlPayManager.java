/*
 * Holds the payment settings in one eagerly created instance that init fills. Until init runs, the
 * getters give null, 0 and false. The setters return the instance so calls can chain, e.g.
 * getInstance().init(...).setDebuggable(true).
 */
package com.taltevo.android.pay;

/**
 * The settings of the app's payments: realm, payment server, payment page style and whether the
 * payment record is shown. Set once when the app starts.
 */
public class ZlPayManager {

    private static final ZlPayManager INSTANCE = new ZlPayManager();

    private String realm;
    private String payServerBase;
    private int payStyle;
    private boolean payRecord;
    private String applicationId;
    private boolean debuggable;

    private ZlPayManager() {
    }

    public static ZlPayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call overwrites all five values, even with null.
     */
    public ZlPayManager init(String realm, String payServerBase, int payStyle, boolean payRecord, String applicationId) {
        this.realm = realm;
        this.payServerBase = payServerBase;
        this.payStyle = payStyle;
        this.payRecord = payRecord;
        this.applicationId = applicationId;
        return this;
    }

    /**
     * This is kept apart from init, so calling init again leaves the debug flag as it was.
     */
    public ZlPayManager setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public String getRealm() {
        return realm;
    }

    public String getPayServerBase() {
        return payServerBase;
    }

    public int getPayStyle() {
        return payStyle;
    }

    public boolean isPayRecord() {
        return payRecord;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public boolean isDebuggable() {
        return debuggable;
    }
}
