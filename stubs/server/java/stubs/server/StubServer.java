// Stand-in for the SCL Tenders app's backend, written for local runs and tests: not the real server.
// JDK HTTP server on 127.0.0.1 with in-memory state seeded from the JSON files in its data dir; Gson for JSON.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;

public final class StubServer {
  static final ZoneOffset IST = ZoneOffset.ofHoursMinutes(5, 30);
  static final long DAY = 86_400_000L;
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  final SecureRandom rnd = new SecureRandom();
  final Path dataDir;
  final long startMs = System.currentTimeMillis();
  volatile long offsetMs;
  JsonObject app, plansDoc, registry, blogsDoc, tendersDoc;
  final List<JsonObject> tenders = new ArrayList<>();
  final Map<String, Account> accounts = new LinkedHashMap<>();
  final Map<String, Session> sessions = new LinkedHashMap<>();
  final Map<String, Otp> otps = new HashMap<>();
  final Map<String, JsonObject> pending = new HashMap<>();
  final Map<String, Order> orders = new LinkedHashMap<>();
  final List<Map<String, Object>> enquiries = new ArrayList<>();
  final List<String[]> mails = new ArrayList<>(); // {to, mobile, code, text}
  final AtomicInteger seq = new AtomicInteger(10000);
  private final List<Object[]> routes = new ArrayList<>();
  HttpServer http;
  private ExecutorService pool;

  static final class Account {
    String id, name, company, email, mobile, gstin = "", role = "user", salt, hash, planId = "plan_free";
    long createdAt, paidAt, expiresAt;
    int liveUsed, closedUsed;
    final Set<String> opened = new LinkedHashSet<>(), closedSeen = new LinkedHashSet<>();
    final List<Map<String, Object>> alerts = new ArrayList<>(), crm = new ArrayList<>(), tickets = new ArrayList<>(), invoices = new ArrayList<>();
    boolean staff() { return role.equals("admin") || role.equals("staff"); }
  }
  static final class Session { String id, token, csrf, accountId, device; long created, lastSeen; }
  static final class Otp { String code; long sentAt, expiresAt; int attempts; }
  static final class Order {
    String id, gatewayId, accountId, planId, company, gstin, phone, status = "created";
    Map<String, Object> breakdown; long createdAt, paidAt;
  }

  interface H { Resp h(Req r) throws Exception; }

  static final class Resp {
    int status; String type; byte[] body; final Map<String, String> headers = new LinkedHashMap<>();
    Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
  }
  @SuppressWarnings("serial")
  static final class Fail extends RuntimeException {
    final Resp r;
    Fail(Resp r) { super(null, null, false, false); this.r = r; }
  }

  private static final java.util.logging.Logger PDFBOX_LOG = java.util.logging.Logger.getLogger("org.apache.pdfbox");

  private StubServer(Path dataDir) { this.dataDir = dataDir; PDFBOX_LOG.setLevel(java.util.logging.Level.SEVERE); }

  /** Starts the server on 127.0.0.1 (port 0 = a free port) with its state seeded from dataDir. */
  public static StubServer start(int port, Path dataDir) throws IOException {
    StubServer s = new StubServer(dataDir);
    s.load();
    AuthRoutes.register(s);
    TenderRoutes.register(s);
    AccountRoutes.register(s);
    InfoRoutes.register(s);
    s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    s.pool = Executors.newFixedThreadPool(8, r -> {
      Thread t = new Thread(r, "stub-server");
      t.setDaemon(true);
      return t;
    });
    s.http.setExecutor(s.pool);
    s.http.createContext("/", s::handle);
    s.http.start();
    return s;
  }

  public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
  public int port() { return http.getAddress().getPort(); }
  public void stop() { http.stop(0); pool.shutdownNow(); }

  /** Every message the outbox (the e-mail/SMS stand-in) has sent, oldest first. */
  public synchronized List<String> outbox() {
    List<String> l = new ArrayList<>();
    for (String[] m : mails) l.add(m[3]);
    return l;
  }

  /** The last OTP sent to this e-mail address or mobile number, or null. */
  public synchronized String lastOtp(String emailOrMobile) {
    String k = emailOrMobile.trim().toLowerCase();
    for (int i = mails.size() - 1; i >= 0; i--) {
      String[] m = mails.get(i);
      if (m[0].equals(k) || !k.contains("@") && digits(k).length() >= 8 && last10(m[1]).equals(last10(k))) return m[2];
    }
    return null;
  }

  /** Test-only: moves the server clock forward (OTP expiry, cooldowns, tender closing). */
  public synchronized void advanceTime(Duration d) { offsetMs += d.toMillis(); }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
    Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
    StubServer s = start(port, dir);
    Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    System.out.println("SCL Tenders stub server: " + s.baseUrl());
    new CountDownLatch(1).await();
  }

  // ---- seeding ----

  private JsonObject read(String f) throws IOException {
    return JsonParser.parseString(Files.readString(dataDir.resolve(f), StandardCharsets.UTF_8)).getAsJsonObject();
  }

  private void load() throws IOException {
    app = read("app.json");
    plansDoc = read("plans.json");
    registry = read("registry.json");
    blogsDoc = read("blogs.json");
    tendersDoc = read("tenders.json");
    JsonArray cols = tendersDoc.getAsJsonArray("columns");
    for (JsonElement row : tendersDoc.getAsJsonArray("rows")) {
      JsonObject t = new JsonObject();
      JsonArray r = row.getAsJsonArray();
      for (int i = 0; i < r.size(); i++) if (!r.get(i).isJsonPrimitive() || !r.get(i).getAsString().isEmpty()) t.add(cols.get(i).getAsString(), r.get(i));
      tenders.add(t);
    }
    for (JsonElement e : read("accounts.json").getAsJsonArray("accounts")) {
      JsonObject j = e.getAsJsonObject();
      Account a = new Account();
      a.id = j.get("id").getAsString();
      a.name = j.get("name").getAsString();
      a.company = j.get("company").getAsString();
      a.email = j.get("email").getAsString().toLowerCase();
      a.mobile = j.get("mobile").getAsString();
      a.gstin = j.has("gstin") ? j.get("gstin").getAsString() : "";
      a.role = j.has("role") ? j.get("role").getAsString() : "user";
      a.createdAt = startMs;
      setPassword(a, j.get("password").getAsString());
      accounts.put(a.id, a);
    }
  }

  // ---- HTTP plumbing ----

  void on(String method, String path, H h) {
    routes.add(new Object[]{method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), h});
  }

  void handle(HttpExchange ex) throws IOException {
    Resp resp;
    try {
      resp = dispatch(new Req(this, ex));
    } catch (Fail f) {
      resp = f.r;
    } catch (Exception e) {
      e.printStackTrace();
      resp = fail(500, "SERVER_ERROR", "Internal error: " + e).r;
    }
    Headers h = ex.getResponseHeaders();
    h.set("Content-Type", resp.type);
    resp.headers.forEach(h::set);
    ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(resp.body); }
  }

  private synchronized Resp dispatch(Req r) throws Exception {
    boolean pathKnown = false;
    for (Object[] rt : routes) {
      Matcher mt = ((Pattern) rt[1]).matcher(r.path);
      if (!mt.matches()) continue;
      pathKnown = true;
      if (!rt[0].equals(r.method)) continue;
      for (int i = 1; i <= mt.groupCount(); i++) r.params.add(URLDecoder.decode(mt.group(i).replace("+", "%2B"), StandardCharsets.UTF_8));
      return ((H) rt[2]).h(r);
    }
    throw pathKnown ? fail(405, "METHOD_NOT_ALLOWED", r.method + " is not allowed on /" + r.path) : fail(404, "NOT_FOUND", "No endpoint at /" + r.path);
  }

  static final class Req {
    final StubServer s; final HttpExchange ex; final String method, path; final byte[] body;
    final Map<String, String> query = new HashMap<>();
    final List<String> params = new ArrayList<>();
    private JsonObject json;

    Req(StubServer s, HttpExchange ex) throws IOException {
      this.s = s; this.ex = ex;
      method = ex.getRequestMethod().toUpperCase();
      String p = ex.getRequestURI().getRawPath();
      path = p.replaceAll("^/+|/+$", "");
      body = ex.getRequestBody().readAllBytes();
      String q = ex.getRequestURI().getRawQuery();
      if (q != null) for (String kv : q.split("&")) {
        int i = kv.indexOf('=');
        String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
        query.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
      }
    }
    String p(int i) { return params.get(i - 1); }
    String header(String k) { return ex.getRequestHeaders().getFirst(k); }
    /** Query parameter, trimmed; null when absent or blank. */
    String q(String k) { String v = query.get(k); return v == null || v.isBlank() ? null : v.trim(); }
    int qi(String k, int def) {
      String v = q(k);
      if (v == null) return def;
      try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw fail(400, "BAD_PARAM", "Query parameter '" + k + "' must be a whole number."); }
    }
    JsonObject json() {
      if (json == null) {
        String t = new String(body, StandardCharsets.UTF_8).trim();
        try { json = t.isEmpty() ? new JsonObject() : JsonParser.parseString(t).getAsJsonObject(); }
        catch (RuntimeException e) { throw fail(400, "BAD_JSON", "The request body is not a JSON object."); }
      }
      return json;
    }
    /** First present body field among keys, trimmed; null when absent, JSON null or blank. */
    String s(String... keys) { String v = raw(keys); return v == null || v.isBlank() ? null : v.trim(); }
    String raw(String... keys) {
      for (String k : keys) {
        JsonElement e = json().get(k);
        if (e != null && e.isJsonPrimitive()) return e.getAsString();
      }
      return null;
    }
    List<String> list(String... keys) {
      List<String> out = new ArrayList<>();
      for (String k : keys) {
        JsonElement e = json().get(k);
        if (e == null || e.isJsonNull()) continue;
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> { if (x.isJsonPrimitive()) out.add(x.getAsString().trim()); });
        else if (e.isJsonPrimitive()) out.addAll(Arrays.asList(e.getAsString().split(",")));
        out.replaceAll(String::trim);
        out.removeIf(String::isEmpty);
        return out;
      }
      return out;
    }
    Session session() {
      String h = header("Authorization");
      if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
      Session ss = s.sessions.get(h.substring(7).trim());
      if (ss != null) ss.lastSeen = s.now();
      return ss;
    }
    Account user() { Session ss = session(); return ss == null ? null : s.accounts.get(ss.accountId); }
    Account auth() {
      Account a = user();
      if (a == null) throw new Fail(s.json(401, m("success", false, "authenticated", false, "code", "AUTH_REQUIRED",
          "error", "Sign in required: the session token is missing, expired or revoked.", "message", "Session expired. Please sign in again.")));
      return a;
    }
  }

  // ---- JSON helpers ----

  static Map<String, Object> m(Object... kv) {
    Map<String, Object> map = new LinkedHashMap<>();
    for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
    return map;
  }
  Resp json(int status, Object o) { return new Resp(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }
  Resp ok(Object... kv) {
    Map<String, Object> mm = m("success", true);
    mm.putAll(m(kv));
    return json(200, mm);
  }
  static Fail bad(String msg) { return fail(400, "VALIDATION", msg); }
  static Fail fail(int status, String code, String msg, Object... kv) {
    Map<String, Object> mm = m("success", false, "status", "error", "code", code, "error", msg, "message", msg);
    mm.putAll(m(kv));
    return new Fail(new Resp(status, "application/json; charset=utf-8", GSON.toJson(mm).getBytes(StandardCharsets.UTF_8)));
  }
  static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
  static double num(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsDouble(); }
  static boolean flag(JsonObject o, String k) {
    JsonElement e = o.get(k);
    return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e.getAsDouble() != 0);
  }
  static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }
  static String last10(String s) { String d = digits(s); return d.length() > 10 ? d.substring(d.length() - 10) : d; }
  static double round2(double v) { return Math.round(v * 100.0) / 100.0; }
  static String slug(String s) { return s.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""); }

  /** Indian digit grouping: 1234567.5 gives "₹12,34,567.50" (paise only when not whole). */
  static String inr(double v) {
    long w = (long) Math.abs(v), paise = Math.round((Math.abs(v) - w) * 100);
    String d = Long.toString(w), g = d.length() <= 3 ? d : d.substring(0, d.length() - 3).replaceAll("\\B(?=(\\d{2})+$)", ",") + "," + d.substring(d.length() - 3);
    return "₹" + (v < 0 ? "-" : "") + g + (paise > 0 ? String.format(".%02d", paise) : "");
  }

  long now() { return System.currentTimeMillis() + offsetMs; }
  static String iso(long ms) { return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochMilli(ms).atOffset(IST).truncatedTo(ChronoUnit.SECONDS)); }
  String token(int bytes) {
    byte[] b = new byte[bytes];
    rnd.nextBytes(b);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
  }

  // ---- accounts, plans and quotas ----

  Account findAccount(String idOrMobile) {
    if (idOrMobile == null || idOrMobile.isBlank()) return null;
    String k = idOrMobile.trim().toLowerCase(), d = digits(k);
    for (Account a : accounts.values()) {
      if (a.email.equals(k)) return a;
      if (!k.contains("@") && d.length() >= 8 && last10(a.mobile).equals(last10(d))) return a;
    }
    return null;
  }

  void setPassword(Account a, String pw) { a.salt = token(12); a.hash = hash(a.salt, pw); }
  boolean checkPassword(Account a, String pw) { return pw != null && a.hash.equals(hash(a.salt, pw)); }
  static String hash(String salt, String pw) {
    try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + pw).getBytes(StandardCharsets.UTF_8))); }
    catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
  }

  JsonArray plans() { return plansDoc.getAsJsonArray("plans"); }
  JsonObject planById(String id) {
    for (JsonElement e : plans()) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
    return null;
  }
  /** Plan by id or plan code, any case. */
  JsonObject plan(String idOrCode) {
    if (idOrCode == null) return null;
    for (JsonElement e : plans()) {
      JsonObject p = e.getAsJsonObject();
      if (str(p, "id").equalsIgnoreCase(idOrCode) || str(p, "plan_code").equalsIgnoreCase(idOrCode)) return p;
    }
    return null;
  }
  boolean paid(Account a) { return !a.planId.equals("plan_free") && now() < a.expiresAt; }
  JsonObject plan(Account a) { return planById(paid(a) ? a.planId : "plan_free"); }
  int lim(Account a, String key) { return plan(a).get(key).getAsInt(); }
  String tier(Account a) { return str(plan(a), "tier"); }
  String planName(Account a) { return str(plan(a), "plan_name"); }
  /** Names of the plans whose limit for key is above the given one (or unlimited), or whose documents list holds key. */
  String plansWith(String key, int above) {
    List<String> l = new ArrayList<>();
    for (JsonElement e : plans()) {
      JsonObject p = e.getAsJsonObject();
      int v = p.has(key) ? p.get(key).getAsInt() : 0;
      if (p.has(key) ? v < 0 || v > above : p.getAsJsonArray("documents").contains(new JsonPrimitive(key))) l.add(str(p, "plan_name"));
    }
    return String.join(", ", l).replaceFirst(", ([^,]*)$", " or $1");
  }

  static Map<String, Object> bucket(int lim, int used) {
    return m("is_unlimited", lim < 0, "total_allowance", lim, "used", used, "remaining", lim < 0 ? -1 : Math.max(0, lim - used));
  }
  Map<String, Object> quotas(Account a) {
    return m("live_tender_searches", bucket(lim(a, "live_searches_quota"), a.liveUsed),
        "closed_tender_searches", bucket(lim(a, "closed_searches_quota"), a.closedUsed),
        "tender_opens", bucket(lim(a, "tender_opens"), a.opened.size()));
  }
  Map<String, Object> credits(Account a) {
    int live = lim(a, "live_searches_quota"), closed = lim(a, "closed_searches_quota"), opens = lim(a, "tender_opens");
    return m("tier", tier(a), "plan_name", planName(a), "is_paid", paid(a), "is_unlimited", live < 0, "is_unlimited_eval", closed < 0,
        "credits", opens < 0 ? -1 : Math.max(0, opens - a.opened.size()), "searches_used", a.liveUsed,
        "searches_remaining", live < 0 ? -1 : Math.max(0, live - a.liveUsed), "limit", (double) live,
        "closed_bids_limit", (double) closed, "closed_bids_used", a.closedUsed,
        "closed_bids_remaining", closed < 0 ? -1.0 : Math.max(0, closed - a.closedUsed), "exhausted", live >= 0 && a.liveUsed >= live,
        "quotas", quotas(a));
  }
  Map<String, Object> userJson(Account a) {
    return m("id", a.id, "name", a.name, "fullName", a.name, "company", a.company, "mobile", a.mobile, "phone", a.mobile, "email", a.email,
        "gstin", a.gstin, "role", a.role, "tier", tier(a), "plan_id", str(plan(a), "id"), "plan_name", planName(a),
        "search_limit", lim(a, "live_searches_quota"), "result_limit", lim(a, "closed_searches_quota"), "account_status", "active",
        "unlocked_tenders", new ArrayList<>(a.opened), "unlocked_closed_bids", new ArrayList<>(a.closedSeen), "created_at", iso(a.createdAt));
  }
  Map<String, Object> subscription(Account a) {
    boolean p = paid(a);
    return m("status", p ? "active" : a.expiresAt > 0 ? "expired" : "free", "plan_id", str(plan(a), "id"), "plan_name", planName(a),
        "tier", tier(a), "expires_at", p ? iso(a.expiresAt) : null, "started_at", p ? iso(a.paidAt) : null);
  }

  /** Sends a message through the outbox: kept for tests and printed to stdout. */
  void send(String to, String mobile, String code, String text) {
    mails.add(new String[]{to.toLowerCase(), mobile == null ? "" : mobile, code, text});
    System.out.println("[outbox] to=" + to + (mobile == null || mobile.isBlank() ? "" : " sms=" + mobile) + " | " + text);
  }
}
