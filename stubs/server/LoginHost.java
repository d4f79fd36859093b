// Stand-in for the sign-in host (https://login.example/v3/uc/...): the captcha call issues a code
// and prints it, login accepts that code for that phone, refresh issues new tokens; each user's
// avatar is a small PNG served here; GET /v3/uc/received gives the login bodies kept (for tests).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

final class LoginHost implements HttpHandler {

    private final Map<String, String> codes = new HashMap<>();     // phone -> captcha code
    private final Map<String, String> userIds = new HashMap<>();   // phone -> userId
    private final Map<String, String> nicknames = new HashMap<>(); // userId -> nickname
    private final Map<String, String> refresh = new HashMap<>();   // refresh token -> userId
    private final List<String> logins = new ArrayList<>();        // login bodies, in order
    private final Random random = new Random();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/v3/uc/captcha/1")) {
            String phone = ApiHost.params(exchange.getRequestURI().getRawQuery()).get("phone");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("stand-in sign-in: captcha for " + phone + " is " + code);
            answer(exchange, true, "", JsonNull.INSTANCE);
        } else if (path.equals("/v3/uc/login")) {
            String text = StubServer.body(exchange);
            logins.add(text);
            JsonObject body = JsonParser.parseString(text).getAsJsonObject();
            String phone = body.get("phone").getAsString();
            if (codes.containsKey(phone) && codes.get(phone).equals(body.get("captchaCode").getAsString())) {
                codes.remove(phone);
                String userId = userIds.computeIfAbsent(phone, k -> String.valueOf(100001 + userIds.size()));
                nicknames.put(userId, "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                answer(exchange, true, "", user(userId));
            } else {
                answer(exchange, false, "验证码错误", JsonNull.INSTANCE);
            }
        } else if (path.equals("/v3/uc/refresh/token")) {
            String userId = refresh.remove(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            if (userId != null) {
                answer(exchange, true, "", user(userId));
            } else {
                answer(exchange, false, "凭证无效", JsonNull.INSTANCE);
            }
        } else if (path.equals("/v3/uc/received")) {
            StubServer.reply(exchange, 200, new com.google.gson.Gson().toJson(logins));
        } else if (path.startsWith("/v3/uc/avatar/")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        } else {
            StubServer.reply(exchange, 404, "{}");
        }
    }

    /** The user with new tokens; the refresh token is good for one refresh. */
    private JsonObject user(String userId) {
        JsonObject user = new JsonObject();
        String refreshToken = UUID.randomUUID().toString();
        refresh.put(refreshToken, userId);
        user.addProperty("access_token", UUID.randomUUID().toString());
        user.addProperty("refresh_token", refreshToken);
        user.addProperty("avatar", System.getProperty(StubServer.PROPERTY) + "/v3/uc/avatar/" + userId + ".png");
        user.addProperty("nickname", nicknames.get(userId));
        user.addProperty("introduction", "");
        user.addProperty("userId", userId);
        user.addProperty("expires_in", "7200");
        return user;
    }

    private static void answer(HttpExchange exchange, boolean success, String msg, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        body.addProperty("code", success ? 1 : 0);
        body.addProperty("msg", msg);
        body.add("data", data);
        StubServer.reply(exchange, 200, body.toString());
    }
}
