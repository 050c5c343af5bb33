package com.taltevo.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK HttpServer +
 * Gson) with in-memory data. It answers only the paths the app's jobs call, each answer computed
 * from the request and the stored data, in the server's envelope
 * {"errorCode":200,"errorDescription":null,"response":...}. Tests start it on a free port and point
 * the app at it with the system property taltevo.server; {@code main} runs it for the start command.
 */
public class StandInServer {

    /** An answer with an error code other than 200. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, BiFunction<JsonObject, HttpExchange, Object>> routes = new HashMap<>();
    /** Every call, path and command, in order: what a test reads to see what the app asked. */
    public final Map<Long, String> calls = new LinkedHashMap<>();
    public final StandInData data = new StandInData();
    private HttpServer server;

    public StandInServer() {
        StandInRoutes.register(this);
    }

    public void route(String path, BiFunction<JsonObject, HttpExchange, Object> handler) {
        routes.put(path, handler);
    }

    /** Starts on the given port (0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject command = readCommand(exchange);
        synchronized (calls) {
            calls.put((long) calls.size(), path + " " + command);
        }
        JsonObject envelope = new JsonObject();
        BiFunction<JsonObject, HttpExchange, Object> handler = routes.get(path);
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope.addProperty("errorCode", 404);
            envelope.addProperty("errorDescription", "no such api: " + path);
        } else {
            try {
                Object response;
                synchronized (data) {
                    response = handler.apply(command, exchange);
                }
                envelope.addProperty("errorCode", 200);
                envelope.add("response", GSON.toJsonTree(response));
            } catch (ApiError e) {
                envelope.addProperty("errorCode", e.code);
                envelope.addProperty("errorDescription", e.getMessage());
            }
        }
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject readCommand(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }

    /** Runs the stand-in until the process is stopped: {@code StandInServer [port]}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("stand-in server at " + new StandInServer().start(port));
    }
}
