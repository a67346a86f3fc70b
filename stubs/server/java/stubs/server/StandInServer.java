// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the HTTP plumbing and the routing table (path -> handler). Each handler class adds its
// paths in start(); a later part adds its own class there.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers every call in the app's envelope {"code", "message", "data"}, code 0 meaning success.
 * A handler returns the data; it throws {@link ApiError} for a refusal. Calls run one at a time.
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 18080;

    /** The header the app's TokenInterceptor puts the login token in. */
    public static final String TOKEN_HEADER = "token";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    @FunctionalInterface
    public interface Handler {
        Object handle(Call call);
    }

    /** A success answer with no data, whose message is for the user to read. */
    static final class Said {
        final String message;

        Said(String message) {
            this.message = message;
        }
    }

    /** A refusal: the envelope's code and message, with the HTTP status (200 unless said). */
    public static class ApiError extends RuntimeException {
        final int status;
        final int code;

        public ApiError(int code, String message) {
            this(200, code, message);
        }

        public ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/static/", this::serveStatic);
        http.setExecutor(executor);
    }

    /** The backend's static files that the seed names (the apps' logos), kept under resources/static. */
    private void serveStatic(HttpExchange exchange) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
            byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
            exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server;
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            server = new StandInServer(port, Store.load(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
        LoginHandlers.register(server);
        AccountHandlers.register(server);
        StartHandlers.register(server);
        ImHandlers.register(server);
        WorkbenchHandlers.register(server);
        HomeHandlers.register(server);
        AddressHandlers.register(server);
        UserHandlers.register(server);
        BridgeHandlers.register(server);
        UploadHandlers.register(server);
        MineHandlers.register(server);
        PeopleHandlers.register(server);
        SafetyHandlers.register(server);
        MailHandlers.register(server);
        GroupHandlers.register(server);
        MeetingHandlers.register(server);
        CalendarHandlers.register(server);
        DiskHandlers.register(server);
        PayHandlers.register(server);
        TodoHandlers.register(server);
        ContactsHandlers.register(server);
        ImChatHandlers.register(server);
        SubscribeHandlers.register(server);
        SubscriptionMessageHandlers.register(server);
        server.http.start();
        return server;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path answered in its own format, outside the envelope (the object store and its STS service). */
    void raw(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        ImServer.start(port + 1);
        System.out.println("stand-in REST server on http://127.0.0.1:" + port + ", IM on ws://127.0.0.1:" + (port + 1));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Handler handler = routes.get(path);
        int status = 200;
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            if (handler == null) {
                throw new ApiError(404, 404, "no such endpoint: " + path);
            }
            Object data = handler.handle(new Call(exchange, store));
            if (data instanceof byte[]) {
                // A file, sent as it is rather than in the envelope.
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, ((byte[]) data).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write((byte[]) data);
                }
                return;
            }
            envelope.put("code", ImHandlers.serves(path) ? ImHandlers.SUCCESS : 0);
            envelope.put("message", data instanceof Said ? ((Said) data).message : "success");
            envelope.put("data", data instanceof Said ? null : data);
        } catch (ApiError e) {
            status = e.status;
            envelope.put("code", e.code);
            envelope.put("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            envelope.put("code", 500);
            envelope.put("message", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * One request as the handlers read it. param() looks in the JSON body, then a form body, then
     * the query string, so it serves @Body maps, @Field and @Query alike.
     */
    public static final class Call {
        private final HttpExchange exchange;
        private final Store store;
        private final JsonElement json;
        private final Map<String, String> form;
        private final Map<String, String> query;

        Call(HttpExchange exchange, Store store) throws IOException {
            this.exchange = exchange;
            this.store = store;
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            boolean isJson = body.startsWith("{") || body.startsWith("[");
            json = isJson ? JsonParser.parseString(body) : null;
            form = isJson ? new HashMap<>() : decode(body);
            query = decode(exchange.getRequestURI().getRawQuery());
        }

        private static Map<String, String> decode(String encoded) {
            Map<String, String> values = new HashMap<>();
            if (encoded == null || encoded.isEmpty()) {
                return values;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return values;
        }

        public Store store() {
            return store;
        }

        public String param(String name) {
            if (json != null && json.isJsonObject()) {
                JsonElement value = ((JsonObject) json).get(name);
                if (value != null && !value.isJsonNull()) {
                    return value.isJsonPrimitive() ? value.getAsString() : value.toString();
                }
            }
            String value = form.get(name);
            return value != null ? value : query.get(name);
        }

        /** The parameter, or a refusal naming it when it is missing or empty. */
        public String require(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(Codes.BAD_PARAM, "缺少参数: " + name);
            }
            return value;
        }

        /** Every value of a query parameter given more than once (an array in a @Query), in order. */
        public java.util.List<String> values(String name) {
            java.util.List<String> values = new java.util.ArrayList<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                    values.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return values;
        }

        public String method() {
            return exchange.getRequestMethod();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The login the token header names; HTTP 401 when it is missing or unknown. */
        public Store.Session session() {
            Store.Session session = store.session(header(TOKEN_HEADER));
            if (session == null) {
                throw new ApiError(401, 401, "登录已失效，请重新登录");
            }
            return session;
        }

        /** This server's address as the app reached it, e.g. "http://127.0.0.1:18080". */
        public String baseUrl() {
            return "http://" + header("Host");
        }
    }
}
