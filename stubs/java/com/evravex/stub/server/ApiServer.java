// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own server (not available): a small HTTP server on the JDK's
 * com.sun.net.httpserver with its data in memory (Store). It answers POSTs (and GETs) to the
 * paths the app calls with {"flag": int, "msg": String, "data": ...}: flag 1 on success, below 0
 * with msg on an error. Each area of the API registers its paths in its own class (see the
 * constructor). Uploaded files are served back under files/.
 * Run: java -cp <classes>:<gson.jar> com.evravex.stub.server.ApiServer [port] — prints the base
 * URL that the app's preference api_base_url takes.
 */
public class ApiServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, ApiHandler> routes = new HashMap<String, ApiHandler>();
    private final Store store;
    private HttpServer http;

    public ApiServer() {
        this(new Store());
    }

    public ApiServer(Store store) {
        this.store = store;
        AccountsApi.register(this);
        HomeApi.register(this);
        PublishApi.register(this);
        RequirementsApi.register(this);
        OrdersApi.register(this);
        AfterSalesApi.register(this);
        AddressesApi.register(this);
    }

    /** Answers path (without the leading "/", e.g. "v1/login/index") with handler. */
    public void register(String path, ApiHandler handler) {
        routes.put(path, handler);
    }

    public Store getStore() {
        return store;
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/"; the app's paths are relative to it. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("files/") && "GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path);
                return;
            }
            ApiHandler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, reply(-1, "no such path: " + path, null));
                return;
            }
            Call call = new Call(this, path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            JsonObject json;
            synchronized (store) {
                try {
                    Object result = handler.handle(call);
                    if (result instanceof Reply) {
                        Reply r = (Reply) result;
                        json = reply(r.flag, r.msg, r.data);
                        if (r.extra != null) {
                            for (Map.Entry<String, Object> field : r.extra.entrySet()) {
                                json.add(field.getKey(), GSON.toJsonTree(field.getValue()));
                            }
                        }
                    } else {
                        json = reply(1, "", result);
                    }
                } catch (ApiException e) {
                    json = reply(e.flag, e.getMessage(), null);
                }
            }
            send(exchange, 200, json);
        } catch (RuntimeException e) {
            send(exchange, 500, reply(-1, "server error: " + e, null));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Store.StoredFile file;
        synchronized (store) {
            file = parts.length >= 2 ? store.files.get(parts[1]) : null;
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", file.contentType);
        exchange.sendResponseHeaders(200, file.data.length == 0 ? -1 : file.data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(file.data);
        out.close();
    }

    private static JsonObject reply(int flag, String msg, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("flag", flag);
        json.addProperty("msg", msg == null ? "" : msg);
        JsonElement element = data == null ? new JsonObject() : GSON.toJsonTree(data);
        json.add("data", element);
        return json;
    }

    private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server listening at " + server.getBaseUrl());
    }
}
