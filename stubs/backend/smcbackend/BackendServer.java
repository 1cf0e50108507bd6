/*
 * A stand-in for SMC Live's backend (login, device list, Elasticsearch multi-search,
 * Kibana Timelion sheet, device write/read), which is served by nothing reachable here.
 * Every answer is worked out from the seed data in seed.json beside this file (class path
 * resource /smcbackend/seed.json); history ages in it are hours before the server's start.
 */
package smcbackend;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long HOUR = 3_600_000L;
    /** One .es(...) call; quoted arguments may hold ')' and escaped quotes. */
    private static final Pattern ES_CALL = Pattern.compile("\\.es\\(((?:'(?:[^'\\\\]|\\\\.)*+'|[^)'])*+)\\)");
    /** One argument of .es(): [name=] 'quoted' or bare value. */
    private static final Pattern ES_ARG =
            Pattern.compile("(?:(\\w+)\\s*=\\s*)?(?:'((?:[^'\\\\]|\\\\.)*+)'|([^,\\s][^,]*))");
    private static final String DATE_UNITS = "smhdwMy";
    private static final ChronoUnit[] UNITS = {ChronoUnit.SECONDS, ChronoUnit.MINUTES, ChronoUnit.HOURS,
        ChronoUnit.DAYS, ChronoUnit.WEEKS, ChronoUnit.MONTHS, ChronoUnit.YEARS};
    private static final Pattern DATE_STEP = Pattern.compile("([+-])(\\d+)([" + DATE_UNITS + "])");

    private static class User {
        String username, password, name;
        List<Device> devices = new ArrayList<>();
    }

    private static class Device {
        String name, tunnelName, description, kibanaIndex, deviceID;
        List<Point> points = new ArrayList<>();
    }

    private static class Point {
        String path, value, text_value;
        long timestamp;
        List<double[]> history = new ArrayList<>(); // in seed {hours ago, value}, then {epoch ms, value}
    }

    /** Ends handling with this status and error message. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final List<User> users;
    private final Map<String, User> tokens = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        users = loadSeed(System.currentTimeMillis());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Loads the seed, binds 127.0.0.1 at the port (0 = any free port) and starts serving. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Serves at the port of the first http://localhost:PORT in args[0], else in the app's strings.xml. */
    public static void main(String[] args) throws IOException {
        Path strings = Path.of(args.length > 0 ? args[0] : "src/main/res/values/strings.xml");
        Matcher m = Pattern.compile("http://localhost:(\\d+)").matcher(Files.readString(strings));
        if (!m.find()) {
            throw new IllegalStateException("No http://localhost:<port> URL in " + strings);
        }
        BackendServer s = start(Integer.parseInt(m.group(1)));
        System.out.println("SMC Live stand-in backend listening on http://localhost:" + s.port());
    }

    private static List<User> loadSeed(long now) throws IOException {
        List<User> users;
        try (Reader r = new InputStreamReader(Objects.requireNonNull(BackendServer.class
                .getResourceAsStream("/smcbackend/seed.json"), "no /smcbackend/seed.json"), StandardCharsets.UTF_8)) {
            users = GSON.fromJson(JsonParser.parseReader(r).getAsJsonObject().get("users"),
                    new TypeToken<List<User>>() { }.getType());
        }
        for (User u : users) {
            for (Device d : u.devices) {
                for (Point p : d.points) {
                    p.history.forEach(h -> h[0] = now - Math.round(h[0] * HOUR));
                    p.history.sort((a, b) -> Double.compare(a[0], b[0]));
                    p.timestamp = p.history.isEmpty() ? now : (long) p.history.get(p.history.size() - 1)[0];
                }
            }
        }
        return users;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = route(ex);
        } catch (Fail f) {
            status = f.status;
            answer = map("error", map("message", f.getMessage()));
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                | NumberFormatException | DateTimeException e) {
            status = 400;
            answer = map("error", map("message", "Bad request: " + e.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            answer = map("error", map("message", "Internal error: " + e));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (this) {
            return switch (ex.getRequestMethod() + " " + path) {
                case "POST /api/login" -> login(json(body));
                case "GET /api/devices" -> devices(user(queryParam(ex.getRequestURI().getRawQuery(), "token")));
                case "POST /elasticsearch/_msearch" -> msearch(user(cookie(ex, "happn_token")), body);
                case "POST /api/timelion/run" -> timelion(user(cookie(ex, "happn_token")), json(body));
                case "PUT /api/test/point" -> writePoint(json(body));
                case "POST /api/test/point/read" -> pointJson(findPoint(json(body)), true);
                default -> throw List.of("/api/login", "/api/devices", "/elasticsearch/_msearch", "/api/timelion/run",
                        "/api/test/point", "/api/test/point/read").contains(path)
                        ? new Fail(405, "Method " + ex.getRequestMethod() + " not allowed on " + path)
                        : new Fail(404, "No such endpoint " + path);
            };
        }
    }

    private static JsonObject json(String text) {
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonObject()) {
            throw new Fail(400, "Malformed JSON: expected an object");
        }
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** An ordered JSON object from key, value, ...; null values are left out. */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    private static String queryParam(String rawQuery, String name) {
        for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (kv.startsWith(name + "=")) {
                return URLDecoder.decode(kv.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : header.split(";")) {
                if (c.trim().startsWith(name + "=")) {
                    return c.trim().substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private User user(String token) {
        User u = token == null ? null : tokens.get(token);
        if (u == null) {
            throw new Fail(401, "Invalid or missing token");
        }
        return u;
    }

    // ---- endpoints ----

    private Object login(JsonObject body) {
        for (User u : users) {
            if (u.username.equals(str(body, "username")) && u.password.equals(str(body, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                return map("message", "Login successful", "data", map("token", token, "name", u.name));
            }
        }
        throw new Fail(401, "Invalid username or password");
    }

    private Object devices(User u) {
        List<Object> list = new ArrayList<>();
        for (Device d : u.devices) {
            list.add(map("name", d.name, "tunnelName", d.tunnelName, "description", d.description,
                    "kibanaIndex", d.kibanaIndex));
        }
        return map("message", "Device list", "data", list);
    }

    private Object msearch(User u, String body) {
        List<String> lines = body.lines().filter(l -> !l.isBlank()).toList();
        if (lines.size() % 2 != 0) {
            throw new Fail(400, "A multi-search body is pairs of header and query lines");
        }
        List<Object> responses = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += 2) {
            String index = str(json(lines.get(i)), "index");
            JsonObject query = json(lines.get(i + 1));
            JsonObject q = query.has("query") ? query.getAsJsonObject("query") : null;
            // Only a prefix query on path narrows the hits here. Any other query in the body,
            // which Elasticsearch would apply, is ignored, so every point of a matching index is
            // returned, up to size.
            String prefix = q != null && q.has("prefix") ? str(q.getAsJsonObject("prefix"), "path") : null;
            int size = query.has("size") ? query.get("size").getAsInt() : 10;
            List<Object> hits = new ArrayList<>();
            int total = 0;
            // The index header is matched as one wildcard pattern. A comma list of indices, which
            // Elasticsearch accepts, matches only an index literally named that way. A non-string
            // index such as an array falls back to * and matches every index.
            Pattern indexPattern = wildcard(index == null ? "*" : index);
            for (Device d : u.devices) {
                for (Point p : d.points) {
                    if (indexPattern.matcher(d.kibanaIndex).matches()
                            && (prefix == null || p.path.startsWith(prefix)) && total++ < size) {
                        String id = UUID.nameUUIDFromBytes((d.deviceID + p.path).getBytes(StandardCharsets.UTF_8))
                                .toString();
                        hits.add(map("_index", d.kibanaIndex, "_id", id,
                                "_source", map("path", p.path, "data", pointJson(p, false))));
                    }
                }
            }
            responses.add(map("hits", map("total", total, "hits", hits)));
        }
        return map("responses", responses);
    }

    private Object timelion(User u, JsonObject body) {
        if (!body.has("sheet") || !body.get("sheet").isJsonArray()) {
            throw new Fail(400, "Missing sheet");
        }
        JsonObject time = body.has("time") ? body.getAsJsonObject("time") : new JsonObject();
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(Objects.requireNonNullElse(str(time, "timezone"), "UTC")));
        long from = dateMath(str(time, "from"), now, Long.MIN_VALUE);
        long to = dateMath(str(time, "to"), now, now.toInstant().toEpochMilli());
        List<Object> sheet = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("sheet")) {
            List<Object> list = new ArrayList<>();
            Matcher call = ES_CALL.matcher(e.getAsString());
            while (call.find()) {
                Map<String, String> args = new HashMap<>();
                Matcher arg = ES_ARG.matcher(call.group(1));
                while (arg.find()) {
                    String quoted = arg.group(2);
                    args.put(arg.group(1) == null ? "q" : arg.group(1),
                            quoted == null ? arg.group(3).trim() : quoted.replaceAll("\\\\([\\\\'])", "$1"));
                }
                String q = args.getOrDefault("q", "*");
                List<Pattern> terms = new ArrayList<>();
                // Elasticsearch reads q as a full query string, but here q is only split on AND, a
                // leading path: is dropped from each term, and each term must match the whole of
                // history/ plus the point path as a wildcard.
                for (String term : q.split(" AND ")) {
                    terms.add(wildcard(term.trim().startsWith("path:") ? term.trim().substring(5) : term.trim()));
                }
                Pattern index = wildcard(args.getOrDefault("index", "*"));
                // Timelion's .es() buckets a series by the request's interval and aggregates it by
                // the metric argument. Here interval, metric and timefield are ignored: each
                // distinct millisecond of matching history becomes one point, the mean of the
                // values stored at that instant, so values of 2.0 and 4.0 from two points at the
                // same time give 3.0.
                TreeMap<Long, double[]> merged = new TreeMap<>(); // epoch ms -> {sum, count}
                for (Device d : u.devices) {
                    for (Point p : d.points) {
                        if (index.matcher(d.kibanaIndex).matches()
                                && terms.stream().allMatch(t -> t.matcher("history/" + p.path).matches())) {
                            p.history.stream().filter(h -> h[0] >= from && h[0] <= to)
                                    .forEach(h -> merged.merge((long) h[0], new double[] {h[1], 1},
                                            (x, y) -> new double[] {x[0] + y[0], x[1] + y[1]}));
                        }
                    }
                }
                List<Object> data = new ArrayList<>();
                merged.forEach((t, acc) -> data.add(List.of(t, acc[0] / acc[1])));
                list.add(map("label", q, "type", "series", "data", data));
            }
            if (list.isEmpty()) {
                list.add(map("label", e.getAsString(), "type", "series", "data", List.of()));
            }
            sheet.add(map("type", "seriesList", "list", list));
        }
        return map("sheet", sheet);
    }

    private Object writePoint(JsonObject body) {
        Point p = findPoint(body);
        String value = str(body.getAsJsonObject("parameters"), "value");
        if (value == null) {
            throw new Fail(400, "Missing parameters.value");
        }
        p.value = value;
        p.timestamp = System.currentTimeMillis();
        if (value.matches("\\s*[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?\\s*")) { // series hold numbers only
            p.history.add(new double[] {p.timestamp, Double.parseDouble(value)});
        }
        return pointJson(p, true);
    }

    private Point findPoint(JsonObject body) {
        JsonObject params = body.get("parameters") instanceof JsonObject o ? o : null;
        String deviceID = str(params, "deviceID");
        String path = str(params, "path");
        if (deviceID == null || path == null) {
            throw new Fail(400, "Missing parameters.deviceID or parameters.path");
        }
        for (User u : users) {
            for (Device d : u.devices) {
                for (Point p : d.points) {
                    if (d.deviceID.equals(deviceID) && p.path.equals(path)) {
                        return p;
                    }
                }
            }
        }
        throw new Fail(404, "No point " + path + " on device " + deviceID);
    }

    private static Map<String, Object> pointJson(Point p, boolean withPath) {
        return map("path", withPath ? p.path : null, "value", p.value, "text_value", p.text_value,
                "timestamp", p.timestamp);
    }

    // ---- query helpers ----

    /** A whole-string pattern: unescaped * is any run of characters, \X is a literal X, all else literal. */
    private static Pattern wildcard(String term) {
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < term.length(); i++) {
            char c = term.charAt(i);
            if (c == '\\' && i + 1 < term.length()) {
                re.append(Pattern.quote(String.valueOf(term.charAt(++i))));
            } else {
                re.append(c == '*' ? ".*" : Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(re.toString(), Pattern.DOTALL);
    }

    /** Elasticsearch date math (now, now-24h, now-1M, now-1y+2d; units s m h d w M y), epoch ms or ISO time. */
    private static long dateMath(String expr, ZonedDateTime now, long fallback) {
        if (expr == null || expr.isBlank()) {
            return fallback;
        } else if (!expr.startsWith("now")) {
            return expr.matches("\\d+") ? Long.parseLong(expr) : Instant.parse(expr).toEpochMilli();
        }
        ZonedDateTime t = now;
        Matcher m = DATE_STEP.matcher(expr);
        int at = 3;
        while (m.find(at) && m.start() == at) {
            long n = Long.parseLong(m.group(2)) * (m.group(1).equals("-") ? -1 : 1);
            t = t.plus(n, UNITS[DATE_UNITS.indexOf(m.group(3))]);
            at = m.end();
        }
        // A rounding step such as now/d, which Elasticsearch date math accepts, is not matched by
        // DATE_STEP. The loop stops before it, and the request ends with status 400 instead of
        // being rounded.
        if (at != expr.length()) {
            throw new Fail(400, "Unsupported date math " + expr);
        }
        return t.toInstant().toEpochMilli();
    }
}
