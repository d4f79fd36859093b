// Part of the stand-in server (see StubServer.java).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

final class LoginHost implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.reply(exchange, 404, "{}");
    }
}
