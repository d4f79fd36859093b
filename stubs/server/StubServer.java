// Stand-in, not the real thing: one small HTTP server on this machine in place of every server the
// app names (the event server, the app's API host, the sign-in host). The app's code
// keeps its own addresses unless the JVM system property "yunyu.server" (e.g.
// http://127.0.0.1:18090) is set: then each of those addresses keeps its path and goes here.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The setting that points the app at this server. */
    public static final String PROPERTY = "yunyu.server";

    private static HttpServer running;

    /**
     * Starts the server once per JVM on the given port (0: any free one), sets the setting and
     * returns the base URL. Where the setting already names a server (another class loader of
     * this JVM started it), that one is kept.
     */
    public static synchronized String start(int port) throws IOException {
        String base = System.getProperty(PROPERTY);
        if (running == null && base == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            EventHost events = new EventHost();
            http.createContext("/sa", events);
            http.createContext("/se", events);
            http.createContext("/sv", events);
            http.createContext("/received/", events);
            http.createContext("/api/", new ApiHost());
            http.createContext("/v3/uc/", new LoginHost());
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            running = http;
            base = "http://127.0.0.1:" + http.getAddress().getPort();
            System.setProperty(PROPERTY, base);
        }
        return base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 18090));
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
