// Stand-in for the SCL Tenders app's backend, written for local runs and tests: alerts, CRM pipeline, invoices,
// support tickets, plans, promo codes, the billing stand-in (orders that are never paid) and custom-plan enquiries.
package stubs.server;

import static stubs.server.StubServer.*;

import com.google.gson.*;
import java.time.LocalDate;
import java.util.*;

final class AccountRoutes {
  static final List<String> STAGES = List.of("Shortlisted", "Bidding", "Submitted", "Won", "Lost");

  static void register(StubServer s) {
    s.on("GET", "api/v1/user/alert-profiles", AccountRoutes::alertProfiles);
    s.on("POST", "api/v1/user/alert-profiles", AccountRoutes::createAlert);
    s.on("POST", "api/v1/user/alert-profiles/{id}/pause", r -> setAlert(r, "paused"));
    s.on("POST", "api/v1/user/alert-profiles/{id}/resume", r -> setAlert(r, "active"));
    s.on("DELETE", "api/v1/user/alert-profiles/{id}", r -> {
      Map<String, Object> p = alert(r);
      r.auth().alerts.remove(p);
      return r.s.ok("message", "Alert rule '" + p.get("name") + "' deleted.", "id", p.get("id"));
    });
    s.on("GET", "api/v1/user/alerts", AccountRoutes::alerts);
    s.on("GET", "api/v1/crm/items", r -> r.s.ok("items", r.auth().crm));
    s.on("POST", "api/v1/crm/items", AccountRoutes::createCrm);
    s.on("PATCH", "api/v1/crm/items/{id}", AccountRoutes::patchCrm);
    s.on("GET", "api/v1/user/invoices", r -> r.s.ok("invoices", r.auth().invoices));
    s.on("GET", "api/v1/support/tickets", r -> r.s.ok("tickets", r.auth().tickets));
    s.on("POST", "api/v1/support/tickets", AccountRoutes::createTicket);
    s.on("GET", "api/v1/plans", r -> {
      Account a = r.user();
      return r.s.ok("plans", r.s.plans(), "gst", r.s.plansDoc.get("gst"), "current_plan_id", a == null ? null : str(r.s.plan(a), "id"));
    });
    s.on("POST", "api/v1/promotions/validate", AccountRoutes::promo);
    s.on("POST", "api/v1/payments/razorpay/create-order", AccountRoutes::createOrder);
    s.on("POST", "api/v1/payments/razorpay/verify", AccountRoutes::verifyPayment);
    s.on("POST", "api/v1/custom-plan-enquiries", AccountRoutes::enquiry);
  }

  static String limitText(StubServer s, Account a, String key, int lim, String what) {
    String up = " Upgrade to " + s.plansWith(key, lim) + " for more.";
    return lim == 0 ? what.substring(0, 1).toUpperCase() + what.substring(1) + "s are not included in the " + s.planName(a) + " plan." + up
        : "The " + s.planName(a) + " plan allows " + lim + " " + what + (lim == 1 ? "" : "s") + " and all are in use." + up;
  }

  // ---- alerts ----

  static Resp alertProfiles(Req r) {
    Account a = r.auth();
    int lim = r.s.lim(a, "alert_rules");
    return r.s.ok("entitled", lim != 0, "limit", lim, "used", a.alerts.size(), "profiles", a.alerts);
  }

  static Resp createAlert(Req r) {
    StubServer s = r.s;
    Account a = r.auth();
    String name = r.s("name");
    List<String> kws = r.list("include_keywords", "keywords"), locs = r.list("locations");
    if (name == null) throw bad("Rule name is required.");
    if (kws.isEmpty()) throw bad("Add at least one keyword.");
    int lim = s.lim(a, "alert_rules");
    if (lim >= 0 && a.alerts.size() >= lim) throw fail(403, "ALERT_LIMIT_REACHED", limitText(s, a, "alert_rules", lim, "alert rule"), "limit", lim);
    JsonElement ch = r.json().get("channels");
    Map<String, Object> p = m("id", "al_" + s.seq.incrementAndGet(), "name", name, "keywords", kws, "locations", locs,
        "channels", ch != null && ch.isJsonObject() ? ch : m("in_app", true, "mobile", true), "status", "active", "created_at", iso(s.now()));
    a.alerts.add(p);
    return s.ok("message", "Alert rule '" + name + "' saved.", "id", p.get("id"), "profile", p);
  }

  static Map<String, Object> alert(Req r) {
    String id = r.p(1);
    return r.auth().alerts.stream().filter(p -> p.get("id").equals(id)).findFirst()
        .orElseThrow(() -> fail(404, "NOT_FOUND", "No alert rule with id " + id + "."));
  }

  static Resp setAlert(Req r, String status) {
    Map<String, Object> p = alert(r);
    p.put("status", status);
    return r.s.ok("message", "Alert rule '" + p.get("name") + "' is " + status + ".", "id", p.get("id"), "status", status);
  }

  @SuppressWarnings("unchecked")
  static Resp alerts(Req r) {
    StubServer s = r.s;
    Account a = r.auth();
    int limit = Math.min(200, Math.max(1, r.qi("limit", 50))), cap = s.lim(a, "fresh_alerts_quota");
    Map<JsonObject, Set<String>> hits = new LinkedHashMap<>();
    Map<JsonObject, Set<String>> rules = new HashMap<>();
    for (Map<String, Object> p : a.alerts) {
      if (!"active".equals(p.get("status"))) continue;
      List<String> locs = (List<String>) p.get("locations");
      for (JsonObject t : s.tenders) {
        if (TenderRoutes.closed(s, t)) continue;
        String blob = (str(t, "title") + " " + str(t, "work_description") + " " + str(t, "category") + " " + str(t, "department")).toLowerCase();
        String place = (str(t, "city") + " " + str(t, "state")).toLowerCase();
        if (!locs.isEmpty() && locs.stream().noneMatch(l -> place.contains(l.toLowerCase()))) continue;
        for (String k : (List<String>) p.get("keywords"))
          if (blob.contains(k.toLowerCase())) {
            hits.computeIfAbsent(t, x -> new LinkedHashSet<>()).add(k);
            rules.computeIfAbsent(t, x -> new LinkedHashSet<>()).add((String) p.get("name"));
          }
      }
    }
    List<JsonObject> ts = new ArrayList<>(hits.keySet());
    ts.sort(Comparator.comparingLong(t -> -TenderRoutes.published(s, t)));
    int n = Math.min(limit, cap < 0 ? Integer.MAX_VALUE : cap);
    List<Object> out = new ArrayList<>();
    for (JsonObject t : ts.subList(0, Math.min(n, ts.size())))
      out.add(m("id", TenderRoutes.id(t), "tender_id", TenderRoutes.id(t), "tender_title", str(t, "title"), "bid_number", TenderRoutes.bidNo(s, t),
          "buyer_name", str(t, "department"), "location", str(t, "city") + ", " + str(t, "state"), "matched_keywords", new ArrayList<>(hits.get(t)),
          "rule_names", new ArrayList<>(rules.get(t)), "created_at", iso(TenderRoutes.published(s, t))));
    return s.ok("alerts", out, "total_matches", ts.size(), "plan_cap", cap, "entitled", s.lim(a, "alert_rules") != 0);
  }

  // ---- CRM ----

  static String stage(String v) {
    for (String st : STAGES) if (st.equalsIgnoreCase(v.trim())) return st;
    throw bad("Unknown stage '" + v + "': use " + String.join(", ", STAGES) + ".");
  }

  static Resp createCrm(Req r) {
    StubServer s = r.s;
    Account a = r.auth();
    String claimed = r.header("X-User-Tier"), bid = r.s("bid_number"), title = r.s("title"), st = r.s("stage"), dept = r.s("department"), notes = r.s("notes");
    if (bid == null || title == null) throw bad("Bid number and title are required.");
    int lim = s.lim(a, "crm_items");
    if (lim >= 0 && a.crm.size() >= lim)
      throw fail(403, "CRM_LIMIT_REACHED", limitText(s, a, "crm_items", lim, "CRM item"), "limit", lim, "tier", s.tier(a), "client_tier", claimed);
    if (a.crm.stream().anyMatch(i -> bid.equalsIgnoreCase((String) i.get("bid_number")))) throw fail(409, "DUPLICATE", "Bid " + bid + " is already in your pipeline.");
    JsonObject t = TenderRoutes.find(s, bid);
    Map<String, Object> item = m("id", "crm_" + s.seq.incrementAndGet(), "bid_number", bid, "title", title, "stage", st == null ? STAGES.get(0) : stage(st),
        "department", dept != null ? dept : t == null ? "" : str(t, "department"),
        "estimated_value", t == null ? null : TenderRoutes.money(num(t, "value_numeric")), "notes", notes == null ? "" : notes,
        "tender_id", t == null ? null : TenderRoutes.id(t), "created_at", iso(s.now()), "updated_at", iso(s.now()));
    a.crm.add(item);
    return s.ok("message", "Added " + bid + " to your bid pipeline.", "id", item.get("id"), "item", item);
  }

  static Resp patchCrm(Req r) {
    StubServer s = r.s;
    Account a = r.auth();
    String id = r.p(1);
    Map<String, Object> item = a.crm.stream().filter(i -> i.get("id").equals(id)).findFirst()
        .orElseThrow(() -> fail(404, "NOT_FOUND", "No CRM item with id " + id + "."));
    JsonObject j = r.json();
    List<String> changed = new ArrayList<>();
    for (String k : List.of("stage", "title", "notes", "department", "estimated_value")) {
      if (!j.has(k) || !j.get(k).isJsonPrimitive()) continue;
      String v = j.get(k).getAsString().trim();
      if (k.equals("title") && v.isEmpty()) throw bad("Title cannot be empty.");
      item.put(k, k.equals("stage") ? stage(v) : v);
      changed.add(k);
    }
    if (changed.isEmpty()) throw bad("Nothing to update: send stage, title, notes, department or estimated_value.");
    item.put("updated_at", iso(s.now()));
    return s.ok("message", "Updated " + String.join(", ", changed) + ".", "item", item);
  }

  // ---- support ----

  static Resp createTicket(Req r) {
    StubServer s = r.s;
    Account a = r.auth();
    String subj = r.s("subject"), msg = r.s("message"), cat = r.s("category");
    if (subj == null || subj.length() < 3) throw bad("Subject must be at least 3 characters.");
    if (msg == null || msg.length() < 10) throw bad("Describe the issue in at least 10 characters.");
    cat = cat == null ? "billing" : cat.toLowerCase();
    String text = (subj + " " + msg).toLowerCase();
    String prio = cat.equals("billing") || text.contains("urgent") || text.contains("payment") ? "high" : "normal";
    Map<String, Object> t = m("id", "TKT-" + s.seq.incrementAndGet(), "subject", subj, "category", cat, "priority", prio, "status", "open",
        "message", msg, "created_at", iso(s.now()));
    a.tickets.add(0, t);
    return s.ok("message", "Ticket " + t.get("id") + " raised (" + prio + " priority).", "id", t.get("id"), "ticket", t);
  }

  // ---- plans, promo codes and the billing stand-in ----

  static JsonObject checkoutPlan(StubServer s, String key) {
    JsonObject p = s.plan(key);
    if (p == null) throw fail(404, "PLAN_NOT_FOUND", "No plan '" + key + "'.");
    if (flag(p, "contact_sales")) throw fail(400, "CONTACT_SALES", str(p, "plan_name") + " is quoted by our sales team: send a custom-plan enquiry.");
    if (num(p, "price_inr") <= 0) throw fail(400, "FREE_PLAN", "The " + str(p, "plan_name") + " plan is free and needs no checkout.");
    return p;
  }

  /** The GST breakdown for a plan and an optional promo code (inclusive plans split the price, exclusive ones add GST). */
  static Map<String, Object> breakdown(StubServer s, JsonObject p, String code) {
    double price = num(p, "price_inr"), rate = num(s.plansDoc.getAsJsonObject("gst"), "gst_rate"), disc = 0;
    String pc = str(p, "plan_code");
    if (code != null && !code.isBlank()) {
      code = code.trim().toUpperCase();
      JsonObject promo = null;
      for (JsonElement e : s.plansDoc.getAsJsonArray("promos")) if (str(e.getAsJsonObject(), "code").equals(code)) promo = e.getAsJsonObject();
      if (promo == null) throw fail(400, "PROMO_INVALID", "Promo code '" + code + "' is invalid.");
      String until = str(promo, "valid_until");
      if (until != null && LocalDate.ofInstant(java.time.Instant.ofEpochMilli(s.now()), IST).isAfter(LocalDate.parse(until)))
        throw fail(400, "PROMO_EXPIRED", "Promo code '" + code + "' expired on " + until + ".");
      JsonArray only = promo.getAsJsonArray("plans");
      if (only.size() > 0 && !only.contains(new JsonPrimitive(pc))) throw fail(400, "PROMO_NOT_APPLICABLE", "Promo code '" + code + "' does not apply to the " + str(p, "plan_name") + " plan.");
      disc = str(promo, "type").equals("percent") ? price * num(promo, "value") / 100 : num(promo, "value");
      if (promo.has("max_discount")) disc = Math.min(disc, num(promo, "max_discount"));
      disc = round2(Math.min(disc, price));
    } else code = null;
    boolean incl = flag(p, "gst_inclusive");
    double net = price - disc, taxable = round2(incl ? net / (1 + rate / 100) : net), gst = round2(incl ? net - taxable : taxable * rate / 100), cgst = round2(gst / 2);
    return m("plan_id", str(p, "id"), "plan_code", pc, "plan_name", str(p, "plan_name"), "base_price", price, "discount_amount", disc, "promo_code", code,
        "taxable_amount", taxable, "gst_mode", incl ? "inclusive" : "exclusive", "gst_rate", rate, "cgst", cgst, "sgst", round2(gst - cgst),
        "total_amount", round2(taxable + gst));
  }

  static Resp promo(Req r) {
    String pid = r.s("planId", "plan_id", "plan_code"), code = r.s("code", "promo_code", "promoCode");
    if (pid == null) throw bad("planId is required.");
    Map<String, Object> b = breakdown(r.s, checkoutPlan(r.s, pid), code);
    return r.s.ok("valid", b.containsKey("promo_code"), "message", b.containsKey("promo_code") ? "Promo '" + b.get("promo_code") + "' applied." : "No promo code applied.", "breakdown", b);
  }

  static Order newOrder(StubServer s, Account a, JsonObject p, Map<String, Object> b, String company, String gstin, String phone) {
    Order o = new Order();
    o.id = "ORD-" + s.seq.incrementAndGet();
    o.gatewayId = "order_stub_" + s.token(9);
    o.accountId = a.id;
    o.planId = str(p, "id");
    o.breakdown = b;
    o.company = company;
    o.gstin = gstin;
    o.phone = phone;
    o.createdAt = s.now();
    s.orders.put(o.id, o);
    return o;
  }

  static Resp createOrder(Req r) {
    StubServer s = r.s;
    Account a = r.auth();
    String pid = r.s("plan_id", "planId", "plan_code"), company = r.s("company_name"), gstin = r.s("gstin"), phone = r.s("phone");
    if (pid == null) throw bad("plan_id is required.");
    JsonObject p = checkoutPlan(s, pid);
    if (company == null) throw bad("Company name is required for the tax invoice.");
    if (digits(phone).length() < 10) throw bad("Enter a valid 10-digit mobile number.");
    gstin = gstin == null ? "" : gstin.toUpperCase();
    if (!gstin.isEmpty() && InfoRoutes.gstinProblem(s, gstin) != null) throw fail(400, "INVALID_GSTIN", InfoRoutes.gstinProblem(s, gstin));
    Map<String, Object> b = breakdown(s, p, r.s("promo_code"));
    Order o = newOrder(s, a, p, b, company, gstin, phone);
    double total = (double) b.get("total_amount");
    return s.ok("order_id", o.id, "razorpay_order_id", o.gatewayId, "key_id", "rzp_stub_local", "amount", Math.round(total * 100), "currency", "INR",
        "plan_code", str(p, "plan_code"), "total_amount", total, "is_real_gateway", false, "status", o.status, "breakdown", b,
        "upi_intent_uri", "upi://pay?pa=scltenders.stub@upi&pn=SCL%20Tenders&am=" + String.format("%.2f", total) + "&cu=INR&tr=" + o.id,
        "message", "Order " + o.id + " recorded. This is the billing stand-in: no payment gateway is connected and the order stays unpaid.");
  }

  static Resp verifyPayment(Req r) {
    StubServer s = r.s;
    Account a = r.auth();
    String oid = r.s("order_id", "razorpay_order_id", "orderId");
    if (oid == null) throw bad("order_id or razorpay_order_id is required.");
    Order o = s.orders.values().stream().filter(x -> x.accountId.equals(a.id) && (x.id.equals(oid) || x.gatewayId.equals(oid))).findFirst()
        .orElseThrow(() -> fail(404, "ORDER_NOT_FOUND", "No order '" + oid + "' on this account."));
    if (o.status.equals("paid")) return s.ok("paid", true, "status", "paid", "order_id", o.id, "message", "Order " + o.id + " is paid.");
    throw fail(402, "PAYMENT_NOT_CONFIRMED", "Payment for order " + o.id + " is not confirmed: the billing stand-in never confirms payments.",
        "paid", false, "status", "unpaid", "order_id", o.id);
  }

  static Resp enquiry(Req r) {
    StubServer s = r.s;
    Account a = r.user();
    String name = r.s("name", "contact_name", "contactName"), company = r.s("company_name", "companyName"), email = r.s("email"),
        phone = r.s("phone"), gstin = r.s("gstin"), req = r.s("requirements", "requirement");
    if (name == null) throw bad("Contact name is required.");
    if ((email == null || !email.matches(AuthRoutes.EMAIL)) && digits(phone).length() < 10)
      throw bad("Give a valid email or a 10-digit phone number so our team can reach you.");
    if (req == null || req.length() < 10) throw bad("Describe your team size and tender requirements (at least 10 characters).");
    Map<String, Object> e = m("id", "ENQ-" + s.seq.incrementAndGet(), "name", name, "company_name", company, "email", email, "phone", phone,
        "gstin", gstin, "requirements", req, "account_id", a == null ? null : a.id, "created_at", iso(s.now()));
    s.enquiries.add(e);
    String via = phone != null && digits(phone).length() >= 10 ? "on " + phone : "at " + email;
    return s.ok("message", "Enquiry " + e.get("id") + " recorded. Our enterprise team will contact you " + via + ".", "id", e.get("id"));
  }
}
