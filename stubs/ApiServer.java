/*
 * Stand-in for the current app's API server, for tests and the start command. JDK only, no build:
 *
 *     java stubs/ApiServer.java [port] [data file] [state file]
 *
 * Listens on 127.0.0.1 (port 0 or none = a free port) and prints "listening on http://127.0.0.1:PORT/" first.
 * It answers the endpoints the app's network repository (data/repository) calls, from its own state: editions,
 * menus, articles, newspapers and seed users/breus come from the data file (default stubs/api-data.json, "{base}"
 * in its strings becomes this server's base URL; the default is the api-data.json next to this file); users, tokens,
 * validation links and breus are kept in memory. With a state file, users, tokens, refresh tokens, validation links
 * and social identities are read from it at start when it exists and written to it after each change.
 * Success bodies are {"success":true,"httpCode":200,"response":...}; errors answer their status with
 * {"success":false,"httpCode":N,"message":...,"errors":[{"errorField","errorCode","errorMessage"}]} and a 403 for an
 * unvalidated e-mail with {"success":false,"httpCode":403,"message":...,"errors":["..."],"response":{"userId","name","surname"}}.
 * Pages the web views load are plain HTML. Test helpers: POST /stub/breus, GET /stub/users, GET /stub/mails.
 */
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Serves the app's HTTP calls from one process, with each request's routing and saving done while
 * holding the lock on the class, so the shared maps and counters change one request at a time.
 * exchange strips the path's leading slashes, and route parses any body with the file's own small
 * JSON reader, then runs the first route whose pattern matches the whole path and whose method
 * also matches; when only the method differs the answer is 405, and when no pattern matches it is
 * 404. Handlers return a Reply or throw Fail, which exchange turns into that status with its JSON
 * body; any other exception becomes a 500. save runs only after a handler returns without
 * throwing, and writes the state file only when the new JSON differs from the text last written or
 * restored. JSON numbers parse as Long or Double, and Req.b turns a whole-valued Double back into
 * digits without a decimal point, so a body value of 7.0 reads as "7".
 */
public class ApiServer {
    static final String TOKEN_HEADER = "x-bbnxauthorization";
    static final int PASSWORD_MIN_LENGTH = 8;
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final Pattern ARTICLE = Pattern.compile("((?:[a-z0-9-]+/)+)([a-z0-9-]+)_\\d+_(\\d+)(\\.html|/comments)");

    static String base;
    static int port;
    static Map<String, Object> data;
    static final SecureRandom random = new SecureRandom();

    // State: users by id, tokens -> user id (0 = anonymous), validation links, social identities, mails, breus.
    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, Integer> tokens = new HashMap<>(), refreshTokens = new HashMap<>();
    static final Map<String, Integer> validationTokens = new HashMap<>(), socialIds = new HashMap<>();
    static final List<Map<String, Object>> mails = new ArrayList<>(), breus = new ArrayList<>();
    static int nextUserId = 1, nextBreuId = 1;
    static Path stateFile;
    static String savedState;

    static class User {
        int id; String email, password, name, surname, birthdate = "", phoneNumber = "", avatarUrl = "", origin = "";
        boolean validated, subscriber; String validationToken;

        Map<String, Object> json() {
            return obj("userId", id, "name", name, "surname", surname, "email", email, "emailValidated", validated,
                    "avatarUrl", avatarUrl, "subscriber", subscriber, "birthdate", birthdate, "phoneNumber", phoneNumber);
        }
    }

    record Req(String method, String path, Map<String, String> query, Headers headers, Map<String, Object> body) {
        String q(String k) { return query.get(k); }
        String b(String k) { Object v = body == null ? null : body.get(k); return v == null ? null : v instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : v.toString(); }
    }
    record Reply(int status, String type, byte[] body, Map<String, List<String>> headers) {}
    interface Handler { Reply handle(Req r, Matcher m) throws Exception; }
    record Route(String method, Pattern path, Handler handler) {}
    static class Fail extends RuntimeException {
        final int status; final Object body;
        Fail(int status, Object body) { super("HTTP " + status); this.status = status; this.body = body; }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int wanted = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String source = System.getProperty("jdk.launcher.sourcefile"); // set by the source launcher: default to its sibling
        Path dataFile = args.length > 1 ? Path.of(args[1]) : source != null ? Path.of(source).resolveSibling("api-data.json") : Path.of("stubs/api-data.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        port = server.getAddress().getPort();
        base = "http://127.0.0.1:" + port + "/";
        load(dataFile);
        stateFile = args.length > 2 ? Path.of(args[2]) : null;
        restore();
        server.createContext("/", ApiServer::exchange);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("listening on " + base);
        System.out.flush();
    }

    // ---- data file ----------------------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    static void load(Path file) throws Exception {
        String text = Files.readString(file, StandardCharsets.UTF_8).replace("{base}", base.replace("\\", "\\\\"));
        data = (Map<String, Object>) parse(text);
        for (Map<String, Object> s : list("users")) {
            User u = newUser(str(s.get("email")), str(s.get("password")), str(s.get("name")), str(s.get("surname")));
            u.birthdate = Objects.toString(s.get("birthdate"), "");
            u.validated = Boolean.TRUE.equals(s.get("validated"));
            u.subscriber = Boolean.TRUE.equals(s.get("subscriber"));
        }
        for (Map<String, Object> b : list("breus")) addBreu(str(b.get("channel")), str(b.get("type")), str(b.get("title")));
    }

    static void save() throws Exception {
        if (stateFile == null) return;
        List<Object> all = new ArrayList<>();
        for (User u : users.values()) {
            Map<String, Object> j = u.json();
            j.putAll(obj("password", u.password, "origin", u.origin, "validationToken", u.validationToken));
            all.add(j);
        }
        String state = toJson(obj("users", all, "tokens", tokens, "refreshTokens", refreshTokens,
                "validationTokens", validationTokens, "socialIds", socialIds));
        if (state.equals(savedState)) return;
        Files.writeString(stateFile, state, StandardCharsets.UTF_8);
        savedState = state;
    }

    @SuppressWarnings("unchecked")
    static void restore() throws Exception {
        if (stateFile == null || !Files.exists(stateFile)) return;
        Map<String, Object> state = (Map<String, Object>) parse(Files.readString(stateFile, StandardCharsets.UTF_8));
        users.clear();
        for (Map<String, Object> j : (List<Map<String, Object>>) state.get("users")) {
            User u = new User();
            u.id = ((Number) j.get("userId")).intValue();
            u.email = str(j.get("email")); u.password = str(j.get("password")); u.name = str(j.get("name")); u.surname = str(j.get("surname"));
            u.birthdate = str(j.get("birthdate")); u.phoneNumber = str(j.get("phoneNumber")); u.avatarUrl = str(j.get("avatarUrl"));
            u.origin = str(j.get("origin")); u.validationToken = str(j.get("validationToken"));
            u.validated = Boolean.TRUE.equals(j.get("emailValidated")); u.subscriber = Boolean.TRUE.equals(j.get("subscriber"));
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (Map.Entry<String, Map<String, Integer>> kept : Map.of("tokens", tokens, "refreshTokens", refreshTokens,
                "validationTokens", validationTokens, "socialIds", socialIds).entrySet()) {
            kept.getValue().clear();
            ((Map<String, Object>) state.get(kept.getKey())).forEach((k, id) -> kept.getValue().put(k, ((Number) id).intValue()));
        }
        savedState = toJson(state);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String key) {
        Object v = data.get(key);
        return v == null ? List.of() : (List<Map<String, Object>>) v;
    }

    static String str(Object o) { return o == null ? null : o.toString(); }

    // ---- routes -------------------------------------------------------------------------------------------------

    static final List<Route> ROUTES = List.of(
            new Route("GET", Pattern.compile("api/app/editions"), ApiServer::editions),
            new Route("GET", Pattern.compile("api/app/whitelist"), ApiServer::whitelist),
            new Route("GET", Pattern.compile("api/app/url-info"), ApiServer::urlInfo),
            new Route("GET", Pattern.compile("api/app/menu/([^/]+)/([^/]+)/([^/]+)"), ApiServer::menu),
            new Route("POST", Pattern.compile("api/front/user/email-check"), ApiServer::emailCheck),
            new Route("POST", Pattern.compile("api/front/user/login/token"), ApiServer::login),
            new Route("POST", Pattern.compile("api/front/user/login/(google|facebook)"), ApiServer::loginSocial),
            new Route("POST", Pattern.compile("api/front/user/register"), ApiServer::register),
            new Route("GET", Pattern.compile("api/front/user/profile"), ApiServer::profile),
            new Route("POST", Pattern.compile("api/front/user/token/refresh"), ApiServer::refresh),
            new Route("POST", Pattern.compile("api/front/user/anonymous-token"), ApiServer::anonymousToken),
            new Route("POST", Pattern.compile("api/front/user/recover-password"), ApiServer::recoverPassword),
            new Route("POST", Pattern.compile("api/front/user/resend-validation-mail"), ApiServer::resendValidation),
            new Route("GET", Pattern.compile("api/front/user/validate-email/([^/]+)"), ApiServer::validateEmail),
            new Route("GET", Pattern.compile("api/front/live/([^/]+)/messages/newest"), ApiServer::breusNewest),
            new Route("GET", Pattern.compile("api/front/archive/pdf/([^/]+)\\.pdf"), ApiServer::newspaperPdf),
            new Route("GET", Pattern.compile("media/poster\\.png"), ApiServer::poster),
            new Route("POST", Pattern.compile("stub/breus"), ApiServer::stubAddBreu),
            new Route("GET", Pattern.compile("stub/users"), (r, m) -> ok(users.values().stream().map(u -> {
                Map<String, Object> j = u.json();
                j.put("validationLink", base + "api/front/user/validate-email/" + u.validationToken);
                return j;
            }).toList())),
            new Route("GET", Pattern.compile("stub/mails"), (r, m) -> ok(mails)),
            // Everything else is a web page, plus the newspaper links api/front/archive/publication/<id>.
            new Route("GET", Pattern.compile("(?!api/(?!front/archive/publication/\\d+$)|stub/|media/).*"), ApiServer::page));

    static void exchange(HttpExchange ex) {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String path = Objects.toString(uri.getPath(), "").replaceFirst("^/+", "");
            byte[] raw = ex.getRequestBody().readAllBytes();
            synchronized (ApiServer.class) {
                reply = route(ex.getRequestMethod(), path, query(uri.getRawQuery()), ex.getRequestHeaders(), raw);
                save();
            }
        } catch (Fail f) {
            reply = json(f.status, f.body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, error(500, "Internal error: " + e, "server", "INTERNAL"));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
        try (ex) {
            reply.headers().forEach((k, v) -> ex.getResponseHeaders().put(k, v));
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) ex.getResponseBody().write(reply.body());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    static Reply route(String method, String path, Map<String, String> query, Headers headers, byte[] raw) throws Exception {
        Map<String, Object> body = null;
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            Object parsed;
            try { parsed = parse(text); } catch (RuntimeException e) { throw fail(400, "Malformed JSON body", "body", "MALFORMED"); }
            if (parsed != null && !(parsed instanceof Map)) throw fail(400, "The body must be a JSON object", "body", "MALFORMED");
            body = (Map<String, Object>) parsed;
        }
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Matcher m = route.path().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (route.method().equals(method)) return route.handler().handle(new Req(method, path, query, headers, body), m);
        }
        throw pathKnown ? fail(405, "Method " + method + " not allowed", "method", "NOT_ALLOWED")
                : fail(404, "No such endpoint: /" + path, "path", "NOT_FOUND");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try { k = URLDecoder.decode(k, StandardCharsets.UTF_8); v = URLDecoder.decode(v, StandardCharsets.UTF_8); } catch (IllegalArgumentException kept) { }
            q.put(k, v);
        }
        return q;
    }

    // ---- replies ------------------------------------------------------------------------------------------------

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", toJson(body).getBytes(StandardCharsets.UTF_8), Map.of());
    }

    static Reply ok(Object response) { return json(200, obj("success", true, "httpCode", 200, "response", response)); }

    static Map<String, Object> error(int status, String message, String field, String code) {
        return obj("success", false, "httpCode", status, "message", message,
                "errors", List.of(obj("errorField", field, "errorCode", code, "errorMessage", message)));
    }

    static Fail fail(int status, String message, String field, String code) { return new Fail(status, error(status, message, field, code)); }

    static Reply html(int status, String title, String body) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>\n"
                + "<script>window.app = window.app || {postNativeMessage: function (message) {}};</script></head>\n<body>\n<h1>"
                + esc(title) + "</h1>\n" + body + "<nav><ul>\n" + link(base + "?channel=app", "Portada")
                + link(base + "ultima-hora/?channel=app", "Última hora") + link(base + "descobreix/?channel=app", "Descobreix")
                + link(base + "hemeroteca?channel=app", "Hemeroteca") + link(base + "webview/user/profile?channel=app", "Perfil")
                + link("https://www.example.org/", "Example.org") + "</ul></nav>\n</body></html>\n";
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    static String link(String href, String text) { return "<li><a href=\"" + esc(href) + "\">" + esc(text) + "</a></li>\n"; }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String required(Req r, String key) {
        String v = r.b(key);
        if (v == null || v.isBlank()) throw fail(400, "The field " + key + " is required", key, "REQUIRED");
        return v.trim();
    }

    static String randomToken(String prefix) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return prefix + HexFormat.of().formatHex(b);
    }

    // ---- app endpoints ------------------------------------------------------------------------------------------

    static Reply editions(Req r, Matcher m) { return ok(obj("editions", data.get("editions"))); }

    static Reply whitelist(Req r, Matcher m) {
        List<Object> domains = new ArrayList<>(List.of("127.0.0.1", "localhost"));
        domains.addAll((List<?>) data.getOrDefault("whitelist", List.of()));
        return ok(obj("domains", domains));
    }

    /** What the app shows for a URL: in-app on this server's host and port; titles, share and comments from the path. */
    static Reply urlInfo(Req r, Matcher m) {
        String url = r.q("url");
        if (url == null || url.isBlank()) throw fail(400, "The parameter url is required", "url", "REQUIRED");
        URI uri;
        try { uri = new URI(url.trim()); } catch (Exception e) { throw fail(400, "Malformed url: " + url, "url", "MALFORMED"); }
        boolean inApp = ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) && uri.getPort() == port;
        Map<String, Object> info = obj("url", url, "inApp", inApp, "title", "", "sectionId", null);
        if (!inApp) return ok(info);
        String path = Objects.toString(uri.getPath(), "").replaceFirst("^/+", "");
        Matcher a = ARTICLE.matcher(path);
        if (a.matches()) {
            String section = a.group(1).replaceFirst("/$", ""), id = a.group(3), title = articleTitle(a);
            String plain = base + a.group(1) + a.group(2) + "_1_" + id + ".html";
            info.putAll(obj("title", title, "sectionId", section.substring(section.lastIndexOf('/') + 1),
                    "share", obj("text", title, "url", plain),
                    "analytics", obj("name", "article", "properties", obj("contentId", id, "title", title)),
                    "comments", obj("contentId", id, "url", base + a.group(1) + a.group(2) + "_1_" + id + "/comments?channel=app")));
        } else if (!path.isEmpty()) {
            String section = path.replaceFirst("/$", "");
            String title = pageTitle(path);
            info.putAll(obj("title", title == null ? "" : title, "sectionId", section.substring(section.lastIndexOf('/') + 1),
                    "analytics", obj("name", "section", "properties", obj("contentId", section, "title", title))));
        }
        return ok(info);
    }

    @SuppressWarnings("unchecked")
    static Reply menu(Req r, Matcher m) {
        String id = m.group(3);
        boolean known = list("editions").stream().anyMatch(e -> id.equals(str(e.get("id"))));
        if (!known) throw fail(404, "No edition " + id, "edition", "NOT_FOUND");
        Map<String, Object> menus = (Map<String, Object>) data.get("menus");
        return ok(menus.getOrDefault(id, menus.get("default")));
    }

    static Reply emailCheck(Req r, Matcher m) {
        String email = required(r, "email");
        if (!EMAIL.matcher(email).matches()) throw fail(400, "Malformed e-mail: " + email, "email", "MALFORMED");
        return json(200, obj("success", true, "httpCode", 200, "message", null,
                "response", obj("emailCheck", byEmail(email) != null), "errors", List.of()));
    }

    static Reply login(Req r, Matcher m) {
        String email = required(r, "email"), password = required(r, "password");
        User u = byEmail(email);
        if (u == null || u.password == null || !u.password.equals(password))
            throw fail(401, "Wrong e-mail or password", "password", "INVALID_CREDENTIALS");
        if (!u.validated) throw new Fail(403, obj("success", false, "httpCode", 403, "message", "The e-mail is not validated yet",
                "errors", List.of("EMAIL_NOT_VALIDATED"), "response", obj("userId", u.id, "name", u.name, "surname", u.surname)));
        return access(u, "login");
    }

    /** Google sends {"code": idToken}, Facebook {"token": accessToken}; a JWT's e-mail/name claims are used when present. */
    @SuppressWarnings("unchecked")
    static Reply loginSocial(Req r, Matcher m) {
        String provider = m.group(1), key = provider.equals("facebook") ? "token" : "code";
        String token = required(r, key);
        Map<String, Object> claims = Map.of();
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try { claims = (Map<String, Object>) parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)); }
            catch (RuntimeException ignored) { }
        }
        String subject = provider + ":" + Objects.toString(claims.get("sub"), token);
        String email = str(claims.get("email"));
        User u = socialIds.containsKey(subject) ? users.get(socialIds.get(subject)) : email != null ? byEmail(email) : null;
        String type = "login";
        if (u == null) {
            int n = nextUserId;
            u = newUser(email != null ? email : provider + "-user-" + n + "@" + provider + ".example",
                    null, Objects.toString(claims.get("given_name"), provider.substring(0, 1).toUpperCase() + provider.substring(1)),
                    Objects.toString(claims.get("family_name"), "User " + n));
            u.origin = provider;
            type = "register";
        }
        u.validated = true;
        socialIds.put(subject, u.id);
        return access(u, type);
    }

    static Reply register(Req r, Matcher m) {
        String name = required(r, "name"), surname = required(r, "surname"), email = required(r, "email"), password = required(r, "password");
        if (!EMAIL.matcher(email).matches()) throw fail(400, "Malformed e-mail: " + email, "email", "MALFORMED");
        if (password.length() < PASSWORD_MIN_LENGTH)
            throw fail(400, "The password needs at least " + PASSWORD_MIN_LENGTH + " characters", "password", "TOO_SHORT");
        String birthdate = Objects.toString(r.b("birthdate"), "");
        if (!birthdate.isEmpty() && !birthdate.matches("\\d{4}-\\d{2}-\\d{2}"))
            throw fail(400, "The birthdate must be yyyy-MM-dd", "birthdate", "MALFORMED");
        if (byEmail(email) != null) throw fail(400, "The e-mail " + email + " is already registered", "email", "ALREADY_EXISTS");
        User u = newUser(email, password, name, surname);
        u.birthdate = birthdate;
        u.origin = Objects.toString(r.b("origin"), "");
        mail(u, "Validate your e-mail", base + "api/front/user/validate-email/" + u.validationToken);
        return access(u, "register");
    }

    static Reply profile(Req r, Matcher m) {
        User u = userOf(r.headers().getFirst(TOKEN_HEADER));
        if (u == null) throw fail(401, "Not signed in", TOKEN_HEADER, "UNAUTHORIZED");
        return ok(obj("user", u.json()));
    }

    /** Body {"refreshToken","expiredToken"}; query event, userId and the page's data are accepted as they come. */
    static Reply refresh(Req r, Matcher m) {
        String refresh = required(r, "refreshToken"), expired = r.b("expiredToken");
        Integer subject = refreshTokens.get(refresh);
        if (subject == null) throw fail(401, "Unknown refresh token", "refreshToken", "UNAUTHORIZED");
        if (expired != null && !subject.equals(tokens.get(expired)))
            throw fail(401, "The token does not belong to the refresh token", "expiredToken", "UNAUTHORIZED");
        String token = randomToken("at-");
        tokens.put(token, subject);
        return ok(obj("token", token, "refreshToken", refresh));
    }

    /** The app reads this body as TokenModel itself, not inside "response". */
    static Reply anonymousToken(Req r, Matcher m) {
        String token = randomToken("at-"), refresh = randomToken("rt-");
        tokens.put(token, 0);
        refreshTokens.put(refresh, 0);
        return json(200, obj("success", true, "httpCode", 200, "token", token, "refreshToken", refresh));
    }

    static Reply recoverPassword(Req r, Matcher m) {
        String email = required(r, "email");
        User u = byEmail(email);
        if (u == null) throw fail(400, "No user with the e-mail " + email, "email", "NOT_FOUND");
        mail(u, "Recover your password", null);
        return ok(obj());
    }

    static Reply resendValidation(Req r, Matcher m) {
        String id = required(r, "userId");
        User u = id.matches("\\d+") ? users.get(Integer.parseInt(id)) : null;
        if (u == null) throw fail(400, "No user with the id " + id, "userId", "NOT_FOUND");
        mail(u, "Validate your e-mail", base + "api/front/user/validate-email/" + u.validationToken);
        return ok(obj());
    }

    /** The link from the mail: 301 to the front page with the user's nx-session-* cookies (the app reads them). */
    static Reply validateEmail(Req r, Matcher m) {
        Integer id = validationTokens.get(m.group(1));
        if (id == null) throw fail(400, "Unknown validation link", "token", "NOT_FOUND");
        User u = users.get(id);
        u.validated = true;
        String token = randomToken("at-");
        tokens.put(token, u.id);
        return new Reply(301, "text/plain", new byte[0], Map.of("Location", List.of(base + "?channel=app"),
                "Set-Cookie", List.of("nx-session-id=" + token + "; Path=/", "nx-session-user=" + u.id + "; Path=/")));
    }

    /** Messages of a channel newer than messageId, newest first (publishedDateOrder=ASC: oldest first). */
    static Reply breusNewest(Req r, Matcher m) {
        String channel = m.group(1), after = Objects.toString(r.q("messageId"), "0"), limitText = Objects.toString(r.q("limit"), "10");
        if (!after.matches("\\d+") || !limitText.matches("\\d+")) throw fail(400, "messageId and limit must be numbers", "messageId", "MALFORMED");
        long afterId = Long.parseLong(after);
        int limit = Integer.parseInt(limitText);
        List<Map<String, Object>> found = new ArrayList<>(breus.stream()
                .filter(b -> channel.equals(b.get("channel")) && ((Integer) b.get("id")) > afterId).toList());
        if (!"ASC".equalsIgnoreCase(r.q("publishedDateOrder"))) Collections.reverse(found);
        return json(200, obj("success", true, "httpCode", 200, "message", null, "errors", List.of(),
                "response", obj("messages", found.subList(0, Math.min(limit, found.size())), "hasMoreResults", found.size() > limit, "limit", limit)));
    }

    static Reply newspaperPdf(Req r, Matcher m) {
        if (userOrAnonymous(r.headers().getFirst(TOKEN_HEADER)) == null) throw fail(401, "A valid token is required", TOKEN_HEADER, "UNAUTHORIZED");
        Map<String, Object> paper = newspaper(m.group(1));
        if (paper == null) throw fail(404, "No newspaper " + m.group(1), "id", "NOT_FOUND");
        return new Reply(200, "application/pdf", pdf(paper), Map.of());
    }

    static Reply poster(Req r, Matcher m) throws Exception {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x20, 0x30, 0x50));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[]{140, 140, 190}, new int[]{65, 115, 90}, 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray(), Map.of());
    }

    // ---- test helpers -------------------------------------------------------------------------------------------

    /** Adds a breu: JSON body or query with channel (default mateix), type (default feed-breu), title. */
    static Reply stubAddBreu(Req r, Matcher m) {
        String channel = r.b("channel") != null ? r.b("channel") : Objects.toString(r.q("channel"), "mateix");
        String type = r.b("type") != null ? r.b("type") : Objects.toString(r.q("type"), "feed-breu");
        String title = r.b("title") != null ? r.b("title") : Objects.toString(r.q("title"), "Breu " + nextBreuId);
        return ok(addBreu(channel, type, title));
    }

    // ---- state helpers ------------------------------------------------------------------------------------------

    static User newUser(String email, String password, String name, String surname) {
        User u = new User();
        u.id = nextUserId++;
        u.email = email; u.password = password; u.name = name; u.surname = surname;
        u.validationToken = randomToken("v-");
        validationTokens.put(u.validationToken, u.id);
        users.put(u.id, u);
        return u;
    }

    static User byEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    /** The user of an access token; null when the token is unknown or anonymous. */
    static User userOf(String token) {
        Integer id = userOrAnonymous(token);
        return id == null ? null : users.get(id);
    }

    /** The subject of an access token (0 = anonymous); null when unknown. "Bearer " is accepted in front. */
    static Integer userOrAnonymous(String token) {
        return token == null ? null : tokens.get(token.replaceFirst("^Bearer\\s+", "").trim());
    }

    static Reply access(User u, String type) {
        String token = randomToken("at-"), refresh = randomToken("rt-");
        tokens.put(token, u.id);
        refreshTokens.put(refresh, u.id);
        return ok(obj("session", token, "type", type, "user", u.json(), "nx-session-id", token, "nx-session-user", String.valueOf(u.id),
                "token", token, "refreshToken", refresh));
    }

    static void mail(User u, String subject, String link) {
        mails.add(obj("to", u.email, "userId", u.id, "subject", subject, "link", link, "sentAt", Instant.now().toString()));
    }

    static Map<String, Object> addBreu(String channel, String type, String title) {
        Map<String, Object> b = obj("id", nextBreuId++, "type", type, "title", title, "channel", channel,
                "publishedDate", Instant.now().toString());
        breus.add(b);
        return b;
    }

    static Map<String, Object> newspaper(String id) {
        return list("newspapers").stream().filter(n -> id.equals(str(n.get("id")))).findFirst().orElse(null);
    }

    // ---- PDF ----------------------------------------------------------------------------------------------------

    /** A one-page PDF 1.4 with the newspaper's title and date; byte offsets in the xref table are exact. */
    static byte[] pdf(Map<String, Object> paper) {
        String content = "BT /F1 24 Tf 56 770 Td (" + pdfText(str(paper.get("title"))) + ") Tj 0 -32 Td /F1 12 Tf ("
                + pdfText("Newspaper " + paper.get("id") + " - " + paper.get("date")) + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) b.append(String.format("%010d 00000 n \n", offset));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1); // one byte per char, so offsets are byte offsets
    }

    static String pdfText(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) b.append(c > 0xff ? '?' : c == '(' || c == ')' || c == '\\' ? "\\" + c : String.valueOf(c));
        return b.toString();
    }

    // ---- HTML pages ---------------------------------------------------------------------------------------------

    static String articleTitle(Matcher a) {
        String path = a.group(1) + a.group(2) + "_1_" + a.group(3) + ".html";
        for (Map<String, Object> art : list("articles")) if (path.equals(art.get("path"))) return str(art.get("title"));
        String words = a.group(2).replace('-', ' ');
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /** Title of an in-app page other than an article, from the menus or the fixed pages; null when there is none. */
    @SuppressWarnings("unchecked")
    static String pageTitle(String path) {
        String p = path.replaceFirst("/$", "");
        switch (p) {
            case "": return "Portada";
            case "ultima-hora": return "Última hora";
            case "descobreix": return "Descobreix";
            case "cercador": return "Cercador";
            case "hemeroteca": return "Hemeroteca";
            case "webview/user/profile": return "Perfil";
        }
        Deque<Object> todo = new ArrayDeque<>(((Map<String, Object>) data.get("menus")).values());
        while (!todo.isEmpty()) {
            Object o = todo.pop();
            if (o instanceof List<?> l) todo.addAll(l);
            else if (o instanceof Map<?, ?> e) {
                if (e.get("subEntries") != null) todo.add(e.get("subEntries"));
                String url = Objects.toString(e.get("url"), "");
                if (url.startsWith(base) && url.substring(base.length()).replaceFirst("\\?.*", "").replaceFirst("/$", "").equals(p))
                    return str(e.get("title"));
            }
        }
        return null;
    }

    static String articles(String prefix, String text) {
        StringBuilder b = new StringBuilder("<ul class=\"articles\">\n");
        for (Map<String, Object> a : list("articles")) {
            String path = str(a.get("path")), title = str(a.get("title"));
            if (path.startsWith(prefix) && (text == null || title.toLowerCase().contains(text.toLowerCase())))
                b.append(link(base + path + "?channel=app", title));
        }
        return b.append("</ul>\n").toString();
    }

    static String newspapers() {
        StringBuilder b = new StringBuilder("<ul class=\"newspapers\">\n");
        for (Map<String, Object> n : list("newspapers")) {
            String payload = toJson(obj("pdfID", n.get("id"), "trackingLabel", "newspaper-" + n.get("id"), "title", n.get("title"),
                    "url", base + "api/front/archive/pdf/" + n.get("id") + ".pdf", "date", n.get("date"), "size", pdf(n).length));
            b.append("<li>").append(esc(str(n.get("title")))).append(" <button data-action=\"downloadPDF\" data-payload=\"").append(esc(payload))
                    .append("\" onclick=\"ARAAndroidInterface.handleMessage(this.dataset.action, this.dataset.payload)\">Download</button>")
                    .append(" <a href=\"").append(esc(base + "api/front/archive/publication/" + n.get("id"))).append("\">Open</a></li>\n");
        }
        return b.append("</ul>\n").toString();
    }

    static Reply page(Req r, Matcher m) {
        String path = r.path();
        Matcher a = ARTICLE.matcher(path);
        if (a.matches() && a.group(4).equals(".html"))
            return html(200, articleTitle(a), "<article><p>" + esc(articleTitle(a)) + ": the full text of the article.</p>\n<ul>"
                    + link(base + a.group(1) + a.group(2) + "_1_" + a.group(3) + "/comments?channel=app", "Comentaris")
                    + link(base + a.group(1) + "?channel=app", "Secció") + "</ul></article>\n");
        if (a.matches()) return html(200, "Comentaris: " + articleTitle(a), "<p>No comments yet.</p>\n");
        String p = path.replaceFirst("/$", "");
        String title = pageTitle(path);
        if (title == null && !p.startsWith("api/front/archive/publication/"))
            return html(404, "Not found", "<p>No page at /" + esc(path) + "</p>\n");
        switch (p) {
            case "": return html(200, title, articles("", null) + "<h2>Hemeroteca</h2>\n" + newspapers());
            case "hemeroteca": return html(200, title, newspapers());
            case "descobreix": return html(200, title, articles("", null));
            case "ultima-hora": {
                StringBuilder b = new StringBuilder("<ul class=\"breus\">\n");
                for (int i = breus.size() - 1; i >= 0; i--) b.append("<li>").append(esc(str(breus.get(i).get("title")))).append("</li>\n");
                return html(200, title, b.append("</ul>\n").append(articles("", null)).toString());
            }
            case "cercador": {
                String text = Objects.toString(r.q("text"), "");
                return html(200, "Cercador: " + text, articles("", text));
            }
            case "webview/user/profile": {
                User u = userOf(r.headers().getFirst(TOKEN_HEADER));
                return html(200, title, u == null
                        ? "<p>Not signed in.</p>\n<button onclick=\"ARAAndroidInterface.handleMessage('showLogin')\">Log in</button>\n"
                        : "<p class=\"user\">" + esc(u.name + " " + u.surname + " (" + u.email + ")") + (u.validated ? "" : " - e-mail not validated")
                          + "</p>\n<button onclick=\"ARAAndroidInterface.handleMessage('logout')\">Log out</button>\n");
            }
        }
        if (p.startsWith("api/front/archive/publication/")) {
            Map<String, Object> paper = newspaper(p.substring(p.lastIndexOf('/') + 1));
            return paper == null ? html(404, "Not found", "<p>No newspaper here.</p>\n")
                    : html(200, str(paper.get("title")), "<p>" + esc(str(paper.get("date"))) + "</p>\n");
        }
        return html(200, title, articles(p + "/", null));
    }

    // ---- tiny JSON --------------------------------------------------------------------------------------------

    static Object parse(String s) {
        int[] at = {0};
        Object v = value(s, at);
        skip(s, at);
        if (at[0] != s.length()) throw new IllegalArgumentException("Trailing characters at " + at[0]);
        return v;
    }

    static void skip(String s, int[] at) { while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++; }

    static char expect(String s, int[] at, String allowed) {
        skip(s, at);
        if (at[0] >= s.length() || allowed.indexOf(s.charAt(at[0])) < 0)
            throw new IllegalArgumentException("Expected one of " + allowed + " at " + at[0]);
        return s.charAt(at[0]++);
    }

    static Object value(String s, int[] at) {
        skip(s, at);
        if (at[0] >= s.length()) throw new IllegalArgumentException("Unexpected end");
        char c = s.charAt(at[0]);
        if (c == '{') {
            at[0]++;
            Map<String, Object> m = new LinkedHashMap<>();
            skip(s, at);
            if (at[0] < s.length() && s.charAt(at[0]) == '}') { at[0]++; return m; }
            do {
                skip(s, at);
                String key = string(s, at);
                expect(s, at, ":");
                m.put(key, value(s, at));
            } while (expect(s, at, ",}") == ',');
            return m;
        }
        if (c == '[') {
            at[0]++;
            List<Object> l = new ArrayList<>();
            skip(s, at);
            if (at[0] < s.length() && s.charAt(at[0]) == ']') { at[0]++; return l; }
            do l.add(value(s, at)); while (expect(s, at, ",]") == ',');
            return l;
        }
        if (c == '"') return string(s, at);
        for (Object literal : new Object[]{true, false, null}) {
            String word = String.valueOf(literal);
            if (s.startsWith(word, at[0])) { at[0] += word.length(); return literal; }
        }
        Matcher n = Pattern.compile("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?").matcher(s).region(at[0], s.length());
        if (!n.lookingAt()) throw new IllegalArgumentException("Unexpected character at " + at[0]);
        at[0] = n.end();
        return n.group(1) == null && n.group(2) == null ? (Object) Long.parseLong(n.group()) : (Object) Double.parseDouble(n.group());
    }

    static String string(String s, int[] at) {
        expect(s, at, "\"");
        StringBuilder b = new StringBuilder();
        while (true) {
            char c = s.charAt(at[0]++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = s.charAt(at[0]++);
            switch (e) {
                case 'n' -> b.append('\n');
                case 't' -> b.append('\t');
                case 'r' -> b.append('\r');
                case 'b' -> b.append('\b');
                case 'f' -> b.append('\f');
                case 'u' -> { b.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16)); at[0] += 4; }
                default -> b.append(e);
            }
        }
    }

    static String toJson(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    static void write(StringBuilder b, Object v) {
        if (v instanceof String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else if (v instanceof Map<?, ?> m) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                b.append(sep);
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof Collection<?> c) {
            b.append('[');
            String sep = "";
            for (Object o : c) { b.append(sep); write(b, o); sep = ","; }
            b.append(']');
        } else {
            b.append(v); // numbers, booleans, null
        }
    }
}
