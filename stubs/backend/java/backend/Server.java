/*
 * Replacement for the shop backend of the app com.peltaza.androidapp, written for this
 * app; it is not the real backend. Server holds the HTTP plumbing (the JDK's
 * com.sun.net.httpserver): start/stop, request parsing (query string + form body, token from the
 * query string), routing, the {"errCode","errMsg","data"} envelope, the generated placeholder
 * images under img/ and the in-memory picture upload under uploads/. Business rules and state are
 * in Store, the HTML pages in Pages, the seed data in stubs/backend/seed.json.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Server {
  private static HttpServer http;
  private static ExecutorService pool;
  private static volatile Store store;
  /** Printing one line per request; main turns it on, in-process starts leave it off. */
  static volatile boolean log = Boolean.getBoolean("backend.log");

  /** Starts on the port (0 = a free one) with a fresh store from the seed, after stopping a running one; returns the port. */
  public static synchronized int start(int port) {
    return start(System.getProperty("backend.host", "127.0.0.1"), port);
  }

  public static synchronized int start(String host, int port) {
    stop();
    store = Store.load(seedFile());
    try {
      http = HttpServer.create(new InetSocketAddress(host, port), 0);
    } catch (IOException e) {
      throw new IllegalStateException("cannot bind " + host + ":" + port, e);
    }
    pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; });
    http.createContext("/", Server::handle);
    http.setExecutor(pool);
    http.start();
    return http.getAddress().getPort();
  }

  public static synchronized void stop() {
    if (http != null) http.stop(0);
    if (pool != null) pool.shutdownNow();
    http = null;
    pool = null;
  }

  /** The base URL of the running server as the app uses it (ends with "/"). */
  public static synchronized String baseUrl() {
    return http == null ? null : "http://localhost:" + http.getAddress().getPort() + "/";
  }

  /** The latest unexpired SMS code sent to the mobile, for tests (also GET debug/codes.html). */
  public static String lastSmsCode(String mobile) {
    Store s = store;
    return s == null ? null : s.lastCode(mobile);
  }

  public static void main(String[] args) {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    String host = args.length > 1 ? args[1] : System.getProperty("backend.host", "127.0.0.1");
    log = true;
    int p = start(host, port);
    System.out.println("Replacement shop backend for com.peltaza.androidapp");
    System.out.println("Base URL: http://localhost:" + p + "/   (bound to " + host + ")");
    System.out.println("Login: 13800000000 / 123456 ; SMS codes: http://localhost:" + p + "/debug/codes.html");
  }

  /** Seed location: -Dbackend.seed, env BACKEND_SEED, else stubs/backend/seed.json found upwards from the working dir. */
  static Path seedFile() {
    String p = System.getProperty("backend.seed", System.getenv("BACKEND_SEED"));
    if (p != null && !p.isEmpty()) return Paths.get(p);
    for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
      Path f = d.resolve("stubs/backend/seed.json");
      if (Files.isRegularFile(f)) return f;
      if (Files.isRegularFile(d.resolve("seed.json")) && d.endsWith("backend")) return d.resolve("seed.json");
    }
    throw new IllegalStateException("seed.json not found: run from the repository or set -Dbackend.seed");
  }

  // ------------------------------------------------------------------------------------------

  private static void handle(HttpExchange ex) {
    try {
      String path = decode(ex.getRequestURI().getRawPath().replace("+", "%2B")).replaceFirst("^/+", "");
      String method = ex.getRequestMethod(), ct = ex.getRequestHeaders().getFirst("Content-Type"), host = ex.getRequestHeaders().getFirst("Host");
      Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery()), params = new HashMap<>(query);
      byte[] body = readAll(ex.getRequestBody());
      if (body.length > 0 && (ct == null || ct.toLowerCase().contains("x-www-form-urlencoded")))
        params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
      // image and page URLs are built from the Host the client used, so they reach this server
      String base = "http://" + (host != null && !host.isEmpty() ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/";
      Store.Req req = new Store.Req(params, query.get("token"), base, ct, body);
      if (log) System.out.println(method + " /" + path + " " + params);
      if ((path.startsWith("img/") || path.startsWith("uploads/")) && path.indexOf('!') > 0) path = path.substring(0, path.indexOf('!'));
      Store st = store;
      String json = null;
      synchronized (st) {
        if (path.startsWith("img/")) {
          send(ex, 200, "image/png", Pages.png(path.substring(4)));
        } else if (path.startsWith("uploads/") && (method.equals("POST") || method.equals("PUT"))) {
          String url = Store.GSON.toJson(st.upload(path, req));
          json = "{\"errCode\":0,\"errMsg\":\"上传成功\",\"code\":200,\"url\":" + url + ",\"data\":" + url + "}";
        } else if (path.startsWith("uploads/")) {
          Object[] f = st.uploads.get(path);
          if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
          else send(ex, 200, (String) f[0], (byte[]) f[1]);
        } else if (Pages.isPage(path)) {
          send(ex, 200, "text/html;charset=UTF-8", Pages.page(st, path, req).getBytes(StandardCharsets.UTF_8));
        } else {
          int code = 0;
          String msg = "成功", data = "null";
          try {
            data = Store.GSON.toJson(st.api(path, req));
          } catch (Store.ApiError e) {
            code = e.code;
            msg = e.getMessage();
          } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            msg = "服务器忙，请稍后重试";
          }
          json = "{\"errCode\":" + code + ",\"errMsg\":" + Store.GSON.toJson(msg) + ",\"data\":" + data + "}";
          if (code == 404) {
            send(ex, 404, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            json = null;
          }
        }
      }
      if (json != null) {
        if (log) System.out.println("  -> " + (json.length() > 300 ? json.substring(0, 300) + "…" : json));
        send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
      }
    } catch (Throwable t) {
      t.printStackTrace();
      try {
        send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
      } catch (IOException | RuntimeException ignored) {
      }
    } finally {
      ex.close();
    }
  }

  private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.getResponseHeaders().set("Cache-Control", "no-cache");
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      try (OutputStream os = ex.getResponseBody()) {
        os.write(bytes);
      }
    }
  }

  static Map<String, String> parseForm(String s) {
    Map<String, String> m = new HashMap<>();
    if (s == null || s.isEmpty()) return m;
    for (String kv : s.split("&")) {
      if (kv.isEmpty()) continue;
      int i = kv.indexOf('=');
      String k = decode(i < 0 ? kv : kv.substring(0, i));
      String v = i < 0 ? "" : decode(kv.substring(i + 1));
      if (!m.containsKey(k)) m.put(k, v); // a repeated name keeps its first value
    }
    return m;
  }

  private static String decode(String s) {
    if (s == null) return "";
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      return s;
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    int n;
    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    return out.toByteArray();
  }
}
