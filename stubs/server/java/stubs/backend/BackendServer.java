/*
 * Stand-in for the app's backend (the server behind "https://" + EnvItem.url, reached through the
 * Retrofit interfaces app.data.CoreRepository, SyncRepository and SettingsRepository and the
 * token refresh of app.network.AuthInterceptor). It serves those calls over TLS on 127.0.0.1 with
 * in-memory state seeded from stubs/data/backend/seed.json: codes sent and verified, tokens with
 * expiry and refresh, users and profiles, uploaded media, services and areas, customers' requests
 * with expiry, bids, invoices, payment links, payments and receipts, notifications, logouts and
 * account deletion. Every JSON answer is {"data": ..., "meta": {statusCode, message,
 * validationErrors: [{message}]}}. Its HTTP layer is stubs.HttpStandIn.
 *
 * A code sent to a phone is printed and kept for lastCode(phone); it is the code that verifies.
 * The stand-in approves a provider as soon as the profile has a name, services and areas.
 */
package stubs.backend;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import stubs.HttpStandIn;
import stubs.HttpStandIn.Request;
import stubs.Json;

/**
 * Keeps all backend state in plain maps and lists owned by one instance, and the synchronized
 * handle method serves one request at a time, so the synchronized test hooks see a consistent
 * state. handle answers media and pay paths itself with raw bytes, HTML or a redirect, and passes
 * every other call to route, which first matches the method and joined path as exact strings, then
 * by segment shape. Handlers report errors by throwing Problem, whose status, message and
 * validation messages fill meta; any other RuntimeException from route becomes a 400 whose message
 * names the exception. Authenticated calls begin with me, which maps a bearer access token to a
 * user id and throws a 401 when the token is unknown or expired, or its user has been removed. Ids
 * for new users, uploads, leads, invoices, payments and receipts come from the one nextId counter,
 * which starts at 1000.
 */
public final class BackendServer {

    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Duration ACCESS_LIFETIME = Duration.ofMinutes(15);
    private static final Duration REFRESH_LIFETIME = Duration.ofDays(30);
    private static final int MAX_SERVICES = 3;

    /** An error answer: status, message, and the validation errors' messages. */
    private static final class Problem extends RuntimeException {
        final int status;
        final List<String> validation;

        Problem(int status, String message, String... validation) {
            super(message);
            this.status = status;
            this.validation = Arrays.asList(validation);
        }
    }

    private record Session(long user, Instant expires, String refresh) {
    }

    private record Media(byte[] bytes, String mimeType) {
    }

    private final File dir;
    private final Instant started = Instant.now();
    private final SecureRandom random = new SecureRandom();
    private final HttpStandIn http;

    private final Map<String, Object> seed;
    private final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<Long, Media> media = new HashMap<>();
    private final Map<Long, Map<String, Object>> opportunities = new LinkedHashMap<>();
    /** opportunity -> agent -> bid {estimation, unit, description, at}. */
    private final Map<Long, Map<Long, Map<String, Object>>> bids = new HashMap<>();
    private final Set<String> passed = new HashSet<>();
    private final List<Map<String, Object>> leads = new ArrayList<>();
    private final Map<Long, Map<String, Object>> invoices = new HashMap<>();
    private final Map<Long, Map<String, Object>> payments = new HashMap<>();
    private final Map<Long, Map<String, Object>> receipts = new LinkedHashMap<>();
    private final List<Map<String, Object>> notifications = new ArrayList<>();
    private final Map<String, Long> deleteTokens = new HashMap<>();
    private long nextId = 1000;
    private int refreshes;

    private BackendServer(File dataDir) throws IOException {
        dir = dataDir.getAbsoluteFile();
        seed = map(Json.parse(Files.readString(new File(dir, "seed.json").toPath())));
        for (Object o : list(seed.get("media"))) {
            Map<String, Object> m = map(o);
            media.put(num(m.get("id")), new Media(Files.readAllBytes(new File(dir, (String) m.get("file")).toPath()),
                    (String) m.get("mimeType")));
        }
        for (Object o : list(seed.get("users"))) {
            Map<String, Object> u = new LinkedHashMap<>(map(o));
            u.put("services", new ArrayList<>(list(u.getOrDefault("services", List.of()))));
            u.put("areas", new ArrayList<>(list(u.getOrDefault("areas", List.of()))));
            users.put(num(u.get("id")), u);
        }
        for (Object o : list(seed.get("opportunities"))) {
            Map<String, Object> b = new LinkedHashMap<>(map(o));
            b.put("createdAt", hours(b.get("createdHours")));
            b.put("expiresAt", hours(b.get("expiresHours")));
            opportunities.put(num(b.get("id")), b);
        }
        for (Object o : list(seed.get("bids"))) {
            Map<String, Object> b = map(o);
            bid(num(b.get("opportunity")), num(b.get("agent")), dbl(b.get("estimation")), num(b.get("unit")),
                    (String) b.get("description"));
        }
        for (Object o : list(seed.get("leads"))) {
            Map<String, Object> l = new LinkedHashMap<>(map(o));
            l.put("id", nextId++);
            l.put("date", hours(l.get("hours")));
            l.put("paid", false);
            leads.add(l);
        }
        for (Object o : list(seed.get("notifications"))) {
            Map<String, Object> n = new LinkedHashMap<>(map(o));
            n.put("createdAt", hours(n.get("hours")));
            notifications.add(n);
        }
        http = HttpStandIn.start("backend-stand-in", new File(dir, "../../tls/stubs.p12"), this::handle);
    }

    /** Serves dataDir (stubs/data/backend; the keystore is read from ../../tls/stubs.p12 beside it). */
    public static BackendServer start(File dataDir) {
        try {
            return new BackendServer(dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.port();
    }

    /** host:port/ as the environments resource gives it: the app puts "https://" before it. */
    public String address() {
        return "localhost:" + port() + "/";
    }

    public void stop() {
        http.stop();
    }

    // Test hooks

    /** The last code sent to phone (sign-in, change of number, account deletion), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Lets every access token run out, as if its lifetime had passed. */
    public synchronized void expireAccessTokens() {
        accessTokens.replaceAll((token, s) -> new Session(s.user(), Instant.EPOCH, s.refresh()));
    }

    /** Lets every refresh token run out too, so a refresh fails. */
    public synchronized void expireRefreshTokens() {
        refreshTokens.replaceAll((token, s) -> new Session(s.user(), Instant.EPOCH, s.refresh()));
    }

    /**
     * A session for the agent with that phone, as signing in would give it: access token, refresh
     * token, user id and full name.
     */
    public synchronized String[] signIn(String phone) {
        Map<String, Object> user = users.values().stream()
                .filter(u -> "agent".equals(u.get("role")) && phone.equals(u.get("phoneNumber"))).findFirst().orElseThrow();
        String[] pair = tokens(num(user.get("id")));
        return new String[] {pair[0], pair[1], String.valueOf(num(user.get("id"))), String.valueOf(user.get("fullName"))};
    }

    /** A copy of the agent with that phone as the backend holds it (status, fullName, media, services...), or null. */
    public synchronized Map<String, Object> provider(String phone) {
        return users.values().stream().filter(u -> "agent".equals(u.get("role")) && phone.equals(u.get("phoneNumber")))
                .findFirst().<Map<String, Object>>map(LinkedHashMap::new).orElse(null);
    }

    /** Whether the provider with [phone] passed on the request [id]. */
    public synchronized boolean passed(String phone, long id) {
        return passed.contains(num(provider(phone).get("id")) + ":" + id);
    }

    /** Calls ("GET profile/leads") that answer 503, as during an outage of that service. */
    private final Set<String> down = new HashSet<>();

    /** Takes the call down (503) or brings it back. */
    public synchronized void outage(String call, boolean on) {
        if (on) down.add(call); else down.remove(call);
    }

    /** The customer's request [id] runs out [seconds] from now. */
    public synchronized void expiresIn(long id, long seconds) {
        opportunity(id).put("expiresAt", Instant.now().plusSeconds(seconds));
    }

    /** How many refreshes succeeded. */
    public synchronized int refreshes() {
        return refreshes;
    }

    // HTTP

    private synchronized void handle(Request r, OutputStream out) throws IOException {
        String[] p = r.segments();
        if (r.method().equals("GET") && p.length >= 2 && p[0].equals("media")) {
            Media m = media.get(id(p[1]));
            if (m == null) {
                HttpStandIn.send(out, 404, "text/plain", Map.of(), HttpStandIn.ascii("no such media"));
            } else {
                HttpStandIn.send(out, 200, m.mimeType(), Map.of(), m.bytes());
            }
            return;
        }
        if (r.method().equals("GET") && p.length >= 2 && p[0].equals("pay")) {
            payPage(p, out);
            return;
        }
        int status = 200;
        Object data;
        String message = "OK";
        List<String> validation = List.of();
        try {
            if (down.contains(r.method() + " " + String.join("/", p))) throw new Problem(503, "Service unavailable");
            data = route(r.method(), p, r);
        } catch (Problem e) {
            status = e.status;
            data = null;
            message = e.getMessage();
            validation = e.validation;
        } catch (RuntimeException e) {
            status = 400;
            data = null;
            message = "Bad request: " + e;
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("statusCode", (long) status);
        meta.put("message", message);
        List<Object> errors = new ArrayList<>();
        validation.forEach(v -> errors.add(Map.of("message", v)));
        meta.put("validationErrors", errors);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        body.put("meta", meta);
        HttpStandIn.send(out, status, "application/json; charset=utf-8", Map.of(), HttpStandIn.ascii(Json.write(body)));
    }

    private Object route(String method, String[] p, Request r) {
        String path = String.join("/", p);
        switch (method + " " + path) {
            case "GET countries":
                return countries();
            case "POST auth/otp":
                return sendCode(map(body(r)));
            case "POST auth/verify":
                return verify(map(body(r)));
            case "GET auth/refresh":
                return refresh(r);
            case "POST auth/logout":
                return logOut(me(r), map(body(r)));
            case "PUT auth/phone":
                return changeNumber(me(r), map(body(r)));
            case "GET profile":
                return userJson(user(me(r)));
            case "PUT profile":
                return completeProfile(me(r), map(body(r)));
            case "GET profile/leads":
                return leadCounts(me(r));
            case "POST media":
                me(r);
                return upload(r);
            case "GET profile/services":
                return items(categories(user(me(r))));
            case "PATCH profile/services":
                return updateList(me(r), "services", map(body(r)));
            case "GET categories":
                me(r);
                return items(categories(null));
            case "GET cities":
                me(r);
                return Map.of("cities", cities(null, null));
            case "PATCH profile/areas":
                return updateList(me(r), "areas", map(body(r)));
            case "GET opportunities":
                return opportunities(me(r), r.query());
            case "GET bids":
                return bidsOf(me(r), r.query());
            case "POST bids":
                return submitBid(me(r), map(body(r)));
            case "GET notifications/count":
                return Map.of("count", (long) notificationsOf(me(r)).stream().filter(n -> !bool(n.get("seen"))).count());
            case "GET notifications":
                return page(notificationsOf(me(r)).stream().map(this::notificationJson).toList(), r.query());
            case "GET payments/amount":
                return Map.of("amount", pending(me(r)).stream().mapToDouble(l -> dbl(l.get("amount"))).sum());
            case "GET payments/invoice":
                return invoiceJson(openInvoice(me(r)));
            case "GET payments/methods":
                me(r);
                return Map.of("methods", methods());
            case "GET payments":
                return paymentHistory(me(r), r.query());
            case "POST payments/link":
                return paymentLink(me(r), r.query());
            case "POST account/delete/reason":
                return deleteReason(me(r), map(body(r)));
            case "POST account/delete/verify":
                return deleteVerify(me(r), map(body(r)));
            case "DELETE account":
                return deleteAccount(r);
            default:
                break;
        }
        if (method.equals("GET") && p.length == 3 && p[0].equals("countries") && p[2].equals("cities")) {
            return Map.of("cities", cities(id(p[1]), user(me(r))));
        }
        if (method.equals("GET") && p.length == 2 && p[0].equals("opportunities")) {
            return bookJson(opportunity(id(p[1])), me(r));
        }
        if (method.equals("POST") && p.length == 3 && p[0].equals("opportunities") && p[2].equals("pass")) {
            long me = me(r);
            passed.add(me + ":" + num(opportunity(id(p[1])).get("id")));
            return Map.of();
        }
        if (method.equals("GET") && p.length == 2 && p[0].equals("clients")) {
            me(r);
            return userJson(user(id(p[1])));
        }
        if (method.equals("GET") && p.length == 3 && p[0].equals("categories") && p[2].equals("units")) {
            me(r);
            return page(list(category(id(p[1])).get("units")), Map.of());
        }
        if (method.equals("POST") && p.length == 3 && p[0].equals("notifications") && p[2].equals("seen")) {
            long me = me(r);
            Map<String, Object> n = notificationsOf(me).stream().filter(x -> num(x.get("id")) == id(p[1])).findFirst()
                    .orElseThrow(() -> new Problem(404, "No such notification"));
            n.put("seen", true);
            return Map.of();
        }
        if (method.equals("GET") && p.length == 2 && p[0].equals("receipts")) {
            return receiptJson(receipt(me(r), id(p[1])));
        }
        throw new Problem(404, "Not found: " + method + " /" + path);
    }

    // Sign-in and tokens

    private Object countries() {
        List<Object> items = new ArrayList<>();
        for (Object o : list(seed.get("countries"))) {
            Map<String, Object> c = map(o);
            items.add(obj("code", c.get("code"), "name", c.get("name"), "media", mediaJson(c.get("media"))));
        }
        return items(items);
    }

    private Object sendCode(Map<String, Object> body) {
        String phone = phone(body.get("phoneNumber"));
        if (users.values().stream().anyMatch(u -> "client".equals(u.get("role")) && phone.equals(u.get("phoneNumber")))) {
            throw new Problem(422, "This number belongs to a customer account");
        }
        String code = newCode(phone);
        return Map.of("message", "A code was sent to " + phone + " (" + code.length() + " digits)");
    }

    private String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[backend stand-in] code for " + phone + ": " + code);
        return code;
    }

    private void checkCode(String phone, Object otp) {
        if (otp == null || !otp.equals(codes.get(phone))) {
            throw new Problem(400, "The code is not correct");
        }
        codes.remove(phone);
    }

    private Object verify(Map<String, Object> body) {
        String phone = phone(body.get("phoneNumber"));
        checkCode(phone, body.get("otp"));
        Map<String, Object> user = users.values().stream()
                .filter(u -> "agent".equals(u.get("role")) && phone.equals(u.get("phoneNumber"))).findFirst().orElse(null);
        boolean isNew = user == null;
        if (isNew) {
            user = new LinkedHashMap<>();
            long id = nextId++;
            user.put("id", id);
            user.put("role", "agent");
            user.put("fullName", "");
            user.put("phoneNumber", phone);
            user.put("media", null);
            user.put("introduction", "");
            user.put("status", "WAITING_FOR_COMPLETE_INFO");
            user.put("services", new ArrayList<>());
            user.put("areas", new ArrayList<>());
            users.put(id, user);
        }
        user.put("deviceId", body.get("deviceId"));
        long id = num(user.get("id"));
        String[] pair = tokens(id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", pair[0]);
        data.put("refreshToken", pair[1]);
        data.put("pushHash", HexFormat.of().formatHex(("push-" + id).getBytes(StandardCharsets.UTF_8)));
        data.put("isNew", isNew);
        data.put("user", userJson(user));
        return data;
    }

    private String[] tokens(long user) {
        String refresh = token();
        String access = token();
        refreshTokens.put(refresh, new Session(user, Instant.now().plus(REFRESH_LIFETIME), refresh));
        accessTokens.put(access, new Session(user, Instant.now().plus(ACCESS_LIFETIME), refresh));
        return new String[] {access, refresh};
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** The refresh token in "Authorization: Bearer ..." buys a new pair; the old one is spent. */
    private Object refresh(Request r) {
        String token = bearer(r);
        Session s = token == null ? null : refreshTokens.get(token);
        if (s == null || s.expires().isBefore(Instant.now()) || !users.containsKey(s.user())) {
            throw new Problem(401, "Your session has ended, please sign in again");
        }
        revoke(token);
        refreshes++;
        String[] pair = tokens(s.user());
        return obj("access_token", pair[0], "refresh_token", pair[1]);
    }

    private void revoke(String refresh) {
        refreshTokens.remove(refresh);
        accessTokens.values().removeIf(s -> refresh.equals(s.refresh()));
    }

    private long me(Request r) {
        String token = bearer(r);
        Session s = token == null ? null : accessTokens.get(token);
        if (s == null || s.expires().isBefore(Instant.now()) || !users.containsKey(s.user())) {
            throw new Problem(401, "Unauthorized");
        }
        return s.user();
    }

    private static String bearer(Request r) {
        String h = r.headers().get("authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7) : null;
    }

    private Object logOut(long me, Map<String, Object> body) {
        Object refresh = body.get("refreshToken");
        if (refresh instanceof String token && refreshTokens.containsKey(token) && refreshTokens.get(token).user() == me) {
            revoke(token);
        }
        return Map.of();
    }

    private Object changeNumber(long me, Map<String, Object> body) {
        String phone = phone(body.get("phoneNumber"));
        checkCode(phone, body.get("otp"));
        boolean taken = users.values().stream()
                .anyMatch(u -> "agent".equals(u.get("role")) && phone.equals(u.get("phoneNumber")) && num(u.get("id")) != me);
        if (taken) {
            throw new Problem(409, "This number is already in use");
        }
        user(me).put("phoneNumber", phone);
        return Map.of();
    }

    private static String phone(Object value) {
        if (!(value instanceof String s) || !s.matches("\\+?\\d{6,15}")) {
            throw new Problem(422, "Invalid phone number", "Enter a valid phone number");
        }
        return s;
    }

    // Profile

    private Map<String, Object> user(long id) {
        Map<String, Object> u = users.get(id);
        if (u == null) {
            throw new Problem(404, "No such user");
        }
        return u;
    }

    private Object completeProfile(long me, Map<String, Object> body) {
        Map<String, Object> u = user(me);
        String name = body.get("fullName") instanceof String s ? s.trim() : "";
        if (name.isEmpty()) {
            throw new Problem(422, "Invalid profile", "Enter your name");
        }
        Object mediaId = body.get("mediaId");
        if (mediaId != null && !media.containsKey(num(mediaId))) {
            throw new Problem(422, "Invalid profile", "Upload the photo again");
        }
        u.put("fullName", name);
        u.put("introduction", body.getOrDefault("introduction", ""));
        u.put("media", mediaId);
        approve(u);
        return userJson(u);
    }

    /** The stand-in approves a provider at once when name, services and areas are there. */
    private static void approve(Map<String, Object> u) {
        if ("WAITING_FOR_COMPLETE_INFO".equals(u.get("status")) && !((String) u.get("fullName")).isEmpty()
                && !list(u.get("services")).isEmpty() && !list(u.get("areas")).isEmpty()) {
            u.put("status", "VERIFIED");
        }
    }

    private Object updateList(long me, String key, Map<String, Object> body) {
        Map<String, Object> u = user(me);
        List<Object> ids = list(u.get(key));
        Set<Long> result = new java.util.LinkedHashSet<>();
        ids.forEach(i -> result.add(num(i)));
        list(body.get("toDelete")).forEach(i -> result.remove(num(i)));
        for (Object i : list(body.get("toAdd"))) {
            long id = num(i);
            if (key.equals("services") ? service(id) == null : area(id) == null) {
                throw new Problem(422, "Invalid " + key, "Unknown id " + id);
            }
            result.add(id);
        }
        if (key.equals("services") && result.size() > MAX_SERVICES) {
            throw new Problem(422, "Too many services", "You can choose at most " + MAX_SERVICES + " services");
        }
        ids.clear();
        ids.addAll(result);
        approve(u);
        return Map.of();
    }

    private Object leadCounts(long me) {
        long calls = leads.stream().filter(l -> num(l.get("agent")) == me && "call".equals(l.get("type"))).count();
        long messages = leads.stream().filter(l -> num(l.get("agent")) == me && "message".equals(l.get("type"))).count();
        return obj("calls", calls, "messeges", messages, "leads", calls + messages);
    }

    /** A multipart upload; the part named "file" is kept. */
    private Object upload(Request r) {
        String type = r.headers().getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            throw new Problem(400, "Expected a multipart upload");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        String body = new String(r.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.contains("name=\"file\"")) {
                continue;
            }
            String headers = part.substring(0, end).toLowerCase(Locale.ROOT);
            String content = part.substring(end + 4, part.length() - 2);
            int ct = headers.indexOf("content-type:");
            String mime = ct < 0 ? "application/octet-stream" : headers.substring(ct + 13).split("\r\n")[0].trim();
            long id = nextId++;
            media.put(id, new Media(content.getBytes(StandardCharsets.ISO_8859_1), mime));
            return Map.of("targetId", id);
        }
        throw new Problem(422, "Invalid upload", "Choose a photo to upload");
    }

    // Services and areas

    private Map<String, Object> category(long id) {
        for (Object o : list(seed.get("categories"))) {
            if (num(map(o).get("id")) == id) {
                return map(o);
            }
        }
        throw new Problem(404, "No such category");
    }

    /** [category, service] of a service id, or null. */
    private Map<String, Object>[] service(long id) {
        for (Object c : list(seed.get("categories"))) {
            for (Object s : list(map(c).get("services"))) {
                if (num(map(s).get("id")) == id) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object>[] found = new Map[] {map(c), map(s)};
                    return found;
                }
            }
        }
        return null;
    }

    /** [city, area] of an area id, or null. */
    private Map<String, Object>[] area(long id) {
        for (Object c : list(seed.get("cities"))) {
            for (Object a : list(map(c).get("areas"))) {
                if (num(map(a).get("id")) == id) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object>[] found = new Map[] {map(c), map(a)};
                    return found;
                }
            }
        }
        return null;
    }

    private List<Object> categories(Map<String, Object> agent) {
        List<Object> result = new ArrayList<>();
        for (Object o : list(seed.get("categories"))) {
            Map<String, Object> c = map(o);
            List<Object> services = new ArrayList<>();
            for (Object s : list(c.get("services"))) {
                services.add(serviceJson(num(map(s).get("id")), agent));
            }
            result.add(obj("id", c.get("id"), "name", c.get("name"), "services", services));
        }
        return result;
    }

    private Object serviceJson(long id, Map<String, Object> agent) {
        Map<String, Object>[] found = service(id);
        Map<String, Object> c = found[0];
        Map<String, Object> s = found[1];
        return obj("id", s.get("id"), "name", s.get("name"),
                "category", obj("id", c.get("id"), "name", c.get("name"), "services", null),
                "media", mediaJson(s.get("media")),
                "isSelected", agent != null && contains(agent.get("services"), id));
    }

    private List<Object> cities(Long country, Map<String, Object> agent) {
        List<Object> result = new ArrayList<>();
        for (Object o : list(seed.get("cities"))) {
            Map<String, Object> c = map(o);
            if (country != null && num(c.get("countryId")) != country) {
                continue;
            }
            List<Object> areas = new ArrayList<>();
            for (Object a : list(c.get("areas"))) {
                areas.add(areaJson(num(map(a).get("id")), agent));
            }
            result.add(obj("id", c.get("id"), "name", c.get("name"), "areas", areas));
        }
        return result;
    }

    private Object areaJson(long id, Map<String, Object> agent) {
        Map<String, Object>[] found = area(id);
        Map<String, Object> c = found[0];
        Map<String, Object> a = found[1];
        return obj("id", a.get("id"), "name", a.get("name"),
                "city", obj("id", c.get("id"), "name", c.get("name"), "areas", null),
                "isSelected", agent != null && contains(agent.get("areas"), id));
    }

    private Object userJson(Map<String, Object> u) {
        Object agent = null;
        if ("agent".equals(u.get("role"))) {
            List<Object> services = new ArrayList<>();
            list(u.get("services")).forEach(i -> services.add(serviceJson(num(i), u)));
            List<Object> areas = new ArrayList<>();
            list(u.get("areas")).forEach(i -> areas.add(areaJson(num(i), u)));
            agent = obj("introduction", u.get("introduction"), "status", u.get("status"), "services", services,
                    "areas", areas);
        }
        return obj("id", u.get("id"), "fullName", u.get("fullName"), "phoneNumber", u.get("phoneNumber"),
                "media", mediaJson(u.get("media")), "agent", agent);
    }

    private Object mediaJson(Object id) {
        if (id == null || !media.containsKey(num(id))) {
            return null;
        }
        Media m = media.get(num(id));
        return obj("id", num(id), "type", "IMAGE", "mimeType", m.mimeType(),
                "path", "https://" + address() + "media/" + num(id), "blurhash", null);
    }

    // Requests and bids

    private Map<String, Object> opportunity(long id) {
        Map<String, Object> b = opportunities.get(id);
        if (b == null) {
            throw new Problem(404, "No such request");
        }
        return b;
    }

    private boolean expired(Map<String, Object> b) {
        return ((Instant) b.get("expiresAt")).isBefore(Instant.now());
    }

    private Object opportunities(long me, Map<String, String> q) {
        Map<String, Object> agent = user(me);
        List<Long> services = ids(q.get("services"));
        List<Long> areas = ids(q.get("areas"));
        String search = q.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        boolean hideExpired = "true".equals(q.get("hideExpireds"));
        List<Object> items = new ArrayList<>();
        opportunities.values().stream()
                .sorted(Comparator.comparing((Map<String, Object> b) -> (Instant) b.get("createdAt")).reversed())
                .filter(b -> contains(agent.get("services"), num(b.get("service"))))
                .filter(b -> contains(agent.get("areas"), num(b.get("area"))))
                .filter(b -> !passed.contains(me + ":" + num(b.get("id"))))
                .filter(b -> services.isEmpty() || services.contains(num(b.get("service"))))
                .filter(b -> areas.isEmpty() || areas.contains(num(b.get("area"))))
                .filter(b -> !hideExpired || !expired(b))
                .filter(b -> search.isEmpty() || searchText(b).contains(search))
                .forEach(b -> items.add(bookJson(b, me)));
        Map<String, Object> page = map(page(items, q));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("walletLimitExceeded", pending(me).stream().mapToDouble(l -> dbl(l.get("amount"))).sum()
                >= dbl(seed.get("walletLimit")));
        data.putAll(page);
        return data;
    }

    private String searchText(Map<String, Object> b) {
        Map<String, Object>[] s = service(num(b.get("service")));
        Map<String, Object>[] a = area(num(b.get("area")));
        return (s[1].get("name") + " " + s[0].get("name") + " " + a[1].get("name") + " " + a[0].get("name"))
                .toLowerCase(Locale.ROOT);
    }

    private Object bookJson(Map<String, Object> b, long me) {
        long id = num(b.get("id"));
        Map<String, Object> address = new LinkedHashMap<>(map(b.get("address")));
        address.put("id", id);
        address.put("name", "Home");
        address.put("area", areaJson(num(b.get("area")), null));
        address.put("createdAt", DATE.format((Instant) b.get("createdAt")));
        List<Object> answers = new ArrayList<>();
        for (Object o : list(b.get("answers"))) {
            Map<String, Object> a = new LinkedHashMap<>(map(o));
            a.put("medias", List.of());
            answers.add(a);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("service", serviceJson(num(b.get("service")), null));
        data.put("expiresAt", DATE.format((Instant) b.get("expiresAt")));
        data.put("createdAt", DATE.format((Instant) b.get("createdAt")));
        data.put("address", address);
        data.put("answers", answers);
        data.put("myBid", bidJson(bids.getOrDefault(id, Map.of()).get(me)));
        data.put("userId", b.get("client"));
        data.put("media", mediaJson(b.get("media")));
        return data;
    }

    private Object bidJson(Map<String, Object> bid) {
        if (bid == null) {
            return null;
        }
        return obj("estimation", bid.get("estimation"), "unitOfMeasurement", bid.get("unit"),
                "description", bid.get("description"));
    }

    private void bid(long opportunity, long agent, double estimation, long unit, String description) {
        Map<String, Object> b = opportunity(opportunity);
        Object unitJson = null;
        for (Object u : list(category(num(service(num(b.get("service")))[0].get("id"))).get("units"))) {
            if (num(map(u).get("id")) == unit) {
                unitJson = u;
            }
        }
        if (unitJson == null) {
            throw new Problem(422, "Invalid bid", "Choose a unit of this service");
        }
        Map<String, Object> bid = new LinkedHashMap<>();
        bid.put("estimation", estimation);
        bid.put("unit", unitJson);
        bid.put("description", description);
        bid.put("at", Instant.now());
        bids.computeIfAbsent(opportunity, k -> new LinkedHashMap<>()).put(agent, bid);
    }

    private Object submitBid(long me, Map<String, Object> body) {
        long id = num(body.get("bookId"));
        Map<String, Object> b = opportunity(id);
        if (expired(b)) {
            throw new Problem(400, "This request has expired");
        }
        double estimation = body.get("estimation") == null ? 0 : dbl(body.get("estimation"));
        if (estimation <= 0) {
            throw new Problem(422, "Invalid bid", "Enter your bid");
        }
        bid(id, me, estimation, num(body.get("unitOfMeasurementId")), (String) body.get("description"));
        return Map.of("bids", (long) bids.get(id).size());
    }

    private Object bidsOf(long me, Map<String, String> q) {
        boolean history = "true".equals(q.get("isHistory"));
        List<Object> items = new ArrayList<>();
        bids.entrySet().stream()
                .filter(e -> e.getValue().containsKey(me))
                .sorted(Comparator.comparing((Map.Entry<Long, Map<Long, Map<String, Object>>> e) ->
                        (Instant) e.getValue().get(me).get("at")).reversed())
                .filter(e -> expired(opportunity(e.getKey())) == history)
                .forEach(e -> {
                    Map<String, Object> b = opportunity(e.getKey());
                    items.add(obj("id", b.get("id"), "media", mediaJson(b.get("media")),
                            "service", serviceJson(num(b.get("service")), null),
                            "expiresAt", DATE.format((Instant) b.get("expiresAt")),
                            "myBid", bidJson(e.getValue().get(me))));
                });
        return page(items, q);
    }

    // Notifications

    private List<Map<String, Object>> notificationsOf(long me) {
        return notifications.stream().filter(n -> num(n.get("agent")) == me)
                .sorted(Comparator.comparing((Map<String, Object> n) -> (Instant) n.get("createdAt")).reversed())
                .toList();
    }

    private Object notificationJson(Map<String, Object> n) {
        return obj("id", n.get("id"), "markupText", n.get("markupText"), "link", n.get("link"), "type", n.get("type"),
                "seen", n.get("seen"), "createdAt", DATE.format((Instant) n.get("createdAt")));
    }

    // Payments

    private List<Map<String, Object>> pending(long me) {
        return leads.stream().filter(l -> num(l.get("agent")) == me && !bool(l.get("paid"))).toList();
    }

    /** The agent's unpaid invoice over the leads not yet paid, made anew when they changed. */
    private Map<String, Object> openInvoice(long me) {
        List<Map<String, Object>> due = pending(me);
        if (due.isEmpty()) {
            throw new Problem(404, "You have nothing to pay");
        }
        List<Object> ids = new ArrayList<>(due.stream().map(l -> l.get("id")).toList());
        for (Map<String, Object> i : invoices.values()) {
            if (num(i.get("agent")) == me && !bool(i.get("paid")) && i.get("leads").equals(ids)) {
                return i;
            }
        }
        Map<String, Object> invoice = new LinkedHashMap<>();
        long id = nextId++;
        invoice.put("id", id);
        invoice.put("agent", me);
        invoice.put("leads", ids);
        invoice.put("paid", false);
        invoices.put(id, invoice);
        return invoice;
    }

    private Object invoiceJson(Map<String, Object> invoice) {
        List<Map<String, Object>> items = leads.stream().filter(l -> contains(invoice.get("leads"), num(l.get("id")))).toList();
        Instant start = items.stream().map(l -> (Instant) l.get("date")).min(Comparator.naturalOrder()).orElse(started);
        Instant end = items.stream().map(l -> (Instant) l.get("date")).max(Comparator.naturalOrder()).orElse(started);
        return obj("invoiceId", invoice.get("id"),
                "calls", items.stream().filter(l -> "call".equals(l.get("type"))).count(),
                "messages", items.stream().filter(l -> "message".equals(l.get("type"))).count(),
                "subTotal", items.stream().mapToDouble(l -> dbl(l.get("amount"))).sum(),
                "startDate", DATE.format(start), "endDate", DATE.format(end));
    }

    /** The payment methods, their image paths made full URLs of this server. */
    private List<Object> methods() {
        List<Object> methods = new ArrayList<>();
        for (Object o : list(seed.get("methods"))) {
            Map<String, Object> m = new LinkedHashMap<>(map(o));
            m.put("imageUrl", "https://" + address() + m.get("imageUrl"));
            methods.add(m);
        }
        return methods;
    }

    private Map<String, Object> method(long id) {
        for (Object o : methods()) {
            if (num(map(o).get("id")) == id || num(map(o).get("methodId")) == id) {
                return map(o);
            }
        }
        throw new Problem(422, "Invalid payment method", "Choose a payment method");
    }

    private Object paymentLink(long me, Map<String, String> q) {
        Map<String, Object> invoice = invoices.get(id(q.getOrDefault("invoiceId", "")));
        if (invoice == null || num(invoice.get("agent")) != me) {
            throw new Problem(404, "No such invoice");
        }
        if (bool(invoice.get("paid"))) {
            throw new Problem(409, "This invoice is paid already");
        }
        Map<String, Object> m = method(q.containsKey("methodId") ? Long.parseLong(q.get("methodId")) : -1);
        long id = nextId++;
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("id", id);
        payment.put("agent", me);
        payment.put("invoice", invoice.get("id"));
        payment.put("method", m);
        payment.put("status", "PENDING");
        payment.put("trackId", "TRK" + id);
        payments.put(id, payment);
        return Map.of("link", "https://" + address() + "pay/" + id);
    }

    /**
     * The payment page at the link: pay/{id} offers Pay and Cancel; pay/{id}/success and
     * pay/{id}/fail settle the payment and send the browser to taaalproapp://payment/success?id=
     * or taaalproapp://payment/failed?id= with the receipt's id.
     */
    private void payPage(String[] p, OutputStream out) throws IOException {
        Map<String, Object> payment = p[1].matches("\\d{1,18}") ? payments.get(Long.parseLong(p[1])) : null;
        if (payment == null) {
            HttpStandIn.send(out, 404, "text/plain", Map.of(), HttpStandIn.ascii("no such payment"));
            return;
        }
        if (p.length == 2) {
            String page = "<html><body><h1>Pay " + invoiceJson(invoices.get(num(payment.get("invoice")))) + "</h1>"
                    + "<a href=\"/pay/" + p[1] + "/success\">Pay</a> <a href=\"/pay/" + p[1] + "/fail\">Cancel</a></body></html>";
            HttpStandIn.send(out, 200, "text/html", Map.of(), HttpStandIn.ascii(page));
            return;
        }
        boolean success = p[2].equals("success");
        if ("PENDING".equals(payment.get("status"))) {
            payment.put("status", success ? "SUCCESS" : "FAILED");
            if (success) {
                Map<String, Object> invoice = invoices.get(num(payment.get("invoice")));
                invoice.put("paid", true);
                leads.stream().filter(l -> contains(invoice.get("leads"), num(l.get("id")))).forEach(l -> l.put("paid", true));
            }
            long id = nextId++;
            Map<String, Object> receipt = new LinkedHashMap<>();
            receipt.put("id", id);
            receipt.put("payment", payment.get("id"));
            receipt.put("date", Instant.now());
            receipt.put("reason", success ? null : "The payment was cancelled");
            receipts.put(id, receipt);
            payment.put("receipt", id);
        }
        String location = "taaalproapp://payment/" + ("SUCCESS".equals(payment.get("status")) ? "success" : "failed")
                + "?id=" + payment.get("receipt");
        HttpStandIn.send(out, 302, "text/plain", Map.of("Location", location), HttpStandIn.ascii(location));
    }

    private Map<String, Object> receipt(long me, long id) {
        Map<String, Object> receipt = receipts.get(id);
        if (receipt == null || num(payments.get(num(receipt.get("payment"))).get("agent")) != me) {
            throw new Problem(404, "No such receipt");
        }
        return receipt;
    }

    private Object receiptJson(Map<String, Object> receipt) {
        Map<String, Object> payment = payments.get(num(receipt.get("payment")));
        Map<String, Object> invoice = map(invoiceJson(invoices.get(num(payment.get("invoice")))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", receipt.get("id"));
        // The app knows a settled payment by the word "Paid"; anything else shows as canceled.
        data.put("status", "SUCCESS".equals(payment.get("status")) ? "Paid" : "Failed");
        data.put("subTotal", invoice.get("subTotal"));
        data.put("paymentId", "SUCCESS".equals(payment.get("status")) ? "PAY" + payment.get("id") : null);
        data.put("date", DATE.format((Instant) receipt.get("date")));
        data.put("method", payment.get("method"));
        data.put("trackId", payment.get("trackId"));
        data.put("reason", receipt.get("reason"));
        data.put("invoice", invoice);
        return data;
    }

    private Object paymentHistory(long me, Map<String, String> q) {
        List<Object> items = new ArrayList<>();
        List<Map<String, Object>> mine = new ArrayList<>(receipts.values().stream()
                .filter(r -> num(payments.get(num(r.get("payment"))).get("agent")) == me).toList());
        mine.sort(Comparator.comparing((Map<String, Object> r) -> (Instant) r.get("date")).reversed());
        for (Map<String, Object> r : mine) {
            Map<String, Object> full = map(receiptJson(r));
            items.add(obj("id", full.get("id"), "paymentId", full.get("paymentId"), "amount", full.get("subTotal"),
                    "date", full.get("date"), "status", full.get("status")));
        }
        return page(items, q);
    }

    // Account deletion

    private Object deleteReason(long me, Map<String, Object> body) {
        if (!(body.get("reason") instanceof String reason) || reason.isBlank()) {
            throw new Problem(422, "Invalid reason", "Tell us why you leave");
        }
        Map<String, Object> u = user(me);
        u.put("deleteReason", reason);
        newCode((String) u.get("phoneNumber"));
        return null;
    }

    private Object deleteVerify(long me, Map<String, Object> body) {
        checkCode((String) user(me).get("phoneNumber"), body.get("otp"));
        String token = token();
        deleteTokens.put(token, me);
        return Map.of("token", token);
    }

    /** DELETE account with the delete token as the bearer Authorization. */
    private Object deleteAccount(Request r) {
        String token = bearer(r);
        Long user = token == null ? null : deleteTokens.remove(token);
        if (user == null) {
            throw new Problem(401, "Unauthorized");
        }
        users.remove(user);
        refreshTokens.values().removeIf(s -> s.user() == user);
        accessTokens.values().removeIf(s -> s.user() == user);
        return null;
    }

    // Helpers

    private Instant hours(Object h) {
        return started.plus(Duration.ofMinutes(Math.round(dbl(h) * 60)));
    }

    private static Object items(List<Object> items) {
        return Map.of("items", items);
    }

    /** {"items": the page skip..skip+take, "count": all of them}. */
    private static Object page(List<Object> all, Map<String, String> q) {
        int skip = Integer.parseInt(q.getOrDefault("skip", "0"));
        int take = Integer.parseInt(q.getOrDefault("take", "20"));
        List<Object> items = all.subList(Math.min(skip, all.size()), Math.min(skip + take, all.size()));
        return obj("items", new ArrayList<>(items), "count", (long) all.size());
    }

    private static List<Long> ids(String csv) {
        List<Long> ids = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.isBlank()) {
                    ids.add(Long.parseLong(s.trim()));
                }
            }
        }
        return ids;
    }

    private static Object body(Request r) {
        return Json.parse(new String(r.body(), StandardCharsets.UTF_8));
    }

    private static long id(String s) {
        if (!s.matches("\\d{1,18}")) {
            throw new Problem(404, "Not found");
        }
        return Long.parseLong(s);
    }

    private static boolean contains(Object list, long id) {
        return list(list).stream().anyMatch(o -> num(o) == id);
    }

    /** A JSON object from key, value, key, value, ... (values may be null). */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static long num(Object o) {
        return ((Number) o).longValue();
    }

    private static double dbl(Object o) {
        return ((Number) o).doubleValue();
    }

    private static boolean bool(Object o) {
        return Boolean.TRUE.equals(o);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        if (!(o instanceof Map)) {
            throw new Problem(400, "Expected a JSON object");
        }
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }
}
