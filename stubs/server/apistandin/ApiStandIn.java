// Stand-in for the app's API server (the hosts the code names are not reachable here): a small
// HTTP server on this machine that answers the endpoints of ApiService from its own data
// (data.json beside this file) and keeps what the app posts. The app is pointed at it through the
// gh.api.host system property (see com.gh.gamecenter.Injection).
package apistandin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiStandIn {

    /** One request the app sent that changes something, kept in arrival order. */
    public static final class Posted {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Posted(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public JsonElement json() {
            return body == null || body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        }
    }

    /** What a route answers. */
    public static final class Reply {
        final int status;
        final String body;
        byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        byte[] content() {
            return bytes != null ? bytes : body.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A request as a route sees it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Matcher params;
        public final Map<String, String> query;
        public final String body;
        /** The body as sent (a file's bytes in an upload). */
        public final byte[] bytes;
        public final Map<String, String> headers;

        Call(String method, String path, Matcher params, Map<String, String> query, byte[] bytes, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.query = query;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.headers = headers;
        }

        public String param(int group) {
            return params.group(group);
        }

        public String query(String name, String fallback) {
            String value = query.get(name);
            return value == null ? fallback : value;
        }

        public int page() {
            try {
                return Integer.parseInt(query("page", "1"));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        public JsonObject bodyObject() {
            if (body == null || body.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }

    public interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    public static final int PAGE_SIZE = 20;

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final List<Posted> posted = new CopyOnWriteArrayList<>();
    private final Set<String> refusals = ConcurrentHashMap.newKeySet();
    private final Store store;
    private HttpServer server;
    private String base;
    private ServerSocket storage;

    public ApiStandIn() {
        store = Store.load();
        Routes.install(this, store);
    }

    /** Starts on a free port of this machine and returns the base URL to hand to the app. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    /** The URL the stand-in answers at (for the addresses of what it keeps). */
    public String base() {
        return base;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        try {
            if (storage != null) {
                storage.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    public Store store() {
        return store;
    }

    /** Everything the app sent with POST, PUT, PATCH or DELETE, oldest first. */
    public List<Posted> posted() {
        return Collections.unmodifiableList(posted);
    }

    /** The requests sent to paths matching the regex. */
    public List<Posted> posted(String pathRegex) {
        List<Posted> found = new ArrayList<>();
        for (Posted p : posted) {
            if (p.path.matches(pathRegex)) {
                found.add(p);
            }
        }
        return found;
    }

    /** The next request with this method to this path gets a server error, as from a server that fails. */
    public void refuseNext(String method, String path) {
        refusals.add(method + " " + path);
    }

    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, pathRegex, handler));
    }

    public Reply json(Object value) {
        return new Reply(200, value instanceof JsonElement ? value.toString() : gson.toJson(value));
    }

    /** Raw bytes of a file (a downloaded package). */
    public Reply file(byte[] bytes, String contentType) {
        Reply reply = new Reply(200, "").header("Content-Type", contentType);
        reply.bytes = bytes;
        return reply;
    }

    public Reply error(int status, int code, String detail) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("detail", detail);
        return new Reply(status, body.toString());
    }

    /** One page of a list, PAGE_SIZE items from the page the app asks for. */
    public Reply page(Call call, JsonArray all) {
        int from = (call.page() - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, all.size()); i++) {
            page.add(all.get(i));
        }
        return new Reply(200, page.toString()).header("Total", String.valueOf(all.size()));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        Reply reply = dispatch(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                exchange.getRequestURI().getRawQuery(), readBody(exchange.getRequestBody()), headers);
        byte[] answer = reply.content();
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(reply.status, answer.length == 0 ? -1 : answer.length);
        if (answer.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private Reply dispatch(String method, String path, String rawQuery, byte[] bytes, Map<String, String> headers) throws IOException {
        // both API hosts share the same paths under the version prefix
        String relative = path.replaceFirst("^/v4d5d0/", "").replaceFirst("^/+", "");
        relative = URLDecoder.decode(relative, "UTF-8");
        Map<String, String> query = parseQuery(rawQuery);
        if (!"GET".equals(method)) {
            posted.add(new Posted(method, relative, query, new String(bytes, StandardCharsets.UTF_8)));
        }
        if (refusals.remove(method + " " + relative)) {
            return error(500, 500000, "refused: " + relative);
        }
        for (Route route : routes) {
            if (!route.method.equals(method)) {
                continue;
            }
            Matcher matcher = route.pattern.matcher(relative);
            if (matcher.matches()) {
                return route.handler.handle(new Call(method, relative, matcher, query, bytes, headers));
            }
        }
        return error(404, 404000, "no such resource: " + method + " " + relative);
    }

    /**
     * The address of a second port for the object storage stand-in (see Routes). Its client sends
     * requests for an endpoint given as an IP address path-style, with an empty bucket segment
     * ("//key"), which the JDK's HTTP server refuses; this port reads each request itself, one per
     * connection, and hands it to the same routes.
     */
    public synchronized String storageEndpoint() throws IOException {
        if (storage == null) {
            storage = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread accepting = new Thread(() -> {
                while (!storage.isClosed()) {
                    try (Socket socket = storage.accept()) {
                        answer(socket);
                    } catch (IOException e) {
                        // the connection or the port closed
                    }
                }
            }, "storage stand-in");
            accepting.setDaemon(true);
            accepting.start();
        }
        return "http://127.0.0.1:" + storage.getLocalPort();
    }

    private void answer(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] requestLine = readLine(in).split(" ");
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            headers.put(line.substring(0, line.indexOf(':')).trim().toLowerCase(), line.substring(line.indexOf(':') + 1).trim());
        }
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        new DataInputStream(in).readFully(body);
        String target = requestLine[1];
        int question = target.indexOf('?');
        Reply reply = dispatch(requestLine[0], question < 0 ? target : target.substring(0, question),
                question < 0 ? null : target.substring(question + 1), body, headers);
        byte[] answer = reply.content();
        Map<String, String> replyHeaders = new LinkedHashMap<>();
        replyHeaders.put("Content-Type", "application/json; charset=utf-8");
        replyHeaders.putAll(reply.headers);
        replyHeaders.put("Content-Length", String.valueOf(answer.length));
        replyHeaders.put("Connection", "close");
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(" \r\n");
        replyHeaders.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
        OutputStream out = socket.getOutputStream();
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(answer);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(key, value);
        }
        return query;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject readJson(String resource) {
        InputStream in = ApiStandIn.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("missing " + resource);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
