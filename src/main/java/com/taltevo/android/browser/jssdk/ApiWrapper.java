package com.taltevo.android.browser.jssdk;

import com.taltevo.android.R;
import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.support.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the jssdk APIs: keeps the calls still waiting for an answer (an activity result, a
 * permission, an event) under generated ids, each with an option naming what it waits for.
 */
public abstract class ApiWrapper extends Feature {

    private static final AtomicInteger sContextId = new AtomicInteger(0);

    /** Waiting calls by id. */
    private final Map<Integer, JsContext> jsContexts = new ConcurrentHashMap<>();

    /** What each waiting call waits for, by id. */
    protected final Map<Integer, String> optionIds = new ConcurrentHashMap<>();

    public ApiWrapper(FeatureProxy featureProxy) {
        super(featureProxy);
    }

    /**
     * A new id, unique in the process and never 0; small enough to serve as a request code.
     */
    protected int contextIdGenerator() {
        int id = sContextId.incrementAndGet() & 0xFFFF;
        if (id == 0) {
            id = sContextId.incrementAndGet() & 0xFFFF;
        }
        return id;
    }

    /**
     * Keeps jsContext waiting under id, for option.
     */
    protected void newJsContext(int id, JsContext jsContext, String option) {
        if (jsContext == null) {
            return;
        }
        jsContexts.put(id, jsContext);
        if (option != null) {
            optionIds.put(id, option);
        }
    }

    /**
     * The call waiting under id, null when none.
     */
    protected JsContext getJsContext(int id) {
        return jsContexts.get(id);
    }

    /**
     * The option of the call waiting under id, "" when none.
     */
    protected String getOption(int id) {
        String option = optionIds.get(id);
        return option == null ? "" : option;
    }

    /**
     * Forgets the call waiting under id.
     */
    protected void expiredJsContext(int id) {
        jsContexts.remove(id);
        optionIds.remove(id);
    }

    /**
     * Tells the page that the activity it asked for could not be opened.
     */
    protected void launchError(JsContext jsContext) {
        if (jsContext == null) {
            return;
        }
        JSONObject errDesc = new JSONObject();
        if (getContext() != null) {
            errDesc.put("errDesc", getContext().getString(R.string.js_launch_error));
        }
        errDesc.put("requestArg", jsContext.getArg());
        jsContext.error(null, errDesc, true);
    }

    /**
     * Ends every call still waiting.
     */
    @Override
    protected void onRecycle() {
        Map<Integer, JsContext> pending = new HashMap<>(jsContexts);
        jsContexts.clear();
        optionIds.clear();
        for (JsContext jsContext : pending.values()) {
            jsContext.interrupt();
        }
        super.onRecycle();
    }
}
