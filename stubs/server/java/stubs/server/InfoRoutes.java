// Stand-in for the SCL Tenders app's backend, written for local runs and tests: health probe, blogs, GST and FSSAI
// registry stand-ins, app update check and the server PDF tools (protect, compress) done with Apache PDFBox.
package stubs.server;

import static stubs.server.StubServer.*;

import com.google.gson.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.util.*;
import java.util.List;
import java.util.regex.*;
import java.util.stream.Collectors;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.encryption.*;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.*;

final class InfoRoutes {
  static final String C36 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ", GSTIN = "[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z][A-Z0-9][0-9A-Z]";

  static void register(StubServer s) {
    s.on("GET", "api/v1/health", r -> r.s.ok("status", "ok", "service", "scl-tenders-stub", "time", iso(r.s.now()),
        "uptime_seconds", (System.currentTimeMillis() - r.s.startMs) / 1000, "tenders", r.s.tenders.size(), "accounts", r.s.accounts.size()));
    s.on("GET", "api/v1/blogs", InfoRoutes::blogs);
    s.on("GET", "api/v1/blogs/{slug}", InfoRoutes::blog);
    s.on("GET", "api/v1/gst/verify", InfoRoutes::gst);
    s.on("GET", "api/v1/fssai/verify", InfoRoutes::fssai);
    s.on("GET", "api/app/update-check", InfoRoutes::update);
    s.on("POST", "api/v1/tools/process/{op}", InfoRoutes::tool);
  }

  // ---- blogs ----

  static List<JsonObject> articles(StubServer s) {
    List<JsonObject> l = new ArrayList<>();
    s.blogsDoc.getAsJsonArray("articles").forEach(e -> l.add(e.getAsJsonObject()));
    return l;
  }

  static Map<String, Object> summary(JsonObject a) {
    return m("id", str(a, "id"), "slug", str(a, "slug"), "title", str(a, "title"), "excerpt", str(a, "excerpt"), "category", str(a, "category"),
        "category_slug", str(a, "category_slug"), "tags", a.get("tags"), "reading_time_min", a.get("reading_time_min").getAsInt(), "published_at", str(a, "published_at"));
  }

  static Resp blogs(Req r) {
    StubServer s = r.s;
    String q = r.q("q"), cat = r.q("category"), sort = r.q("sort") == null ? "latest" : r.q("sort").toLowerCase();
    int page = Math.max(1, r.qi("page", 1)), limit = Math.min(50, Math.max(1, r.qi("limit", 25)));
    Comparator<JsonObject> c = switch (sort) {
      case "latest", "newest" -> Comparator.comparing((JsonObject a) -> str(a, "published_at")).reversed();
      case "oldest" -> Comparator.comparing((JsonObject a) -> str(a, "published_at"));
      case "title" -> Comparator.comparing((JsonObject a) -> str(a, "title"));
      case "quick", "reading_time" -> Comparator.comparingInt((JsonObject a) -> a.get("reading_time_min").getAsInt());
      default -> throw fail(400, "BAD_PARAM", "sort must be latest, oldest, title or reading_time.");
    };
    List<JsonObject> all = articles(s);
    String[] words = q == null ? new String[0] : q.toLowerCase().split("\\s+");
    List<JsonObject> hits = all.stream().filter(a -> cat == null || cat.equalsIgnoreCase(str(a, "category_slug")) || cat.equalsIgnoreCase(str(a, "category")))
        .filter(a -> {
          String blob = (str(a, "title") + " " + str(a, "excerpt") + " " + str(a, "category") + " " + a.get("tags")).toLowerCase();
          return Arrays.stream(words).allMatch(blob::contains);
        }).sorted(c).collect(Collectors.toList());
    List<Object> cats = new ArrayList<>();
    for (JsonElement e : s.blogsDoc.getAsJsonArray("categories")) {
      JsonObject k = e.getAsJsonObject();
      cats.add(m("slug", str(k, "slug"), "name", str(k, "name"), "shortLabel", str(k, "shortLabel"),
          "count", all.stream().filter(a -> str(a, "category_slug").equals(str(k, "slug"))).count()));
    }
    List<Object> items = hits.stream().skip((long) (page - 1) * limit).limit(limit).map(InfoRoutes::summary).collect(Collectors.toList());
    return s.ok("total", hits.size(), "totalPages", Math.max(1, (hits.size() + limit - 1) / limit), "page", page, "limit", limit, "categories", cats, "items", items);
  }

  static Resp blog(Req r) {
    List<JsonObject> all = articles(r.s);
    JsonObject a = all.stream().filter(x -> str(x, "slug").equals(r.p(1))).findFirst()
        .orElseThrow(() -> fail(404, "NOT_FOUND", "No article with slug '" + r.p(1) + "'."));
    List<Object> related = all.stream().filter(x -> x != a)
        .sorted(Comparator.comparing((JsonObject x) -> !str(x, "category_slug").equals(str(a, "category_slug"))).thenComparing(x -> str(x, "published_at"), Comparator.reverseOrder()))
        .limit(3).map(InfoRoutes::summary).collect(Collectors.toList());
    return r.s.ok("article", a, "related", related);
  }

  // ---- GST and FSSAI registry stand-ins ----

  static char checkDigit(String g) {
    int sum = 0;
    for (int i = 0; i < 14; i++) {
      int p = C36.indexOf(g.charAt(i)) * (i % 2 == 0 ? 1 : 2);
      sum += p / 36 + p % 36;
    }
    return C36.charAt((36 - sum % 36) % 36);
  }

  /** Why a GSTIN is not valid (structure, state code, check digit), or null when it is. */
  static String gstinProblem(StubServer s, String g) {
    if (!g.matches(GSTIN)) return "GSTIN " + g + " is malformed: it needs a 2-digit state code, a 10-character PAN, an entity code, one more character and a check digit.";
    String sc = g.substring(0, 2);
    if (sc.equals("00") || !s.registry.getAsJsonObject("states").has(sc)) return "GSTIN " + g + " has an unknown state code " + sc + ".";
    char c = checkDigit(g);
    return c == g.charAt(14) ? null : "GSTIN " + g + " fails the check-digit test: the last character should be " + c + ".";
  }

  static JsonObject record(StubServer s, String list, String key, String value) {
    for (JsonElement e : s.registry.getAsJsonArray(list)) if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
    return null;
  }

  static Map<String, Object> decodeGstin(StubServer s, String g) {
    String sc = g.substring(0, 2), pan = g.substring(2, 12), state = str(s.registry.getAsJsonObject("states"), sc);
    char exp = checkDigit(g);
    boolean ok = exp == g.charAt(14);
    JsonObject rec = record(s, "gst", "gstin", g);
    long live = s.tenders.stream().filter(t -> state.equalsIgnoreCase(str(t, "state")) && !TenderRoutes.closed(s, t)).count();
    Map<String, Object> liveData = rec == null || !ok ? null : m("status", str(rec, "status"), "legal_name", str(rec, "legal_name"), "trade_name", str(rec, "trade_name"),
        "taxpayer_type", str(rec, "taxpayer_type"), "registration_date", str(rec, "registration_date"), "constitution", str(rec, "constitution"),
        "department_code", str(rec, "department_code"), "pincode", str(rec, "pincode"), "address", str(rec, "address"), "nature_of_business", str(rec, "nature_of_business"));
    return m("success", true, "search_mode", "gstin", "gstin", g, "checksum_valid", ok, "expected_check_digit", String.valueOf(exp),
        "status_label", !ok ? "Invalid check digit (expected " + exp + ")" : rec != null ? str(rec, "status") : "Valid structure (not in registry)",
        "state_code", sc, "state_name", state, "pan", pan, "entity_type", str(s.registry.getAsJsonObject("pan_types"), pan.substring(3, 4)),
        "entity_type_code", pan.substring(3, 4), "registration_index_in_state", g.substring(12, 13), "default_char", g.substring(13, 14),
        "check_digit", g.substring(14), "state_live_tenders_count", live, "live_verified", liveData != null, "live_data", liveData,
        "official_portal_url", "https://services.gst.gov.in/services/searchtp");
  }

  static Resp gst(Req r) {
    StubServer s = r.s;
    String q = r.q("q");
    if (q == null || q.length() < 2) return s.json(200, m("success", false, "query", q, "error", "Enter a 15-character GSTIN or at least 2 characters of a company name."));
    String g = q.toUpperCase().replaceAll("\\s", "");
    if (g.matches("[0-9]{2}[A-Z0-9]{13}")) {
      String bad = gstinProblem(s, g);
      if (bad != null && !bad.contains("check-digit")) return s.json(200, m("success", false, "query", q, "gstin", g, "error", bad));
      Map<String, Object> d = decodeGstin(s, g);
      d.put("query", q);
      return s.json(200, d);
    }
    String[] words = q.toLowerCase().split("\\s+");
    List<JsonObject> hits = new ArrayList<>();
    for (JsonElement e : s.registry.getAsJsonArray("gst")) {
      JsonObject b = e.getAsJsonObject();
      String blob = (str(b, "legal_name") + " " + str(b, "trade_name")).toLowerCase();
      if (Arrays.stream(words).allMatch(blob::contains)) hits.add(b);
    }
    if (hits.isEmpty()) return s.json(200, m("success", false, "search_mode", "name", "query", q, "error", "No registered business matches '" + q + "'."));
    Map<String, Object> d = hits.size() == 1 ? decodeGstin(s, str(hits.get(0), "gstin")) : m("success", true);
    d.put("search_mode", "name");
    d.put("query", q);
    d.put("company_matches", hits.stream().map(b -> m("name", str(b, "trade_name"), "legal_name", str(b, "legal_name"), "gstin", str(b, "gstin"),
        "state", str(s.registry.getAsJsonObject("states"), str(b, "gstin").substring(0, 2)), "category", str(b, "category"), "status", str(b, "status")))
        .collect(Collectors.toList()));
    return s.json(200, d);
  }

  static Resp fssai(Req r) {
    StubServer s = r.s;
    String l = r.q("license");
    if (l == null || !l.matches("\\d{14}")) return s.json(200, m("success", false, "license_no", l, "error", "An FSSAI licence number has exactly 14 digits."));
    char kind = l.charAt(0);
    String sc = l.substring(1, 3), yy = l.substring(3, 5);
    LocalDate today = LocalDate.ofInstant(Instant.ofEpochMilli(s.now()), IST);
    String err = kind != '1' && kind != '2' ? "The first digit must be 1 (licence) or 2 (registration), not " + kind + "."
        : !s.registry.getAsJsonObject("states").has(sc) ? "Unknown state code " + sc + " in the licence number."
        : 2000 + Integer.parseInt(yy) > today.getYear() ? "The issue year 20" + yy + " is in the future." : null;
    if (err != null) return s.json(200, m("success", false, "license_no", l, "error", err));
    JsonObject rec = record(s, "fssai", "license_no", l);
    Map<String, Object> live = rec == null ? null : m("business_name", str(rec, "business_name"), "license_type", str(rec, "license_type"), "address", str(rec, "address"),
        "valid_upto", str(rec, "valid_upto"), "status", LocalDate.parse(str(rec, "valid_upto")).isBefore(today) ? "Expired" : "Active");
    return s.ok("license_no", l, "status_label", live == null ? "Valid structure (not in registry)" : live.get("status"),
        "license_category", kind == '2' ? "Basic Registration" : sc.equals("00") ? "Central Licence" : "State Licence",
        "state_code", sc, "state_name", str(s.registry.getAsJsonObject("states"), sc), "issue_year", yy, "licensing_authority_code", l.substring(5, 8),
        "fbo_serial", l.substring(8), "live_verified", live != null, "live_data", live, "official_portal_url", "https://foscos.fssai.gov.in/");
  }

  // ---- app update ----

  static Resp update(Req r) {
    StubServer s = r.s;
    if (r.q("versionCode") == null) throw fail(400, "BAD_PARAM", "versionCode is required.");
    int vc = r.qi("versionCode", 0), latest = s.app.get("latest_version_code").getAsInt();
    String host = r.header("Host"), base = host == null ? s.baseUrl() : "http://" + host + "/";
    boolean newer = vc < latest;
    return s.ok("current_version_code", vc, "update_available", newer, "latest_version_code", latest, "latest_version_name", str(s.app, "latest_version_name"),
        "apk_url", newer ? base + str(s.app, "apk_path") : null, "download_center_url", base + str(s.app, "download_center_path"),
        "file_size_formatted", String.format(Locale.US, "%.1f MB", num(s.app, "apk_size_bytes") / 1048576.0),
        "mandatory_update", vc < s.app.get("min_supported_version_code").getAsInt(),
        "message", newer ? "Version " + str(s.app, "latest_version_name") + " is available." : "You are on the latest version.");
  }

  // ---- server PDF tools ----

  static int indexOf(byte[] b, byte[] pat, int from) {
    outer:
    for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
      for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
      return i;
    }
    return -1;
  }

  static Map<String, byte[]> multipart(Req r) {
    String ct = String.valueOf(r.header("Content-Type"));
    Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
    if (!ct.toLowerCase().startsWith("multipart/form-data") || !bm.find()) throw fail(400, "BAD_REQUEST", "Send the PDF as multipart/form-data with a 'file' part.");
    byte[] b = r.body, delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
    Map<String, byte[]> parts = new HashMap<>();
    for (int i = indexOf(b, delim, 0); i >= 0; ) {
      int start = i + delim.length;
      if (start + 1 >= b.length || b[start] == '-' && b[start + 1] == '-') break;
      int head = indexOf(b, crlf2, start), next = head < 0 ? -1 : indexOf(b, delim, head + 4);
      if (next < 0) break;
      Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(b, start, head - start, StandardCharsets.UTF_8));
      if (nm.find()) parts.put(nm.group(1), Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2)));
      i = next;
    }
    return parts;
  }

  static Resp tool(Req r) throws IOException {
    String op = r.p(1);
    if (!op.equals("pdf-protect") && !op.equals("pdf-compress")) throw fail(404, "UNKNOWN_TOOL", "Unknown tool '" + op + "': use pdf-protect or pdf-compress.");
    Map<String, byte[]> parts = multipart(r);
    byte[] in = parts.get("file");
    if (in == null || in.length == 0) throw fail(400, "BAD_REQUEST", "The 'file' part with the PDF is missing.");
    String pw = parts.containsKey("password") ? new String(parts.get("password"), StandardCharsets.UTF_8).trim() : null;
    String level = parts.containsKey("level") ? new String(parts.get("level"), StandardCharsets.UTF_8).trim().toLowerCase() : "ebook";
    PDDocument d;
    try {
      d = Loader.loadPDF(in);
    } catch (InvalidPasswordException e) {
      throw fail(400, "ENCRYPTED_PDF", "The PDF is already password-protected.");
    } catch (IOException e) {
      throw fail(400, "NOT_A_PDF", "The uploaded file is not a valid PDF.");
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (d) {
      if (d.isEncrypted()) throw fail(400, "ENCRYPTED_PDF", "The PDF is already password-protected.");
      if (op.equals("pdf-protect")) {
        if (pw == null || pw.length() < 4) throw bad("Enter a password of at least 4 characters.");
        StandardProtectionPolicy sp = new StandardProtectionPolicy(r.s.token(18), pw, new AccessPermission());
        sp.setEncryptionKeyLength(256);
        d.protect(sp);
        d.save(out);
      } else {
        float[] cfg = switch (level) {
          case "screen" -> new float[]{0.4f, 1000};
          case "ebook" -> new float[]{0.6f, 1600};
          case "printer" -> new float[]{0.85f, 2800};
          default -> throw bad("level must be screen, ebook or printer.");
        };
        shrinkImages(d, cfg[0], (int) cfg[1]);
        d.save(out, CompressParameters.DEFAULT_COMPRESSION);
      }
    }
    byte[] res = op.equals("pdf-compress") && out.size() >= in.length ? in : out.toByteArray();
    Resp resp = new Resp(200, "application/pdf", res);
    resp.headers.put("Content-Disposition", "attachment; filename=\"" + op.substring(4) + "ed.pdf\"");
    resp.headers.put("X-Original-Bytes", String.valueOf(in.length));
    resp.headers.put("X-Output-Bytes", String.valueOf(res.length));
    return resp;
  }

  /** Re-encodes page images as JPEG at the given quality and size cap, where that makes them smaller. */
  static void shrinkImages(PDDocument d, float quality, int maxPx) throws IOException {
    for (PDPage pg : d.getPages()) {
      PDResources res = pg.getResources();
      if (res == null) continue;
      for (COSName n : res.getXObjectNames()) {
        PDXObject x = res.getXObject(n);
        if (!(x instanceof PDImageXObject img) || img.isStencil() || img.getSoftMask() != null) continue;
        BufferedImage bi = img.getImage();
        double sc = Math.min(1.0, (double) maxPx / Math.max(bi.getWidth(), bi.getHeight()));
        int w = Math.max(1, (int) (bi.getWidth() * sc)), h = Math.max(1, (int) (bi.getHeight() * sc));
        BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(bi, 0, 0, w, h, Color.WHITE, null);
        g.dispose();
        PDImageXObject j = JPEGFactory.createFromImage(d, rgb, quality);
        if (j.getCOSObject().getLength() < img.getCOSObject().getLength()) res.put(n, j);
      }
    }
  }
}
