// Stand-in for the app's server, which can't be had here: a small HTTP server on the JDK's com.sun.net.httpserver.
// Its state lives in memory (Data), seeded at start from seed.txt beside this file. Every reply is one line with
// HTTP 200, as the app reads one line. Each area's endpoints are in their own class and register here.
// Run it by itself: see README.md. Tests start it in-process on a free port.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Server {

    /** One endpoint: takes the request's parameters (from its URL query and its POST body), gives the one-line reply. */
    public interface Endpoint {
        String handle(Map<String, String> q) throws Exception;
    }

    public static final Path SEED = Paths.get("stubs", "standin", "seed.txt");

    public final Data data;
    /** Each area's endpoints, with the state of its own that tests may look at. */
    public final Accounts accounts;
    public final Recharges recharges;
    public final Bills bills;
    public final Dmr dmr;
    public final Distributor distributor;
    public final Reports reports;
    public final Requests requests;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Each request whose parameters came in the URL and not in a POST body (where the app keeps the password). */
    public final List<String> urlQueries = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    public Server(Path seed) throws IOException {
        data = new Data(seed);
        accounts = new Accounts(this);
        recharges = new Recharges(this);
        bills = new Bills(this);
        dmr = new Dmr(this);
        distributor = new Distributor(this);
        reports = new Reports(this);
        requests = new Requests(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts on the given port on this machine (0 takes a free one); returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String inUrl = exchange.getRequestURI().getRawQuery();
        if (inUrl != null) urlQueries.add(path + "?" + inUrl);
        Map<String, String> q = query(inUrl);
        q.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Endpoint endpoint = endpoints.get(path);
        String reply;
        if (endpoint == null) {
            reply = Json.obj("status", "1", "Error", "1", "message", "Unknown service " + path, "Message", "Unknown service " + path);
        } else {
            try {
                synchronized (data) {
                    reply = endpoint.handle(q);
                }
            } catch (Exception e) {
                reply = Json.obj("status", "1", "Error", "1", "message", "Error: " + e, "Message", "Error: " + e);
            }
        }
        System.out.println(path + " -> " + reply);
        byte[] body = (reply.replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // the app sends some values unencoded, spaces included; a plain '+' or '%' then stays as it came
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException e) {
                // left as sent
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            q.put(key, value);
        }
        return q;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Server server = new Server(args.length > 1 ? Paths.get(args[1]) : SEED);
        server.start(port);
        System.out.println("Stand-in server on http://localhost:" + port + "/");
    }
}
