// Stand-in for the outside servers of the app and its two SDKs, as one HTTP server on 127.0.0.1: see MoneyApi
// (/uk/, /lt/, /shift/, /pay/) and KycApi (/kyc/, /v3/, /mobilesdk/, /facescan/, certificate images); state in Store.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    public final Store store;
    public final String base;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-http");
        t.setDaemon(true);
        return t;
    });
    private final MoneyApi money;
    private final KycApi kyc;

    /** Binds 127.0.0.1:port; data from stubs/data/backend.json. */
    public StubServer(int port) throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("stubs/data/backend.json"))) {
            store = new Store(JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        money = new MoneyApi(store, base);
        kyc = new KycApi(store);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stubs listening on " + new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start().base);
    }

    private void handle(HttpExchange ex) throws IOException {
        Res r;
        try {
            Req q = new Req(ex);
            String p = q.path;
            synchronized (store) {
                if (p.matches("/(uk|lt)/.*")) r = money.handle(p.substring(1, 3), p.substring(4), q);
                else if (p.startsWith("/shift/")) r = money.subscribe(p.substring(7), q);
                else if (p.startsWith("/pay/")) r = money.page(p.substring(5), q);
                else if (p.startsWith("/kyc/")) r = kyc.handle(p.substring(5), q);
                else if (p.matches("/(v3|mobilesdk)/.*")) r = kyc.handle(p.substring(1), q);
                else if (p.startsWith("/facescan/")) r = kyc.faceScan(p.substring(10), q);
                else r = p.startsWith(KycApi.CERTS) ? kyc.certificate(p.substring(KycApi.CERTS.length())) : null;
            }
            if (r == null) r = Res.json(404, J.obj("error", "no such endpoint: " + q.method + " " + p));
        } catch (RuntimeException e) {
            r = Res.json(500, J.obj("error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        if (r.location() != null) ex.getResponseHeaders().set("Location", r.location());
        ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(r.body());
        }
    }

    /** An error a handler raises; MoneyApi answers it as an envelope with this resultId. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final int id;

        Fail(int id, String msg) {
            super(msg);
            this.id = id;
        }
    }

    record Res(int code, String type, byte[] body, String location) {
        static Res json(int code, JsonElement e) {
            return new Res(code, "application/json; charset=utf-8", e.toString().getBytes(UTF_8), null);
        }

        static Res html(String title, String body) {
            String s = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
            return new Res(200, "text/html; charset=utf-8", s.getBytes(UTF_8), null);
        }

        static Res redirect(String to) {
            return new Res(302, "text/plain", new byte[0], to);
        }
    }

    /** One request: query, form fields and multipart text parts in p; multipart files in files. */
    static final class Req {
        final String method, path;
        final Headers h;
        final byte[] body;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            h = ex.getRequestHeaders();
            body = ex.getRequestBody().readAllBytes();
            form(ex.getRequestURI().getRawQuery());
            String ct = String.valueOf(h.getFirst("Content-Type"));
            if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8));
            if (ct.startsWith("multipart/")) multipart(("\r\n--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(UTF_8));
        }

        private void form(String s) {
            if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
                String[] x = kv.split("=", 2);
                p.put(URLDecoder.decode(x[0], UTF_8), x.length < 2 ? "" : URLDecoder.decode(x[1], UTF_8));
            }
        }

        /** Parts lie between "\r\n--boundary" marks (the body is read as if it began with "\r\n"). */
        private void multipart(byte[] mark) {
            byte[] b = new byte[body.length + 2];
            b[0] = '\r';
            b[1] = '\n';
            System.arraycopy(body, 0, b, 2, body.length);
            for (int at = find(b, mark, 0), next; at >= 0 && (next = find(b, mark, at + mark.length)) > 0; at = next) {
                int hEnd = find(b, "\r\n\r\n".getBytes(UTF_8), at + mark.length);
                if (hEnd < 0 || hEnd > next) break;
                String heads = new String(b, at + mark.length, hEnd - at - mark.length, UTF_8);
                byte[] content = Arrays.copyOfRange(b, hEnd + 4, next);
                String name = heads.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (heads.contains("filename=")) files.put(name, content);
                else p.put(name, new String(content, UTF_8));
            }
        }

        private static int find(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        int i(String k) {
            return (int) d(k);
        }

        JsonObject obj(String k) {
            JsonElement e = json(s(k));
            if (!e.isJsonObject()) throw new Fail(9998, "Invalid " + k);
            return e.getAsJsonObject();
        }

        JsonElement json() {
            return json(new String(body, UTF_8));
        }

        private static JsonElement json(String s) {
            try {
                return JsonParser.parseString(s);
            } catch (RuntimeException e) {
                return JsonNull.INSTANCE;
            }
        }
    }

    /** Small JSON helpers. Keys starting with "_" are server-side and never sent. */
    static final class J {
        static JsonObject obj(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
            return o;
        }

        static void put(JsonObject o, String k, Object v) {
            if (v != null) o.add(k, v instanceof JsonElement e ? e : v instanceof Number n ? new JsonPrimitive(n)
                    : v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(v.toString()));
        }

        static JsonElement pub(JsonElement e) {
            if (e.isJsonArray()) {
                JsonArray a = new JsonArray();
                e.getAsJsonArray().forEach(x -> a.add(pub(x)));
                return a;
            }
            if (!e.isJsonObject()) return e;
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                if (!x.getKey().startsWith("_")) o.add(x.getKey(), pub(x.getValue()));
            return o;
        }

        static String str(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        static double num(JsonObject o, String k) {
            try {
                return Double.parseDouble(str(o, k));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        static int id(JsonObject o, String k) {
            return (int) num(o, k);
        }

        /** True when o has no list k (no restriction) or the list holds v. */
        static boolean in(JsonObject o, String k, Object v) {
            if (!o.has(k)) return true;
            for (JsonElement e : o.getAsJsonArray(k))
                if (e.getAsString().equals(String.valueOf(v))) return true;
            return false;
        }

        static double r2(double v) {
            return Math.round(v * 100) / 100.0;
        }
    }
}
