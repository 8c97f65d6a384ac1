/*
 * Parses each request's query string and its URL-encoded or multipart body into a Req, then calls
 * Api.handle while holding the Api object's lock, so requests run one at a time even though the
 * daemon thread pool can take several at once; any RuntimeException from that work turns into a
 * 500 JSON reply carrying code 40004.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend replacement: an in-memory HTTP server on 127.0.0.1. The app reaches it through the JVM proxy
 * settings (http.proxyHost=127.0.0.1, http.proxyPort=port()), so any host works; requests are routed by the
 * last two segments of the path (see Api), and /files/NAME serves uploads and generated files.
 */
public final class StubServer {
    private final HttpServer server;
    private final ExecutorService pool;
    private final Api api = new Api();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Puts the state back to the seed (uploads and everything stored are dropped). */
    public void reset() { api.reset(); }

    /** Refuses the next n uploads (code 40004), as an image store that is briefly unavailable would. */
    public void refuseUploads(int n) {
        synchronized (api) {
            api.refuseUploads(n);
        }
    }

    /** The last code sent to a phone by registerCode (what its SMS carries), or null. */
    public String smsCode(String phone) { return api.code(phone); }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    /** One request: its path, the host it was sent to, its params (query, form, multipart fields) and file parts. */
    static final class Req {
        final String path, host, method;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        final String range;

        Req(String path, String host, String method, String range) {
            this.path = path;
            this.host = host;
            this.method = method;
            this.range = range;
        }

        /** The first non-empty value among the names, or null. */
        String p(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }
    }

    /** An answer: status, content type and body (and extra headers). */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getAuthority() : ex.getRequestHeaders().getFirst("Host");
            Req req = new Req(uri.getPath() == null ? "/" : uri.getPath(), host == null ? "www.textbook-app.example" : host,
                    ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Range"));
            form(req.params, uri.getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) multipart(req, body, ct);
            else if (body.length > 0) form(req.params, new String(body, StandardCharsets.UTF_8));
            Res res;
            synchronized (api) {
                res = api.handle(req);
            }
            res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.getResponseHeaders().set("Content-Type", res.type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(res.status, head ? -1 : res.body.length == 0 ? -1 : res.body.length);
            if (!head && res.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(res.body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] b = ("{\"code\":\"40004\",\"resobj\":" + Json.write(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    private static void form(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req req, byte[] body, String ct) {
        String b = null;
        for (String part : ct.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) b = part.substring(9).replace("\"", "");
        }
        if (b == null) return;
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (name != null) {
                if (file != null) {
                    req.files.put(name, data);
                    req.fileNames.put(name, file);
                } else req.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
