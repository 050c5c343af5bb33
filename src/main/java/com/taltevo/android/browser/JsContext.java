package com.taltevo.android.browser;

import com.taltevo.android.support.json.JSONObject;

/**
 * One call from the page into a JS interface method: its argument and the way to answer it. An
 * answer with finish=true ends the call; with finish=false the page's callback stays registered
 * for further answers (events, menu clicks). interrupt ends the call without an answer.
 */
public class JsContext {

    /** Statuses understood by taltevo.__callback in the injected bridge script. */
    static final int STATUS_SUCCESS = 0;
    static final int STATUS_ERROR = 1;
    static final int STATUS_CANCEL = 2;
    static final int STATUS_INTERRUPT = 3;

    private final MyWebView webView;
    private final String feature;
    private final String method;
    private final String rawArg;
    private final JSONObject arg;
    private final int callbackId;
    private volatile boolean finished;

    /**
     * @param rawArg the argument as JSON text; a value that is not an object is wrapped as
     *               {"arg": value}
     */
    public JsContext(MyWebView webView, String feature, String method, String rawArg, int callbackId) {
        this.webView = webView;
        this.feature = feature;
        this.method = method;
        this.rawArg = rawArg;
        this.arg = parseArg(rawArg);
        this.callbackId = callbackId;
    }

    private static JSONObject parseArg(String rawArg) {
        String text = rawArg == null ? "" : rawArg.trim();
        if (text.isEmpty() || "null".equals(text) || "undefined".equals(text)) {
            return new JSONObject();
        }
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text);
            }
            return new JSONObject("{\"arg\":" + text + "}");
        } catch (Exception e) {
            JSONObject wrapped = new JSONObject();
            wrapped.put("arg", text);
            return wrapped;
        }
    }

    public MyWebView getWebView() {
        return webView;
    }

    public String getFeature() {
        return feature;
    }

    public String getMethod() {
        return method;
    }

    /**
     * The argument; never null.
     */
    public JSONObject getArg() {
        return arg;
    }

    /**
     * The argument as the page passed it, as JSON text.
     */
    public String getRawArg() {
        return rawArg;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void success(JSONObject data) {
        success(data, true);
    }

    public void success(JSONObject data, boolean finish) {
        send(STATUS_SUCCESS, data == null ? null : data.toString(), finish);
    }

    /**
     * Same as success; used for repeated notifications such as menu clicks.
     */
    public void callback(JSONObject data, boolean finish) {
        success(data, finish);
    }

    /**
     * Reports a failure; data, or {"errDesc": errDesc} when data is null, goes to the page.
     */
    public void error(String errDesc, JSONObject data, boolean finish) {
        JSONObject payload = data;
        if (payload == null && errDesc != null) {
            payload = new JSONObject();
            payload.put("errDesc", errDesc);
        }
        send(STATUS_ERROR, payload == null ? null : payload.toString(), finish);
    }

    public void fail() {
        error(null, null, true);
    }

    public void cancel() {
        send(STATUS_CANCEL, null, true);
    }

    /**
     * Ends the call without an answer; the page's callback is dropped.
     */
    public void interrupt() {
        send(STATUS_INTERRUPT, null, true);
    }

    /**
     * Sends beacon results, already JSON text, and keeps the call open for more.
     */
    public void executeBluetoothJS(String json) {
        send(STATUS_SUCCESS, json, false);
    }

    private void send(int status, String json, boolean finish) {
        if (finished) {
            return;
        }
        if (finish) {
            finished = true;
        }
        if (webView == null) {
            return;
        }
        webView.executeJS("if(window.taltevo&&taltevo.__callback){taltevo.__callback(" + callbackId + ","
                + status + "," + (json == null ? "null" : json) + "," + (!finish) + ");}");
    }

    @Override
    public String toString() {
        return "JsContext{" + feature + "." + method + ", id=" + callbackId + ", arg=" + rawArg + "}";
    }
}
