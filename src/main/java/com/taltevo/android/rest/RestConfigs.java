package com.taltevo.android.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.message.rest.message.messaging.MessageFetchPastToRecentMessagesRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetGroupMemberSnapshotCommand;
import com.taltevo.rest.group.GetGroupMemberSnapshotRestResponse;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.user.FetchPastToRecentMessageCommand;
import com.taltevo.rest.user.GetMessageSessionInfoCommand;
import com.taltevo.rest.user.GetMessageSessionInfoRestResponse;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs commands that have no request class of their own: each known command class is mapped to
 * its endpoint and response class, and executeCommand builds, tags and queues the request.
 */
public final class RestConfigs {

    /**
     * Endpoint and answer of one command class.
     */
    private static final class Config {
        final String api;
        final Class<? extends RestResponseBase> responseClazz;

        Config(String api, Class<? extends RestResponseBase> responseClazz) {
            this.api = api;
            this.responseClazz = responseClazz;
        }
    }

    private static final Map<Class<?>, Config> CONFIGS = new HashMap<>();

    static {
        CONFIGS.put(GetUserSnapshotInfoCommand.class,
                new Config("/user/getUserSnapshotInfo", GetUserSnapshotInfoRestResponse.class));
        CONFIGS.put(GetMessageSessionInfoCommand.class,
                new Config("/user/getMessageSessionInfo", GetMessageSessionInfoRestResponse.class));
        CONFIGS.put(GetGroupCommand.class,
                new Config("/evh/group/get", GetRestResponse.class));
        CONFIGS.put(GetGroupMemberSnapshotCommand.class,
                new Config("/evh/group/getGroupMemberSnapshot", GetGroupMemberSnapshotRestResponse.class));
        CONFIGS.put(GetContactInfoByUserIdCommand.class,
                new Config("/evh/ui/user/getContactInfoByUserId", UserGetContactInfoByUserIdRestResponse.class));
        CONFIGS.put(FetchPastToRecentMessageCommand.class,
                new Config("/evh/message/fetchPastToRecentMessages", MessageFetchPastToRecentMessagesRestResponse.class));
    }

    private RestConfigs() {
    }

    /**
     * Whether executeCommand knows the command's class.
     */
    public static boolean isSupported(Object command) {
        return command != null && CONFIGS.containsKey(command.getClass());
    }

    /**
     * Queues the command with the context as tag and request id 0.
     */
    public static GsonRequest<RestResponseBase> executeCommand(Context context, Object command, RestCallback callback) {
        return executeCommand(context, command, callback, 0, context);
    }

    /**
     * Builds the request of the command, gives it the callback and id, and queues it under the
     * tag (so cancelAll(tag) stops it).
     *
     * @return the queued request
     * @throws IllegalArgumentException for a command class that is not mapped
     */
    public static GsonRequest<RestResponseBase> executeCommand(Context context, Object command, RestCallback callback,
                                                              int requestId, Object tag) {
        Config config = command == null ? null : CONFIGS.get(command.getClass());
        if (config == null) {
            throw new IllegalArgumentException("no endpoint for " + (command == null ? "null" : command.getClass().getName()));
        }
        RestRequestBase request = new RestRequestBase(context, command);
        request.setApi(config.api);
        request.setResponseClazz(config.responseClazz);
        request.setId(requestId);
        request.setRestCallback(callback);
        GsonRequest<RestResponseBase> gsonRequest = request.call();
        RestRequestManager.addRequest(gsonRequest, tag);
        return gsonRequest;
    }
}
