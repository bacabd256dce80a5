package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's backend (HTTP API under /api/, web pages under /h5/, uploaded files under
 * /files/), a small in-memory server on 127.0.0.1. Each backend area registers its paths from its
 * own class. Replies use the envelope the app reads: {"statusCode":200,"ok":true,"msg":"","data":...}.
 * The IM socket server (ImArea) starts beside it.
 * Run as a program: java standin.StandInServer [httpPort [imPort]] (default 18080 and 16666, the app's setting).
 */
public class StandInServer {
    public static final int DEFAULT_PORT = 18080;
    public static final int DEFAULT_IM_PORT = 16666;

    /** Handles one request; returns the reply (see ok/fail/raw). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A reply sent as is, without the envelope. */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A business error: non-200 statusCode with msg. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    /** accounts by uid, tokens to uid */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** the IM token last issued to each uid */
    public final Map<String, String> imTokens = new ConcurrentHashMap<>();
    /** uploaded files by name */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    public final UserArea user;
    public final NoteArea notes;
    public final ImArea im;
    public final ExpoArea expo;
    public final PublishArea publish;
    public final EnterpriseArea enterprise;
    public final CircleArea circle;
    public final ContactsArea contacts;
    public final ProfileArea profile;
    public final WorkArea work;
    public final GroupArea group;
    public final MsgArea msg;
    public final ActivityArea activity;
    public final NoticeArea notices;
    public final SpaceArea spaces;
    final DictionaryArea dictionary;
    private final List<Object[]> routes = new ArrayList<>();
    private HttpServer http;
    private ThreadPoolExecutor pool;
    private int port;

    private static StandInServer running;

    /** The in-process server of this JVM (class loader), started on a free port the first time. */
    public static synchronized StandInServer get() {
        if (running == null) {
            running = new StandInServer();
            running.start(0);
            running.im.start(0);
        }
        return running;
    }

    public StandInServer() {
        new CommonArea(this);
        user = new UserArea(this);
        dictionary = new DictionaryArea(this);
        notes = new NoteArea(this);
        im = new ImArea(this);
        expo = new ExpoArea(this);
        publish = new PublishArea(this);
        enterprise = new EnterpriseArea(this, publish);
        circle = new CircleArea(this);
        contacts = new ContactsArea(this);
        profile = new ProfileArea(this);
        work = new WorkArea(this);
        group = new GroupArea(this, im);
        msg = new MsgArea(this, im);
        activity = new ActivityArea(this);
        notices = new NoticeArea(this);
        spaces = new SpaceArea(this);
    }

    public void start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::serve);
        pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /** Whether no request is being answered or waiting for an answer. */
    public boolean idle() {
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public void get(String path, Handler handler) {
        routes.add(new Object[]{"GET", path.split("/"), handler});
    }

    public void post(String path, Handler handler) {
        routes.add(new Object[]{"POST", path.split("/"), handler});
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("statusCode", 200);
        reply.put("ok", true);
        reply.put("msg", "");
        reply.put("data", data);
        return reply;
    }

    public static Raw raw(String json) {
        return new Raw(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A page of a list: {list, totalRow, currentPage, pageSize}. */
    public static Map<String, Object> page(List<?> all, int currentPage, int pageSize) {
        int from = Math.max(0, (Math.max(currentPage, 1) - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        page.put("totalRow", all.size());
        page.put("currentPage", currentPage);
        page.put("pageSize", pageSize);
        return page;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        try {
            String path = ex.getRequestURI().getPath();
            Req req = new Req(this, ex, readAll(ex.getRequestBody()));
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring(7));
                reply = data == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "application/octet-stream", data);
            } else if (path.startsWith("/h5/")) {
                reply = new Raw(200, "text/html;charset=UTF-8", ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                reply = route(ex.getRequestMethod(), path.startsWith("/api/") ? path.substring(5) : path.substring(1), req);
            }
        } catch (Fail f) {
            Map<String, Object> r = ok(null);
            r.put("statusCode", f.code);
            r.put("ok", false);
            r.put("msg", f.getMessage());
            reply = r;
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Raw(500, "application/json", gson.toJson(Map.of("status", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
        Raw out = reply instanceof Raw ? (Raw) reply : raw(gson.toJson(reply));
        ex.getResponseHeaders().set("Content-Type", out.contentType);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        if (out.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.body);
            }
        }
        ex.close();
    }

    private Object route(String method, String path, Req req) throws Exception {
        String[] parts = path.split("/");
        for (Object[] r : routes) {
            String[] pattern = (String[]) r[1];
            if (!r[0].equals(method) || pattern.length != parts.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (pattern[i].startsWith("{")) {
                    params.put(pattern[i].substring(1, pattern[i].length() - 1), URLDecoder.decode(parts[i], "UTF-8"));
                } else {
                    match = pattern[i].equals(parts[i]);
                }
            }
            if (match) {
                req.path.putAll(params);
                return ((Handler) r[2]).handle(req);
            }
        }
        return new Raw(404, "application/json", gson.toJson(Map.of("status", 404, "msg", "no such path: " + path)).getBytes(StandardCharsets.UTF_8));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: path and query parameters, JSON body, the caller's account. */
    public static class Req {
        final StandInServer server;
        public final HttpExchange exchange;
        public final byte[] body;
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();

        Req(StandInServer server, HttpExchange exchange, byte[] body) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.body = body;
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    query.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }

        public String path(String name) {
            return path.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        /** The JSON body (an empty object when there is none). */
        public JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public String str(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The uid of the Authorization token, or null. */
        public String uid() {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null) {
                return null;
            }
            String token = auth.substring(auth.lastIndexOf(' ') + 1);
            return server.tokens.get(token);
        }

        /** The caller's account; a 401 business error when not logged in. */
        public JsonObject user() {
            String uid = uid();
            if (uid == null || !server.users.containsKey(uid)) {
                throw new Fail(401, "not logged in");
            }
            return server.users.get(uid);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.im.start(args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_IM_PORT);
        System.out.println("Stand-in server on " + server.baseUrl() + ", IM on 127.0.0.1:" + server.im.port());
        Thread.currentThread().join();
    }
}
