// Stand-in for the app's servers, which can't be had: a small HTTP server on 127.0.0.1 that answers
// the app's calls from in-memory data loaded from a seed JSON file (see Store). The app names many
// hosts for one service, so requests are routed by path alone; the OkHttpUtils stand-in sends them
// here with path and query kept. Most success answers carry "code":0, which is what those callers
// check; the others have the shape their caller parses.
// A later endpoint is one more handler method plus one line in the constructor's route table.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    interface Handler {
        Reply handle(Request req) throws Exception;
    }

    static class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, JsonElement json) {
            this(status, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        }

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Rows a page of the anchor radio's lists (sounds, albums, video lives). */
    private static final int RADIO_PAGE_SIZE = 5;
    /** Rows of each kind in the all-kinds search; the "more" searches give all. */
    private static final int SEARCH_SHORT_LIST = 3;

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Store store;
    private final HttpServer server;
    private final java.util.Random random = new java.util.Random();

    private Backend(Store store, int port) throws IOException {
        this.store = store;
        routes.put("/cms/channels", this::channels);
        routes.put("/cms/articles", this::articles);
        // The channel's articles, each with its origin and origin logo.
        routes.put("/cms/channelandorigins", this::articles);
        routes.put("/cms/search", this::search);
        routes.put("/kvconfig/findGroupsByTenantIdAndTag", this::kvGroups);
        prefixRoutes.put("/get/other/weather/", this::weather);
        routes.put("/cms/articlewithrelated", this::articleWithRelated);
        routes.put("/yshn/getComment.do", this::comments);
        routes.put("/yshn/toComment.do", this::comment);
        routes.put("/yshn/getMyComment.do", this::myComments);
        routes.put("/TB/user/checkLikeOrCollectEtc", this::checkOperations);
        routes.put("/TB/user/operations", this::operate);
        routes.put("/TB/user/withdrawal", this::withdraw);
        routes.put("/TB/user/list", this::operationList);
        prefixRoutes.put("/userc/sms/", this::sms);
        routes.put("/userc/user/register", this::register);
        routes.put("/uua/oauth/token", this::token);
        routes.put("/userc/user/getUserInfoByToken", this::userInfo);
        routes.put("/userc/user/updateUserInfo", this::updateUserInfo);
        routes.put("/userc/user/resetPassword", this::resetPassword);
        routes.put("/api/user/thirdLoginCallback", this::thirdLogin);
        routes.put("/yshn/toAsk.do", this::ask);
        routes.put("/api/radio/province", this::radios);
        routes.put("/api/radio/network", this::radios);
        routes.put("/api/radio/tv", this::radios);
        routes.put("/api/radio/place", this::radios);
        routes.put("/api/radio/list", this::cnrRadios);
        routes.put("/api/radio/program", this::cnrProgram);
        routes.put("/api/comment/list", this::liveComments);
        routes.put("/api/comment/add", this::liveComment);
        routes.put("/api/live/list", this::lives);
        routes.put("/api/live/chat", this::liveChat);
        routes.put("/api/live/chat/send", this::liveChatSend);
        routes.put("/json/anchor.json", this::anchorJson);
        routes.put("/api/audio/anchor", this::soundAnchor);
        routes.put("/api/anchor/audio", this::anchorSounds);
        routes.put("/api/anchor/album", this::anchorAlbums);
        routes.put("/api/album/category", this::categoryAlbums);
        routes.put("/api/album/audio", this::albumSounds);
        routes.put("/api/search/all", this::radioSearch);
        routes.put("/api/search/anchor", this::anchorSearch);
        routes.put("/api/search/audio", this::soundSearch);
        routes.put("/api/search/album", this::albumSearch);
        routes.put("/api/video/album", this::videoAlbum);
        routes.put("/api/follow/check", this::canFollow);
        routes.put("/api/follow/add", this::follow);
        routes.put("/api/follow/remove", this::unfollow);
        routes.put("/api/interact/join", this::joinLive);
        // The old home, events, channels, departments, columns, paike and traffic news.
        routes.put("/api/banner", this::banners);
        routes.put("/api/activity/banner", this::banners);
        routes.put("/api/list", this::oldNewsPage);
        routes.put("/api/news/list", this::oldNewsPage);
        routes.put("/api/zhengzhou/list", this::oldNewsPage);
        routes.put("/api/column/person", this::oldNewsPage);
        routes.put("/api/activity/list", this::eventsPage);
        routes.put("/api/activity", this::events);
        routes.put("/api/column", this::columns);
        prefixRoutes.put("/api/department/", this::departments);
        routes.put("/api/paike", this::paike);
        routes.put("/api/paike/publish", this::paikePublish);
        routes.put("/api/zhongyuanhao", this::zhongyuanhao);
        routes.put("/api/zhongyuanhao/articles", this::zhongyuanhaoArticles);
        routes.put("/api/traffic/list", this::traffic);
        routes.put("/api/version", this::version);
        prefixRoutes.put("/download/", this::download);
        routes.put("/", this::homePage);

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

    /** The data, as the app has written it (tests read what the backend keeps, e.g. a sent SMS code). */
    public Store store() {
        return store;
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

    /** E8: the article's HTML body and up to four other articles of its channel. */
    private Reply articleWithRelated(Request req) {
        JsonObject article = find("articles", "id", req.param("articleId", ""));
        if (article == null) {
            return error(404, "no such article");
        }
        JsonArray related = new JsonArray();
        for (JsonObject other : sortedBy(store.rows("articles"), "publishDate", true)) {
            if (related.size() < 4 && str(other, "channelId").equals(str(article, "channelId")) && other != article) {
                related.add(other);
            }
        }
        JsonObject result = new JsonObject();
        JsonArray covers = article.getAsJsonArray("coverImagesList");
        String picture = covers == null || covers.size() == 0 ? "" : "<img src=\"" + str(covers.get(0).getAsJsonObject(), "url") + "\"/>";
        result.addProperty("contentBody", "<h3>" + str(article, "title") + "</h3>" + picture + "<p>" + str(article, "content") + "</p>");
        result.add("relatedList", related);
        return ok(result);
    }

    /**
     * A picture that a paike post uploaded, as sent; or one that any of the data names (an article's cover, a
     * service's icon, an avatar...): a plain image in a colour taken from its path, as the app's image loaders
     * and "save picture" fetch it, through the backend set as the HTTP proxy.
     */
    private Reply picture(Request req) throws IOException {
        JsonObject upload = find("uploads", "url", req.path);
        if (upload != null) {
            return new Reply(200, java.util.Base64.getDecoder().decode(str(upload, "data")), "image/jpeg");
        }
        if (!store.names(req.path)) {
            return error(404, "no such picture");
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new java.awt.Color(0x808080 | req.path.hashCode() & 0x7F7F7F));
        g.fillRect(0, 0, 64, 48);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return new Reply(200, png.toByteArray(), "image/png");
    }

    /** E9: a page (pageNum, pageSize) of an article's comments, newest first. */
    private Reply comments(Request req) {
        List<JsonObject> found = where("comments", "id", req.param("id", ""));
        JsonObject result = new JsonObject();
        result.add("list", slice(sortedBy(found, "create_time", true), req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        return ok(result);
    }

    /** E10: posts a comment; an empty one is refused. */
    private Reply comment(Request req) {
        JsonObject answer = new JsonObject();
        String content = req.param("content", "").trim();
        answer.addProperty("success", !content.isEmpty() && !req.param("user_id", "").isEmpty());
        if (content.isEmpty() || req.param("user_id", "").isEmpty()) {
            answer.addProperty("message", content.isEmpty() ? "评论内容不能为空" : "请先登录");
            return new Reply(200, answer);
        }
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "user_id", "user_name", "user_ico", "type"}) {
            row.addProperty(key, req.param(key, ""));
        }
        row.addProperty("content", content);
        row.addProperty("create_time", System.currentTimeMillis());
        store.add("comments", row);
        answer.addProperty("message", "success");
        return new Reply(200, answer);
    }

    /** The comments a user posted (my comments), newest first, each with its user. */
    private Reply myComments(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : sortedBy(where("comments", "user_id", req.param("user_id", "")), "create_time", true)) {
            list.add(userLine(str(c, "user_name"), str(c, "user_ico"), str(c, "content")));
        }
        return listReply(list);
    }

    /** E11: which of follow (gz), collect (sc) and like (dz) the user has on the object. */
    private Reply checkOperations(Request req) {
        JsonObject result = new JsonObject();
        for (String op : new String[]{"GZ", "SC", "DZ"}) {
            result.addProperty(op.toLowerCase(), operation(req, op) != null);
        }
        return ok(result);
    }

    /** E12, E15: likes, collects or follows an object for a user. */
    private Reply operate(Request req) {
        if (req.param("userId", "").isEmpty()) {
            return error(401, "请先登录");
        }
        if (operation(req, req.param("operationType", "")) == null) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"userId", "businessId", "objectId", "objectType", "operationType", "objectInfo"}) {
                row.addProperty(key, req.param(key, ""));
            }
            row.addProperty("state", 0);
            row.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            row.addProperty("seq", store.rows("operations").stream().mapToInt(r -> r.get("seq").getAsInt()).max().orElse(-1) + 1);
            store.add("operations", row);
        }
        return ok(new JsonObject());
    }

    /** E13, E16: undoes a like, collect or follow. */
    private Reply withdraw(Request req) {
        JsonObject row = operation(req, req.param("operationType", ""));
        if (row == null) {
            return error(404, "nothing to withdraw");
        }
        store.remove("operations", row);
        return ok(new JsonObject());
    }

    /** E14: a page of a user's collects or follows, newest first; pageNum 0 is the first page too. */
    private Reply operationList(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : where("operations", "userId", req.param("userId", ""))) {
            if (str(row, "objectType").equals(req.param("objectType", "")) && str(row, "operationType").equals(req.param("operationType", ""))) {
                found.add(row);
            }
        }
        return ok(slice(sortedBy(found, "seq", true), Math.max(1, req.intParam("pageNum", 1)), req.intParam("pageSize", 10)));
    }

    /** E20: /userc/sms/&lt;mobile&gt;/&lt;type&gt;: sends a code (printed here, as the SMS would reach the phone). */
    private Reply sms(Request req) {
        String[] parts = req.path.substring("/userc/sms/".length()).split("/");
        JsonObject answer = new JsonObject();
        if (parts.length != 2 || !parts[0].matches("1\\d{10}")) {
            answer.addProperty("status", 1);
            answer.addProperty("msg", "手机号格式错误");
            return new Reply(200, answer);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject row = new JsonObject();
        row.addProperty("mobile", parts[0]);
        row.addProperty("type", parts[1]);
        row.addProperty("code", code);
        store.add("smsCodes", row);
        System.out.println("SMS to " + parts[0] + ": " + code);
        answer.addProperty("status", 0);
        answer.addProperty("msg", "发送成功");
        return new Reply(200, answer);
    }

    /** E21: registers a user with the code that was sent to the mobile. */
    private Reply register(Request req) {
        String mobile = req.param("mobile", "");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        if (!smsCodeMatches(mobile, "2", req.param("verifyCode", ""))) {
            answer.addProperty("msg", "验证码错误");
        } else if (find("users", "mobile", mobile) != null) {
            answer.addProperty("msg", "该手机号已注册");
        } else if (req.param("password", "").length() < 6) {
            answer.addProperty("msg", "密码至少6位");
        } else {
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(100000 + store.rows("users").size()));
            user.addProperty("mobile", mobile);
            user.addProperty("name", mobile);
            user.addProperty("nickname", req.param("nickname", "用户" + mobile.substring(7)));
            user.addProperty("password", req.param("password", ""));
            store.add("users", user);
            answer.addProperty("code", 0);
            answer.addProperty("msg", "注册成功");
        }
        return new Reply(200, answer);
    }

    /** E17: the password grant; a wrong user or password answers with msg and no token. */
    private Reply token(Request req) {
        JsonObject user = find("users", "mobile", req.param("username", ""));
        JsonObject answer = new JsonObject();
        if (user == null || !str(user, "password").equals(req.param("password", ""))) {
            answer.addProperty("msg", "用户名或密码错误");
            return new Reply(200, answer);
        }
        return new Reply(200, issueToken(user, answer));
    }

    /**
     * E52: signs in with a WeChat, QQ or Weibo account (the path must be signed): the user of the
     * platform's id (unionid) is found, or created from the profile; the answer is a token for that user
     * and the user.
     */
    private Reply thirdLogin(Request req) throws NoSuchAlgorithmException {
        if (!signed(req)) {
            return error(401, "签名错误");
        }
        JsonObject profile = JsonParser.parseString(req.param("json", "{}")).getAsJsonObject();
        if (str(profile, "unionid").isEmpty()) {
            // HTTP 200 with code and msg, as register and the password grant refuse.
            JsonObject refusal = new JsonObject();
            refusal.addProperty("code", 1);
            refusal.addProperty("msg", "unionid不能为空");
            return new Reply(200, refusal);
        }
        JsonObject user = find("users", "unionid", str(profile, "unionid"));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(100000 + store.rows("users").size()));
            for (String key : new String[]{"unionid", "nickname", "icon", "gender", "sign"}) {
                user.addProperty(key, str(profile, key));
            }
            store.add("users", user);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "登录成功");
        answer.add("result", user.deepCopy());
        return new Reply(200, issueToken(user, answer));
    }

    /** Issues a token for the user and adds it to the answer as the password grant does. */
    private JsonObject issueToken(JsonObject user, JsonObject answer) {
        String token = java.util.UUID.randomUUID().toString();
        JsonObject row = new JsonObject();
        row.addProperty("token", token);
        row.addProperty("userId", str(user, "id"));
        store.add("tokens", row);
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", "43199");
        answer.addProperty("scope", "all");
        answer.addProperty("jti", token);
        return answer;
    }

    /** E18: the user that the bearer token belongs to (the password is not sent back). */
    private Reply userInfo(Request req) {
        JsonObject user = bearerUser(req);
        if (user == null) {
            return error(401, "token无效");
        }
        JsonObject result = user.deepCopy();
        result.remove("password");
        return ok(result);
    }

    /** Changes the user's nickname, gender, description or icon (those sent); a bad token changes nothing. */
    private Reply updateUserInfo(Request req) {
        JsonObject user = bearerUser(req);
        JsonObject answer = new JsonObject();
        if (user == null) {
            // HTTP 200, as the app shows msg only for an answer it can read.
            answer.addProperty("code", 401);
            answer.addProperty("msg", "登录已失效，请重新登录");
            return new Reply(200, answer);
        }
        int changed = 0;
        for (String key : new String[]{"nickname", "gender", "description", "icon"}) {
            if (req.params.containsKey(key)) {
                user.addProperty(key, req.params.get(key));
                changed++;
            }
        }
        answer.addProperty("code", changed == 0 ? 1 : 0);
        answer.addProperty("msg", changed == 0 ? "没有要修改的内容" : "修改成功");
        return new Reply(200, answer);
    }

    /** Sets a new password for a registered mobile with the code that was sent to it (type 3). */
    private Reply resetPassword(Request req) {
        String mobile = req.param("mobile", "");
        JsonObject user = find("users", "mobile", mobile);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        if (!smsCodeMatches(mobile, "3", req.param("verifyCode", ""))) {
            answer.addProperty("msg", "验证码错误");
        } else if (user == null) {
            answer.addProperty("msg", "该手机号未注册");
        } else if (req.param("password", "").length() < 6) {
            answer.addProperty("msg", "密码至少6位");
        } else {
            user.addProperty("password", req.param("password", ""));
            answer.addProperty("code", 0);
            answer.addProperty("msg", "密码已重置");
        }
        return new Reply(200, answer);
    }

    /** A question to 问政 from a user signed in with a token this backend issued. */
    private Reply ask(Request req) {
        JsonObject token = find("tokens", "token", req.param("access_token", ""));
        String title = req.param("title", "").trim();
        String content = req.param("content", "").trim();
        String problem = token == null ? "登录已失效，请重新登录"
                : title.isEmpty() || content.isEmpty() ? "标题和内容不能为空" : null;
        if (problem == null) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", str(token, "userId"));
            row.addProperty("user_name", req.param("user_name", ""));
            row.addProperty("title", title);
            row.addProperty("content", content);
            row.addProperty("create_time", System.currentTimeMillis());
            store.add("questions", row);
        }
        return success(problem == null, problem == null ? "提交成功，请等待回复" : problem);
    }

    /** E43-E45 and the local stations: /api/radio/&lt;list&gt;, that list's stations in their order (no envelope). */
    private Reply radios(Request req) {
        JsonArray result = new JsonArray();
        for (JsonObject station : where("radios", "list", req.path.substring(req.path.lastIndexOf('/') + 1))) {
            result.add(station);
        }
        return new Reply(200, result);
    }

    /** E46: the national stations of the date, each with the programme on air now as radio_name. */
    private Reply cnrRadios(Request req) {
        checkDate(req);
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        JsonArray top = new JsonArray();
        for (JsonObject station : store.rows("cnrStations")) {
            String onAir = "";
            for (JsonObject programme : programmes(str(station, "id"))) {
                onAir = str(programme, "start").compareTo(now) <= 0 ? str(programme, "programName") : onAir;
            }
            JsonObject row = station.deepCopy();
            row.addProperty("radio_name", onAir);
            top.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("top", top);
        return dataReply(data);
    }

    /** A national station's programmes of the date, in broadcast order. */
    private Reply cnrProgram(Request req) {
        checkDate(req);
        if (find("cnrStations", "id", req.param("id", "")) == null) {
            return error(404, "no such station");
        }
        JsonArray program = new JsonArray();
        for (JsonObject programme : programmes(req.param("id", ""))) {
            program.add(programme);
        }
        JsonObject data = new JsonObject();
        data.add("program", program);
        return dataReply(data);
    }

    /** A page (page from 1, 10 a page) of the comments on a live station, newest first; the path must be signed. */
    private Reply liveComments(Request req) throws NoSuchAlgorithmException {
        if (!signed(req)) {
            return error(401, "签名错误");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : where("liveComments", "target_id", req.param("target_id", ""))) {
            if (str(c, "type").equals(req.param("type", ""))) {
                found.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : slice(sortedBy(found, "create_time", true), req.intParam("page", 1), 10)) {
            JsonObject c = e.getAsJsonObject();
            list.add(userLine(str(c, "nickname"), str(c, "icon"), str(c, "content")));
        }
        return listReply(list);
    }

    /** Posts a comment on a live station as the user uid; the path must be signed. */
    private Reply liveComment(Request req) throws NoSuchAlgorithmException {
        if (!signed(req)) {
            return error(401, "签名错误");
        }
        JsonObject user = find("users", "id", req.param("uid", ""));
        String content = req.param("content", "").trim();
        if (user != null && !content.isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("target_id", req.param("target_id", ""));
            row.addProperty("type", req.param("type", ""));
            row.addProperty("uid", str(user, "id"));
            row.addProperty("nickname", str(user, "nickname"));
            row.addProperty("icon", str(user, "icon"));
            row.addProperty("content", content);
            row.addProperty("create_time", System.currentTimeMillis());
            store.add("liveComments", row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", user != null && !content.isEmpty());
        return new Reply(200, answer);
    }

    /** The TV lives (and previews, channel 预告), in their order (no envelope). */
    private Reply lives(Request req) {
        JsonArray result = new JsonArray();
        for (JsonObject live : store.rows("lives")) {
            result.add(live);
        }
        return new Reply(200, result);
    }

    /** The chat of the live with the given title, oldest first. */
    private Reply liveChat(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : sortedBy(where("liveChats", "title", req.param("title", "")), "create_time", false)) {
            list.add(userLine(str(c, "user_name"), str(c, "user_ico"), str(c, "content")));
        }
        return listReply(list);
    }

    /** Posts to a live's chat; empty content, no user or an unknown live is refused with a message. */
    private Reply liveChatSend(Request req) {
        String content = req.param("content", "").trim();
        String problem = content.isEmpty() ? "内容不能为空" : req.param("user_id", "").isEmpty() ? "请先登录"
                : find("lives", "title", req.param("title", "")) == null ? "直播不存在" : null;
        if (problem == null) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"title", "user_id", "user_name", "user_ico"}) {
                row.addProperty(key, req.param(key, ""));
            }
            row.addProperty("content", content);
            row.addProperty("create_time", System.currentTimeMillis());
            store.add("liveChats", row);
        }
        return success(problem == null, problem == null ? "发送成功" : problem);
    }

    /** E40: the static anchors file: every anchor, in their order, as one page. */
    private Reply anchorJson(Request req) {
        JsonObject body = new JsonObject();
        body.addProperty("pages", "1");
        body.add("list", toArray(store.rows("anchors")));
        return new Reply(200, body);
    }

    /** E34: the anchor who presents the sound (POST, id in the query). */
    private Reply soundAnchor(Request req) {
        JsonObject sound = find("sounds", "id", req.param("id", ""));
        JsonObject anchor = sound == null ? null : find("anchors", "id", str(sound, "anchorId"));
        if (anchor == null) {
            return error(404, "no such sound");
        }
        JsonObject body = new JsonObject();
        body.addProperty("username", str(anchor, "name"));
        body.addProperty("usericon", str(anchor, "icon"));
        body.addProperty("userdesc", str(anchor, "desc"));
        return new Reply(200, body);
    }

    /** E35: a page of the anchor's sounds, {"pages", "list"}. */
    private Reply anchorSounds(Request req) {
        return radioPage(where("sounds", "anchorId", req.param("id", "")), req, "list");
    }

    /** E36: all albums of the anchor. */
    private Reply anchorAlbums(Request req) {
        return albumList(where("albums", "anchorId", req.param("id", "")));
    }

    /** A page of the albums of a category (type), {"pages", "list"}. */
    private Reply categoryAlbums(Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject album : where("albums", "type", req.param("type", ""))) {
            rows.add(albumRow(album));
        }
        return radioPage(rows, req, "list");
    }

    /** A page of the album's sounds, {"pages", "list"}. */
    private Reply albumSounds(Request req) {
        return radioPage(where("sounds", "albumId", req.param("id", "")), req, "list");
    }

    /** E37: the first few anchors, sounds and albums whose name or title contains the keyword. */
    private Reply radioSearch(Request req) {
        String keyword = req.param("keyword", "");
        JsonArray managers = new JsonArray();
        for (JsonObject anchor : matching("anchors", "name", keyword)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(anchor, "id"));
            row.addProperty("name", str(anchor, "name"));
            row.addProperty("description", str(anchor, "desc"));
            row.addProperty("icon", str(anchor, "icon"));
            row.addProperty("icon_url", str(anchor, "icon"));
            row.addProperty("sharepath", str(anchor, "sharepath"));
            add(managers, row);
        }
        JsonArray article = new JsonArray();
        for (JsonObject sound : matching("sounds", "title", keyword)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(sound, "id"));
            row.addProperty("title", str(sound, "title"));
            row.addProperty("description", str(sound, "channel"));
            row.addProperty("fileurl", str(sound, "playlist"));
            row.addProperty("str1", str(sound, "src"));
            row.addProperty("channel_id", str(sound, "albumId"));
            row.addProperty("sharepath", str(sound, "sharepath"));
            add(article, row);
        }
        JsonArray channels = new JsonArray();
        for (JsonObject album : matching("albums", "name", keyword)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(album, "id"));
            row.addProperty("name", str(album, "name"));
            row.addProperty("icon_url", str(album, "icon_url"));
            add(channels, row);
        }
        JsonObject body = new JsonObject();
        body.add("managers", managers);
        body.add("article", article);
        body.add("channels", channels);
        return new Reply(200, body);
    }

    /** E38: every anchor whose name contains the keyword. */
    private Reply anchorSearch(Request req) {
        JsonObject body = new JsonObject();
        body.add("list", toArray(matching("anchors", "name", req.param("keyword", ""))));
        return new Reply(200, body);
    }

    /** E39: every sound whose title contains the keyword. */
    private Reply soundSearch(Request req) {
        JsonObject body = new JsonObject();
        body.add("list", toArray(matching("sounds", "title", req.param("keyword", ""))));
        return new Reply(200, body);
    }

    /** Every album whose name contains the keyword. */
    private Reply albumSearch(Request req) {
        return albumList(matching("albums", "name", req.param("keyword", "")));
    }

    /** E33: a page of a video album's lives, {"pages", "data"}. */
    private Reply videoAlbum(Request req) {
        return radioPage(where("videoLives", "albumId", req.param("id", "")), req, "data");
    }

    /** E48: whether the user (uid) may still follow followId; the path must be signed. */
    private Reply canFollow(Request req) throws NoSuchAlgorithmException {
        if (!signed(req)) {
            return error(401, "签名错误");
        }
        boolean user = find("users", "id", req.param("uid", "")) != null;
        return success(user && followRow(req) == null, !user ? "请先登录" : followRow(req) == null ? "未关注" : "已关注");
    }

    /** E49: the user (uid) follows followId; refused when already followed. The path must be signed. */
    private Reply follow(Request req) throws NoSuchAlgorithmException {
        if (!signed(req)) {
            return error(401, "签名错误");
        }
        String problem = find("users", "id", req.param("uid", "")) == null ? "请先登录"
                : req.param("followId", "").isEmpty() ? "关注对象为空" : followRow(req) != null ? "已关注" : null;
        if (problem == null) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"uid", "followId", "type"}) {
                row.addProperty(key, req.param(key, ""));
            }
            store.add("follows", row);
        }
        return success(problem == null, problem == null ? "关注成功" : problem);
    }

    /** E50: the user (uid) no longer follows followId; the path must be signed. */
    private Reply unfollow(Request req) throws NoSuchAlgorithmException {
        if (!signed(req)) {
            return error(401, "签名错误");
        }
        JsonObject row = followRow(req);
        if (row != null) {
            store.remove("follows", row);
        }
        return success(row != null, row != null ? "已取消关注" : "未关注");
    }

    /** E47: counts one participation in a live room (id, name); the path must be signed. */
    private Reply joinLive(Request req) throws NoSuchAlgorithmException {
        if (!signed(req)) {
            return error(401, "签名错误");
        }
        boolean known = find("videoLives", "live_roomid", req.param("id", "")) != null;
        if (known) {
            JsonObject row = new JsonObject();
            row.addProperty("id", req.param("id", ""));
            row.addProperty("name", req.param("name", ""));
            row.addProperty("create_time", System.currentTimeMillis());
            store.add("interactions", row);
        }
        return success(known, known ? "参与成功" : "直播间不存在");
    }

    /**
     * The banner slides of the home (/api/banner), of a channel (/api/banner?channelId=) or of the events
     * (/api/activity/banner), in their order (no envelope).
     */
    private Reply banners(Request req) {
        String place = req.path.equals("/api/activity/banner") ? "activity" : req.param("channelId", "main");
        JsonArray result = new JsonArray();
        for (JsonObject banner : where("banners", "place", place)) {
            result.add(banner);
        }
        return new Reply(200, result);
    }

    /**
     * A page (page from 1) of an old news list: the home's (/api/list), a channel's or department's
     * (/api/news/list?id=), Zhengzhou's (/api/zhengzhou/list) or a column's (/api/column/person?id=).
     */
    private Reply oldNewsPage(Request req) {
        String list = req.path.equals("/api/list") ? "main" : req.path.split("/")[2];
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : where("oldNews", "list", list)) {
            if (!req.params.containsKey("id") || str(row, "owner").equals(req.param("id", ""))) {
                found.add(row);
            }
        }
        return pagesReply(found, req);
    }

    /** A page of the events, in their order. */
    private Reply eventsPage(Request req) {
        return pagesReply(store.rows("events"), req);
    }

    /** All the events, in their order (no envelope). */
    private Reply events(Request req) {
        return new Reply(200, GSON.toJsonTree(store.rows("events")));
    }

    /** The columns, the first being the header (no envelope). */
    private Reply columns(Request req) {
        return new Reply(200, GSON.toJsonTree(store.rows("columns")));
    }

    /** /api/department/&lt;kind&gt;: the departments of that kind (government or local), in their order. */
    private Reply departments(Request req) {
        return new Reply(200, GSON.toJsonTree(where("departments", "kind", req.path.substring("/api/department/".length()))));
    }

    /** The paike posts, newest first (no envelope). */
    private Reply paike(Request req) {
        return new Reply(200, GSON.toJsonTree(sortedBy(where("oldNews", "list", "paike"), "createtime", true)));
    }

    /**
     * Publishes a paike post: its text and its images (a JSON array of base64 JPEGs); both empty is refused.
     * Each image is kept as an upload that picture serves, and the post lists it as an IMG entry, with a link.
     */
    private Reply paikePublish(Request req) {
        String content = req.param("content", "").trim();
        JsonArray images = JsonParser.parseString(req.param("images", "[]")).getAsJsonArray();
        JsonObject answer = new JsonObject();
        if (content.isEmpty() && images.size() == 0) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "内容不能为空");
            return new Reply(200, answer);
        }
        JsonObject row = new JsonObject();
        row.addProperty("list", "paike");
        row.addProperty("title", content);
        row.addProperty("channel", "拍客");
        row.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        row.addProperty("src", "");
        int n = where("oldNews", "list", "paike").size() + 1;
        JsonArray pictures = new JsonArray();
        for (int i = 0; i < images.size(); i++) {
            JsonObject upload = new JsonObject();
            upload.addProperty("url", "/paike/" + n + "-" + (i + 1) + ".jpg");
            upload.add("data", images.get(i));
            store.add("uploads", upload);
            JsonObject picture = new JsonObject();
            picture.addProperty("url", str(upload, "url"));
            picture.addProperty("category", "IMG");
            pictures.add(picture);
        }
        row.add("images", pictures);
        row.addProperty("link", "http://h5.example/pk/" + n + ".html");
        store.add("oldNews", row);
        answer.addProperty("code", 0);
        answer.addProperty("msg", "发布成功");
        return new Reply(200, answer);
    }

    /** The 中原号 accounts, each with the link of its articles (no envelope). */
    private Reply zhongyuanhao(Request req) {
        return new Reply(200, GSON.toJsonTree(store.rows("zhongyuanhao")));
    }

    /** {"articles": [...]}: the articles of the account id. */
    private Reply zhongyuanhaoArticles(Request req) {
        if (find("zhongyuanhao", "id", req.param("id", "")) == null) {
            return error(404, "no such account");
        }
        JsonObject body = new JsonObject();
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject row : where("oldNews", "list", "zyh")) {
            if (str(row, "owner").equals(req.param("id", ""))) {
                articles.add(row);
            }
        }
        body.add("articles", GSON.toJsonTree(articles));
        return new Reply(200, body);
    }

    /**
     * E51: traffic news of a type, newest first: at most max items, after the cursor t (older than it)
     * when orient is 0. sign must be md5(appid + nonce + the app's secret + timestamp).
     */
    private Reply traffic(Request req) throws NoSuchAlgorithmException {
        JsonObject app = find("apps", "appID", req.param("appid", ""));
        if (app == null || !md5(str(app, "appID") + req.param("nonce", "") + str(app, "appSecret")
                + req.param("timestamp", "")).equals(req.param("sign", ""))) {
            return error(401, "签名错误");
        }
        String cursor = req.param("t", null);
        boolean older = "0".equals(req.param("orient", "")) && cursor != null;
        JsonArray result = new JsonArray();
        for (JsonObject item : sortedBy(where("traffic", "type", req.param("type", "")), "t", true)) {
            if ((!older || item.get("t").getAsLong() < Long.parseLong(cursor)) && result.size() < req.intParam("max", 10)) {
                result.add(item);
            }
        }
        return new Reply(200, result);
    }

    /** The app's latest version and the url of its download (no envelope); the path must be signed. */
    private Reply version(Request req) throws NoSuchAlgorithmException {
        return signed(req) ? new Reply(200, store.rows("version").get(0)) : error(401, "签名错误");
    }

    /** The download the version names: a stand-in package of 64 KiB, never installed here. */
    private Reply download(Request req) {
        if (!str(store.rows("version").get(0), "url").endsWith(req.path)) {
            return error(404, "no such file");
        }
        byte[] apk = new byte[64 * 1024];
        random.nextBytes(apk);
        return new Reply(200, apk, "application/vnd.android.package-archive");
    }

    /** The page /: a listening site's home page (HTML), its stations by name. */
    private Reply homePage(Request req) {
        StringBuilder html = new StringBuilder("<html><head><title>电台</title></head><body><ul>");
        for (JsonObject station : store.rows("radios")) {
            html.append("<li>").append(str(station, "name")).append("</li>");
        }
        return new Reply(200, html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    /** The user whose token the request carries (header Authorization: Bearer &lt;token&gt;), or null. */
    private JsonObject bearerUser(Request req) {
        String auth = req.header("Authorization");
        JsonObject token = auth == null ? null : find("tokens", "token", auth.replaceFirst("^Bearer ", ""));
        return token == null ? null : find("users", "id", str(token, "userId"));
    }

    /**
     * Whether the request is signed by a registered app as the app's EncryptData.auth signs: token is the
     * SHA-1 of "&lt;path&gt;?[query before timestamp]timestamp=T&amp;appID=A&amp;appSecret=S".
     */
    private boolean signed(Request req) throws NoSuchAlgorithmException {
        String query = req.query == null ? "" : req.query;
        int at = ("&" + query).indexOf("&timestamp=");
        JsonObject app = find("apps", "appID", req.param("appID", ""));
        if (at < 0 || app == null) {
            return false;
        }
        String text = req.path + "?" + query.substring(0, at) + "timestamp=" + req.param("timestamp", "")
                + "&appID=" + str(app, "appID") + "&appSecret=" + str(app, "appSecret");
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sha1.append(String.format("%02x", b));
        }
        return sha1.toString().equals(req.param("token", ""));
    }

    /** The user's follow of followId (of the request's type), or null. */
    private JsonObject followRow(Request req) {
        for (JsonObject row : where("follows", "uid", req.param("uid", ""))) {
            if (str(row, "followId").equals(req.param("followId", "")) && str(row, "type").equals(req.param("type", ""))) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field contains the keyword; an empty keyword matches nothing. */
    private List<JsonObject> matching(String table, String field, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.rows(table)) {
            if (!keyword.trim().isEmpty() && str(row, field).contains(keyword.trim())) {
                found.add(row);
            }
        }
        return found;
    }

    /** {"list": albums}, each album with its number of sounds as total. */
    private Reply albumList(List<JsonObject> albums) {
        JsonArray list = new JsonArray();
        for (JsonObject album : albums) {
            list.add(albumRow(album));
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return new Reply(200, body);
    }

    private JsonObject albumRow(JsonObject album) {
        JsonObject row = album.deepCopy();
        row.addProperty("total", String.valueOf(where("sounds", "albumId", str(album, "id")).size()));
        return row;
    }

    /** Page "page" (from 1, RADIO_PAGE_SIZE a page) of the rows under key, with the page count as "pages". */
    private static Reply radioPage(List<JsonObject> rows, Request req, String key) {
        JsonObject body = new JsonObject();
        body.addProperty("pages", String.valueOf((rows.size() + RADIO_PAGE_SIZE - 1) / RADIO_PAGE_SIZE));
        body.add(key, slice(rows, req.intParam("page", 1), RADIO_PAGE_SIZE));
        return new Reply(200, body);
    }

    /** Adds the row while the search's short list has room. */
    private static void add(JsonArray shortList, JsonObject row) {
        if (shortList.size() < SEARCH_SHORT_LIST) {
            shortList.add(row);
        }
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** A national station's programmes, in broadcast order. */
    private List<JsonObject> programmes(String stationId) {
        return sortedBy(where("cnrPrograms", "stationId", stationId), "start", false);
    }

    private static void checkDate(Request req) {
        if (!req.param("date", "").matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new IllegalArgumentException("date is yyyy-MM-dd");
        }
    }

    private boolean smsCodeMatches(String mobile, String type, String code) {
        for (JsonObject row : where("smsCodes", "mobile", mobile)) {
            if (str(row, "type").equals(type) && str(row, "code").equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The user's row of the given operation on the request's object, or null. */
    private JsonObject operation(Request req, String operationType) {
        for (JsonObject row : where("operations", "userId", req.param("userId", ""))) {
            if (!req.param("userId", "").isEmpty() && str(row, "operationType").equals(operationType)
                    && str(row, "objectType").equals(req.param("objectType", ""))
                    && str(row, "objectId").equals(req.param("objectId", ""))) {
                return row;
            }
        }
        return null;
    }

    private List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.rows(table)) {
            if (str(row, field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonArray slice(List<JsonObject> list, int pageNo, int pageSize) {
        if (pageNo < 1 || pageSize < 1) {
            throw new IllegalArgumentException("pages start at 1");
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(list.size(), pageNo * pageSize); i++) {
            page.add(list.get(i));
        }
        return page;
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
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Handler find(String path) {
        Handler handler = routes.get(path);
        if (handler != null) {
            return handler;
        }
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            return this::picture;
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

    /** {"pages": the page count, "list": the page (page from 1, 5 a page)}, the old lists' answer. */
    private static Reply pagesReply(List<JsonObject> rows, Request req) {
        JsonObject body = new JsonObject();
        body.addProperty("pages", String.valueOf((rows.size() + 4) / 5));
        body.add("list", slice(rows, req.intParam("page", 1), 5));
        return new Reply(200, body);
    }

    private static String md5(String text) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** {"data": data}, the envelope of the national radio's answers. */
    private static Reply dataReply(JsonObject data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return new Reply(200, body);
    }

    /** {"list": list}, the comment lists' answer. */
    private static Reply listReply(JsonArray list) {
        JsonObject body = new JsonObject();
        body.add("list", list);
        return new Reply(200, body);
    }

    /** {"success": .., "message": ..}. */
    private static Reply success(boolean success, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        body.addProperty("message", message);
        return new Reply(200, body);
    }

    /** A comment as the lists show it: {"user": {"nickname", "icon"}, "content"}. */
    private static JsonObject userLine(String nickname, String icon, String content) {
        JsonObject user = new JsonObject();
        user.addProperty("nickname", nickname);
        user.addProperty("icon", icon);
        JsonObject row = new JsonObject();
        row.add("user", user);
        row.addProperty("content", content);
        return row;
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
