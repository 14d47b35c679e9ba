/*
 * StubServer: a stand-in for the app's server, for tests and the start command.
 * It keeps all state in memory, seeded from stubs/seed.json, and serves every ApiService call
 * under /cms/agent/v1/... plus the config file read by ConfigLoader at /cmsandroidcfg.json.
 * Only the JDK HttpServer and Gson are used.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String API = "/cms/agent/v1/";
    private static final String CONFIG_PATH = "/cmsandroidcfg.json";
    private static final int PAGE_SIZE = 15;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    // In-memory state, guarded by "this".
    private final JsonObject config;
    private final Map<String, JsonObject> agents = new LinkedHashMap<>();          // agentid -> agent
    private final Map<String, JsonObject> subscribers = new LinkedHashMap<>();     // CAN -> subscriber
    private final Map<String, List<JsonObject>> products = new HashMap<>();        // CAN -> products
    private final List<JsonObject> collections = new ArrayList<>();
    private final List<JsonObject> activations = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();                  // token -> agentid
    private final List<String> events = new ArrayList<>();
    private final Map<String, Reply> answers = new HashMap<>();                    // "GET login" -> fixed reply
    private int nextCollectionId = 1001;

    /** A reply: HTTP status, JSON body (null = empty) and an optional Set-Cookie value. */
    private record Reply(int status, String body, String cookie) {
        static Reply json(JsonElement e) { return new Reply(200, GSON.toJson(e), null); }
    }

    public StubServer(int port) {
        JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        for (JsonElement e : seed.getAsJsonArray("agents")) {
            JsonObject a = e.getAsJsonObject();
            agents.put(str(a, "agentid"), a);
        }
        for (JsonElement e : seed.getAsJsonArray("subscribers")) {
            JsonObject s = e.getAsJsonObject();
            subscribers.put(str(s, "subscriberid"), s);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("products").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement p : e.getValue().getAsJsonArray()) list.add(p.getAsJsonObject());
            products.put(e.getKey(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            collections.add(c);
            nextCollectionId = Math.max(nextCollectionId, c.get("collectionid").getAsInt() + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("activations")) activations.add(e.getAsJsonObject());
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
    }

    private static String readSeed() {
        List<Path> candidates = new ArrayList<>();
        candidates.add(Paths.get("stubs", "seed.json"));
        for (Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); dir != null; dir = dir.getParent()) {
            candidates.add(dir.resolve("stubs").resolve("seed.json"));
        }
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) {
                try {
                    return Files.readString(p, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        throw new IllegalStateException("stubs/seed.json not found from " + System.getProperty("user.dir"));
    }

    // ---------------------------------------------------------------- public API

    public void start() { server.start(); }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/cms"; }

    public String configUrl() { return "http://127.0.0.1:" + getPort() + CONFIG_PATH; }

    public synchronized void setVersion(String version, String mandatory) {
        config.addProperty("version", version);
        config.addProperty("mandatory", mandatory);
    }

    public synchronized void dropSessions() { sessions.clear(); }

    /** Makes a call ("GET login", "POST tamper", ...) answer with this status and body (null = empty). */
    public synchronized void answer(String call, int status, String body) { answers.put(call, new Reply(status, body, null)); }

    public synchronized List<String> events() { return new ArrayList<>(events); }

    /** Runs the stub until killed: java stub.StubServer [port]. */
    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject json = null;
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(body));
            } else if (body.trim().startsWith("{")) {
                json = JsonParser.parseString(body).getAsJsonObject();
            }
            reply = route(method, path, params, json, sessionToken(ex));
        } catch (RuntimeException e) {
            reply = new Reply(400, GSON.toJson(reason("Bad request: " + e.getMessage(), 900050)), null);
        }
        if (reply.cookie() != null) ex.getResponseHeaders().add("Set-Cookie", reply.cookie());
        if (reply.body() == null) {
            ex.sendResponseHeaders(reply.status(), -1);
        } else {
            byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status(), bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String sessionToken(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String part : header.split(";")) {
                String c = part.trim();
                if (c.startsWith("SESSION=")) return c.substring("SESSION=".length());
            }
        }
        return null;
    }

    private synchronized Reply route(String method, String path, Map<String, String> p, JsonObject json, String token) {
        if (path.equals(CONFIG_PATH) && method.equals("GET")) return Reply.json(config());
        if (!path.startsWith(API)) return new Reply(404, null, null);
        String key = method + " " + path.substring(API.length()).replaceAll("/+$", "");
        if (answers.containsKey(key)) return answers.get(key);
        if (key.equals("GET login")) return login(p);
        if (key.equals("PUT resetpassword")) return Reply.json(resetPassword(json));
        String agentId = token == null ? null : sessions.get(token);
        JsonObject agent = agentId == null ? null : agents.get(agentId);
        boolean known = switch (key) {
            case "GET logout", "GET subscriber", "POST agent/collection", "GET agent/collectionlist", "GET agent",
                 "PUT agent", "GET product", "POST product", "GET activation", "POST tamper", "POST retrack",
                 "POST subscriber/resendsms" -> true;
            default -> false;
        };
        if (!known) return new Reply(404, null, null);
        if (agent == null) return new Reply(401, null, null);
        JsonElement answer = switch (key) {
            case "GET logout" -> {
                sessions.remove(token);
                yield api("message", "Logged out successfully");
            }
            case "GET subscriber" -> subscriber(p.getOrDefault("customerid", "").trim());
            case "POST agent/collection" -> submitCollection(agent, p);
            case "GET agent/collectionlist" -> collectionList(agentId);
            case "GET agent" -> branches(agent);
            case "PUT agent" -> changePassword(agent, json);
            case "GET product" -> productPage(p.getOrDefault("customerid", "").trim(), page(p));
            case "POST product" -> renew(p);
            case "GET activation" -> activationPage(p);
            case "POST tamper" -> tamper(agentId, p);
            case "POST retrack" -> retrack(p.getOrDefault("deviceid", "").trim());
            default -> resendSms(agentId, p.getOrDefault("customerno", "").trim());
        };
        return Reply.json(answer);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject config() {
        JsonObject c = new JsonObject();
        c.addProperty("version", str(config, "version"));
        c.addProperty("mandatory", str(config, "mandatory"));
        c.addProperty("update_msg", str(config, "update_msg"));
        c.addProperty("base_url", baseUrl());
        String apk = str(config, "apk_url");
        c.addProperty("apk_url", apk.startsWith("/") ? "http://127.0.0.1:" + getPort() + apk : apk);
        return c;
    }

    private Reply login(Map<String, String> p) {
        String contact = p.getOrDefault("contactno", "");
        String password = p.getOrDefault("password", "");
        for (JsonObject a : agents.values()) {
            if (str(a, "contactno").equals(contact) && str(a, "password").equals(password)) {
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) token.append(String.format("%02x", b));
                sessions.put(token.toString(), str(a, "agentid"));
                return new Reply(200, GSON.toJson(agentJson(a)), "SESSION=" + token + "; Path=/");
            }
        }
        return Reply.json(reason("Invalid mobile number or password", 900010));
    }

    private static JsonObject agentJson(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("agentid", str(a, "agentid"));
        o.addProperty("agentname", str(a, "agentname"));
        o.addProperty("contactno", str(a, "contactno"));
        o.add("totalamount", a.get("totalamount"));
        o.add("collectionlimit", a.get("collectionlimit"));
        JsonArray list = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("branches")) {
            JsonObject b = new JsonObject();
            b.addProperty("branchname", str(e.getAsJsonObject(), "branchname"));
            b.addProperty("headendid", str(e.getAsJsonObject(), "headendid"));
            list.add(b);
        }
        o.add("branchlist", list);
        return o;
    }

    private JsonObject resetPassword(JsonObject body) {
        String contact = body == null ? "" : str(body, "value").trim();
        for (JsonObject a : agents.values()) {
            if (str(a, "contactno").equals(contact)) {
                String pw = String.format("%06d", random.nextInt(1_000_000));
                a.addProperty("password", pw);
                System.out.println("[stub] new password for " + contact + ": " + pw);
                return api("message", "Password reset, new password sent by SMS");
            }
        }
        return api("error", "300002", "message", "Mobile number not registered");
    }

    private JsonElement subscriber(String can) {
        JsonObject s = subscribers.get(can);
        return s != null ? s : reason("Subscriber not found", 900020);
    }

    private JsonObject submitCollection(JsonObject agent, Map<String, String> p) {
        String can = p.getOrDefault("customerid", "").trim();
        JsonObject sub = subscribers.get(can);
        if (sub == null) return api("message", "Subscriber not found", "statuscode", "400004");
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault("amount", "").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) return api("message", "Amount must be greater than zero", "statuscode", "400002");
        String from = p.getOrDefault("fromdate", ""), to = p.getOrDefault("todate", "");
        for (JsonObject c : collections) {
            if (str(c, "customerid").equals(can) && str(c, "fromdate").equals(from) && str(c, "todate").equals(to)) {
                return api("message", "Collection already done for this period", "statuscode", "400007");
            }
        }
        double total = agent.get("totalamount").getAsDouble();
        if (total + amount > agent.get("collectionlimit").getAsDouble()) {
            return api("message", "Collection limit exceeded", "statuscode", "400003");
        }
        boolean cheque = !p.getOrDefault("chequeno", "").trim().isEmpty();
        String mobile = p.getOrDefault("mobileno", "").trim();
        JsonObject c = new JsonObject();
        int id = nextCollectionId++;
        c.addProperty("collectionid", id);
        c.addProperty("agentid", str(agent, "agentid"));
        c.addProperty("customerid", can);
        c.addProperty("amount", amount);
        c.addProperty("fromdate", from);
        c.addProperty("todate", to);
        c.addProperty("collectionstatus", cheque ? "PENDING" : "COLLECT");
        c.addProperty("mobileno", mobile.isEmpty() ? str(sub, "mobileno") : mobile);
        for (String f : new String[]{"chequeno", "chequedate", "bankname", "bankbranch", "remarks"}) {
            c.addProperty(f, p.getOrDefault(f, ""));
        }
        collections.add(c);
        if (!cheque) agent.addProperty("totalamount", total + amount);
        return api("collectionid", String.valueOf(id), "reference", can);
    }

    private JsonArray collectionList(String agentId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : collections) if (str(c, "agentid").equals(agentId)) list.add(c);
        return list;
    }

    private JsonElement branches(JsonObject agent) {
        JsonArray list = agent.getAsJsonArray("branches");
        return list == null || list.size() == 0 ? reason("No branches found for this agent", 900040) : list;
    }

    private JsonObject changePassword(JsonObject agent, JsonObject body) {
        String oldPw = body == null ? "" : str(body, "first");
        String newPw = body == null ? "" : str(body, "second");
        if (!oldPw.equals(str(agent, "password"))) {
            return api("message", "Old password is incorrect", "statuscode", "300001");
        }
        if (newPw.isEmpty()) return api("message", "New password is empty", "statuscode", "300003");
        agent.addProperty("password", newPw);
        return api("message", "Password changed");
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> slice(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private JsonElement productPage(String can, int page) {
        if (!subscribers.containsKey(can)) return reason("Subscriber not found", 900020);
        List<JsonObject> items = slice(products.getOrDefault(can, List.of()), page);
        if (items.isEmpty()) return reason("No plans found", 900024);
        JsonArray out = new JsonArray();
        for (JsonObject prod : items) {
            JsonObject o = prod.deepCopy();
            o.remove("renew");   // the seed's renewal outcome is not part of ProductDetails
            out.add(o);
        }
        return out;
    }

    private JsonElement renew(Map<String, String> p) {
        String can = p.getOrDefault("customerid", "").trim();
        if (!subscribers.containsKey(can)) return reason("Subscriber not found", 900020);
        JsonElement parsed = JsonParser.parseString(p.getOrDefault("productlist", "[]"));
        if (!parsed.isJsonArray()) return reason("Invalid product list", 900050);
        boolean tryAgain = "YES".equalsIgnoreCase(p.getOrDefault("tryagain", "").trim());
        JsonArray out = new JsonArray();
        for (JsonElement e : parsed.getAsJsonArray()) {
            String id = e.isJsonObject() ? str(e.getAsJsonObject(), "productid") : "";
            JsonObject prod = null;
            for (JsonObject candidate : products.getOrDefault(can, List.of())) {
                if (str(candidate, "productid").equals(id)) prod = candidate;
            }
            String status;
            if (prod == null) {
                status = "FAILED";
            } else {
                if (tryAgain && "PENDING".equalsIgnoreCase(str(prod, "productstatus"))) {
                    status = "ACTIVE";
                } else {
                    status = str(prod, "renew").isEmpty() ? "ACTIVE" : str(prod, "renew");
                }
                prod.addProperty("productstatus", status);
            }
            JsonObject o = new JsonObject();
            o.addProperty("productstatus", status);
            out.add(o);
        }
        return out;
    }

    private JsonElement activationPage(Map<String, String> p) {
        LocalDate from = day(p.get("fromdate")), to = day(p.get("todate"));
        String can = p.getOrDefault("customerid", "").trim();
        String status = p.getOrDefault("activationstatus", "").trim();
        String productId = p.getOrDefault("productid", "").trim();
        String name = p.getOrDefault("productname", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : activations) {
            LocalDate created = LocalDateTime.parse(str(a, "created"), STAMP).toLocalDate();
            if (from != null && created.isBefore(from)) continue;
            if (to != null && created.isAfter(to)) continue;
            if (!can.isEmpty() && !can.equals(str(a, "customerid"))) continue;
            if (!status.isEmpty() && !status.equalsIgnoreCase("ALL") && !status.equalsIgnoreCase(str(a, "activationstatus"))) continue;
            if (!productId.isEmpty() && !productId.equals(str(a, "productid"))) continue;
            if (!name.isEmpty() && !str(a, "productname").toLowerCase(Locale.ROOT).contains(name)) continue;
            hits.add(a);
        }
        // newest first
        hits.sort(Comparator.comparing((JsonObject a) -> LocalDateTime.parse(str(a, "created"), STAMP)).reversed());
        List<JsonObject> items = slice(hits, page(p));
        if (items.isEmpty()) return reason("No records found", 900030);
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static LocalDate day(String text) {
        return text == null || text.isBlank() ? null : LocalDate.parse(text.trim(), DAY);
    }

    private JsonObject tamper(String sessionAgentId, Map<String, String> p) {
        String event = p.getOrDefault("event", "").trim();
        String agentId = p.getOrDefault("agentid", "").trim();
        events.add("tamper:" + event + ":" + (agentId.isEmpty() ? sessionAgentId : agentId));
        return api("reference", event);
    }

    private JsonObject retrack(String can) {
        events.add("retrack:" + can);
        if (!subscribers.containsKey(can)) return api("message", "Subscriber not found", "error", "300003");
        return api("reference", can);
    }

    private JsonObject resendSms(String agentId, String can) {
        events.add("resendsms:" + can);
        for (JsonObject c : collections) {
            if (str(c, "agentid").equals(agentId) && str(c, "customerid").equals(can)) {
                JsonObject sub = subscribers.get(can);
                String mobile = sub != null ? str(sub, "mobileno") : str(c, "mobileno");
                return api("message", "SMS sent to " + mobile);
            }
        }
        return api("error", "300004", "message", "No collection found for this subscriber");
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject reason(String text, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("reason", text);
        o.addProperty("error", code);
        return o;
    }

    /** An ApiResponse-shaped body from key/value pairs. */
    private static JsonObject api(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }
}
