// Stand-in for the app's API host (https://api.example/api/...): answers every endpoint of
// app.network.api from data.json and from state kept per user (userId header, else deviceId).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ApiHost implements HttpHandler {

    /** What the server keeps for one user. */
    static final class User {
        final Map<String, Integer> marks = new HashMap<>();      // "day/taskId" -> status
        final Map<Integer, Integer> knowledge = new HashMap<>(); // knowledgeId -> status
        final Map<Integer, Integer> labour = new HashMap<>();    // labourId -> status
        final Map<String, Object> baby = new HashMap<>();        // birthday/set fields
        final List<String> complaints = new ArrayList<>();
        final JsonArray columnQueries = new JsonArray();         // the query of each api/column/days
    }

    private final JsonObject data;
    private final Map<String, User> users = new HashMap<>();

    ApiHost() throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs", "server", "data.json"))).getAsJsonObject();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
        p.putAll(params(StubServer.body(exchange)));
        String userId = exchange.getRequestHeaders().getFirst("userId");
        String key = userId != null && !userId.isEmpty() ? userId : exchange.getRequestHeaders().getFirst("deviceId");
        User user = users.computeIfAbsent(String.valueOf(key), k -> new User());
        String path = exchange.getRequestURI().getPath();
        JsonElement reply;
        if (path.equals("/api/column/days")) {
            user.columnQueries.add(new Gson().toJsonTree(params(exchange.getRequestURI().getRawQuery())));
            reply = days(user, num(p, "start"), num(p, "end"));
        } else if (path.equals("/api/column/asked")) { // read-back for tests: this user's column queries
            reply = user.columnQueries;
        } else if (path.equals("/api/birthday/set")) {
            for (String name : new String[]{"gender", "birthday", "naturalBirth", "pregnant"}) {
                user.baby.put(name, Long.parseLong(p.get(name)));
            }
            reply = JsonNull.INSTANCE;
        } else if (path.equals("/api/userMessage/set")) {
            JsonObject message = new Gson().toJsonTree(user.baby).getAsJsonObject();
            message.addProperty("userId", userId == null ? "" : userId);
            reply = message;
        } else if (path.equals("/api/knowledge/get")) {
            JsonObject section = copy(data.getAsJsonObject("knowledge").get(p.get("firstColumnId")));
            if (section == null) {
                answer(exchange, 404, "no such column", JsonNull.INSTANCE);
                return;
            }
            for (JsonElement column : section.getAsJsonArray("secondColumnVos")) {
                JsonElement tasks = column.getAsJsonObject().get("tasks"); // a group may come with no list
                for (JsonElement task : tasks.isJsonArray() ? tasks.getAsJsonArray() : new JsonArray()) {
                    int id = task.getAsJsonObject().get("taskId").getAsInt();
                    task.getAsJsonObject().addProperty("taskStatus", user.knowledge.getOrDefault(id, 0));
                }
            }
            reply = section;
        } else if (path.equals("/api/labour/get")) {
            if (!data.getAsJsonObject("labour").has(p.get("taskId"))) { // an unknown list: HTTP 200, code 404
                StubServer.reply(exchange, 200, "{\"code\":404,\"msg\":\"no such list\",\"data\":null}");
                return;
            }
            reply = goods(user, p.get("taskId"));
        } else if (path.equals("/api/labour/set")) {
            user.labour.put(num(p, "labourId"), num(p, "status"));
            reply = JsonNull.INSTANCE;
        } else if (path.equals("/api/mark/setKnowledge")) {
            user.knowledge.put(num(p, "knowledgeId"), num(p, "status"));
            reply = JsonNull.INSTANCE;
        } else if (path.startsWith("/api/mark/set/")) {
            user.marks.put(path.substring("/api/mark/set/".length()) + "/" + p.get("taskId"), num(p, "status"));
            reply = JsonNull.INSTANCE;
        } else if (path.equals("/api/complaint/upload")) {
            user.complaints.add(p.get("text"));
            reply = JsonNull.INSTANCE;
        } else if (path.equals("/api/complaint/list")) { // read-back for tests: this user's complaints
            reply = new Gson().toJsonTree(user.complaints);
        } else if (path.equals("/api/article/knowledge")) {
            reply = next(data.getAsJsonObject("knowledgeArticles").get(p.get("knowledgeId")), p.get("articleId"));
        } else if (path.startsWith("/api/article/")) {
            reply = next(data.getAsJsonObject("articles").get(path.substring("/api/article/".length())), p.get("articleId"));
        } else if (path.equals("/api/problems")) {
            reply = data.get("problems");
        } else if (path.equals("/api/problems/article")) {
            reply = nextProblem(num(p, "problemId"));
        } else if (path.equals("/api/search/words/get")) {
            reply = data.get("hotWords");
        } else if (path.equals("/api/search/article/get")) {
            reply = search(p.getOrDefault("keyWords", ""), num(p, "page"), num(p, "size"));
        } else {
            answer(exchange, 404, "no such endpoint", JsonNull.INSTANCE);
            return;
        }
        answer(exchange, 200, "ok", reply);
    }

    /** One DayItem per day in [start, end], the data file's days taken in turn, with the user's marks. */
    private JsonArray days(User user, int start, int end) {
        JsonArray days = data.getAsJsonArray("days");
        JsonArray out = new JsonArray();
        for (int day = start; day <= end; day++) {
            JsonObject item = copy(days.get(Math.floorMod(day, days.size())));
            item.addProperty("day", day);
            item.getAsJsonObject("headMessage").addProperty("id", 1000 + day);
            item.getAsJsonObject("headMessage").addProperty("day", day);
            for (JsonElement task : tasks(item)) {
                String mark = day + "/" + task.getAsJsonObject().get("taskId").getAsInt();
                task.getAsJsonObject().addProperty("taskStatus", user.marks.getOrDefault(mark, 0));
            }
            if (item.get("labourGoods").isJsonObject()) {
                for (JsonElement list : item.getAsJsonObject("labourGoods").getAsJsonArray("labour")) {
                    JsonObject labour = list.getAsJsonObject();
                    boolean prepared = true;
                    for (JsonElement good : goods(user, labour.get("id").getAsString())) {
                        prepared &= good.getAsJsonObject().get("status").getAsInt() == 1;
                    }
                    labour.addProperty("status", prepared ? 1 : 0);
                }
            }
            out.add(item);
        }
        return out;
    }

    private static List<JsonElement> tasks(JsonObject item) {
        List<JsonElement> tasks = new ArrayList<>();
        if (item.get("importantMessages").isJsonObject()) {
            item.getAsJsonObject("importantMessages").getAsJsonArray("tasks").forEach(tasks::add);
        }
        for (String name : new String[]{"babyColumn", "momColumn"}) {
            if (item.get(name).isJsonObject()) {
                for (JsonElement column : item.getAsJsonObject(name).getAsJsonArray("secondColumnVos")) {
                    column.getAsJsonObject().getAsJsonArray("tasks").forEach(tasks::add);
                }
            }
        }
        return tasks;
    }

    /** The goods of one labour list, with the user's ticks. */
    private JsonArray goods(User user, String listId) {
        JsonArray goods = data.getAsJsonObject("labour").has(listId)
                ? data.getAsJsonObject("labour").getAsJsonArray(listId).deepCopy() : new JsonArray();
        for (JsonElement good : goods) {
            JsonObject item = good.getAsJsonObject();
            Integer status = user.labour.get(item.get("id").getAsInt());
            if (status != null) {
                item.addProperty("status", status);
            }
        }
        return goods;
    }

    /** The article after articleId in the list (the first one for 0 or an unknown id), or null. */
    private static JsonElement next(JsonElement list, String articleId) {
        if (list == null) {
            return JsonNull.INSTANCE;
        }
        JsonArray articles = list.getAsJsonArray();
        int at = 0;
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getAsJsonObject().get("id").getAsString().equals(articleId)) {
                at = i + 1;
            }
        }
        return at < articles.size() ? articles.get(at) : JsonNull.INSTANCE;
    }

    /** The problem after problemId across all groups: {id: its article, problemId, url}, or null. */
    private JsonElement nextProblem(int problemId) {
        boolean found = false;
        for (JsonElement group : data.getAsJsonArray("problems")) {
            for (JsonElement common : group.getAsJsonObject().getAsJsonArray("commonProblems")) {
                for (JsonElement problem : common.getAsJsonObject().getAsJsonArray("problems")) {
                    JsonObject item = problem.getAsJsonObject();
                    if (found) {
                        JsonObject next = new JsonObject();
                        next.add("id", item.get("articleId"));
                        next.add("problemId", item.get("id"));
                        next.add("url", item.get("articleUrl"));
                        return next;
                    }
                    found = item.get("id").getAsInt() == problemId;
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    /** Results whose title holds the key words, page by page (pages from 1). */
    private JsonArray search(String keyWords, int page, int size) {
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonElement result : data.getAsJsonArray("searchResults")) {
            JsonObject item = result.getAsJsonObject().deepCopy();
            if (item.get("title").getAsString().contains(keyWords)
                    && index++ >= (Math.max(page, 1) - 1) * size && out.size() < size) {
                item.addProperty("viewType", 1);
                item.addProperty("isRecord", false);
                item.addProperty("index", out.size());
                item.addProperty("spmC", "result");
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject copy(JsonElement element) {
        return element == null ? null : element.getAsJsonObject().deepCopy();
    }

    private static int num(Map<String, String> p, String name) {
        return Integer.parseInt(p.getOrDefault(name, "0"));
    }

    /** Query or form values, the first of each name (a JSON body gives none). */
    static Map<String, String> params(String text) {
        Map<String, String> out = new HashMap<>();
        if (text != null && !text.isEmpty() && !text.startsWith("{")) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                out.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static void answer(HttpExchange exchange, int status, String msg, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("msg", msg);
        body.add("data", data);
        StubServer.reply(exchange, status, body.toString());
    }
}
