package com.meltavan.benefit.server;

import com.allara.latte.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The backend replacement: the real backend of the app cannot be had, so this small server stands
 * in for it on 127.0.0.1. State lives in memory, seeded from stubs/server/seed.json; every reply is
 * computed from the request and that state, in the app's envelope {"status":1,"msg":..,"data":..}.
 * Paths: API at /pwoz/api/ (AppConfig.apiUrl), files at /pwozFile (AppConfig.fileUrl: placeholder
 * images and course videos from stubs/server/files, and uploads; a Range request gets its part),
 * pages at /pwoz/static (AppConfig.staticUrl: plain HTML made from the seed's articles, posts and
 * projects).
 */
public class BackendServer {

    /** One endpoint: computes the reply (serialised to JSON) from the call and the state. */
    public interface Api {
        Object handle(Call call) throws Exception;
    }

    static final Gson GSON = new Gson();
    private static final File FILES = new File("stubs/server/files");

    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Api> pages = new HashMap<>();
    private final Map<String, JsonArray> state = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1000;

    private BackendServer() throws IOException {
        JsonObject seed = new JsonParser().parse(new String(
                Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) state.put(e.getKey(), e.getValue().getAsJsonArray());
        HomeApi.register(this);
        ServicesApi.register(this);
        AccountApi.register(this);
        MallApi.register(this);
        PaymentApi.register(this);
        ForumApi.register(this);
        CourseApi.register(this);
        PersonalApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/pwoz/api/", this::api);
        http.createContext("/pwozFile/", this::file);
        http.createContext("/pwoz/static/", this::page);
        http.start();
    }

    /** Starts a fresh server on a free port of 127.0.0.1 with the seed state. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app at this server: the setting that replaces the hosts named in AppConfig. */
    public BackendServer pointApp() {
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        AppConfig.apiUrl = base + "/pwoz/api/";
        AppConfig.fileUrl = base + "/pwozFile";
        AppConfig.staticUrl = base + "/pwoz/static";
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts the endpoint at this path; a test may put its own reply there. Returns the endpoint it replaces. */
    public Api route(String path, Api api) {
        return apis.put(path, api);
    }

    /** A page made by an area (a form, ...) at this path below staticUrl: its reply is the HTML, null for none. */
    void routePage(String path, Api page) {
        pages.put(path, page);
    }

    // ------------------------------------------------------------------ state

    public synchronized JsonArray list(String name) {
        return state.computeIfAbsent(name, k -> new JsonArray());
    }

    public synchronized List<JsonObject> items(String name, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    public synchronized JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The user whose token the call carries, or null. */
    public JsonObject user(Call call) {
        String token = call.param("token");
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** The code the SMS gateway stand-in last "sent" to this phone, or null. */
    public synchronized String smsCode(String phone) {
        JsonObject sms = find("sms", "phone", phone);
        return sms == null ? null : sms.get("code").getAsString();
    }

    // ------------------------------------------------------------------ values

    /** A field of an item as text, "" when the item or the field is missing. */
    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A request parameter, trimmed, "" when missing. */
    static String param(Call call, String name) {
        String value = call.param(name);
        return value == null ? "" : value.trim();
    }

    /** Whether the item belongs to the user (same memberid). */
    static boolean isMine(JsonObject item, JsonObject user) {
        return str(user, "memberid").equals(str(item, "memberid"));
    }

    // ------------------------------------------------------------------ replies

    static JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("msg", "成功");
        if (data != null) reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** {count, list} of the page asked for with pageNo (from 1) and pageSize. */
    static JsonObject page(List<JsonObject> all, Call call) {
        int size = call.intParam("pageSize", 10);
        int from = Math.max(0, (call.intParam("pageNo", 1) - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add("list", list);
        return data;
    }

    // ------------------------------------------------------------------ HTTP

    /** A request: its path below the API root, its parameters (query, form or multipart fields) and files. */
    public static final class Call {
        public final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<byte[]>> files = new LinkedHashMap<>();

        Call(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public List<byte[]> files(String name) {
            List<byte[]> found = files.get(name);
            return found == null ? new ArrayList<byte[]>() : found;
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/pwoz/api/".length());
        Call call = new Call(path);
        readParams(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else if (body.length > 0) {
            readParams(new String(body, StandardCharsets.UTF_8), call.params);
        }
        Api api = apis.get(path);
        if (api == null) {
            send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object reply;
        try {
            synchronized (this) {
                reply = api.handle(call);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Stores an uploaded file and returns the path under fileUrl that serves it. */
    synchronized String storeUpload(byte[] content) {
        String path = "/upload/" + newId() + ".png";
        uploads.put(path, content);
        return path;
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/pwozFile".length());
        byte[] content = uploads.get(path);
        File file = new File(FILES, path);
        if (content == null && file.isFile() && file.getCanonicalPath().startsWith(FILES.getCanonicalPath())) {
            content = Files.readAllBytes(file.toPath());
        }
        if (content == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = path.endsWith(".mp4") ? "video/mp4" : "image/png";
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        // 断点续传：Range 为 bytes=a-b 或 bytes=a-，回 206 和 Content-Range；超出文件的 b 按文件末尾算
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            send(exchange, 200, type, content);
            return;
        }
        String[] bounds = range.substring(6).split("-", -1);
        long from = Long.parseLong(bounds[0]);
        long to = bounds[1].isEmpty() ? content.length - 1 : Math.min(Long.parseLong(bounds[1]), content.length - 1);
        if (from >= content.length || from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
            send(exchange, 416, type, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
        send(exchange, 206, type, Arrays.copyOfRange(content, (int) from, (int) to + 1));
    }

    /**
     * Pages: one made by an area for its path (with the query as params), or an article, post or
     * project of the seed whose page path (url, postH5Url, ...) is asked for.
     */
    private void page(HttpExchange exchange) throws IOException {
        Api made = pages.get(exchange.getRequestURI().getPath().substring("/pwoz/static".length()));
        if (made != null) {
            Call call = new Call(exchange.getRequestURI().getPath());
            readParams(exchange.getRequestURI().getRawQuery(), call.params);
            Object html;
            try {
                synchronized (this) {
                    html = made.handle(call);
                }
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (html == null) send(exchange, 404, "text/html", new byte[0]);
            else send(exchange, 200, "text/html;charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String uri = exchange.getRequestURI().toString().substring("/pwoz/static".length()).replaceAll("&token=[^&]*", "");
        JsonObject item = null;
        synchronized (this) {
            for (JsonArray items : state.values()) {
                for (JsonElement e : items) {
                    if (!e.isJsonObject()) continue;
                    JsonObject o = e.getAsJsonObject();
                    for (String key : new String[]{"url", "postH5Url", "relateInurl", "crowdUrl"}) {
                        if (o.has(key) && uri.equals(o.get(key).getAsString())) item = o;
                    }
                }
            }
        }
        if (item == null) {
            send(exchange, 404, "text/html", new byte[0]);
            return;
        }
        String title = item.has("title") ? item.get("title").getAsString()
                : item.has("crowdTitle") ? item.get("crowdTitle").getAsString() : "";
        String text = item.has("content") ? item.get("content").getAsString()
                : item.has("abstracts") ? item.get("abstracts").getAsString() : "";
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
        send(exchange, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void readParams(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into fields and files. */
    private static void readMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                call.files.computeIfAbsent(name, k -> new ArrayList<>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
