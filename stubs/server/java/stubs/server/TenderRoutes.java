// Stand-in for the SCL Tenders app's backend, written for local runs and tests: tender search, live feed, details,
// suggestions, stats, opened-tender credits, bid evaluations and the tender documents (PDFs made with Apache PDFBox).
package stubs.server;

import static stubs.server.StubServer.*;

import com.google.gson.*;
import java.io.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.*;

final class TenderRoutes {
  static final List<String> SUBS = List.of("bid_awarded", "fin_evaluated", "tech_evaluated", "under_evaluation");
  static final String[] SUB_LABELS = {"Bid Awarded", "Financial Evaluation", "Technical Evaluation", "Under Evaluation"};
  static final DateTimeFormatter LONG = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);

  static void register(StubServer s) {
    s.on("GET", "api/v1/tenders/search", TenderRoutes::search);
    s.on("GET", "api/v1/tenders/live", TenderRoutes::live);
    s.on("GET", "api/v1/tenders/{id}", TenderRoutes::one);
    s.on("GET", "api/v1/suggest/authorities", r -> suggest(r, true));
    s.on("GET", "api/v1/suggest/bidders", r -> suggest(r, false));
    s.on("GET", "api/v1/stats", TenderRoutes::stats);
    s.on("POST", "api/v1/user/open-tender", TenderRoutes::open);
    s.on("GET", "api/v1/gem/results/{id}", TenderRoutes::result);
    s.on("GET", "api/v1/gem/download/{id}/{doc}", r -> {
      String kind = r.p(2).toLowerCase();
      if (!List.of("pdf", "specification", "atc").contains(kind)) throw fail(404, "NOT_FOUND", "Unknown document '" + kind + "': use pdf, specification or atc.");
      return doc(r, kind);
    });
    s.on("GET", "api/v1/gem/contract/{id}/download", r -> doc(r, "contract"));
  }

  // ---- derived tender fields ----

  static long bid(JsonObject t) { return t.get("b_id").getAsLong(); }
  static String id(JsonObject t) { return "T" + bid(t); }
  static long base(StubServer s) { return LocalDate.ofInstant(Instant.ofEpochMilli(s.startMs), IST).atStartOfDay().toInstant(IST).toEpochMilli(); }
  static long closing(StubServer s, JsonObject t) { return base(s) + (long) num(t, "closes_in_days") * DAY + 15 * 3_600_000L; }
  static long published(StubServer s, JsonObject t) { return base(s) - (long) num(t, "published_days_ago") * DAY + 10 * 3_600_000L; }
  static boolean closed(StubServer s, JsonObject t) { return closing(s, t) <= s.now(); }
  static int sub(JsonObject t) { int i = SUBS.indexOf(String.valueOf(str(t, "evaluation_code"))); return i < 0 ? 3 : i; }
  static String bidNo(StubServer s, JsonObject t) {
    int y = LocalDate.ofInstant(Instant.ofEpochMilli(published(s, t)), IST).getYear();
    String p = str(t, "portal_code");
    return p.equals("GEM") ? "GEM/" + y + "/B/" + bid(t) : p + "/" + y + "/" + bid(t);
  }
  static String fmt(long ms) { return LONG.format(Instant.ofEpochMilli(ms).atOffset(IST)); }
  static String date(long ms) { return LocalDate.ofInstant(Instant.ofEpochMilli(ms), IST).toString(); }
  static String money(double v) {
    return v >= 1e7 ? String.format("₹%.2f Crore", v / 1e7) : v >= 1e5 ? String.format("₹%.2f Lakh", v / 1e5) : inr(v);
  }
  static JsonObject bracket(StubServer s, double v) {
    for (JsonElement e : s.tendersDoc.getAsJsonArray("value_brackets")) {
      JsonObject b = e.getAsJsonObject();
      if (v >= num(b, "min") && (b.get("max").isJsonNull() || v < num(b, "max"))) return b;
    }
    return null;
  }
  static String timeLeft(StubServer s, long cl) {
    long ms = cl - s.now();
    if (ms <= 0) return "Closed";
    return ms < DAY ? Math.max(1, ms / 3_600_000L) + " hours left" : ms / DAY + " days left";
  }

  static Map<String, Object> json(StubServer s, JsonObject t, Account a) {
    long cl = closing(s, t);
    boolean closed = cl <= s.now();
    double v = num(t, "value_numeric"), emd = num(t, "emd_amount"), exp = num(t, "experience_years"), to = num(t, "turnover_required_lakhs");
    String bn = bidNo(s, t), city = str(t, "city"), state = str(t, "state"), title = str(t, "title"), nature = str(t, "work_nature"), p = str(t, "portal_code");
    boolean msme = flag(t, "msme_exemption"), stateGov = flag(t, "is_state_gov");
    String docs = "api/v1/gem/download/" + bid(t) + "/";
    int si = sub(t);
    return m("id", id(t), "scl_id", "SCL-" + bid(t), "b_id", bid(t), "bid_number", bn, "raw_bid_number", bn, "ref", bn,
        "url_slug", slug(title) + "-" + bid(t),
        "title", title, "work_description", str(t, "work_description"), "item_name", title,
        "department", str(t, "department"), "organization", str(t, "organization"), "ministry", str(t, "ministry"),
        "state", state, "city", city, "district", city, "location", city + ", " + state, "consignee_city", city, "consignee_state", state,
        "category", str(t, "category"), "domain_group", nature.equals("Supply") ? "Goods" : nature.equals("Service") ? "Services" : "Works",
        "work_nature", nature, "work_kind", nature,
        "level", stateGov ? "State Gov" : "Central", "gov_level", stateGov ? "State Gov" : "Central", "is_state_gov", stateGov,
        "value_bracket", str(bracket(s, v), "label"), "value_formatted", money(v), "value_numeric", v, "estimated_value", v, "quantity", num(t, "quantity"),
        "published_at", iso(published(s, t)), "closing_date", date(cl), "closing_datetime", iso(cl), "end_date_formatted", fmt(cl), "time_left", timeLeft(s, cl),
        "status", closed ? "closed" : "active", "evaluation_status", closed ? SUB_LABELS[si] : null, "evaluation_code", closed ? SUBS.get(si) : null,
        "bid_type", v >= 2_500_000 ? "Two Packet Bid" : "Single Packet Bid", "is_ra", v >= 5_000_000 && nature.equals("Supply"), "is_closed", closed,
        "portal_code", p, "portal_name", str(s.tendersDoc.getAsJsonObject("portals"), p), "is_unlocked", a != null && a.opened.contains(id(t)),
        "emd_required", emd > 0, "emd_amount", emd, "emd_formatted", emd > 0 ? inr(emd) : msme ? "MSE Exempted" : "Nil",
        "experience_years", exp, "experience_formatted", exp > 0 ? (long) exp + " Years" : "No Minimum",
        "turnover_required_lakhs", to, "turnover_formatted", to > 0 ? "₹" + (long) to + " Lakhs" : "Exempted",
        "msme_exemption", msme, "startup_exemption", flag(t, "startup_exemption"), "epbg_percentage", str(t, "epbg_percentage"),
        "documents", m("pdf", docs + "pdf", "specification", docs + "specification", "atc", docs + "atc"));
  }

  static JsonObject find(StubServer s, String key) {
    String k = key.trim();
    for (JsonObject t : s.tenders) {
      String b = String.valueOf(bid(t));
      if (k.equalsIgnoreCase(b) || k.equalsIgnoreCase("T" + b) || k.equalsIgnoreCase("SCL-" + b) || k.equalsIgnoreCase(bidNo(s, t))) return t;
    }
    return null;
  }
  static JsonObject mustFind(StubServer s, String key) {
    JsonObject t = key == null ? null : find(s, key);
    if (t == null) throw fail(404, "TENDER_NOT_FOUND", "No tender with id or bid number '" + key + "'.");
    return t;
  }

  // ---- search ----

  static String norm(String v) { return v.toLowerCase().replaceAll("[^a-z0-9]", ""); }
  static boolean has(String field, String want) { return field != null && field.toLowerCase().contains(want.toLowerCase()); }

  /** A value_bracket filter as [min, max): a bracket key or label, or amounts such as "Up to 2 Cr", "10L - 1Cr", "Above 10 Cr". */
  static double[] range(StubServer s, String want) {
    for (JsonElement e : s.tendersDoc.getAsJsonArray("value_brackets")) {
      JsonObject b = e.getAsJsonObject();
      if (norm(want).equals(norm(str(b, "key"))) || norm(want).equals(norm(str(b, "label"))))
        return new double[]{num(b, "min"), b.get("max").isJsonNull() ? Double.MAX_VALUE : num(b, "max")};
    }
    java.util.regex.Matcher mt = java.util.regex.Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(cr|crore|l|lac|lakh|k)?", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(want);
    List<Double> n = new ArrayList<>();
    List<String> u = new ArrayList<>();
    while (mt.find()) { n.add(Double.parseDouble(mt.group(1))); u.add(mt.group(2) == null ? "" : mt.group(2).toLowerCase()); }
    for (int i = n.size() - 1; i >= 0; i--) { // "2-10 Cr": a bare number takes the unit of the next one
      String x = u.get(i).isEmpty() && i + 1 < n.size() ? u.get(i + 1) : u.get(i);
      u.set(i, x);
      n.set(i, n.get(i) * (x.startsWith("c") ? 1e7 : x.startsWith("l") ? 1e5 : x.equals("k") ? 1e3 : 1));
    }
    String w = want.toLowerCase();
    if (n.size() == 2) return new double[]{n.get(0), n.get(1)};
    if (n.size() == 1) return w.matches(".*(above|over|more|>|\\+).*") ? new double[]{n.get(0), Double.MAX_VALUE} : new double[]{0, n.get(0)};
    throw fail(400, "BAD_PARAM", "Unknown value_bracket '" + want + "'.");
  }

  static String subKey(String v) {
    String k = v.toLowerCase();
    if (k.contains("award")) return SUBS.get(0);
    if (k.contains("fin")) return SUBS.get(1);
    if (k.contains("tech")) return SUBS.get(2);
    if (k.contains("under") || k.contains("eval")) return SUBS.get(3);
    throw fail(400, "BAD_PARAM", "Unknown sub_status '" + v + "': use all, " + String.join(", ", SUBS) + ".");
  }

  static Fail denied(StubServer s, Account a, String code, String msg) {
    return fail(403, code, msg, "not_included", code.equals("QUOTA_NOT_INCLUDED"), "quota_exhausted", code.equals("QUOTA_EXHAUSTED"),
        "tier", s.tier(a), "data", m("user_credits", s.credits(a)));
  }

  static Resp search(Req r) {
    StubServer s = r.s;
    String q = r.q("q"), st = r.q("status") == null ? "active" : r.q("status").toLowerCase(), sort = r.q("sort") == null ? "latest" : r.q("sort").toLowerCase();
    String state = r.q("state"), cat = r.q("category"), vb = r.q("value_bracket"), portal = r.q("portal"), nature = r.q("work_nature"), subQ = r.q("sub_status");
    int page = Math.max(1, r.qi("page", 1)), limit = Math.min(100, Math.max(1, r.qi("limit", 20)));
    if (!List.of("active", "closed", "results", "all").contains(st)) throw fail(400, "BAD_PARAM", "status must be active, closed, results or all.");
    if (!List.of("latest", "recent", "newest", "closing", "top", "value", "relevance").contains(sort))
      throw fail(400, "BAD_PARAM", "sort must be latest, recent, closing or top.");
    String sub = subQ == null || subQ.equalsIgnoreCase("all") ? null : subKey(subQ);
    double[] range = vb == null ? null : range(s, vb);
    Account a = r.user();
    boolean closedMode = st.equals("closed") || st.equals("results");
    if (closedMode || q != null || state != null || cat != null || vb != null || portal != null || nature != null) {
      if (a == null) throw fail(401, "AUTH_REQUIRED", "Sign in to search tenders.");
      String pn = s.planName(a);
      if (closedMode) {
        int lim = s.lim(a, "closed_searches_quota");
        if (lim == 0) throw denied(s, a, "QUOTA_NOT_INCLUDED", "Closed bids and L1 results are not included in the " + pn
            + " plan. Upgrade to " + s.plansWith("closed_searches_quota", 0) + " to unlock them.");
        if (q != null && page == 1) {
          if (lim > 0 && a.closedUsed >= lim) throw denied(s, a, "QUOTA_EXHAUSTED", "You have used all " + lim + " closed-bid searches of the " + pn + " plan. Upgrade for more.");
          a.closedUsed++;
        }
      } else if (page == 1) {
        int lim = s.lim(a, "live_searches_quota");
        if (lim >= 0 && a.liveUsed >= lim) throw denied(s, a, "QUOTA_EXHAUSTED", "You have used all " + lim + " live searches of the " + pn + " plan. Upgrade to keep searching.");
        a.liveUsed++;
      }
    }
    String[] words = q == null ? new String[0] : q.toLowerCase().split("\\s+");
    List<JsonObject> hits = new ArrayList<>();
    for (JsonObject t : s.tenders) {
      String blob = String.join(" ", Arrays.asList(str(t, "title"), bidNo(s, t), str(t, "department"), str(t, "ministry"), str(t, "organization"),
          str(t, "city") + ", " + str(t, "state"), "SCL-" + bid(t), str(t, "work_description"), str(t, "category"))).toLowerCase();
      double v = num(t, "value_numeric");
      if (Arrays.stream(words).allMatch(blob::contains) && (state == null || has(str(t, "state"), state))
          && (cat == null || has(str(t, "category"), cat)) && (nature == null || has(str(t, "work_nature"), nature))
          && (portal == null || portal.equalsIgnoreCase(str(t, "portal_code")) || has(str(s.tendersDoc.getAsJsonObject("portals"), str(t, "portal_code")), portal))
          && (range == null || v >= range[0] && v < range[1])) hits.add(t);
    }
    long act = hits.stream().filter(t -> !closed(s, t)).count();
    boolean seeClosed = a != null && s.lim(a, "closed_searches_quota") != 0;
    List<JsonObject> list = hits.stream().filter(t -> st.equals("all") ? seeClosed || !closed(s, t) : st.equals("active") == !closed(s, t) && (!st.equals("results") || sub(t) < 3))
        .collect(Collectors.toList());
    Map<String, Long> counts = null;
    if (closedMode) {
      counts = new LinkedHashMap<>();
      counts.put("all", (long) list.size());
      for (int i = 0; i < SUBS.size(); i++) { int k = i; counts.put(SUBS.get(i), list.stream().filter(t -> sub(t) == k).count()); }
    }
    if (sub != null) list.removeIf(t -> !closed(s, t) || sub(t) != SUBS.indexOf(sub));
    Comparator<JsonObject> c = sort.equals("closing") ? Comparator.comparingLong(t -> closing(s, t))
        : sort.equals("top") || sort.equals("value") || sort.equals("relevance") ? Comparator.comparingDouble(t -> -num(t, "value_numeric"))
        : closedMode ? Comparator.comparingLong(t -> -closing(s, t)) : Comparator.comparingLong(t -> -published(s, t));
    list.sort(c);
    List<Object> out = new ArrayList<>();
    for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) out.add(json(s, list.get(i), a));
    Integer cl = a == null ? null : s.lim(a, "closed_searches_quota");
    return s.json(200, m("status", "success", "data", m("q", q, "total", list.size(), "page", page, "limit", limit,
        "pages", Math.max(1, (list.size() + limit - 1) / limit), "total_active", act, "total_closed", hits.size() - act,
        "closed_locked", cl != null && cl == 0, "closed_quota_exhausted", cl != null && cl > 0 && a.closedUsed >= cl,
        "user_credits", a == null ? null : s.credits(a), "sub_counts", counts, "status", st, "sort", sort, "results", out)));
  }

  static Resp live(Req r) {
    StubServer s = r.s;
    int limit = Math.min(100, Math.max(1, r.qi("limit", 30)));
    Account a = r.user();
    List<JsonObject> l = s.tenders.stream().filter(t -> !closed(s, t)).sorted(Comparator.comparingLong(t -> -published(s, t))).collect(Collectors.toList());
    List<Object> out = l.stream().limit(limit).map(t -> json(s, t, a)).collect(Collectors.toList());
    return s.json(200, m("status", "success", "data", m("total", l.size(), "page", 1, "limit", limit, "pages", 1, "total_active", l.size(),
        "user_credits", a == null ? null : s.credits(a), "results", out)));
  }

  static Resp one(Req r) {
    return r.s.json(200, m("status", "success", "data", json(r.s, mustFind(r.s, r.p(1)), r.user())));
  }

  static Resp suggest(Req r, boolean authorities) {
    StubServer s = r.s;
    String q = r.q("q");
    int limit = Math.min(50, Math.max(1, r.qi("limit", 10)));
    Map<String, long[]> agg = new TreeMap<>();
    Map<String, String> where = new HashMap<>();
    for (JsonObject t : s.tenders) {
      if (authorities) {
        for (String k : new String[]{"department", "organization", "ministry"}) {
          String n = str(t, k);
          if (n == null || n.isBlank()) continue;
          long[] c = agg.computeIfAbsent(n, x -> new long[2]);
          c[0]++;
          if (!closed(s, t)) c[1]++;
          where.putIfAbsent(n, k.equals("ministry") ? "Ministry" : str(t, "state"));
        }
      } else if (t.has("bidders")) {
        String l1 = l1(t);
        for (JsonElement e : t.getAsJsonArray("bidders")) {
          String n = e.getAsJsonArray().get(0).getAsString();
          long[] c = agg.computeIfAbsent(n, x -> new long[2]);
          c[0]++;
          if (sub(t) == 0 && n.equals(l1)) c[1]++;
        }
      }
    }
    String[] words = q == null ? new String[0] : q.toLowerCase().split("\\s+");
    List<Object> out = agg.entrySet().stream().filter(e -> Arrays.stream(words).allMatch(e.getKey().toLowerCase()::contains))
        .sorted((x, y) -> Long.compare(y.getValue()[0], x.getValue()[0])).limit(limit)
        .map(e -> m("n", e.getKey(), "b", slug(e.getKey()), "q", authorities
            ? where.get(e.getKey()) + " · " + e.getValue()[0] + " tenders (" + e.getValue()[1] + " live)"
            : e.getValue()[0] + " bids · " + e.getValue()[1] + " won", "src", authorities ? "authority" : "gem"))
        .collect(Collectors.toList());
    return s.json(200, m("status", "success", "query", q == null ? "" : q, "results", out));
  }

  static Resp stats(Req r) {
    StubServer s = r.s;
    long act = s.tenders.stream().filter(t -> !closed(s, t)).count();
    double value = s.tenders.stream().filter(t -> !closed(s, t)).mapToDouble(t -> num(t, "value_numeric")).sum();
    return s.json(200, m("success", true, "total_active_tenders", act, "total_closed_tenders", s.tenders.size() - act, "total_corpus", s.tenders.size(),
        "portals_tracked", s.tenders.stream().map(t -> str(t, "portal_code")).distinct().count(), "indexed_local_records", s.tenders.size(),
        "total_live_value_inr", value, "states_covered", s.tenders.stream().map(t -> str(t, "state")).distinct().count(), "generated_at", iso(s.now())));
  }

  static Resp open(Req r) {
    StubServer s = r.s;
    Account a = r.auth();
    String key = r.s("tender_id", "id", "bid_number");
    if (key == null) throw bad("tender_id is required.");
    JsonObject t = mustFind(s, key);
    String tid = id(t), bn = bidNo(s, t);
    int lim = s.lim(a, "tender_opens");
    boolean already = a.opened.contains(tid);
    if (!already && lim >= 0 && a.opened.size() >= lim)
      throw fail(403, "QUOTA_EXHAUSTED", "You have opened all " + lim + " tenders included in the " + s.planName(a) + " plan. Upgrade to open more.",
          "quota_exhausted", true, "unlocked", false, "bid_number", bn, "tier", s.tier(a), "credits_remaining", 0, "limit", lim);
    a.opened.add(tid);
    Object left = lim < 0 ? "unlimited" : (Object) (lim - a.opened.size());
    return s.ok("unlocked", true, "tender_id", tid, "bid_number", bn, "tier", s.tier(a), "credits_remaining", left, "limit", lim < 0 ? "unlimited" : lim,
        "quota_exhausted", lim >= 0 && a.opened.size() >= lim, "message", already ? "Tender already unlocked." : "Tender unlocked; " + left + " opens left.");
  }

  // ---- evaluations and documents ----

  static List<JsonArray> bidders(JsonObject t) {
    List<JsonArray> l = new ArrayList<>();
    if (t.has("bidders")) t.getAsJsonArray("bidders").forEach(e -> l.add(e.getAsJsonArray()));
    return l;
  }
  static List<JsonArray> ranked(JsonObject t) {
    return bidders(t).stream().filter(b -> b.get(2).getAsInt() == 1).sorted(Comparator.comparingDouble(b -> b.get(1).getAsDouble())).collect(Collectors.toList());
  }
  static String l1(JsonObject t) { List<JsonArray> r = ranked(t); return r.isEmpty() ? null : r.get(0).get(0).getAsString(); }
  static long awardedAt(StubServer s, JsonObject t) { return Math.min(s.now(), closing(s, t) + 3 * DAY); }
  static String contractNo(JsonObject t) { return "GEMC-" + (511687000000L + bid(t)); }

  static Map<String, Object> evaluation(StubServer s, JsonObject t) {
    int si = sub(t), step = 4 - si;
    List<JsonArray> all = bidders(t), ranked = ranked(t);
    Map<String, Object> d = m("bid_number", bidNo(s, t), "title", str(t, "title"), "buyer", str(t, "department"), "status", "closed",
        "evaluation_status", SUB_LABELS[si], "stage_step", step, "closed_on", fmt(closing(s, t)), "participating_bidders", all.size());
    if (step >= 2) {
      d.put("technically_qualified", ranked.size());
      d.put("technical_evaluation", all.stream().map(b -> m("bidder", b.get(0).getAsString(), "status", b.get(2).getAsInt() == 1 ? "Qualified" : "Disqualified")).collect(Collectors.toList()));
    }
    if (step >= 3 && !ranked.isEmpty()) {
      List<Object> fin = new ArrayList<>();
      for (int i = 0; i < ranked.size(); i++) {
        double p = ranked.get(i).get(1).getAsDouble();
        fin.add(m("rank", "L" + (i + 1), "bidder", ranked.get(i).get(0).getAsString(), "price", p, "price_formatted", inr(p)));
      }
      d.put("l1_bidder", l1(t));
      d.put("l1_price", inr(ranked.get(0).get(1).getAsDouble()));
      d.put("financial_evaluation", fin);
    }
    if (step == 4 && !ranked.isEmpty()) {
      double p = ranked.get(0).get(1).getAsDouble();
      d.put("contract", m("is_awarded", true, "contract_number", contractNo(t), "supplier", l1(t), "contract_value", p,
          "contract_value_formatted", inr(p), "awarded_on", date(awardedAt(s, t))));
    }
    return d;
  }

  static Resp result(Req r) {
    StubServer s = r.s;
    Account a = r.auth();
    JsonObject t = mustFind(s, r.p(1));
    if (!closed(s, t)) throw fail(409, "BID_OPEN", "Bid " + bidNo(s, t) + " is still open (closes " + fmt(closing(s, t)) + "); its evaluation is published after closing.");
    int lim = s.lim(a, "closed_searches_quota");
    if (lim == 0) throw denied(s, a, "QUOTA_NOT_INCLUDED", "Bid evaluations and L1 results are not included in the " + s.planName(a)
        + " plan. Upgrade to " + s.plansWith("closed_searches_quota", 0) + " to view them.");
    if (!a.closedSeen.contains(id(t))) {
      if (lim > 0 && a.closedUsed >= lim) throw denied(s, a, "QUOTA_EXHAUSTED", "Your closed-bid quota of " + lim + " is used up. Upgrade for more.");
      a.closedSeen.add(id(t));
      a.closedUsed++;
    }
    return s.ok("data", evaluation(s, t));
  }

  static Resp doc(Req r, String kind) throws IOException {
    StubServer s = r.s;
    Account a = r.auth();
    JsonObject t = mustFind(s, r.p(1));
    String bn = bidNo(s, t);
    boolean contract = kind.equals("contract");
    if (contract && (!closed(s, t) || sub(t) != 0 || l1(t) == null)) throw fail(404, "NO_CONTRACT", "No contract has been awarded for bid " + bn + " yet.");
    String name = Map.of("pdf", "The bid document", "specification", "The technical specification", "atc", "The ATC document", "contract", "The contract document").get(kind);
    if (!s.plan(a).getAsJsonArray("documents").contains(new JsonPrimitive(kind)))
      throw fail(403, "DOCUMENT_NOT_INCLUDED", name + " is not included in the " + s.planName(a) + " plan. Upgrade to " + s.plansWith(kind, 0) + " to download it.");
    Pdf p = new Pdf();
    long cl = closing(s, t);
    String place = str(t, "city") + ", " + str(t, "state"), qty = String.valueOf((long) num(t, "quantity")), emd = num(t, "emd_amount") > 0 ? inr(num(t, "emd_amount")) : "Nil";
    if (kind.equals("pdf")) {
      p.head("Bid Document", bn);
      p.rows("Bid Title", str(t, "title"), "Buyer", str(t, "department"), "Organisation", str(t, "organization"), "Ministry", str(t, "ministry"),
          "Consignee", place, "Category", str(t, "category"), "Nature of Work", str(t, "work_nature"),
          "Portal", str(s.tendersDoc.getAsJsonObject("portals"), str(t, "portal_code")), "Estimated Value", money(num(t, "value_numeric")), "Quantity", qty,
          "Published", fmt(published(s, t)), "Bid End Date", fmt(cl), "EMD", emd, "MSE Exemption", flag(t, "msme_exemption") ? "Yes" : "No",
          "Status", closed(s, t) ? "Closed - " + SUB_LABELS[sub(t)] : "Active");
      p.para("Scope of work: " + str(t, "work_description") + ".");
    } else if (kind.equals("specification")) {
      p.head("Technical Specification", bn);
      p.rows("Item", str(t, "title"), "Quantity", qty, "Category", str(t, "category"), "Delivery / Site", place);
      p.para("1. Scope: " + str(t, "work_description") + ".");
      p.para("2. The offered " + str(t, "work_nature").toLowerCase() + " shall meet the specification above in full; deviations make the bid technically non-responsive.");
      p.para("3. Completion and delivery at " + place + " as per the buyer's schedule after award.");
    } else if (kind.equals("atc")) {
      p.head("Additional Terms and Conditions (ATC)", bn);
      double exp = num(t, "experience_years"), to = num(t, "turnover_required_lakhs");
      p.para("1. Earnest Money Deposit: " + emd + (flag(t, "msme_exemption") ? "; MSEs registered on Udyam are exempt." : "."));
      p.para("2. Performance security (ePBG): " + (str(t, "epbg_percentage") == null ? "not required" : str(t, "epbg_percentage") + "% of the contract value") + ".");
      p.para("3. Experience: " + (exp > 0 ? "at least " + (long) exp + " years of similar work in " + str(t, "category") + "." : "no minimum experience."));
      p.para("4. Turnover: " + (to > 0 ? "average annual turnover of at least Rs. " + (long) to + " lakh over the last 3 years." : "exempted."));
      p.para("5. Startups: " + (flag(t, "startup_exemption") ? "DPIIT-recognised startups are exempt from experience and turnover criteria." : "no exemption."));
      p.para("6. Bids close on " + fmt(cl) + " IST; late bids are not accepted.");
    } else {
      p.head("Contract Award", contractNo(t));
      p.rows("Contract Number", contractNo(t), "Bid Number", bn, "Buyer", str(t, "department") + ", " + str(t, "organization"), "Supplier (L1)", l1(t),
          "Contract Value", inr(ranked(t).get(0).get(1).getAsDouble()), "Awarded On", date(awardedAt(s, t)), "Item", str(t, "title"), "Quantity", qty,
          "Delivery / Site", place);
    }
    p.para("Generated by the SCL Tenders stub server (local stand-in) from tender " + id(t) + " on " + fmt(s.now()) + ".");
    Resp res = new Resp(200, "application/pdf", p.bytes(kind + " " + bn));
    res.headers.put("Content-Disposition", "attachment; filename=\"" + kind + "_" + bid(t) + ".pdf\"");
    return res;
  }

  /** Writes simple A4 text PDFs with PDFBox's standard fonts. */
  static final class Pdf {
    final PDDocument d = new PDDocument();
    final PDFont reg = new PDType1Font(Standard14Fonts.FontName.HELVETICA), bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
    PDPageContentStream cs;
    float y;

    static String safe(String s) {
      StringBuilder b = new StringBuilder();
      for (char c : s.replace("₹", "Rs. ").replace('–', '-').replace('—', '-').replace('’', '\'').toCharArray()) b.append(c < 256 && c >= 32 ? c : '?');
      return b.toString();
    }
    void need(float h) throws IOException {
      if (cs != null && y - h >= 50) return;
      if (cs != null) cs.close();
      PDPage pg = new PDPage(PDRectangle.A4);
      d.addPage(pg);
      cs = new PDPageContentStream(d, pg);
      y = 790;
    }
    void at(PDFont f, float size, float x, String s) throws IOException {
      cs.beginText();
      cs.setFont(f, size);
      cs.newLineAtOffset(x, y);
      cs.showText(s);
      cs.endText();
    }
    List<String> wrap(PDFont f, float size, String s, float width) throws IOException {
      List<String> out = new ArrayList<>();
      String line = "";
      for (String w : safe(s).split(" ")) {
        String next = line.isEmpty() ? w : line + " " + w;
        if (!line.isEmpty() && f.getStringWidth(next) / 1000 * size > width) { out.add(line); line = w; } else line = next;
      }
      out.add(line);
      return out;
    }
    void head(String title, String sub) throws IOException {
      need(60);
      at(bold, 18, 50, safe(title));
      y -= 22;
      at(reg, 11, 50, safe(sub));
      y -= 26;
    }
    void rows(String... kv) throws IOException {
      for (int i = 0; i < kv.length; i += 2) {
        List<String> lines = wrap(reg, 10, kv[i + 1] == null ? "-" : kv[i + 1], 340);
        need(lines.size() * 14);
        at(bold, 10, 50, safe(kv[i]));
        for (String l : lines) { at(reg, 10, 200, l); y -= 14; }
        y -= 2;
      }
    }
    void para(String text) throws IOException {
      y -= 4;
      for (String l : wrap(reg, 10, text, 495)) { need(14); at(reg, 10, 50, l); y -= 14; }
    }
    byte[] bytes(String title) throws IOException {
      cs.close();
      d.getDocumentInformation().setTitle(safe(title));
      d.getDocumentInformation().setCreator("SCL Tenders stub server");
      ByteArrayOutputStream o = new ByteArrayOutputStream();
      d.save(o);
      d.close();
      return o.toByteArray();
    }
  }
}
