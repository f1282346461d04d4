/*
 * A stand-in for the app's backend: a plain HTTP server that keeps everything in memory and
 * answers the client API (paths under /saas-api/cloud-client/ and the event report path) with
 * the envelope {"code": 200, "msg": "...", "data": ...}. Nothing is stored on disk; every answer
 * is computed from the request and the in-memory State. It is not part of the app: tests start
 * it in-process with StandInServer.start(0), and `java standin.StandInServer [port]` runs it alone.
 * STANDIN.md at the repository root describes the envelope, the signing scheme and the seeding API.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Common prefix of the client API paths. */
    public static final String API = "/saas-api/cloud-client";

    /** Handles one request; returns the envelope's data, or a Raw answer. */
    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** A non-envelope answer, such as an image or a file. */
    public record Raw(String contentType, byte[] bytes) {
    }

    private record Route(boolean login, Handler handler) {
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final State state = new State();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    private StandInServer() {
        AuthApi.register(this);
        UserApi.register(this);
        AccountApi.register(this);
        ConfigApi.register(this);
        UploadApi.register(this);
        DeviceApi.register(this);
        ReportApi.register(this);
        SharingApi.register(this);
        TradeApi.register(this); RedeemApi.register(this);
        OtherApi.register(this);
        ProxyApi.register(this);
        PlayerApi.register(this);
    }

    /** Starts a server on the loopback interface; port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.executor = Executors.newFixedThreadPool(4);
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's base URL, e.g. "http://localhost:8866/", to put into the app's host settings. */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + port() + "/";
    }

    /** The in-memory data, with the seeding and inspection methods tests use. */
    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Adds an endpoint. A path ending in "/" also answers every path below it. With login set, a request without a valid "Authorization: Bearer <token>"
     * header is refused with TOKEN_INVALID before the handler runs.
     */
    public void route(String path, boolean login, Handler handler) {
        routes.put(path, new Route(login, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String prefix = state.pathPrefix();
            if (!prefix.isEmpty()) {
                path = path.startsWith(prefix + "/") ? path.substring(prefix.length()) : "";
            }
            Route route = routes.get(path);
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (route == null && e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                    route = e.getValue();
                }
            }
            if (route == null) {
                send(exchange, 404, "application/json; charset=utf-8",
                        envelope(ApiError.NOT_FOUND, "no such endpoint: " + exchange.getRequestURI().getPath(), null));
                return;
            }
            Object data;
            int code = ApiError.SUCCESS;
            String msg = "success";
            try {
                Req req = Req.parse(exchange, path);
                synchronized (state) {
                    if (path.startsWith("/saas-api/") || path.startsWith("/cpBurialPoint/")) {
                        Signer.verify(req, state.salt());
                    }
                    req.user = state.userForToken(req.bearerToken());
                    if (route.login() && req.user == null) {
                        throw new ApiError(ApiError.TOKEN_INVALID, "login expired, please sign in again");
                    }
                    data = route.handler().handle(req);
                }
            } catch (ApiError e) {
                data = null;
                code = e.code;
                msg = e.getMessage();
            } catch (RuntimeException e) {
                data = null;
                code = ApiError.SERVER_ERROR;
                msg = "server error: " + e;
            }
            if (data instanceof Raw raw) {
                send(exchange, 200, raw.contentType(), raw.bytes());
            } else {
                send(exchange, 200, "application/json; charset=utf-8", envelope(code, msg, data));
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", GSON.toJsonTree(data));
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        StandInServer server = start(port);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
        System.out.println("HTTP_SALT: " + server.state().salt());
        System.out.println("RSA_PUBLIC_KEY: " + server.state().publicKeyBase64());
    }
}
