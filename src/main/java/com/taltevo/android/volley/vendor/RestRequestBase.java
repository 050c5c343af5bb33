package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.LogonCookie;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One call of the server API. A subclass names the api path and the response class; the command
 * object given to the constructor is sent as the JSON body of a POST to
 * server base + API prefix + api. The answer, {"errorCode":200,"errorDescription":...,
 * "response":...}, is parsed into the response class and reported to the RestCallback; an
 * errorCode other than 200 goes to onRestError.
 * <p>
 * Typical use: {@code request.setRestCallback(cb); request.setId(ID); executeRequest(request.call());}
 */
public class RestRequestBase {

    /**
     * Life of a request as told to RestCallback.onRestStateChanged.
     */
    public enum RestState {
        /** The request was built by call() and is not queued yet. */
        IDEL,
        /**
         * Ready to be sent again (a state some callers list beside IDEL); this class itself reports
         * IDEL, RUNNING, DONE and QUIT.
         */
        READY,
        /** The request was queued. */
        RUNNING,
        /** An answer came and was reported. */
        DONE,
        /** No answer: no network, timeout or cancelled. */
        QUIT
    }

    public static final int ERROR_CODE_SUCCESS = 200;
    /** The server refused the logon token. */
    public static final int ERROR_CODE_UNAUTHORIZED = 401;
    /** No network connection. */
    public static final int ERROR_CODE_NO_NETWORK = -1;
    /** The answer could not be read. */
    public static final int ERROR_CODE_BAD_RESPONSE = -2;
    /** No answer in time. */
    public static final int ERROR_CODE_TIMEOUT = -3;

    public static final String HEADER_USER_AGENT = "User-Agent";
    public static final String HEADER_CONTEXT = "X-Context";
    public static final String HEADER_DEVICE_ID = "X-Device-Id";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_COOKIE = "Cookie";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final int DEFAULT_TIMEOUT_MS = 30 * 1000;

    protected final Context mContext;
    private final Object mCommand;
    private String mApi;
    private Class<?> mResponseClazz = RestResponseBase.class;
    private int mId;
    private Object mTag;
    private volatile RestCallback mRestCallback;
    private String mToken;
    private boolean mTokenBanned;
    private int mTimeoutMs = DEFAULT_TIMEOUT_MS;
    private final java.util.Set<Integer> mIgnoredErrorCodes = new java.util.HashSet<>();
    private volatile int mErrCode;
    private volatile String mErrDesc;
    private volatile RestResponseBase mRestResponse;
    private volatile GsonRequest<RestResponseBase> mRequest;

    /**
     * @param command the request body; null sends "{}"
     */
    public RestRequestBase(Context context, Object command) {
        mContext = context != null ? context : VolleyTrigger.getContext();
        mCommand = command;
    }

    public Context getContext() {
        return mContext;
    }

    public Object getCommand() {
        return mCommand;
    }

    /**
     * Path of the endpoint, e.g. "/evh/forum/getTopic"; a full http(s) URL is used as given.
     */
    public void setApi(String api) {
        mApi = api;
    }

    public String getApi() {
        return mApi;
    }

    /**
     * Class the answer is parsed into; RestResponseBase when not set.
     */
    public void setResponseClazz(Class<?> responseClazz) {
        mResponseClazz = responseClazz == null ? RestResponseBase.class : responseClazz;
    }

    public Class<?> getResponseClazz() {
        return mResponseClazz;
    }

    /**
     * Any number the caller uses to tell its requests apart in the callbacks.
     */
    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    /**
     * Any object the caller wants to keep with the request.
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * Null stops further callbacks for this request.
     */
    public void setRestCallback(RestCallback restCallback) {
        mRestCallback = restCallback;
    }

    public RestCallback getRestCallback() {
        return mRestCallback;
    }

    /**
     * A logon token sent instead of the cached user's token.
     */
    public void setToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    /**
     * When set, the cached user's token and cookies are not sent; only a token given through
     * setToken is.
     */
    public void setTokenBanned(boolean tokenBanned) {
        mTokenBanned = tokenBanned;
    }

    public boolean isTokenBanned() {
        return mTokenBanned;
    }

    /**
     * Leaves errors with this code out of the shared handling (e.g. 401 starting the silent
     * re-logon); they still reach onRestError.
     */
    public void setIgnoreErrorCode(int errorCode) {
        mIgnoredErrorCodes.add(errorCode);
    }

    public boolean isErrorCodeIgnored(int errorCode) {
        return mIgnoredErrorCodes.contains(errorCode);
    }

    public void setTimeoutMs(int timeoutMs) {
        mTimeoutMs = timeoutMs;
    }

    public int getTimeoutMs() {
        return mTimeoutMs;
    }

    /**
     * errorCode of the last failed answer (or one of the ERROR_CODE_ values), 0 before that.
     */
    public int getErrCode() {
        return mErrCode;
    }

    public String getErrDesc() {
        return mErrDesc;
    }

    /**
     * The last answer, null before one came.
     */
    public RestResponseBase getRestResponse() {
        return mRestResponse;
    }

    /**
     * The Volley request made by the last call(), null before.
     */
    public GsonRequest<RestResponseBase> getRequest() {
        return mRequest;
    }

    /**
     * Key that names this api with this command, e.g. for caching the answer.
     */
    public String getApiKey() {
        return mApi + "?" + GsonHelper.toJson(mCommand);
    }

    /**
     * The URL the request goes to: server base + API prefix + api.
     */
    public String getUrl() {
        String api = mApi == null ? "" : mApi;
        if (api.startsWith("http://") || api.startsWith("https://")) {
            return api;
        }
        String base = StaticUtils.getServerBase();
        if (TextUtils.isEmpty(base)) {
            base = NetworkSdkPreferences.getServerBase(mContext);
        }
        if (base == null) {
            base = "";
        }
        String prefix = NetworkSdkPreferences.getPrefix(mContext);
        return joinPath(joinPath(base, prefix), api);
    }

    private static String joinPath(String left, String right) {
        if (TextUtils.isEmpty(right)) {
            return left;
        }
        if (TextUtils.isEmpty(left)) {
            return right;
        }
        boolean leftSlash = left.endsWith("/");
        boolean rightSlash = right.startsWith("/");
        if (leftSlash && rightSlash) {
            return left + right.substring(1);
        }
        if (!leftSlash && !rightSlash) {
            return left + "/" + right;
        }
        return left + right;
    }

    /**
     * Headers of the request: user agent, device id, X-Context, and the logon token and cookies.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        putIfNotEmpty(headers, HEADER_USER_AGENT, VolleyTrigger.getUserAgent());
        putIfNotEmpty(headers, HEADER_DEVICE_ID, VolleyTrigger.getDeviceId());
        putIfNotEmpty(headers, HEADER_CONTEXT, VolleyTrigger.getXContext());
        String token = mToken;
        if (TextUtils.isEmpty(token) && !mTokenBanned) {
            token = UserInfoCache.getToken();
        }
        if (!TextUtils.isEmpty(token)) {
            headers.put(HEADER_AUTHORIZATION, "Bearer " + token);
        }
        if (!mTokenBanned) {
            String cookies = cookieHeader(UserInfoCache.getCookies());
            putIfNotEmpty(headers, HEADER_COOKIE, cookies);
        }
        return headers;
    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    private static String cookieHeader(List<LogonCookie> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (LogonCookie cookie : cookies) {
            if (cookie == null || TextUtils.isEmpty(cookie.getName()) || cookie.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * The command as JSON.
     */
    public byte[] getBody() {
        String json = mCommand == null ? "{}" : GsonHelper.toJson(mCommand);
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Parses an answer into the response class and, for errorCode 200, calls onAsyncResponse;
     * runs on the network thread.
     */
    public RestResponseBase parseResponse(String json) {
        Object parsed = GsonHelper.fromJson(json, mResponseClazz);
        RestResponseBase response = parsed instanceof RestResponseBase ? (RestResponseBase) parsed : null;
        if (response != null && response.getErrorCode() != null && response.getErrorCode() == ERROR_CODE_SUCCESS) {
            onAsyncResponse(response);
        }
        return response;
    }

    /**
     * Called on the network thread with every successful (errorCode 200) answer, before the
     * callback; subclasses store results here.
     */
    protected void onAsyncResponse(RestResponseBase response) {
    }

    /**
     * Called on the main thread with every successful answer, before the callback.
     */
    protected void onResponse(RestResponseBase response) {
    }

    /**
     * Builds the Volley request for this call; queue it with RestRequestManager.addRequest (or
     * executeRequest). Each call builds a new one.
     */
    public GsonRequest<RestResponseBase> call() {
        GsonRequest<RestResponseBase> request = new GsonRequest<>(this, this::deliverResponse, this::deliverError);
        mRequest = request;
        notifyState(RestState.IDEL);
        return request;
    }

    /**
     * Cancels the request of the last call(); the callback gets QUIT.
     */
    public void cancel() {
        GsonRequest<RestResponseBase> request = mRequest;
        if (request != null && !request.isCanceled()) {
            request.cancel();
            notifyState(RestState.QUIT);
        }
    }

    /**
     * Reports RUNNING; RestRequestManager calls it when the request is queued.
     */
    public void onQueued() {
        notifyState(RestState.RUNNING);
    }

    private void notifyState(final RestState state) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(() -> notifyState(state));
            return;
        }
        RestCallback callback = mRestCallback;
        if (callback != null) {
            callback.onRestStateChanged(this, state);
        }
    }

    private void deliverResponse(RestResponseBase response) {
        mRestResponse = response;
        if (response == null) {
            handleError(ERROR_CODE_BAD_RESPONSE, null);
            return;
        }
        Integer code = response.getErrorCode();
        if (code != null && code == ERROR_CODE_SUCCESS) {
            mErrCode = 0;
            mErrDesc = null;
            onResponse(response);
            RestCallback callback = mRestCallback;
            if (callback != null) {
                callback.onRestComplete(this, response);
            }
            notifyState(RestState.DONE);
        } else {
            handleError(code == null ? ERROR_CODE_BAD_RESPONSE : code, response.getErrorDescription());
        }
    }

    private void deliverError(VolleyError error) {
        NetworkResponse networkResponse = error == null ? null : error.networkResponse;
        if (networkResponse != null && networkResponse.data != null && networkResponse.data.length > 0) {
            // A server that answers an error status with the usual envelope is reported like any
            // other failed answer.
            try {
                RestResponseBase response = parseResponse(new String(networkResponse.data, StandardCharsets.UTF_8));
                if (response != null && response.getErrorCode() != null) {
                    mRestResponse = response;
                    handleError(response.getErrorCode(), response.getErrorDescription());
                    return;
                }
            } catch (RuntimeException ignored) {
                // not the envelope; reported below by status
            }
            handleError(networkResponse.statusCode, null);
            return;
        }
        if (error instanceof TimeoutError) {
            mErrCode = ERROR_CODE_TIMEOUT;
        } else if (error instanceof NoConnectionError) {
            mErrCode = ERROR_CODE_NO_NETWORK;
        } else {
            mErrCode = ERROR_CODE_BAD_RESPONSE;
        }
        mErrDesc = error == null ? null : error.getMessage();
        notifyState(RestState.QUIT);
    }

    private void handleError(int errCode, String errDesc) {
        mErrCode = errCode;
        mErrDesc = errDesc;
        boolean ignored = mIgnoredErrorCodes.contains(errCode);
        if (!ignored && errCode == ERROR_CODE_UNAUTHORIZED && !mTokenBanned && LogonHelper.isLoggedIn()) {
            // Shared handling: a refused token starts the silent re-logon on the top page.
            EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.INVALID.code));
        }
        RestCallback callback = mRestCallback;
        boolean handled = callback != null && callback.onRestError(this, errCode, errDesc);
        if (!handled && !ignored) {
            onUnhandledError(errCode, errDesc);
        }
        notifyState(RestState.DONE);
    }

    /**
     * Default handling of an error no callback took: its description is shown (a refused token
     * is already handled by the re-logon).
     */
    protected void onUnhandledError(int errCode, String errDesc) {
        if (errCode == ERROR_CODE_UNAUTHORIZED && LogonHelper.isLoggedIn()) {
            return;
        }
        if (!TextUtils.isEmpty(errDesc) && mContext != null) {
            Toast.makeText(mContext.getApplicationContext(), errDesc, Toast.LENGTH_SHORT).show();
        }
    }
}
