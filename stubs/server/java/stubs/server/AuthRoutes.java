// Stand-in for the SCL Tenders app's backend, written for local runs and tests: sign-in, sign-up, OTPs, sessions,
// profile and password endpoints (api/v1/auth/..., api/v1/user/profile, api/v1/user/password/change).
package stubs.server;

import static stubs.server.StubServer.*;

import com.google.gson.JsonObject;
import java.util.*;

final class AuthRoutes {
  static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

  static void register(StubServer s) {
    s.on("POST", "api/v1/auth/login", AuthRoutes::login);
    s.on("POST", "api/v1/auth/login/send-otp", r -> sendOtp(r, "login"));
    s.on("POST", "api/v1/auth/login/verify-otp", r -> verify(r, "login"));
    s.on("POST", "api/v1/auth/signup/send-otp", AuthRoutes::signup);
    s.on("POST", "api/v1/auth/signup/verify-otp", r -> verify(r, "signup"));
    s.on("POST", "api/v1/auth/resend-otp", AuthRoutes::resend);
    s.on("POST", "api/v1/auth/password/reset-otp", r -> sendOtp(r, "reset"));
    s.on("POST", "api/v1/auth/password/reset-verify", r -> verify(r, "reset"));
    s.on("GET", "api/v1/auth/me", AuthRoutes::me);
    s.on("POST", "api/v1/auth/logout", AuthRoutes::logout);
    s.on("GET", "api/v1/auth/devices", AuthRoutes::devices);
    s.on("GET", "api/v1/user/profile", r -> r.s.ok("profile", profile(r.auth())));
    s.on("POST", "api/v1/user/profile", AuthRoutes::saveProfile);
    s.on("POST", "api/v1/user/password/change", AuthRoutes::changePassword);
  }

  static String lower(String v) { return v == null ? null : v.toLowerCase(); }

  static Resp login(Req r) {
    String id = r.s("identifier", "email"), pw = r.raw("password");
    if (id == null) throw bad("Enter your registered email or mobile number.");
    if (pw == null || pw.isEmpty()) throw bad("Password is required (or sign in with an e-mail OTP).");
    Account a = r.s.findAccount(id);
    if (a == null && r.s.pending.containsKey(id.toLowerCase()))
      throw fail(403, "SIGNUP_NOT_VERIFIED", "This sign-up is not verified yet. Enter the code sent to " + id.toLowerCase() + ".");
    if (a == null || !r.s.checkPassword(a, pw)) throw fail(401, "INVALID_CREDENTIALS", "Invalid email/mobile or password.");
    return a.staff() ? staffNotice(r.s, a) : signIn(r, a);
  }

  static Resp staffNotice(StubServer s, Account a) {
    return s.ok("requirePin", true, "role", a.role, "message", "Admin/staff accounts must sign in with their PIN on the authorized web console.");
  }

  static Resp signIn(Req r, Account a) {
    StubServer s = r.s;
    Session ss = new Session();
    ss.token = s.token(32);
    ss.csrf = s.token(16);
    ss.id = "dev_" + s.seq.incrementAndGet();
    ss.accountId = a.id;
    ss.created = ss.lastSeen = s.now();
    String ua = r.header("User-Agent");
    ss.device = ua == null || ua.isBlank() ? "Unknown device" : ua;
    s.sessions.put(ss.token, ss);
    return s.ok("token", ss.token, "csrfToken", ss.csrf, "user", s.userJson(a), "subscription", s.subscription(a),
        "quotas", s.quotas(a), "message", "Signed in as " + a.email);
  }

  static Resp sendOtp(Req r, String purpose) {
    String id = r.s("identifier", "email");
    if (id == null) throw bad("Enter your registered email or mobile number.");
    Account a = r.s.findAccount(id);
    if (a == null) throw fail(404, "ACCOUNT_NOT_FOUND", "No account is registered with " + id + ". Sign up first.");
    return dispatch(r.s, purpose, a.email, a.mobile);
  }

  static Resp dispatch(StubServer s, String purpose, String email, String mobile) {
    String key = purpose + ":" + email;
    int cd = s.app.get("resend_cooldown_seconds").getAsInt(), exp = s.app.get("otp_expiry_minutes").getAsInt();
    long now = s.now();
    Otp old = s.otps.get(key);
    if (old != null && now - old.sentAt < cd * 1000L) {
      long wait = (old.sentAt + cd * 1000L - now + 999) / 1000;
      throw fail(429, "OTP_COOLDOWN", "Please wait " + wait + " seconds before requesting another code.", "retry_after_seconds", wait, "resendCooldownSeconds", wait);
    }
    Otp o = new Otp();
    o.code = String.format("%06d", s.rnd.nextInt(1_000_000));
    o.sentAt = now;
    o.expiresAt = now + exp * 60_000L;
    s.otps.put(key, o);
    String what = purpose.equals("signup") ? "verify your new account" : purpose.equals("reset") ? "reset your password" : "sign in";
    s.send(email, mobile, o.code, "Your SCL Tenders code to " + what + " is " + o.code + ". It expires in " + exp + " minutes.");
    return s.ok("email", email, "expiresInMinutes", exp, "resendCooldownSeconds", cd, "purpose", purpose, "message", "Verification code sent to " + email);
  }

  static void checkOtp(StubServer s, String purpose, String email, String code) {
    String key = purpose + ":" + email;
    Otp o = s.otps.get(key);
    if (code == null || !code.matches("\\d{6}")) throw fail(400, "OTP_FORMAT", "Enter the 6-digit code sent to your e-mail.");
    if (o == null) throw fail(400, "OTP_NOT_FOUND", "No active code for " + email + ". Request a new code.");
    if (s.now() > o.expiresAt) {
      s.otps.remove(key);
      throw fail(400, "OTP_EXPIRED", "This code has expired. Request a new code.");
    }
    if (!o.code.equals(code)) {
      int max = s.app.get("otp_max_attempts").getAsInt();
      if (++o.attempts >= max) {
        s.otps.remove(key);
        throw fail(400, "OTP_LOCKED", "Too many wrong attempts. Request a new code.");
      }
      throw fail(400, "OTP_INVALID", "Incorrect code. " + (max - o.attempts) + " attempt(s) left.");
    }
    s.otps.remove(key);
  }

  static Resp signup(Req r) {
    StubServer s = r.s;
    String name = r.s("fullName", "name", "full_name"), company = r.s("companyName", "company", "company_name"),
        mobile = r.s("mobileNumber", "mobile", "phone"), email = lower(r.s("email")), pw = r.raw("password");
    if (name == null) throw bad("Full Name is required.");
    if (company == null) throw bad("Company / Firm Name is required.");
    if (digits(mobile).length() < 8) throw bad("Enter a valid mobile number.");
    if (email == null || !email.matches(EMAIL)) throw bad("Enter a valid work email address.");
    if (pw == null || pw.length() < 6) throw bad("Password must be at least 6 characters.");
    if (s.findAccount(email) != null) throw fail(409, "EMAIL_EXISTS", "An account with " + email + " already exists. Please sign in.");
    if (s.findAccount(mobile) != null) throw fail(409, "MOBILE_EXISTS", "The mobile number " + mobile + " is already registered. Please sign in.");
    JsonObject p = new JsonObject();
    p.addProperty("name", name);
    p.addProperty("company", company);
    p.addProperty("mobile", mobile);
    String salt = s.token(12);
    p.addProperty("salt", salt);
    p.addProperty("hash", hash(salt, pw));
    s.pending.put(email, p);
    return dispatch(s, "signup", email, mobile);
  }

  static Resp resend(Req r) {
    String email = lower(r.s("email", "identifier")), purpose = lower(r.s("purpose"));
    if (purpose == null) purpose = "login";
    if (email == null) throw bad("E-mail is required.");
    if (purpose.equals("signup")) {
      JsonObject p = r.s.pending.get(email);
      if (p == null) throw fail(404, "NO_PENDING_SIGNUP", "No pending sign-up for " + email + ". Start sign-up again.");
      return dispatch(r.s, purpose, email, str(p, "mobile"));
    }
    if (!purpose.equals("login") && !purpose.equals("reset")) throw bad("Unknown OTP purpose '" + purpose + "'.");
    Account a = r.s.findAccount(email);
    if (a == null) throw fail(404, "ACCOUNT_NOT_FOUND", "No account is registered with " + email + ".");
    return dispatch(r.s, purpose, a.email, a.mobile);
  }

  static Resp verify(Req r, String purpose) {
    StubServer s = r.s;
    String email = lower(r.s("email", "identifier")), code = r.s("otp", "code");
    if (email == null) throw bad("E-mail is required.");
    if (purpose.equals("signup")) {
      JsonObject p = s.pending.get(email);
      if (p == null) throw fail(400, "NO_PENDING_SIGNUP", "No pending sign-up for " + email + ". Start sign-up again.");
      checkOtp(s, purpose, email, code);
      if (s.findAccount(email) != null) throw fail(409, "EMAIL_EXISTS", "An account with " + email + " already exists. Please sign in.");
      s.pending.remove(email);
      Account a = new Account();
      do a.id = "u" + s.seq.incrementAndGet(); while (s.accounts.containsKey(a.id));
      a.name = str(p, "name");
      a.company = str(p, "company");
      a.mobile = str(p, "mobile");
      a.email = email;
      a.createdAt = s.now();
      a.salt = str(p, "salt");
      a.hash = str(p, "hash");
      s.accounts.put(a.id, a);
      return signIn(r, a);
    }
    Account a = s.findAccount(email);
    if (a == null) throw fail(404, "ACCOUNT_NOT_FOUND", "No account is registered with " + email + ".");
    if (purpose.equals("login")) {
      checkOtp(s, purpose, a.email, code);
      return a.staff() ? staffNotice(s, a) : signIn(r, a);
    }
    String pw = r.raw("password", "newPassword", "new_password"), conf = r.raw("confirmPassword", "confirm_password", "confirm");
    if (pw == null || pw.trim().length() < 6) throw bad("Password must be at least 6 characters.");
    if (conf != null && !conf.equals(pw)) throw bad("Passwords do not match.");
    checkOtp(s, purpose, a.email, code);
    s.setPassword(a, pw);
    int n = revoke(s, a, null);
    return s.ok("message", "Password reset successful. Please sign in.", "email", a.email, "signed_out_devices", n);
  }

  static int revoke(StubServer s, Account a, Session keep) {
    int before = s.sessions.size();
    s.sessions.values().removeIf(x -> x.accountId.equals(a.id) && x != keep);
    return before - s.sessions.size();
  }

  static Resp me(Req r) {
    Account a = r.user();
    if (a == null) return r.s.json(401, m("success", false, "authenticated", false, "code", "AUTH_REQUIRED",
        "error", "Session expired or signed out. Please sign in again."));
    return r.s.ok("authenticated", true, "user", r.s.userJson(a), "subscription", r.s.subscription(a), "quotas", r.s.quotas(a), "user_credits", r.s.credits(a));
  }

  static Resp logout(Req r) {
    Session ss = r.session();
    if (ss != null) r.s.sessions.remove(ss.token);
    return r.s.ok("ok", true, "message", ss == null ? "No active session." : "Signed out; the session token is revoked.");
  }

  static Resp devices(Req r) {
    Account a = r.auth();
    Session cur = r.session();
    List<Object> l = new ArrayList<>();
    for (Session x : r.s.sessions.values())
      if (x.accountId.equals(a.id)) l.add(m("id", x.id, "device_name", x.device, "last_seen_at", iso(x.lastSeen), "signed_in_at", iso(x.created), "current", x == cur));
    return r.s.ok("devices", l, "active_count", l.size());
  }

  static Map<String, Object> profile(Account a) {
    return m("name", a.name, "company", a.company, "gstin", a.gstin, "phone", a.mobile, "mobile", a.mobile, "email", a.email);
  }

  static Resp saveProfile(Req r) {
    StubServer s = r.s;
    Account a = r.auth();
    String name = r.raw("name", "fullName"), company = r.s("company", "company_name"), phone = r.s("phone", "mobile"),
        email = lower(r.s("email")), gstin = r.raw("gstin");
    if (name != null && (name = name.trim()).isEmpty()) throw bad("Name cannot be empty.");
    if (phone != null) {
      if (digits(phone).length() < 8) throw bad("Enter a valid phone number.");
      Account o = s.findAccount(phone);
      if (o != null && o != a) throw fail(409, "MOBILE_EXISTS", "The phone number " + phone + " belongs to another account.");
    }
    if (email != null) {
      if (!email.matches(EMAIL)) throw bad("Enter a valid email address.");
      Account o = s.findAccount(email);
      if (o != null && o != a) throw fail(409, "EMAIL_EXISTS", "The email " + email + " belongs to another account.");
    }
    if (gstin != null && !(gstin = gstin.trim().toUpperCase()).isEmpty()) {
      String bad = InfoRoutes.gstinProblem(s, gstin);
      if (bad != null) throw fail(400, "INVALID_GSTIN", bad);
    }
    if (name != null) a.name = name;
    if (company != null) a.company = company;
    if (phone != null) a.mobile = phone;
    if (email != null) a.email = email;
    if (gstin != null) a.gstin = gstin;
    return s.ok("message", "Profile saved.", "profile", profile(a), "user", s.userJson(a));
  }

  static Resp changePassword(Req r) {
    Account a = r.auth();
    Session cur = r.session();
    String old = r.raw("current", "currentPassword", "current_password", "old_password"),
        nw = r.raw("new", "newPassword", "new_password"), conf = r.raw("confirm", "confirmPassword", "confirm_password");
    if (!r.s.checkPassword(a, old)) throw fail(400, "WRONG_PASSWORD", "Current password is incorrect.");
    if (nw == null || nw.length() < 6) throw bad("New password must be at least 6 characters.");
    if (conf != null && !conf.equals(nw)) throw bad("New password and confirmation do not match.");
    if (nw.equals(old)) throw bad("New password must differ from the current one.");
    r.s.setPassword(a, nw);
    int n = revoke(r.s, a, cur);
    return r.s.ok("message", "Password changed." + (n > 0 ? " " + n + " other device(s) signed out." : ""), "signed_out_devices", n);
  }
}
