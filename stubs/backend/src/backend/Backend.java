// Stand-in for the app's servers, which can't be had: a small HTTP server on 127.0.0.1 that answers
// the app's calls from in-memory data loaded from a seed JSON file (see Store). The app names many
// hosts for one service, so requests are routed by path alone; the OkHttpUtils stand-in sends them
// here with path and query kept. Success answers carry "code":0, which is what the callers check.
// A later endpoint is one more handler method plus one line in the constructor's route table.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    interface Handler {
        Reply handle(Request req) throws Exception;
    }

    static class Reply {
        final int status;
        final String json;

        Reply(int status, JsonElement json) {
            this.status = status;
            this.json = GSON.toJson(json);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Store store;
    private final HttpServer server;

    private Backend(Store store, int port) throws IOException {
        this.store = store;
        routes.put("/cms/channels", this::channels);
        routes.put("/cms/articles", this::articles);
        // The channel's articles, each with its origin and origin logo.
        routes.put("/cms/channelandorigins", this::articles);
        routes.put("/cms/search", this::search);
        routes.put("/kvconfig/findGroupsByTenantIdAndTag", this::kvGroups);
        prefixRoutes.put("/get/other/weather/", this::weather);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static Backend start(int port, File seed) {
        try {
            return new Backend(new Store(seed), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: backend.Backend <port> <seed.json>");
            System.exit(2);
        }
        Backend backend = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println(backend.url());
    }

    // ---- handlers ----

    /** E1: the channels shown as news tabs, in their order. */
    private Reply channels(Request req) {
        JsonArray result = new JsonArray();
        for (JsonObject channel : sortedBy(store.rows("channels"), "sort", false)) {
            if (channel.has("nav") && channel.get("nav").getAsBoolean()) {
                result.add(channel);
            }
        }
        return ok(result);
    }

    /** E2, E3, E4, E6, E7: a page of a channel's articles, newest first, filtered by tag. */
    private Reply articles(Request req) {
        String channelId = req.param("channelId", null);
        String mustTag = req.param("mustTag", null);
        String mustNotTag = req.param("mustNotTag", null);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : store.rows("articles")) {
            if (channelId != null && !channelId.equals(str(article, "channelId"))) {
                continue;
            }
            if (mustTag != null && !hasTag(article, mustTag)) {
                continue;
            }
            if (mustNotTag != null && hasTag(article, mustNotTag)) {
                continue;
            }
            found.add(article);
        }
        return ok(page(sortedBy(found, "publishDate", true), req));
    }

    /** E5: a page of the articles whose title contains every word of allKeywords, newest first. */
    private Reply search(Request req) {
        String[] words = req.param("allKeywords", "").trim().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        if (!words[0].isEmpty()) {
            for (JsonObject article : store.rows("articles")) {
                boolean all = true;
                for (String word : words) {
                    all &= str(article, "title").contains(word);
                }
                if (all) {
                    found.add(article);
                }
            }
        }
        return ok(page(sortedBy(found, "publishDate", true), req));
    }

    /** E22: the config groups (service tiles) with the given tag, in their order. */
    private Reply kvGroups(Request req) {
        String tag = req.param("tag", null);
        JsonArray result = new JsonArray();
        for (JsonObject group : sortedBy(store.rows("kvGroups"), "sort", false)) {
            if (tag == null || tag.equals(str(group, "tag"))) {
                result.add(group);
            }
        }
        return ok(result);
    }

    /** E23: /get/other/weather/&lt;city&gt;.json, the weather of that city code (no envelope). */
    private Reply weather(Request req) {
        String file = req.path.substring("/get/other/weather/".length());
        JsonObject weather = file.endsWith(".json")
                ? store.entry("weather", file.substring(0, file.length() - ".json".length())) : null;
        return weather == null ? error(404, "no weather for " + file) : new Reply(200, weather);
    }

    // ---- plumbing ----

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request req = new Request(exchange);
            Handler handler = find(req.path);
            reply = handler == null ? error(404, "no such path: " + req.path) : handler.handle(req);
        } catch (IllegalArgumentException e) {
            reply = error(400, "bad request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, e.toString());
        }
        byte[] bytes = reply.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Handler find(String path) {
        Handler handler = routes.get(path);
        if (handler != null) {
            return handler;
        }
        for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
            if (path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private static Reply ok(JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "success");
        body.add("result", result);
        return new Reply(200, body);
    }

    private static Reply error(int status, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("msg", msg);
        return new Reply(status, body);
    }

    /** One page (pageNo from 1, pageSize) of the list: content, contentSize (on this page), totalPage... */
    private static JsonObject page(List<JsonObject> list, Request req) {
        int pageNo = req.intParam("pageNo", 1);
        int pageSize = req.intParam("pageSize", 10);
        if (pageNo < 1 || pageSize < 1) {
            throw new IllegalArgumentException("pageNo and pageSize start at 1");
        }
        int total = list.size();
        int from = (int) Math.min((long) (pageNo - 1) * pageSize, total);
        int to = Math.min(from + pageSize, total);
        JsonArray content = new JsonArray();
        for (JsonObject item : list.subList(from, to)) {
            content.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("contentSize", to - from);
        result.addProperty("pageNo", pageNo);
        result.addProperty("pageSize", pageSize);
        result.addProperty("totalPage", (total + pageSize - 1) / pageSize);
        result.addProperty("totalSize", total);
        return result;
    }

    private static List<JsonObject> sortedBy(List<JsonObject> list, final String field, final boolean descending) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                JsonElement x = a.get(field);
                JsonElement y = b.get(field);
                int c = x != null && y != null && x.getAsJsonPrimitive().isNumber()
                        ? Double.compare(x.getAsDouble(), y.getAsDouble())
                        : str(a, field).compareTo(str(b, field));
                return descending ? -c : c;
            }
        });
        return list;
    }

    private static boolean hasTag(JsonObject article, String tag) {
        JsonArray tags = article.getAsJsonArray("tags");
        if (tags != null) {
            for (JsonElement t : tags) {
                if (tag.equals(t.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
