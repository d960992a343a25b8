/*
 * Stands in for the app's own backend server: the JWT API under /api/v1/app and /api/v2/app that
 * JwtApiServiceV2 / ApiRequestV2 call (and, through CardTokenStandIn, the card-token service that
 * PaymentService calls). It listens on 127.0.0.1 only, keeps its state in memory and seeds it from
 * stubs/server/seed.json; every answer is computed from the request and that state.
 *
 * Request signing (decided here; Parameter2.createToken must do the same):
 *   Every request body is a compact JWS, header {"typ":"JWT","alg":"RS256"} (JwtHeader's values),
 *   claims = BaseMapper.mapParameters(param) as top-level claims (iat may be added), signed RS256 with
 *   the app's RSA private key, shipped as the asset src/main/assets/app_key_private.pem (PKCS#8 PEM,
 *   read like JwtResponse.getPublicKey reads the server key: markers stripped, Base64.DEFAULT,
 *   PKCS8EncodedKeySpec). This server verifies it with stubs/server/app_key_public.pem.
 *   Why: JwtHeader's default alg is RS256; terminal/registration has to be signed before any
 *   shared_key exists, and createToken takes only a Context, so the key must be an asset; issue 5
 *   item 3 asks for the key "as an asset the way JwtResponse loads the server's public key". The
 *   app_id/shared_key pair that auth/token "signs with" travels as claims, checked here.
 *   A body that fails verification gets 403 (never 400/401, which would make the app loop).
 * Response signing: RS256 with stubs/server/server_key_private.pem; the public half is the asset
 *   src/main/assets/server_key_public.pem (X.509 PEM) that JwtResponse.getPublicKey loads.
 *
 * Settings: system property ticket.api.base (env TICKET_API_BASE), e.g. http://127.0.0.1:18080/,
 * gives main() its port (default 18080) and is what the app's base URL reads; start(port) returns it.
 * stub.server.token.seconds = access-token lifetime (default 3600), read at each issue.
 * stub.server.dir = folder of seed.json and the keys (default stubs/server).
 */
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwt;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final String BASE_PROPERTY = "ticket.api.base";
    public static final String TOKEN_SECONDS_PROPERTY = "stub.server.token.seconds";
    public static final String DIR_PROPERTY = "stub.server.dir";
    static final int DEFAULT_PORT = 18080;
    static final long HOLD_MILLIS = 30 * 60 * 1000L;

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    static final DateTimeFormatter DAY_KEY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss");
    static final ObjectMapper JSON = new ObjectMapper();
    static final SecureRandom RANDOM = new SecureRandom();

    // Ticket states; for the owner they are also the ticket_type sent (the sender of a transfer sees 6).
    static final int RESERVED = 1, CVS_UNPAID = 2, USED = 3, INVALID = 4, CVS_INVALID = 5, TRANSFERRED = 6;

    private static StubServer current;

    // ---- static entry points --------------------------------------------------------------

    /** Starts a fresh server (fresh state from the seed) on 127.0.0.1:port (0 = any free port), stopping the previous one. Returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        File dir = new File(System.getProperty(DIR_PROPERTY, "stubs/server"));
        StubServer s = new StubServer(dir, base);
        s.http = http;
        s.http.createContext("/", s::handle);
        s.http.createContext("/image.png", ex -> {
            byte[] png = Files.readAllBytes(new File(dir, "image.png").toPath());
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(png); }
        });
        s.http.createContext(CardTokenStandIn.PATH, new CardTokenStandIn(s));
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread th = new Thread(r, "stub-server");
            th.setDaemon(true);
            return th;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        current = s;
        return base;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current.pool.shutdownNow();
            current = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String base = System.getProperty(BASE_PROPERTY, System.getenv("TICKET_API_BASE"));
        int port = DEFAULT_PORT;
        if (base != null && !base.isEmpty() && java.net.URI.create(base).getPort() > 0) {
            port = java.net.URI.create(base).getPort();
        }
        System.out.println("Stand-in server listening at " + start(port));
    }

    // Test calls. Billing stand-ins decline unless a test approves.
    /** Card charges on a registered card are approved (true) or declined (false, the default). */
    public static void approveCardCharges(boolean approve) { server().approveCharges = approve; }
    /** The card-token stand-in hands out tokens (true) or answers "not paid" (false, the default). */
    public static void approveCardTokens(boolean approve) { server().approveTokens = approve; }
    /** Marks a convenience-store reservation as paid: its tickets become reserved (type 1). */
    public static void payCvs(String reservationKey) {
        StubServer s = server();
        synchronized (s) {
            for (Tk t : s.tickets) if (reservationKey.equals(t.reservation) && t.state == CVS_UNPAID) t.state = RESERVED;
        }
    }
    public static void setMaintenance(boolean on) { server().maintenance = on; }
    /** Below minimum: 412 (forced update); below latest: 210 (optional update). */
    public static void setAppVersions(int minimum, int latest) { StubServer s = server(); s.minVersion = minimum; s.latestVersion = latest; }
    /** Expires every access token issued so far. */
    public static void expireAccessTokens() { StubServer s = server(); synchronized (s) { s.tokens.replaceAll((k, v) -> 0L); } }
    /** The confirm code that mail/registration sent to this address (the stand-in's mail box). */
    public static String mailCode(String address) { StubServer s = server(); synchronized (s) { return s.mailCodes.get(address); } }

    static StubServer server() {
        StubServer s = current;
        if (s == null) throw new IllegalStateException("StubServer not started");
        return s;
    }

    // ---- state ----------------------------------------------------------------------------

    HttpServer http;
    java.util.concurrent.ExecutorService pool;
    final PrivateKey serverKey;
    final PublicKey appKey;
    final Map<String, Object> seed;
    final List<Map<String, Object>> exhibitions;
    final Map<String, Map<String, Object>> details = new LinkedHashMap<>();     // exhibition_key -> ExhibitionDetail
    final Map<String, Map<String, Object>> detailOwner = new HashMap<>();        // detail key -> list element
    final Map<String, Map<String, Object>> kinds = new LinkedHashMap<>();        // ticket_key -> ExhibitionTicket
    final Map<String, Map<String, Object>> kindOwner = new HashMap<>();          // ticket_key -> list element
    final Map<String, Map<String, Object>> members = new LinkedHashMap<>();      // user_id -> member (mutable copy)
    final Map<String, Terminal> terminals = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();                            // access token -> expiry millis
    final Map<String, String> tokenOwner = new HashMap<>();                      // access token -> app_id
    final Map<String, Reservation> reservations = new LinkedHashMap<>();
    final List<Tk> tickets = new ArrayList<>();
    final Map<String, Recipient> recipients = new LinkedHashMap<>();
    final Map<String, String> mailCodes = new HashMap<>();
    final Map<String, String> cardTokens = new HashMap<>();                      // token -> masked card number
    final Map<String, String> cards = new HashMap<>();                           // account -> masked card number
    volatile boolean approveCharges, approveTokens, maintenance;
    volatile int minVersion, latestVersion;
    int sequence;

    static final class Terminal {
        String appId, sharedKey, pushToken, areaCode, userId;
        int migration; // 0 none, 1 pending (prepared here), 2 done (moved away)
        Map<String, Object> reminder;
        final Set<String> opened = new HashSet<>();
        final Set<String> coupons = new java.util.LinkedHashSet<>(); // codes checked since the last new reservation
    }

    static final class Part {
        String exhibition, slot;
        final LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
    }

    static final class Reservation {
        String key, owner, encryptKey;
        long created;
        boolean pending = true;
        Map<String, Object> cvs;
        final List<Part> parts = new ArrayList<>();
    }

    static final class Tk {
        String key, code, kind, exhibition, slot, reservation, pair = "", owner, admission = "";
        String from, recipientNo; // set while transferred: the sender's app_id and the recipient number
        boolean removed, senderRemoved, received;
        int state;
    }

    static final class Recipient {
        String no, receiver, nickName;
    }

    static final class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    @SuppressWarnings("unchecked")
    StubServer(File dir, String base) throws IOException {
        try {
            serverKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pem(new File(dir, "server_key_private.pem"))));
            appKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pem(new File(dir, "app_key_public.pem"))));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        seed = (Map<String, Object>) resolve(JSON.readValue(new File(dir, "seed.json"), Map.class), base);
        exhibitions = (List<Map<String, Object>>) seed.get("exhibitions");
        for (Map<String, Object> e : exhibitions) {
            for (Map<String, Object> d : list(e.get("exhibitions"))) {
                details.put(str(d.get("exhibition_key")), d);
                detailOwner.put(str(d.get("exhibition_key")), e);
            }
            for (Map<String, Object> k : list(e.get("tickets"))) {
                kinds.put(str(k.get("ticket_key")), k);
                kindOwner.put(str(k.get("ticket_key")), e);
            }
        }
        for (Map<String, Object> m : list(seed.get("members"))) members.put(str(m.get("user_id")), new LinkedHashMap<>(m));
        Map<String, Object> v = map(seed.get("app_version"));
        minVersion = num(v.get("minimum"), 0);
        latestVersion = num(v.get("latest"), 0);
    }

    /**
     * The seed writes its dates as days from today ("today", "today+105", "today-76"), so that every run has open
     * days ahead, and its picture URLs from "{base}", this server's base URL.
     */
    @SuppressWarnings("unchecked")
    static Object resolve(Object o, String base) {
        if (o instanceof Map) ((Map<String, Object>) o).replaceAll((k, v) -> resolve(v, base));
        if (o instanceof List) ((List<Object>) o).replaceAll(v -> resolve(v, base));
        if (o instanceof String && ((String) o).startsWith("{base}")) return base + ((String) o).substring(6);
        if (o instanceof String && ((String) o).matches("today([+-]\\d+)?")) {
            String days = ((String) o).substring(5).replace("+", "");
            return DAY.format(LocalDate.now().plusDays(days.isEmpty() ? 0 : Long.parseLong(days)));
        }
        return o;
    }

    static byte[] pem(File f) throws IOException {
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII);
        return Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", ""));
    }

    // ---- HTTP -----------------------------------------------------------------------------

    void handle(HttpExchange ex) throws IOException {
        int status;
        Map<String, Object> claims = new LinkedHashMap<>();
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object data;
            boolean optionalUpdate;
            synchronized (this) {
                optionalUpdate = gate(ex.getRequestHeaders());
                data = route(ex.getRequestURI().getPath().replaceFirst("^/+", ""), ex.getRequestHeaders(), body);
            }
            status = optionalUpdate ? 210 : 200;
            claims.put("result", result(200, 0, "OK"));
            claims.put("data", data);
        } catch (ApiError e) {
            status = e.status;
            claims.put("result", result(e.status, e.status, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            claims.put("result", result(500, 500, "Server error: " + e));
        }
        byte[] out = Jwts.builder().setHeaderParam("typ", "JWT").setClaims(claims).setIssuedAt(new Date())
                .signWith(serverKey, SignatureAlgorithm.RS256).compact().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/jose");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static Map<String, Object> result(int status, int code, String message) {
        return obj("status", status, "code", code, "message", message);
    }

    /** Maintenance and app-version checks that apply to every endpoint. Returns true for an optional update (210). */
    boolean gate(Headers h) {
        if (maintenance) throw new ApiError(503, "Under maintenance.");
        int version = num(h.getFirst("version"), 0);
        if (version < minVersion) throw new ApiError(412, "Please update the app to continue.");
        return version < latestVersion;
    }

    /** Verifies the app's RS256 signature on a request body and returns its claims. */
    Map<String, Object> claims(String body) {
        try {
            Jwt<?, ?> jwt = Jwts.parserBuilder().setSigningKey(appKey).build().parse(body.trim());
            if (!(jwt instanceof Jws)) throw new ApiError(403, "The request is not signed.");
            Object b = jwt.getBody();
            return b instanceof Claims ? new LinkedHashMap<>((Claims) b) : new LinkedHashMap<>();
        } catch (io.jsonwebtoken.JwtException | IllegalArgumentException e) {
            throw new ApiError(403, "Bad request signature: " + e.getMessage());
        }
    }

    /** The terminal of a valid bearer token; a missing, unknown or expired token is the only 401. */
    Terminal bearer(Headers h) {
        String auth = h.getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        Long expiry = token == null ? null : tokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) throw new ApiError(401, "Access token missing or expired.");
        return terminals.get(tokenOwner.get(token));
    }

    Object route(String path, Headers h, String body) {
        switch (path) {
            case "api/v1/app/terminal/registration": return terminalRegistration(claims(body));
            case "api/v1/app/auth/token": return authToken(claims(body));
            default: break;
        }
        Terminal t = bearer(h);
        if (t.migration == 2) throw new ApiError(405, "The data of this device has been moved to another device.");
        if (t.migration == 1 && !path.equals("api/v1/app/migration/cancel")) throw new ApiError(423, "The data of this device is being moved.");
        switch (path) {
            case "api/v1/app/terminal/terminal-token": t.pushToken = str(claims(body).get("terminal_token")); return obj();
            case "api/v1/app/terminal/get-reminder-settings": return reminder(t);
            case "api/v1/app/terminal/set-reminder-settings": return setReminder(t, claims(body));
            case "api/v1/app/exhibition/list": return copy(exhibitions);
            case "api/v1/app/area/get_setting": return areaSetting(t);
            case "api/v1/app/area/registration": return areaRegistration(t, claims(body));
            case "api/v2/app/notification/list": return notices(t);
            case "api/v2/app/notification/detail": return noticeDetail(claims(body));
            case "api/v2/app/notification/opened": t.opened.add(str(noticeOf(claims(body)).get("message_key"))); return obj();
            case "api/v1/app/login/check": return loginCheck(t);
            case "api/v1/app/login/yomiuri": return loginMember(t, claims(body));
            case "api/v1/app/login/google": return loginSocial(t, claims(body), "google_id", 2, "id_token");
            case "api/v1/app/login/line": return loginSocial(t, claims(body), "line_id", 3, "id_token");
            case "api/v1/app/login/yahoo": return loginSocial(t, claims(body), "yahoo_id", 4, "authorization_code");
            case "api/v1/app/login/logout": return logout(t);
            case "api/v1/app/mail/registration": return mailRegistration(t, claims(body));
            case "api/v1/app/mail/confirm": return mailConfirm(t, claims(body));
            case "api/v1/app/ticket/list": return ticketList(t);
            case "api/v1/app/ticket/remove": return ticketRemove(t, claims(body));
            case "api/v1/app/stock/daily": return stockDaily(claims(body));
            case "api/v1/app/stock/monthly": return stockMonthly(claims(body));
            case "api/v1/app/reservation/upsert": return reservationUpsert(t, claims(body));
            case "api/v1/app/reservation/change": return reservationChange(t, claims(body));
            case "api/v1/app/campaign/check-code": {
                Map<String, Object> c = claims(body);
                Map<String, Object> found = campaign(str(c.get("campaign_code")), str(c.get("exhibition_key")));
                t.coupons.add(str(c.get("campaign_code")));
                return found;
            }
            case "api/v1/app/payment-free/execution": return paymentFree(t, claims(body));
            case "api/v1/app/payment-cvs/execution": return paymentCvs(t, claims(body));
            case "api/v1/app/payment-cvs/cancel": return cvsCancel(t, claims(body));
            case "api/v1/app/payment-card/status": return cardStatus(t);
            case "api/v1/app/payment-card/registration": return cardRegistration(t, claims(body));
            case "api/v1/app/payment-card/remove": cards.remove(account(t)); return obj();
            case "api/v1/app/payment-card/execution-registered-card": return chargeRegisteredCard(t, claims(body));
            case "api/v1/app/payment-card/execution-token": return chargeToken(t, claims(body));
            case "api/v1/app/transfer/request": return transferRequest(t, claims(body));
            case "api/v1/app/transfer/check-code": return obj("nick_name", recipient(claims(body)).nickName);
            case "api/v1/app/transfer/execution": return transferExecution(t, claims(body));
            case "api/v1/app/transfer/cancel": return transferCancel(t, claims(body));
            case "api/v1/app/migration/preparation": return migrationPreparation(t);
            case "api/v1/app/migration/execute": return migrationExecute(t);
            case "api/v1/app/migration/cancel": return migrationCancel(t);
            case "api/v1/app/admission/exhibition": return admission(t, claims(body));
            case "api/v1/app/qr-code/check": return checkpoint(h, claims(body));
            case "api/v1/app/stamp/list": return stamps(t);
            default: throw new ApiError(404, "Unknown endpoint: " + path);
        }
    }

    // ---- terminal, auth, area, notices ----------------------------------------------------

    Object terminalRegistration(Map<String, Object> c) {
        Terminal t = new Terminal();
        t.appId = "A" + hex(8) + "-" + (++sequence);
        t.sharedKey = hex(32);
        terminals.put(t.appId, t);
        return obj("app_id", t.appId, "shared_key", t.sharedKey);
    }

    Object authToken(Map<String, Object> c) {
        Terminal t = terminals.get(str(c.get("app_id")));
        // An unknown terminal (or a wrong shared key) is 410: the app registers again. Never 400/401 here.
        if (t == null || !t.sharedKey.equals(c.get("shared_key"))) throw new ApiError(410, "Unknown device.");
        long seconds = Long.parseLong(System.getProperty(TOKEN_SECONDS_PROPERTY, "3600"));
        long expiry = System.currentTimeMillis() + seconds * 1000;
        String token = hex(24);
        tokens.put(token, expiry);
        tokenOwner.put(token, t.appId);
        return obj("access_token", token, "expired",
                STAMP.format(LocalDateTime.ofInstant(new Date(expiry).toInstant(), java.time.ZoneId.systemDefault())));
    }

    Object reminder(Terminal t) {
        return t.reminder != null ? copy(t.reminder) : copy(map(seed.get("reminder_default")));
    }

    Object setReminder(Terminal t, Map<String, Object> c) {
        Map<String, Object> r = new LinkedHashMap<>(map(reminder(t)));
        for (String k : new String[] {"notification_day_before_time", "notification_today_time"}) {
            if (c.containsKey(k)) {
                if (!str(c.get(k)).matches("([01]\\d|2[0-3]):[0-5]\\d")) throw new ApiError(422, "Invalid time: " + c.get(k));
                r.put(k, c.get(k));
            }
        }
        for (String k : new String[] {"is_notification_day_before", "is_notification_today"}) {
            if (c.containsKey(k)) r.put(k, Boolean.TRUE.equals(c.get(k)));
        }
        t.reminder = r;
        return copy(r);
    }

    Object areaSetting(Terminal t) {
        return obj("set_area", t.areaCode != null ? t.areaCode : str(seed.get("default_area")), "area_list", copy(seed.get("areas")));
    }

    Object areaRegistration(Terminal t, Map<String, Object> c) {
        String code = str(c.get("area_code"));
        boolean known = list(seed.get("areas")).stream().anyMatch(a -> code.equals(a.get("area_code")));
        if (!known) throw new ApiError(422, "Unknown area: " + code);
        t.areaCode = code;
        return obj("set_area", code);
    }

    Object notices(Terminal t) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : list(seed.get("notices"))) {
            out.add(obj("message_key", n.get("message_key"), "title", n.get("title"), "url", n.get("url"),
                    "is_opened", t.opened.contains(str(n.get("message_key"))), "message_type", n.get("message_type"), "date", n.get("date")));
        }
        return out;
    }

    Map<String, Object> noticeOf(Map<String, Object> c) {
        for (Map<String, Object> n : list(seed.get("notices"))) {
            if (str(n.get("message_key")).equals(c.get("message_key"))
                    && (c.get("message_type") == null || num(n.get("message_type"), 0) == num(c.get("message_type"), 0))) return n;
        }
        throw new ApiError(404, "No such notice.");
    }

    Object noticeDetail(Map<String, Object> c) {
        Map<String, Object> n = noticeOf(c);
        return obj("title", n.get("title"), "date", n.get("date"), "link_url", n.get("link_url"), "body", n.get("body"));
    }

    // ---- login and mail -------------------------------------------------------------------

    Object loginCheck(Terminal t) {
        Map<String, Object> u = t.userId == null ? null : members.get(t.userId);
        if (u == null) return obj("is_login", false, "last_login_id_type", 0, "mail_address_status", 0, "mail_address", "");
        String mail = str(u.get("mail_address"));
        return obj("is_login", true, "last_login_id_type", num(u.get("last_login_type"), 0),
                "mail_address_status", mail.isEmpty() ? 1 : 2, "mail_address", mail);
    }

    /** Another device holds this user, and it is not the device that is handing its data over. */
    boolean heldElsewhere(Map<String, Object> u, Terminal t) {
        Terminal other = terminals.get(str(u.get("terminal")));
        return other != null && other != t && other.userId != null && other.migration == 0;
    }

    Object bind(Terminal t, Map<String, Object> u, int type) {
        Terminal other = terminals.get(str(u.get("terminal")));
        if (other != null && other != t && other.migration == 0) other.userId = null;
        if (t.userId != null && !t.userId.equals(u.get("user_id"))) members.get(t.userId).remove("terminal");
        t.userId = str(u.get("user_id"));
        u.put("terminal", t.appId);
        u.put("last_login_type", type);
        u.remove("login_key");
        return obj("is_login", true, "user_id", t.userId, "login_key", "");
    }

    Object loginMember(Terminal t, Map<String, Object> c) {
        Map<String, Object> u = null;
        for (Map<String, Object> m : members.values()) {
            if (m.get("login_id") != null && m.get("login_id").equals(c.get("login_id")) && str(m.get("password")).equals(c.get("password"))) u = m;
        }
        if (u == null) throw new ApiError(422, "The member ID or password is wrong.");
        if (heldElsewhere(u, t) && !Boolean.TRUE.equals(c.get("forced_login"))) throw new ApiError(409, "This member is logged in on another device.");
        return bind(t, u, 1);
    }

    /** The stand-in of the provider's check: the token names a social id that a seeded member holds. */
    Object loginSocial(Terminal t, Map<String, Object> c, String idField, int type, String tokenClaim) {
        String id = str(c.get(tokenClaim));
        if (id.isEmpty() && "line_id".equals(idField)) id = str(c.get("access_token"));
        Map<String, Object> u = null;
        for (Map<String, Object> m : members.values()) if (!id.isEmpty() && id.equals(m.get(idField))) u = m;
        if (u == null) throw new ApiError(422, "The account could not be verified.");
        boolean forced = Boolean.TRUE.equals(c.get("forced_login")) && c.get("login_key") != null && c.get("login_key").equals(u.get("login_key"));
        if (heldElsewhere(u, t) && !forced) {
            String key = hex(8);
            u.put("login_key", key);
            return obj("is_login", false, "user_id", u.get("user_id"), "login_key", key);
        }
        return bind(t, u, type);
    }

    Object logout(Terminal t) {
        if (t.userId != null) members.get(t.userId).remove("terminal");
        t.userId = null;
        return obj("is_logout", true);
    }

    Map<String, Object> user(Terminal t) {
        if (t.userId == null) throw new ApiError(422, "Please log in first.");
        return members.get(t.userId);
    }

    Object mailRegistration(Terminal t, Map<String, Object> c) {
        Map<String, Object> u = user(t);
        String address = str(c.get("mail_address"));
        if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(422, "Invalid mail address.");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        u.put("pending_mail", address);
        u.put("pending_code", code);
        mailCodes.put(address, code);
        System.out.println("[stand-in mail] confirm code for " + address + ": " + code);
        return obj();
    }

    Object mailConfirm(Terminal t, Map<String, Object> c) {
        Map<String, Object> u = user(t);
        if (u.get("pending_code") == null || !u.get("pending_code").equals(c.get("confirm_code"))) throw new ApiError(403, "The confirm code is wrong.");
        u.put("mail_address", u.remove("pending_mail"));
        u.remove("pending_code");
        return obj("mail_address", u.get("mail_address"));
    }

    // ---- stock ----------------------------------------------------------------------------

    Map<String, Object> stockConfig(String exhibition) {
        Map<String, Object> s = map(map(seed.get("stock")).get(exhibition));
        if (s.isEmpty()) throw new ApiError(404, "No stock for " + exhibition);
        return s;
    }

    boolean closed(Map<String, Object> cfg, LocalDate day) {
        if (day.isBefore(LocalDate.parse(str(cfg.get("from")), DAY)) || day.isAfter(LocalDate.parse(str(cfg.get("to")), DAY))) return true;
        List<Object> weekdays = listAny(cfg.get("closed_weekdays"));
        return weekdays.contains(day.getDayOfWeek().getValue()) || listAny(cfg.get("closed_dates")).contains(DAY.format(day));
    }

    /** A slot from its key: "<exhibition>-<yyyyMMdd>-<HHmm>" or "<exhibition>-OPEN" (no reservation needed). */
    Map<String, Object> slot(String key) {
        int cut = key.lastIndexOf('-');
        if (cut > 0 && key.endsWith("-OPEN")) {
            String ex = key.substring(0, cut);
            int cap = num(map(map(seed.get("stock")).get(ex)).get("open_capacity"), -1);
            if (cap < 0) throw new ApiError(404, "Unknown stock slot: " + key);
            return obj("key", key, "exhibition", ex, "date", "", "start_time", "", "end_time", "", "capacity", cap);
        }
        int cut2 = cut > 0 ? key.lastIndexOf('-', cut - 1) : -1;
        if (cut2 <= 0) throw new ApiError(404, "Unknown stock slot: " + key);
        String ex = key.substring(0, cut2);
        Map<String, Object> cfg = map(map(seed.get("stock")).get(ex));
        try {
            LocalDate day = LocalDate.parse(key.substring(cut2 + 1, cut), DAY_KEY);
            for (Map<String, Object> s : list(cfg.get("slots"))) {
                if (str(s.get("start_time")).replace(":", "").equals(key.substring(cut + 1)) && !closed(cfg, day)) {
                    return obj("key", key, "exhibition", ex, "date", DAY.format(day), "start_time", s.get("start_time"),
                            "end_time", s.get("end_time"), "capacity", s.get("capacity"), "few", num(cfg.get("few"), 0));
                }
            }
        } catch (java.time.format.DateTimeParseException e) {
            // falls through to the 404 below
        }
        throw new ApiError(404, "Unknown stock slot: " + key);
    }

    /** A dated slot whose day is before today (the server's own date): no longer on sale. */
    static void onSale(Map<String, Object> slot) {
        String day = str(slot.get("date"));
        if (!day.isEmpty() && LocalDate.parse(day, DAY).isBefore(LocalDate.now())) throw new ApiError(422, "This day's sales are over.");
    }

    boolean consumes(String kind) {
        return !Boolean.FALSE.equals(kinds.getOrDefault(kind, obj()).get("is_consume_inventory"));
    }

    /** Seats taken on a slot: issued tickets that still count, and pending reservations not yet lapsed (except the one named). */
    int held(String slot, Reservation except) {
        int n = 0;
        for (Tk t : tickets) if (slot.equals(t.slot) && t.state <= USED && consumes(t.kind)) n++;
        long now = System.currentTimeMillis();
        for (Reservation r : reservations.values()) {
            if (!r.pending || r == except || now - r.created > HOLD_MILLIS) continue;
            for (Part p : r.parts) if (slot.equals(p.slot)) for (Map.Entry<String, Integer> e : p.counts.entrySet()) if (consumes(e.getKey())) n += e.getValue();
        }
        return n;
    }

    int remaining(Map<String, Object> slot) {
        return Math.max(0, num(slot.get("capacity"), 0) - held(str(slot.get("key")), null));
    }

    static int status(int remaining, int few) {
        return remaining == 0 ? 3 : remaining <= few ? 2 : 1;
    }

    Object stockDaily(Map<String, Object> c) {
        String ex = str(c.get("exhibition_key"));
        Map<String, Object> cfg = stockConfig(ex);
        LocalDate day = LocalDate.parse(str(c.get("date")), DAY);
        List<Object> out = new ArrayList<>();
        if (cfg.get("slots") != null && !closed(cfg, day) && !day.isBefore(LocalDate.now())) {
            for (Map<String, Object> s : list(cfg.get("slots"))) {
                Map<String, Object> slot = slot(ex + "-" + DAY_KEY.format(day) + "-" + str(s.get("start_time")).replace(":", ""));
                int left = remaining(slot);
                out.add(obj("stock_detail_key", slot.get("key"), "start_time", slot.get("start_time"), "end_time", slot.get("end_time"),
                        "sales", left, "remaining", left, "status", status(left, num(cfg.get("few"), 0))));
            }
        }
        return out.isEmpty() ? obj() : out; // the app reads an empty day as {}
    }

    Object stockMonthly(Map<String, Object> c) {
        String ex = str(c.get("exhibition_key"));
        Map<String, Object> cfg = stockConfig(ex);
        LocalDate from = LocalDate.parse(str(c.get("start_date")), DAY), to = LocalDate.parse(str(c.get("end_date")), DAY);
        if (to.isBefore(from) || from.plusDays(62).isBefore(to)) throw new ApiError(422, "Bad date range.");
        List<Object> months = new ArrayList<>();
        List<Object> days = null;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (days == null || d.getDayOfMonth() == 1) months.add(days = new ArrayList<>());
            int total = 0, left = 0, status;
            if (cfg.get("slots") == null || d.isBefore(LocalDate.now())) {
                status = 5; // not on sale: no reserved times, or a day that is over
            } else if (closed(cfg, d)) {
                status = !d.isBefore(LocalDate.parse(str(cfg.get("from")), DAY)) && !d.isAfter(LocalDate.parse(str(cfg.get("to")), DAY)) ? 4 : 5;
            } else {
                for (Map<String, Object> s : list(cfg.get("slots"))) {
                    Map<String, Object> slot = slot(ex + "-" + DAY_KEY.format(d) + "-" + str(s.get("start_time")).replace(":", ""));
                    total += num(slot.get("capacity"), 0);
                    left += remaining(slot);
                }
                status = status(left, num(cfg.get("few"), 0));
            }
            days.add(obj("stock_key", ex + "-" + DAY_KEY.format(d), "date", DAY.format(d), "total_sales", total, "remaining", left, "status", status));
        }
        return months;
    }

    // ---- reservations and payment ---------------------------------------------------------

    Reservation ownReservation(Terminal t, Object key, boolean pending) {
        Reservation r = reservations.get(str(key));
        if (r == null || !r.owner.equals(t.appId)) throw new ApiError(404, "No such reservation.");
        if (pending && (!r.pending || System.currentTimeMillis() - r.created > HOLD_MILLIS)) throw new ApiError(422, "The reservation is no longer open.");
        return r;
    }

    Object reservationUpsert(Terminal t, Map<String, Object> c) {
        String ex = str(c.get("exhibition_key"));
        if (ex.isEmpty()) throw new ApiError(422, "exhibition_key is missing.");
        Reservation r;
        if (c.get("reservation_key") == null) {
            r = new Reservation();
            r.key = "R" + hex(6) + (++sequence);
            r.owner = t.appId;
            r.encryptKey = hex(8); // 16 characters: an AES-128 key for the QR text
            t.coupons.clear();
        } else {
            r = ownReservation(t, c.get("reservation_key"), true);
        }
        Part part = new Part();
        part.exhibition = ex;
        part.slot = c.get("stock_detail_key") != null ? str(c.get("stock_detail_key")) : ex + "-OPEN";
        Map<String, Object> slot = slot(part.slot);
        onSale(slot);
        int want = 0;
        for (Map<String, Object> tk : list(c.get("tickets"))) {
            String kind = str(tk.get("ticket_key"));
            Map<String, Object> k = kinds.get(kind);
            int n = num(tk.get("num_of_tickets"), 0);
            if (k == null || !Boolean.TRUE.equals(k.get("is_sales_status"))) throw new ApiError(422, "Ticket not on sale: " + kind);
            if (n < 0 || n > num(k.get("max_sales"), Integer.MAX_VALUE)) throw new ApiError(422, "Too many tickets: " + kind);
            if (n > 0) part.counts.merge(kind, n, Integer::sum);
            if (consumes(kind)) want += n;
        }
        if (part.counts.isEmpty()) throw new ApiError(422, "No tickets selected.");
        if (want > num(slot.get("capacity"), 0) - held(part.slot, r)) throw new ApiError(422, "Not enough tickets left for this time.");
        r.parts.removeIf(p -> p.exhibition.equals(ex));
        r.parts.add(part);
        r.created = System.currentTimeMillis();
        reservations.put(r.key, r);
        boolean cvs = true;
        for (Part p : r.parts) {
            Map<String, Object> owner = detailOwner.getOrDefault(p.exhibition, kindOwner.get(p.counts.keySet().iterator().next()));
            cvs &= owner != null && Boolean.TRUE.equals(map(owner.get("button_control")).get("show_cvs_payment"));
        }
        return obj("reservation_key", r.key, "can_cvs_payment", cvs);
    }

    /** What is left to pay once the campaign codes are taken off. */
    int payable(Reservation r, Object codes) {
        int total = 0, count = 0, discount = 0;
        for (Part p : r.parts) for (Map.Entry<String, Integer> e : p.counts.entrySet()) {
            total += num(kinds.get(e.getKey()).get("price"), 0) * e.getValue();
            count += e.getValue();
        }
        List<Integer> perTicket = new ArrayList<>();
        for (Object code : listAny(codes)) {
            Map<String, Object> found = null;
            for (Part p : r.parts) {
                try { found = campaign(str(code), p.exhibition); break; } catch (ApiError e) { found = null; }
            }
            if (found == null) throw new ApiError(422, "Invalid campaign code: " + code);
            if (num(found.get("campaign_code_type"), 0) == 1) perTicket.add(num(found.get("discount"), 0));
            else discount = Math.max(discount, num(found.get("discount"), 0));
        }
        perTicket.sort(java.util.Comparator.reverseOrder());
        for (int i = 0; i < perTicket.size() && i < count; i++) total -= perTicket.get(i);
        return Math.max(0, total - discount);
    }

    Map<String, Object> campaign(String code, String exhibition) {
        for (Map<String, Object> cc : list(seed.get("campaign_codes"))) {
            String ex = str(cc.get("exhibition_key"));
            Map<String, Object> owner = detailOwner.get(exhibition);
            boolean matches = ex.equals(exhibition) || (owner != null && ex.equals(owner.get("exhibition_key")));
            if (str(cc.get("campaign_code")).equals(code) && matches) {
                return obj("campaign_code_type", cc.get("campaign_code_type"), "discount", cc.get("discount"));
            }
        }
        throw new ApiError(404, "This campaign code is not valid.");
    }

    /** Turns a pending reservation into tickets of the given state. */
    void issue(Reservation r, int state) {
        for (Part p : r.parts) {
            int index = 0;
            for (Map.Entry<String, Integer> e : p.counts.entrySet()) {
                for (int i = 0; i < e.getValue(); i++) {
                    Tk t = new Tk();
                    t.key = "PT" + (++sequence) + hex(3);
                    t.code = String.format("%08d%08d", RANDOM.nextInt(100000000), RANDOM.nextInt(100000000));
                    t.kind = e.getKey();
                    t.exhibition = p.exhibition;
                    t.slot = p.slot;
                    t.reservation = r.key;
                    t.owner = r.owner;
                    t.state = state;
                    t.pair = r.parts.size() > 1 ? r.key + "-" + (index++) : "";
                    tickets.add(t);
                }
            }
        }
        r.pending = false;
    }

    Object paymentFree(Terminal t, Map<String, Object> c) {
        Reservation r = ownReservation(t, c.get("reservation_key"), true);
        // The app sends no codes with a free payment: those it checked for this purchase count.
        if (payable(r, new ArrayList<>(t.coupons)) > 0) throw new ApiError(422, "This reservation has to be paid.");
        issue(r, RESERVED);
        return ticketList(t);
    }

    Object paymentCvs(Terminal t, Map<String, Object> c) {
        Reservation r = ownReservation(t, c.get("reservation_key"), true);
        Map<String, Object> store = null;
        for (Map<String, Object> s : list(seed.get("convenience_stores"))) if (num(s.get("convenience_id"), 0) == num(c.get("convenience_id"), 0)) store = s;
        if (store == null) throw new ApiError(422, "Unknown convenience store.");
        if (str(c.get("customer_name")).isBlank() || str(c.get("customer_name_kana")).isBlank()) throw new ApiError(422, "Name is missing.");
        if (!str(c.get("phone_number")).matches("\\d{10,11}")) throw new ApiError(422, "Invalid phone number.");
        int amount = payable(r, c.get("campaign_code"));
        if (amount == 0) throw new ApiError(422, "Nothing to pay.");
        r.cvs = obj("payment_deadline", DAY.format(LocalDate.now().plusDays(3)) + " 23:59", "reservation_key", r.key,
                "cvs_text1", "Payment number", "cvs_text2", "Confirmation number",
                "cvs_number1", String.format("%011d", (long) (RANDOM.nextDouble() * 1e11)), "cvs_number2", String.format("%04d", RANDOM.nextInt(10000)),
                "cvs_url", "", "cvs_name", store.get("name") + " (" + amount + " yen)");
        issue(r, CVS_UNPAID);
        return ticketList(t);
    }

    Object cvsCancel(Terminal t, Map<String, Object> c) {
        Reservation r = ownReservation(t, c.get("reservation_key"), false);
        int n = 0;
        for (Tk k : tickets) if (r.key.equals(k.reservation) && k.state == CVS_UNPAID) { k.state = CVS_INVALID; n++; }
        if (n == 0) throw new ApiError(422, "Nothing to cancel.");
        return obj();
    }

    String account(Terminal t) {
        return t.userId != null ? t.userId : t.appId;
    }

    Object cardStatus(Terminal t) {
        String card = cards.get(account(t));
        return obj("has_registered_card", card != null, "masked_card_number", card == null ? "" : card);
    }

    Object cardRegistration(Terminal t, Map<String, Object> c) {
        String masked = cardTokens.remove(str(c.get("token")));
        if (masked == null) throw new ApiError(402, "The card could not be registered.");
        cards.put(account(t), masked);
        return obj();
    }

    Object chargeRegisteredCard(Terminal t, Map<String, Object> c) {
        Reservation r = ownReservation(t, c.get("reservation_key"), true);
        if (!cards.containsKey(account(t))) throw new ApiError(422, "No card is registered.");
        payable(r, c.get("campaign_code"));
        if (!approveCharges) throw new ApiError(402, "The card was declined.");
        issue(r, RESERVED);
        return ticketList(t);
    }

    Object chargeToken(Terminal t, Map<String, Object> c) {
        Reservation r = ownReservation(t, c.get("reservation_key"), true);
        payable(r, c.get("campaign_code"));
        String masked = cardTokens.remove(str(c.get("token")));
        if (masked == null) throw new ApiError(402, "The card was declined.");
        if (Boolean.TRUE.equals(c.get("do_card_register"))) cards.put(account(t), masked);
        issue(r, RESERVED);
        return ticketList(t);
    }

    /** Called by the card-token stand-in: a token only while a test approves. */
    synchronized String cardToken() {
        if (!approveTokens) return null;
        String token = "tok_" + hex(12);
        cardTokens.put(token, "************" + String.format("%04d", RANDOM.nextInt(10000)));
        return token;
    }

    Object reservationChange(Terminal t, Map<String, Object> c) {
        String target = str(c.get("stock_detail_key"));
        Map<String, Object> slot = slot(target);
        onSale(slot);
        List<Tk> moving = owned(t, c.get("purchased_ticket_keys"), RESERVED);
        int seats = (int) moving.stream().filter(k -> consumes(k.kind) && !k.slot.equals(target)).count();
        if (seats > num(slot.get("capacity"), 0) - held(target, null)) throw new ApiError(422, "Not enough tickets left for this time.");
        for (Tk k : moving) k.slot = target;
        return ticketList(t);
    }

    // ---- tickets ----------------------------------------------------------------------------

    /** The terminal's tickets of these keys, all in the given state; anything else is an error. */
    List<Tk> owned(Terminal t, Object keys, int state) {
        List<Tk> out = new ArrayList<>();
        for (Object key : listAny(keys)) {
            Tk found = null;
            for (Tk k : tickets) if (k.key.equals(key) && t.appId.equals(k.owner) && !k.removed) found = k;
            if (found == null || found.state != state) throw new ApiError(422, "Ticket not available: " + key);
            out.add(found);
        }
        if (out.isEmpty()) throw new ApiError(422, "No tickets given.");
        return out;
    }

    /** The terminal's complete ticket list: one TicketV2 per stock slot and ticket type. */
    List<Object> ticketList(Terminal t) {
        Map<String, List<Tk>> groups = new LinkedHashMap<>();
        for (Tk k : tickets) {
            if (t.appId.equals(k.owner) && !k.removed) groups.computeIfAbsent(k.slot + "|" + k.state, x -> new ArrayList<>()).add(k);
            else if (t.appId.equals(k.from) && !k.senderRemoved) groups.computeIfAbsent(k.slot + "|" + TRANSFERRED + "|" + k.recipientNo, x -> new ArrayList<>()).add(k);
        }
        List<Object> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Map.Entry<String, List<Tk>> g : groups.entrySet()) {
            List<Tk> ks = g.getValue();
            Tk first = ks.get(0);
            int type = t.appId.equals(first.owner) ? first.state : TRANSFERRED;
            if (!seen.add(first.slot + "|" + type)) continue; // the app keeps one entry per (slot, type)
            out.add(ticketEntry(first, ks, type));
        }
        return out;
    }

    Map<String, Object> ticketEntry(Tk first, List<Tk> ks, int type) {
        Reservation r = reservations.get(first.reservation);
        Map<String, Object> slot = slot(first.slot);
        Map<String, Object> detail = details.get(first.exhibition);
        Map<String, Object> owner = detailOwner.getOrDefault(first.exhibition, kindOwner.get(first.kind));
        if (detail == null) detail = list(owner.get("exhibitions")).get(0);
        Map<String, List<Tk>> byKind = new LinkedHashMap<>();
        for (Tk k : ks) byKind.computeIfAbsent(k.kind, x -> new ArrayList<>()).add(k);
        List<Object> ticketDetails = new ArrayList<>();
        boolean received = false;
        for (Map.Entry<String, List<Tk>> e : byKind.entrySet()) {
            List<Object> codes = new ArrayList<>(), keys = new ArrayList<>(), pairs = new ArrayList<>(), dates = new ArrayList<>();
            boolean kindReceived = false;
            for (Tk k : e.getValue()) {
                codes.add(k.code); keys.add(k.key); pairs.add(k.pair); dates.add(k.admission);
                kindReceived |= k.received && type != TRANSFERRED;
            }
            received |= kindReceived;
            Map<String, Object> kind = kinds.get(e.getKey());
            ticketDetails.add(obj("ticket_name", kind.get("ticket_name"), "number_of_tickets", e.getValue().size(), "ticket_codes", codes,
                    "purchased_ticket_keys", keys, "set_ticket_pair_keys", pairs, "admission_dates", dates,
                    "price", kind.get("price"), "ticket_key", e.getKey(), "is_transfer", kindReceived));
        }
        List<Object> setTickets = new ArrayList<>();
        for (Part p : r.parts) {
            if (p.exhibition.equals(first.exhibition)) continue;
            Map<String, Object> other = slot(p.slot);
            Map<String, Object> od = details.getOrDefault(p.exhibition, detail);
            setTickets.add(obj("exhibition_name", od.get("exhibition_name"), "admission_date", other.get("date"),
                    "assign_start_time", other.get("start_time"), "assign_end_time", other.get("end_time")));
        }
        Map<String, Object> buttons = new LinkedHashMap<>(map(owner.get("button_control")));
        buttons.put("show_reservation_change", type == RESERVED && Boolean.TRUE.equals(buttons.get("show_reservation_change")));
        buttons.put("show_cvs_payment", type == CVS_UNPAID);
        Map<String, Object> e = obj("stock_detail_key", first.slot, "set_ticket_pair_key", r.parts.size() > 1 ? r.key : "",
                "exhibition", copy(detail),
                "reservation", obj("admission_date", slot.get("date"), "assign_start_time", slot.get("start_time"),
                        "assign_end_time", slot.get("end_time"), "ticket_details", ticketDetails, "is_transfer", received,
                        "reservation_key", r.key, "encrypt_key", r.encryptKey),
                "reservation_set_tickets", setTickets, "tickets", copy(owner.get("tickets")), "button_control", buttons, "ticket_type", type);
        if ((type == CVS_UNPAID || type == CVS_INVALID) && r.cvs != null) e.put("cvs_payment", copy(r.cvs));
        if (type == TRANSFERRED) e.put("transfer", obj("nick_name", recipients.get(first.recipientNo).nickName, "receipt_number", first.recipientNo));
        return e;
    }

    Object ticketRemove(Terminal t, Map<String, Object> c) {
        List<Object> keys = listAny(c.get("purchased_ticket_keys"));
        if (keys.isEmpty()) throw new ApiError(422, "No tickets given.");
        for (Object key : keys) {
            Tk found = null;
            for (Tk k : tickets) if (k.key.equals(key) && (t.appId.equals(k.owner) || t.appId.equals(k.from))) found = k;
            if (found == null) throw new ApiError(422, "Ticket not found: " + key);
            if (t.appId.equals(found.from) && !t.appId.equals(found.owner)) found.senderRemoved = true;
            else if (found.state == USED || found.state == INVALID || found.state == CVS_INVALID) found.removed = true;
            else throw new ApiError(422, "A valid ticket cannot be removed: " + key);
        }
        return ticketList(t);
    }

    Object admission(Terminal t, Map<String, Object> c) {
        String when = str(c.get("admission_date"));
        try { LocalDateTime.parse(when, STAMP); } catch (java.time.format.DateTimeParseException e) { throw new ApiError(422, "Bad admission_date."); }
        List<Tk> admit = new ArrayList<>();
        for (Object key : listAny(c.get("purchased_ticket_keys"))) {
            Tk found = null;
            for (Tk k : tickets) if (k.key.equals(key) && t.appId.equals(k.owner)) found = k;
            if (found == null || (found.state != RESERVED && found.state != USED)) throw new ApiError(422, "Ticket cannot be admitted: " + key);
            if (c.get("stock_detail_key") != null && !found.slot.equals(c.get("stock_detail_key"))) throw new ApiError(422, "Ticket is for another time: " + key);
            admit.add(found);
        }
        if (admit.isEmpty()) throw new ApiError(422, "No tickets given.");
        for (Tk k : admit) {
            if (k.state == USED) continue; // a re-sent offline admission keeps its first date
            k.state = USED;
            k.admission = when;
        }
        return ticketList(t);
    }

    // ---- transfer and migration -------------------------------------------------------------

    Object transferRequest(Terminal t, Map<String, Object> c) {
        String nick = str(c.get("nick_name")).trim();
        if (nick.isEmpty() || nick.length() > 20) throw new ApiError(422, "Enter a nickname of up to 20 characters.");
        Recipient r = new Recipient();
        do { r.no = String.format("%08d", RANDOM.nextInt(100000000)); } while (recipients.containsKey(r.no));
        r.receiver = t.appId;
        r.nickName = nick;
        recipients.put(r.no, r);
        return obj("recipient_no", r.no);
    }

    Recipient recipient(Map<String, Object> c) {
        Recipient r = recipients.get(str(c.get("recipient_no")));
        if (r == null) throw new ApiError(404, "Unknown recipient number.");
        return r;
    }

    Object transferExecution(Terminal t, Map<String, Object> c) {
        Recipient r = recipient(c);
        if (r.receiver.equals(t.appId)) throw new ApiError(422, "Tickets cannot be sent to this device itself.");
        for (Tk k : owned(t, c.get("purchased_ticket_keys"), RESERVED)) {
            k.from = t.appId;
            k.recipientNo = r.no;
            k.owner = r.receiver;
            k.received = true;
        }
        return ticketList(t);
    }

    Object transferCancel(Terminal t, Map<String, Object> c) {
        Recipient r = recipient(c);
        List<Tk> back = new ArrayList<>();
        for (Tk k : tickets) if (t.appId.equals(k.from) && r.no.equals(k.recipientNo) && !k.removed) back.add(k);
        if (back.isEmpty()) throw new ApiError(422, "Nothing to cancel.");
        for (Tk k : back) if (k.state != RESERVED) throw new ApiError(422, "The receiver has already used the tickets.");
        for (Tk k : back) {
            k.owner = t.appId;
            k.from = null;
            k.recipientNo = null;
            k.received = false;
        }
        return obj();
    }

    Object migrationPreparation(Terminal t) {
        Map<String, Object> u = user(t);
        t.migration = 1;
        u.put("migrating_from", t.appId);
        return obj();
    }

    Object migrationExecute(Terminal t) {
        Map<String, Object> u = user(t);
        Terminal old = terminals.get(str(u.get("migrating_from")));
        if (old == null || old == t) throw new ApiError(404, "No data is waiting to be moved.");
        for (Tk k : tickets) {
            if (old.appId.equals(k.owner)) k.owner = t.appId;
            if (old.appId.equals(k.from)) k.from = t.appId;
        }
        for (Reservation r : reservations.values()) if (old.appId.equals(r.owner)) r.owner = t.appId;
        for (Recipient r : recipients.values()) if (old.appId.equals(r.receiver)) r.receiver = t.appId;
        String card = cards.remove(old.appId);
        if (card != null) cards.putIfAbsent(account(t), card);
        old.migration = 2;
        old.userId = null;
        u.remove("migrating_from");
        return ticketList(t);
    }

    Object migrationCancel(Terminal t) {
        if (t.migration != 1) throw new ApiError(422, "No move is pending on this device.");
        t.migration = 0;
        for (Map<String, Object> u : members.values()) if (t.appId.equals(u.get("migrating_from"))) u.remove("migrating_from");
        return obj();
    }

    // ---- check points, stamps ---------------------------------------------------------------

    Object checkpoint(Headers h, Map<String, Object> c) {
        String lang = h.getFirst("language") == null ? "ja" : h.getFirst("language");
        for (Map<String, Object> cp : list(seed.get("checkpoints"))) {
            if (!str(cp.get("qr_code")).equals(c.get("qr_code"))) continue;
            Map<String, Object> contents = map(cp.get("contents"));
            if (!contents.containsKey(lang)) lang = "ja";
            Map<String, Object> text = map(contents.get(lang));
            return obj("language_id", lang, "title", text.get("title"), "detail", text.get("detail"), "image_path", text.get("image_path"));
        }
        throw new ApiError(404, "Unknown check point.");
    }

    /** The stamps this terminal has earned (a used ticket of the stamp's exhibition), in the keys the app's Stamp reads. */
    Object stamps(Terminal t) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : list(seed.get("stamps"))) {
            String issued = null;
            for (Tk k : tickets) {
                Map<String, Object> owner = detailOwner.get(k.exhibition);
                if (t.appId.equals(k.owner) && k.state == USED
                        && (s.get("exhibition_key").equals(k.exhibition) || (owner != null && s.get("exhibition_key").equals(owner.get("exhibition_key"))))) issued = k.admission;
            }
            if (issued != null) out.add(obj("exhibition_name", s.get("stamp_name"), "issue_date", issued, "ad_path", s.get("image_path")));
        }
        return out;
    }

    // ---- small helpers ------------------------------------------------------------------------

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> listAny(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static int num(Object o, int fallback) {
        if (o instanceof Number) return ((Number) o).intValue();
        try { return o == null ? fallback : Integer.parseInt(o.toString().trim()); } catch (NumberFormatException e) { return fallback; }
    }

    /** A deep copy of seed JSON, so answers never share objects with the state. */
    static Object copy(Object o) {
        try {
            return JSON.readValue(JSON.writeValueAsBytes(o), Object.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
