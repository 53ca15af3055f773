// Stand-in for the app's own backend (the API host that UrlManager names, and the drama part's
// ApiConfig host): a small HTTP server on a free loopback port, over the JDK's com.sun.net.httpserver.
// It answers the endpoints the app calls in the JSON shapes its parsers read, from the catalogue in
// data.json beside it and from state it keeps in memory (accounts, shelves, comments, coins, orders).
// Each area of endpoints is one Area class; a path no area answers gets 404 and is logged.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    /** The system property UrlManager reads its host from. */
    public static final String HOST_PROPERTY = "iaashow.api.host";

    private static Backend instance;

    final Gson gson = new Gson();
    /** The catalogue and configuration of data.json. */
    final JsonObject data;
    /** Accounts by user id. */
    final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    /** The account each device (uuid) uses now: calls that name no user are the device's. */
    final Map<String, Long> devices = new LinkedHashMap<>();
    /** Every request answered so far, "METHOD path -> status", for the log and for tests. */
    public final List<String> log = new ArrayList<>();
    private final List<Area> areas = new ArrayList<>();
    /** The user area keeps each account's coin record: other areas add coins through it. */
    final UserArea users;
    private final HttpServer server;
    private final String base;
    private long nextUserId = 10001;

    /** One area of endpoints: the answer to a call, or null when the path is not its own. */
    interface Area {
        Object answer(Call call) throws Exception;
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        data = JsonParser.parseString(resource("data.json").replace("{host}", base)).getAsJsonObject();
        areas.add(new PageArea(this));
        areas.add(new StoreArea(this));
        areas.add(new BookArea(this));
        users = new UserArea(this);
        areas.add(users);
        areas.add(new SocialArea(this));
        areas.add(new AdArea(this));
        areas.add(new DramaArea(this));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts the server once per class loader and points the app's host setting at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            instance.server.start();
            System.out.println("[backend] listening on " + instance.base);
        }
        System.setProperty(HOST_PROPERTY, instance.base);
        return instance;
    }

    /** The base URL, e.g. for tests that look at what the app sent. */
    public String url() {
        return base;
    }

    /** Whether the app has called a path (with the query, if given, starting as given). */
    public boolean sent(String pathAndQuery) {
        synchronized (log) {
            for (String line : log) {
                if (line.substring(line.indexOf(' ') + 1).startsWith(pathAndQuery)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing resource backend/" + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        Reply reply;
        try {
            Object answer = null;
            synchronized (this) {
                for (Area area : areas) {
                    answer = area.answer(call);
                    if (answer != null) {
                        break;
                    }
                }
            }
            reply = answer == null ? new Reply(404, "text/plain", "no such endpoint") : Reply.of(answer, gson);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        String line = call.method + " " + call.path + (call.query.isEmpty() ? "" : "?" + call.query) + " -> " + reply.status;
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[backend] " + line + (reply.status == 404 ? "   (no area answers this path)" : ""));
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The catalogue: every book of data.json, with its chapters. */
    List<JsonObject> books() {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement book : data.getAsJsonArray("books")) {
            books.add(book.getAsJsonObject());
        }
        return books;
    }

    /** The book with this id, or null. */
    JsonObject book(String bookId) {
        for (JsonObject book : books()) {
            if (book.get("bookId").getAsString().equals(bookId == null ? "" : bookId.trim())) {
                return book;
            }
        }
        return null;
    }

    /**
     * The account a call names: form/query "uid", "userId" or "userID", then the same headers (the app
     * fixes its header uid when it starts), else the account the calling device (uuid) uses; or null.
     */
    JsonObject account(Call call) {
        List<String> names = new ArrayList<>();
        for (String name : new String[]{"uid", "userId", "userID"}) {
            names.add(call.param(name));
        }
        for (String name : new String[]{"uid", "userId", "userID"}) {
            names.add(call.header(name));
        }
        for (String value : names) {
            try {
                JsonObject account = value == null ? null : accounts.get(Long.parseLong(value.trim()));
                if (account != null) {
                    return account;
                }
            } catch (NumberFormatException ignored) {
                // not a user id
            }
        }
        Long id = devices.get(call.param("uuid", call.header("uuid") == null ? "" : call.header("uuid")));
        return id == null ? null : accounts.get(id);
    }

    /** A new account in the AccountData shape the app reads: a device account until a phone is bound. */
    JsonObject newAccount(String tel) {
        long id = nextUserId++;
        JsonObject account = new JsonObject();
        account.addProperty("id", id);
        account.addProperty("userId", id);
        account.addProperty("name", "书友" + id);
        account.addProperty("nickName", "书友" + id);
        account.addProperty("tel", tel == null ? "" : tel);
        account.addProperty("logo", base + "/img/avatar.png");
        account.addProperty("isVip", 0);
        account.addProperty("chargeVipDate", 0);
        account.addProperty("cowCardVip", false);
        account.addProperty("isBind", tel == null ? 0 : 1);
        account.addProperty("loginNum", 1);
        account.addProperty("integral", 0);
        account.addProperty("inteDouble", 0);
        account.addProperty("userGroup", 0);
        account.addProperty("isNew", true);
        account.addProperty("shieldAd", false);
        account.addProperty("topShieldAd", false);
        accounts.put(id, account);
        return account;
    }

    /** {"code":0,"msg":"success","data":data}: the envelope most parsers read. */
    static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "success");
        answer.add("data", toJson(data));
        return answer;
    }

    /** {"code":code,"msg":msg}: a refusal the app shows or logs. */
    static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** An object from name/value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            object.add(String.valueOf(pairs[i]), toJson(pairs[i + 1]));
        }
        return object;
    }

    static JsonElement toJson(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) value) {
                array.add(toJson(item));
            }
            return array;
        }
        return new Gson().toJsonTree(value);
    }

    /** One request: method, path, the query and form parameters merged, headers and body. */
    static final class Call {
        final String method;
        final String path;
        final String query;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            query = rawQuery == null ? "" : rawQuery;
            parse(query);
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type);
            }
        }

        private void parse(String encoded) {
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** The plain text parts of a multipart form; file parts are kept by name with their file name. */
        private void parseMultipart(String type) {
            int at = type.indexOf("boundary=");
            if (at < 0) {
                return;
            }
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + type.substring(at + 9))) {
                int end = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (end < 0 || nameAt < 0 || nameAt > end) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                int fileAt = part.indexOf("filename=\"");
                String value = fileAt >= 0 && fileAt < end
                        ? part.substring(fileAt + 10, part.indexOf('"', fileAt + 10))
                        : new String(part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                params.put(name, value);
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        boolean is(String method, String path) {
            return this.path.equals(path) && (method == null || this.method.equals(method));
        }
    }

    /** A raw answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        static Reply of(Object answer, Gson gson) {
            if (answer instanceof Reply) {
                return (Reply) answer;
            }
            return new Reply(200, "application/json; charset=utf-8", gson.toJson(toJson(answer)));
        }
    }
}
