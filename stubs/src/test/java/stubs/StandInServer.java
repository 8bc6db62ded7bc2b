/*
 * Stand-in for the servers the app talks to (api.example, pay.example, mid.gamehub.example,
 * sdk.gamehub.example, data.gamehub.example). stubs/hosts points every one of them at 127.0.0.1,
 * where this one JDK HttpServer on port 80 (bound to the address the hosts file gives) answers them all, by host and path. The endpoints
 * register themselves in install(); every request is recorded so a run or a test can see what came.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {

    /** One endpoint: answers a request with a body, or null for 404. */
    public interface Endpoint {
        byte[] answer(Request request) throws Exception;
    }

    /** A request as it came in. */
    public static final class Request {
        public final String host;
        public final String path;
        public final String method;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;
        /** Set by an endpoint to answer with a status other than 200. */
        public int status = 200;

        Request(String host, String path, String method, Map<String, String> query,
                Map<String, String> headers, byte[] body) {
            this.host = host;
            this.path = path;
            this.method = method;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return method + " http://" + host + path + " " + query;
        }
    }

    /** The HttpServer outlives a Robolectric sandbox; it is kept where every sandbox finds it. */
    private static final String SERVER_KEY = "stubs.StandInServer";
    private static final Map<String, Endpoint> endpoints = new HashMap<>();
    private static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private StandInServer() {
    }

    /** Starts the server (once per JVM) and installs every endpoint; clears the request record. */
    public static synchronized void start() throws IOException {
        HttpServer server = (HttpServer) System.getProperties().get(SERVER_KEY);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 80), 0);
            server.start();
            System.getProperties().put(SERVER_KEY, server);
        } else {
            server.removeContext("/");
        }
        server.createContext("/", StandInServer::serve);
        endpoints.clear();
        requests.clear();
        Endpoints.install();
    }

    public static synchronized void on(String host, String path, Endpoint endpoint) {
        endpoints.put(host + path, endpoint);
    }

    /** Every request since start(), in order. */
    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests to one host and path. */
    public static List<Request> requests(String host, String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) {
            if (r.host.equals(host) && r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        Request request = new Request(host, exchange.getRequestURI().getPath(), exchange.getRequestMethod(),
                parseQuery(exchange.getRequestURI().getRawQuery()), headers, readAll(exchange.getRequestBody()));
        requests.add(request);
        Endpoint endpoint;
        synchronized (StandInServer.class) {
            endpoint = endpoints.get(host + request.path);
        }
        byte[] reply;
        try {
            reply = endpoint == null ? null : endpoint.answer(request);
        } catch (Exception e) {
            e.printStackTrace();
            request.status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (reply == null) {
            request.status = 404;
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(request.status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
