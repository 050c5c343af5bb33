package com.taltevo.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths the stand-in server answers, each computed from the command and the stored data.
 */
final class StandInRoutes {

    private StandInRoutes() {
    }

    static void register(StandInServer server) {
        StandInData data = server.data;

        // System info: the namespace's licence state, reported as the app's LicenseNoticeStatus
        // (1 = expired) with the expiry date.
        server.route("/user/getUserSystemInfo", (command, exchange) -> {
            StandInData.Namespace namespace = data.namespace(integer(command, "namespaceId"));
            Map<String, Object> info = new LinkedHashMap<>();
            boolean expired = namespace.licenceExpired(System.currentTimeMillis());
            info.put("licenseNoticeStatus", expired ? 1 : 0);
            info.put("expireDate", namespace.licenceExpiry);
            return info;
        });

        // The service protocols a user agrees to in the privacy statement.
        server.route("/evh/protocol/listProtocolScopes", (command, exchange) -> {
            data.namespace(integer(command, "namespaceId"));
            List<Map<String, Object>> scopes = new ArrayList<>();
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            data.protocols.forEach((name, path) -> {
                Map<String, Object> scope = new LinkedHashMap<>();
                scope.put("name", name);
                scope.put("htmlUrl", host + path);
                scopes.add(scope);
            });
            return scopes;
        });

        // The locales the namespace has enabled.
        server.route("/evh/namespace/getNamespaceActiveLocaleConfigs", (command, exchange) -> {
            List<Map<String, Object>> locales = new ArrayList<>();
            for (String locale : data.namespace(integer(command, "namespaceId")).locales) {
                locales.add(Map.of("locale", locale));
            }
            return locales;
        });

        // Logon by a token issued earlier.
        server.route("/user/logonByToken", (command, exchange) -> {
            StandInData.Account account = data.accountsByToken.get(string(command, "loginToken"));
            if (account == null) {
                throw new StandInServer.ApiError(401, "token not valid");
            }
            return Map.of("uid", account.uid, "loginToken", string(command, "loginToken"));
        });
    }

    static Integer integer(JsonObject command, String name) {
        JsonElement value = command.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsInt();
    }

    static String string(JsonObject command, String name) {
        JsonElement value = command.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
