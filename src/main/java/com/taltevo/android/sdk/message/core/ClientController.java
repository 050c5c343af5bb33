package com.taltevo.android.sdk.message.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.sdk.message.support.Logger;
import com.taltevo.message.rest.messaging.MessageDTO;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The live message connection: a WebSocket to the first saved access point (see
 * {@link MessagePreference}). A frame with a "message" object is handed to the receiver as a
 * real-time message of its "appId"; any other frame tells the receiver to fetch the messages of
 * the frame's "appId" (app 1 when absent).
 */
public class ClientController {

    private static final long DEFAULT_APP_ID = 1L;

    private final Context mContext;
    private final boolean mSingleClient;
    private final OkHttpClient mClient;
    private final Gson mGson = new Gson();
    private WebSocket mWebSocket;
    private volatile boolean mConnected;

    /**
     * @param singleClient when true, one connection is kept at a time: connecting again replaces
     *                     the open one
     */
    public ClientController(Context context, boolean singleClient) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mSingleClient = singleClient;
        mClient = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    }

    /** Opens the connection unless it is open; does nothing without an access point. */
    public synchronized void connect() {
        if (mWebSocket != null && (mConnected || !mSingleClient)) {
            return;
        }
        List<String> accessPoints = MessagePreference.getAccessPoints(mContext);
        if (accessPoints.isEmpty()) {
            Logger.addMessageLog("ClientController -> connect: no access point");
            return;
        }
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        String url = accessPoints.get(0);
        Logger.addMessageLog("ClientController -> connect " + url);
        mWebSocket = mClient.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    }

    /**
     * Closes the connection.
     *
     * @param logout true when the user logs out, so no messages of the old user are fetched
     */
    public synchronized void disconnect(boolean logout) {
        if (mWebSocket != null) {
            mWebSocket.close(1000, logout ? "logout" : "disconnect");
            mWebSocket = null;
        }
        mConnected = false;
        Logger.addMessageLog("ClientController -> disconnect, logout=" + logout);
    }

    public boolean isConnected() {
        return mConnected;
    }

    private void onFrame(String text) {
        IMessageReceiver receiver = MessageApp.getMessageReceiver();
        if (receiver == null) {
            return;
        }
        long appId = DEFAULT_APP_ID;
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("appId") && !object.get("appId").isJsonNull()) {
                    appId = object.get("appId").getAsLong();
                }
                if (object.has("message") && object.get("message").isJsonObject()) {
                    MessageDTO message = mGson.fromJson(object.get("message"), MessageDTO.class);
                    receiver.onReceiveRealTimeMessage(appId, message);
                    return;
                }
            }
        } catch (RuntimeException e) {
            Logger.addMessageLog("ClientController -> bad frame: " + text);
        }
        receiver.onRequireQueryMessage(appId);
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            mConnected = true;
            Logger.addMessageLog("ClientController -> connected");
            // catch up on what arrived while the connection was closed
            IMessageReceiver receiver = MessageApp.getMessageReceiver();
            if (receiver != null) {
                receiver.onRequireQueryMessage(DEFAULT_APP_ID);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            onFrame(text);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            closed(webSocket, "closed " + code + " " + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            closed(webSocket, "failure " + t);
        }

        private void closed(WebSocket webSocket, String why) {
            synchronized (ClientController.this) {
                if (webSocket == mWebSocket) {
                    mConnected = false;
                    mWebSocket = null;
                }
            }
            Logger.addMessageLog("ClientController -> " + why);
        }
    }
}
