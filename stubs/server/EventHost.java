// Part of the stand-in server (see StubServer.java): the event server. POST /sa, /se, /sv keep the
// body and answer success; GET /received/<sa|se|sv> gives back the kept bodies as a JSON array of
// strings, oldest first.
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class EventHost implements HttpHandler {

    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.matches("/s[aev]")) {
            kept(path.substring(1)).add(StubServer.body(exchange));
            StubServer.reply(exchange, 200, "{\"code\":200,\"message\":\"success\"}");
        } else if (method.equals("GET") && path.matches("/received/s[aev]")) {
            List<String> bodies = kept(path.substring("/received/".length()));
            String json;
            synchronized (bodies) {
                json = new Gson().toJson(bodies);
            }
            StubServer.reply(exchange, 200, json);
        } else {
            StubServer.reply(exchange, 404, "{}");
        }
    }

    private List<String> kept(String name) {
        return received.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }
}
