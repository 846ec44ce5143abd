/*
 * Stand-in for the studio's REST and SOAP servers, which can't be had here: one small HTTP server
 * on localhost with in-memory state. Each group of endpoints lives in its own class beside this one
 * and installs its routes in the constructor below. Tests, and the start command (StartApp), start it
 * on a free port and seed it, the start command with the data in stubs/server/seed.json.
 */
package studio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StudioServer implements AutoCloseable {

    /** A request as a route sees it: the path's groups, the query parameters and the body. */
    public static final class Request {
        public final String method;
        public final List<String> path = new ArrayList<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(HttpExchange exchange, Matcher m) throws IOException {
            method = exchange.getRequestMethod();
            for (int i = 1; i <= m.groupCount(); i++) path.add(m.group(i));
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What a route answers: a status, a content type and a body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final String body;

        public Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object body) {
            return new Response(200, "application/json", String.valueOf(body));
        }

        public static Response status(int status, String message) {
            return new Response(status, "text/plain", message);
        }
    }

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    private static final class Entry {
        final String method;
        final Pattern pattern;
        final Route route;

        Entry(String method, Pattern pattern, Route route) {
            this.method = method;
            this.pattern = pattern;
            this.route = route;
        }
    }

    private final HttpServer http;
    private final List<Entry> routes = new ArrayList<>();

    // The endpoint groups, each with its own state (one line each):
    public final SalesEndpoints sales;
    public final BookEndpoints book;
    public final MemberEndpoints members;
    public final AppointmentEndpoints appointments;

    public StudioServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        sales = new SalesEndpoints(this);
        book = new BookEndpoints(this);
        members = new MemberEndpoints(this);
        appointments = new AppointmentEndpoints(this);
        http.start();
    }

    /** Adds a route: [method] and a regex over the path (its groups are handed on in [Request.path]). */
    public void route(String method, String pathRegex, Route route) {
        routes.add(new Entry(method, Pattern.compile(pathRegex), route));
    }

    /** The base URL that the app's `studio.server.url` setting takes. */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response = Response.status(404, "no route for " + exchange.getRequestURI().getPath());
        for (Entry entry : routes) {
            Matcher m = entry.pattern.matcher(exchange.getRequestURI().getPath());
            if (entry.method.equals(exchange.getRequestMethod()) && m.matches()) {
                try {
                    response = entry.route.handle(new Request(exchange, m));
                } catch (Exception e) {
                    response = Response.status(500, String.valueOf(e));
                }
                break;
            }
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server on the given port (default 8080), seeded from the given JSON file. */
    /** Hands each endpoint group its part of the seed data (one line each). */
    public void seed(org.json.JSONObject data) {
        sales.seed(data.optJSONObject("sales"));
        book.seed(data.optJSONArray("bookCategories"));
        members.seed(data.optJSONArray("visits"));
        appointments.seed(data.optJSONObject("appointments"));
    }
}
