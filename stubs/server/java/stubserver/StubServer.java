/*
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's JSON
 * posts ({"header":{...},"data":{...}} in, {"resultCode","resultMsg","data"} out) from in-memory
 * data seeded from stubs/server/seed.json. It also stands in for the SMS gateway (codes are
 * printed as "SMS to <phone>: <code>") and for the file server (api/file/upload stores files in a
 * temp folder).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;

/** The server: HTTP, dispatch by path, sessions and SMS codes. Handlers live in UserApi and ContentApi. */
public final class StubServer {

    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    /** Last SMS code per phone: {code, expiry millis}. */
    private static final Map<String, String[]> SMS = new ConcurrentHashMap<>();
    private static boolean verbose;

    private final int port;
    private final HttpServer http;
    private final Path seed = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
    private final Map<String, Function<Call, Reply>> routes = new HashMap<>();
    /** Live sessions: token -> user id. */
    private final Map<String, Long> sessions = new HashMap<>();
    final Path uploadDir;
    Store store;

    private StubServer(int port) throws IOException {
        this.port = port;
        store = new Store(seed);
        uploadDir = Files.createTempDirectory("stub-uploads");
        UserApi.register(routes);
        ContentApi.register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the server on the port, or returns the one already running there. */
    public static synchronized StubServer start(int port) {
        StubServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot start stub server on port " + port, e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.remove(port);
        }
        http.stop(0);
    }

    /** Back to the seed: reloads the data and forgets sessions and SMS codes. */
    public synchronized void reset() {
        store = new Store(seed);
        sessions.clear();
        SMS.clear();
    }

    /** The last SMS code sent to the phone, or null. */
    public static String lastSmsCode(String phone) {
        String[] sms = SMS.get(phone);
        return sms == null ? null : sms[0];
    }

    public static void main(String[] args) {
        verbose = true;
        int port = Integer.getInteger("stub.port", 8765);
        start(port);
        System.out.println("Stub server on http://127.0.0.1:" + port + "/ (seed "
                + Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")).toAbsolutePath() + ")");
    }

    // ---- sessions and SMS ----

    /** Opens a session for the user and answers the session user the app stores. */
    JSONObject login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getLong("id"));
        JSONObject s = new JSONObject(true);
        s.put("id", user.getLongValue("id"));
        s.put("xuid", user.getString("xuid"));
        s.put("userName", user.getString("userName"));
        s.put("token", token);
        s.put("userNick", user.getString("userNick"));
        s.put("headerImg", user.getString("headerImg"));
        s.put("hasPayPwd", !isEmpty(user.getString("payPwd")));
        s.put("bindedPaymentAccount", user.getJSONObject("cashoutAccount") != null);
        JSONObject data = new JSONObject();
        data.put("sessionUser", s);
        return data;
    }

    void logout(String token) {
        sessions.remove(token);
    }

    /** Makes a 6-digit code for the phone and "sends" it. */
    static void sendSms(String phone) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        long valid = Long.getLong("stub.smsValidSeconds", 300) * 1000;   // how long a code stays valid
        SMS.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + valid)});
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** Checks the code sent to the phone and uses it up; fails with the reason. */
    static void useSms(String phone, String code) {
        String[] sms = SMS.get(phone);
        if (isEmpty(code)) {
            throw new Fail("请输入验证码");
        }
        if (sms == null || !sms[0].equals(code)) {
            throw new Fail("验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(sms[1])) {
            SMS.remove(phone);
            throw new Fail("验证码已过期,请重新获取");
        }
        SMS.remove(phone);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");   // getPath() decodes %20
            byte[] body = readAll(ex.getRequestBody());
            JSONObject reply;
            synchronized (this) {
                reply = "api/file/upload".equals(path)
                        ? upload(ex.getRequestHeaders().getFirst("Content-Type"), body)
                        : dispatch(path, new String(body, StandardCharsets.UTF_8));
            }
            if (reply == null) {
                status = 404;
                out = ("No such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                        .getBytes(StandardCharsets.UTF_8);
                if (verbose) {
                    System.out.println(path + " -> " + reply.getString("resultCode") + " " + reply.getString("resultMsg"));
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Answers one JSON post, or null when no endpoint has that path. */
    JSONObject dispatch(String path, String body) {
        Function<Call, Reply> handler = routes.get(path);
        if (handler == null) {
            return null;
        }
        Reply r;
        try {
            JSONObject req = isEmpty(body.trim()) ? new JSONObject() : JSON.parseObject(body);
            JSONObject header = req.getJSONObject("header");
            JSONObject data = req.getJSONObject("data");
            header = header != null ? header : new JSONObject();
            String token = header.getString("token");
            JSONObject user = null;
            if (!isEmpty(token)) {
                Long id = sessions.get(token);
                user = id != null ? store.user(id) : null;
                if (user == null) {
                    throw new Fail("10040", "登录已失效,请重新登录");
                }
            }
            r = handler.apply(new Call(this, header, data != null ? data : new JSONObject(), user));
        } catch (Fail f) {
            r = new Reply(f.code, f.getMessage(), null);
        } catch (com.alibaba.fastjson.JSONException | NumberFormatException | ClassCastException e) {
            if (verbose) {
                e.printStackTrace(System.out);
            }
            r = new Reply("10001", "请求格式错误", null);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("resultCode", r.code);
        reply.put("resultMsg", r.msg);
        reply.put("data", r.data != null ? r.data : new JSONObject());
        return reply;
    }

    /** api/file/upload: stores every part named "file" and answers [{"filePath": stored name}]. */
    private JSONObject upload(String contentType, byte[] body) throws IOException {
        JSONObject reply = new JSONObject(true);
        JSONArray files = new JSONArray();
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt >= 0) {
            byte[] boundary = ("--" + contentType.substring(boundaryAt + 9).replace("\"", "").split(";")[0].trim())
                    .getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0 && pos + boundary.length + 2 <= body.length && body[pos + boundary.length] != '-') {
                int headStart = pos + boundary.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = headEnd < 0 ? -1 : indexOf(body, boundary, headEnd + 4);
                if (next < 0) {
                    break;
                }
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                if (head.contains("name=\"file\"")) {
                    String name = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    String ext = name.contains(".") && !name.equals(head) ? name.substring(name.lastIndexOf('.')) : "";
                    String stored = System.currentTimeMillis() + Store.randomKey() + ext;
                    Files.write(uploadDir.resolve(stored), java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2));
                    JSONObject f = new JSONObject();
                    f.put("filePath", stored);
                    files.add(f);
                }
                pos = next;
            }
        }
        reply.put("resultCode", files.isEmpty() ? "10001" : "00000");
        reply.put("resultMsg", files.isEmpty() ? "没有收到文件" : "上传成功");
        reply.put("data", files);
        return reply;
    }

    private static int indexOf(byte[] a, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (a[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- what handlers get and give ----

    /** One request: its header, data, and the signed-in user (null without a token). */
    static final class Call {
        final StubServer server;
        final Store store;
        final JSONObject header, data;
        private final JSONObject user;

        Call(StubServer server, JSONObject header, JSONObject data, JSONObject user) {
            this.server = server;
            this.store = server.store;
            this.header = header;
            this.data = data;
            this.user = user;
        }

        /** The signed-in user; fails with "10041" when the request has no token. */
        JSONObject user() {
            if (user == null) {
                throw new Fail("10041", "请先登录");
            }
            return user;
        }

        /** The signed-in user or null. */
        JSONObject userOrNull() {
            return user;
        }

        /** A data field as trimmed text, "" when absent. */
        String str(String key) {
            String v = data.getString(key);
            return v == null ? "" : v.trim();
        }

        /** A data field that must be present, else fails with the message. */
        String need(String key, String message) {
            String v = str(key);
            if (v.isEmpty()) {
                throw new Fail(message);
            }
            return v;
        }

        /** The page that data's pageNo and pageSize (default 1 and 10) ask for. */
        <T> java.util.List<T> page(java.util.List<T> all) {
            int size = (int) Math.max(1, num("pageSize", 10));
            long from = (Math.max(1, num("pageNo", 1)) - 1) * size;
            return from >= all.size() ? new java.util.ArrayList<>()
                    : new java.util.ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
        }

        /** A numeric data field, or the default when absent or empty. */
        long num(String key, long dflt) {
            String v = str(key);
            return v.isEmpty() ? dflt : (long) Double.parseDouble(v);
        }
    }

    /** A reply: result code, message and data (null: an empty object). */
    static final class Reply {
        final String code, msg;
        final Object data;

        Reply(String code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static Reply ok(String code, String msg, Object data) {
        return new Reply(code, msg, data);
    }

    /** A failed request; "10001" unless another code is given. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String message) {
            this("10001", message);
        }

        Fail(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** Fails with "10001" and the message unless the condition holds. */
    static void check(boolean condition, String message) {
        if (!condition) {
            throw new Fail(message);
        }
    }
}
