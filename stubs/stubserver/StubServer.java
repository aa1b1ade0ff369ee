// Stand-in for the app's backend, which can't be had: a small HTTP server on this machine with an in-memory store
// seeded from the JSON files of stubs/data/ (each holds some top-level arrays; an area keeps its own file). It logs
// each request it gets. Run: java stubserver.StubServer [port] [data folder].
//
// Every top-level array but "users" is a collection served Tastypie style under /api/v1/<name>/:
//   GET    /api/v1/<name>/        a page: {"meta": {limit, next, offset, previous, total_count}, "objects": [...]};
//                                 limit (default 20) and offset page it, order_by (a field, "-" for descending)
//                                 sorts it, any other parameter filters it (field=value, field__in=a,b,
//                                 field__gte / __lte / __gt / __lt, field__icontains; a.b for nested fields).
//   GET    /api/v1/<name>/<id>/   one object
//   POST   /api/v1/<name>/        creates an object (a new id and resource_uri) and answers it
//   PATCH  /api/v1/<name>/<id>/   changes the fields given (PUT too) and answers the object
//   DELETE /api/v1/<name>/<id>/   removes it
// An object with an "owner" field is only seen by the person whose id it holds. Each request but the sign-in, the
// cell material files (the download manager sends no sign-in) and the images must carry the Authorization key of a
// person of "users", or a TertiaryGroup header; else it gets 401. Handlers for what isn't plain storage are added with
// route().
// Images: GET /media/images/<name>.png serves the file of the data folder's images/, plain placeholders of one colour
// each; the data names them by path ("/media/images/..."), and every answer gives them as addresses on this server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern COLLECTION = Pattern.compile("/api/v1/([\\w-]+)/(?:(\\d+)/)?");
    private final HttpServer server;
    final JsonObject store;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    /** What a handler gets: the request and the signed-in person (null when the request came with TertiaryGroup). */
    public static class Request {
        public String method;
        public String path;
        public Matcher match;
        public Map<String, String> query;
        public JsonElement body;
        public JsonObject person;
    }

    /** A handler answers a status and a JSON body. */
    public interface Handler {
        Object[] handle(Request request);
    }

    public StubServer(int port, JsonObject store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        route("POST", "/api/v1/user/sign-in/", this::signIn);
        ShellRoutes.register(this);
        CellsRoutes.register(this);
        MediaRoutes.register(this);
        LiveRoutes.register(this);
        EventsRoutes.register(this);
        DonationRoutes.register(this);
        HomeRoutes.register(this);
        ReadingRoutes.register(this);
    }

    /** Adds a handler for a method and a path pattern (a regular expression, its groups in request.match). */
    public void route(String method, String pathPattern, Handler handler) {
        routes.put(method + " " + pathPattern, handler);
    }

    /** Starts a server on a free port (or the given one) with the data of the JSON files of a folder. */
    public static StubServer start(int port, String dataFolder) throws IOException {
        JsonObject store = new JsonObject();
        try (var files = Files.list(Paths.get(dataFolder))) {
            for (var file : (Iterable<java.nio.file.Path>) files.sorted()::iterator) {
                if (file.toString().endsWith(".json")) {
                    JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet().forEach(e -> store.add(e.getKey(), e.getValue()));
                }
            }
        }
        StubServer stub = new StubServer(port, store);
        stub.route("GET", "/media/images/([\\w-]+\\.png)", r -> {
            try {
                return answer(200, Files.readAllBytes(Paths.get(dataFolder, "images", r.match.group(1))));
            } catch (IOException e) {
                return error(404, "Not found");
            }
        });
        stub.server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** An object of a collection, by id, as stored now (for tests). */
    public JsonObject storeObject(String collection, long id) {
        synchronized (store) {
            return find(visible(store.getAsJsonArray(collection), null, true), String.valueOf(id));
        }
    }

    public static Object[] answer(int status, Object body) {
        return new Object[]{status, body};
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.query = query(exchange.getRequestURI().getRawQuery());
        System.out.println("stub: " + request.method + " " + exchange.getRequestURI());
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            boolean form = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form");
            request.body = text.isEmpty() ? null : form ? new JsonPrimitive(text) : JsonParser.parseString(text);
        }
        Object[] result;
        synchronized (store) {
            result = dispatch(request, exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("TertiaryGroup"));
        }
        byte[] bytes = result[1] instanceof byte[] ? (byte[]) result[1]
                : (result[1] instanceof String ? (String) result[1] : gson.toJson(result[1]))
                        .replace("\"/media/images/", "\"" + url() + "media/images/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", result[1] instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders((Integer) result[0], bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object[] dispatch(Request request, String authorization, String tertiaryGroup) {
        boolean open = request.path.equals("/api/v1/user/sign-in/") || request.path.startsWith("/media/cell_material/")
                || request.path.startsWith("/media/images/");
        if (!open) {
            request.person = personWithKey(authorization);
            if (request.person == null && (authorization != null || tertiaryGroup == null)) {
                return error(401, "Not signed in");
            }
        }
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] key = route.getKey().split(" ", 2);
            Matcher match = Pattern.compile(key[1]).matcher(request.path);
            if (key[0].equals(request.method) && match.matches()) {
                request.match = match;
                return route.getValue().handle(request);
            }
        }
        Matcher match = COLLECTION.matcher(request.path);
        if (!match.matches() || !store.has(match.group(1)) || match.group(1).equals("users")) {
            return error(404, "Not found");
        }
        JsonArray collection = store.getAsJsonArray(match.group(1));
        String id = match.group(2);
        switch (request.method) {
            case "GET":
                if (id == null) return answer(200, page(visible(collection, request.person), request.path, request.query));
                JsonObject found = find(visible(collection, request.person), id);
                return found == null ? error(404, "Not found") : answer(200, found);
            case "POST":
                return answer(201, create(collection, match.group(1), request));
            case "PATCH":
            case "PUT":
                JsonObject target = find(visible(collection, request.person), id);
                if (target == null) return error(404, "Not found");
                request.body.getAsJsonObject().entrySet().forEach(e -> target.add(e.getKey(), e.getValue()));
                return answer(200, target);
            case "DELETE":
                JsonObject removed = find(visible(collection, request.person), id);
                if (removed == null) return error(404, "Not found");
                collection.remove(removed);
                return answer(204, "");
            default:
                return error(405, "Method not allowed");
        }
    }

    public static Object[] error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return answer(status, body);
    }

    private JsonObject personWithKey(String authorization) {
        if (authorization == null) return null;
        for (JsonElement user : store.getAsJsonArray("users")) {
            JsonObject person = user.getAsJsonObject().getAsJsonObject("person");
            if (authorization.equals(person.get("authorization_key").getAsString())) return person;
        }
        return null;
    }

    private Object[] signIn(Request request) {
        JsonObject body = request.body == null ? new JsonObject() : request.body.getAsJsonObject();
        for (JsonElement element : store.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("email").equals(body.get("email")) && user.get("password").equals(body.get("password"))) {
                return answer(200, user.get("person"));
            }
        }
        return error(401, "E-mail ou senha incorretos");
    }

    /** The objects of a collection that the person may see. */
    public static List<JsonObject> visible(JsonArray collection, JsonObject person) {
        return visible(collection, person, false);
    }

    private static List<JsonObject> visible(JsonArray collection, JsonObject person, boolean all) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : collection) {
            JsonObject object = element.getAsJsonObject();
            if (all || !object.has("owner") || (person != null && object.get("owner").equals(person.get("id")))) {
                objects.add(object);
            }
        }
        return objects;
    }

    public static JsonObject find(List<JsonObject> objects, String id) {
        for (JsonObject object : objects) {
            if (object.has("id") && object.get("id").getAsString().equals(id)) return object;
        }
        return null;
    }

    private JsonObject create(JsonArray collection, String name, Request request) {
        JsonObject object = request.body == null ? new JsonObject() : request.body.getAsJsonObject().deepCopy();
        long id = 0;
        for (JsonElement element : collection) {
            if (element.getAsJsonObject().has("id")) id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
        }
        object.addProperty("id", id + 1);
        object.addProperty("resource_uri", "/api/v1/" + name + "/" + (id + 1) + "/");
        if (request.person != null) object.add("owner", request.person.get("id"));
        collection.add(object);
        return object;
    }

    /** Filters, sorts and pages objects into the meta + objects envelope. */
    public static JsonObject page(List<JsonObject> objects, String path, Map<String, String> query) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject object : objects) {
            if (matches(object, query)) result.add(object);
        }
        String orderBy = query.get("order_by");
        if (orderBy != null) {
            String field = orderBy.replaceFirst("^-", "");
            Comparator<JsonObject> order = Comparator.comparing(o -> String.valueOf(value(o, field)));
            result.sort(orderBy.startsWith("-") ? order.reversed() : order);
        }
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 20;
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(result.size(), offset + limit); i++) page.add(result.get(i));
        JsonObject meta = new JsonObject();
        meta.addProperty("limit", limit);
        meta.addProperty("offset", offset);
        meta.addProperty("total_count", result.size());
        meta.addProperty("next", offset + limit < result.size() ? path + "?limit=" + limit + "&offset=" + (offset + limit) : null);
        meta.addProperty("previous", offset > 0 ? path + "?limit=" + limit + "&offset=" + Math.max(0, offset - limit) : null);
        JsonObject envelope = new JsonObject();
        envelope.add("meta", meta);
        envelope.add("objects", page);
        return envelope;
    }

    private static boolean matches(JsonObject object, Map<String, String> query) {
        for (Map.Entry<String, String> filter : query.entrySet()) {
            String[] parts = filter.getKey().split("__");
            if (parts[0].equals("limit") || parts[0].equals("offset") || parts[0].equals("order_by") || parts[0].equals("format")) {
                continue;
            }
            String op = parts.length > 1 ? parts[1] : "exact";
            JsonElement actual = value(object, parts[0]);
            String text = actual == null || actual.isJsonNull() ? null
                    : actual.isJsonPrimitive() ? actual.getAsString() : actual.toString();
            String wanted = filter.getValue();
            boolean ok;
            switch (op) {
                case "in": ok = text != null && List.of(wanted.split(",")).contains(text); break;
                case "gte": ok = text != null && compare(text, wanted) >= 0; break;
                case "lte": ok = text != null && compare(text, wanted) <= 0; break;
                case "gt": ok = text != null && compare(text, wanted) > 0; break;
                case "lt": ok = text != null && compare(text, wanted) < 0; break;
                case "icontains": ok = text != null && text.toLowerCase().contains(wanted.toLowerCase()); break;
                case "isnull": ok = (text == null) == Boolean.parseBoolean(wanted); break;
                default:
                    ok = text != null && (text.equals(wanted) || (actual.isJsonArray() && arrayHas(actual.getAsJsonArray(), wanted)));
            }
            if (!ok) return false;
        }
        return true;
    }

    private static boolean arrayHas(JsonArray array, String wanted) {
        for (JsonElement element : array) {
            JsonElement id = element.isJsonObject() ? element.getAsJsonObject().get("id") : element;
            if (id != null && id.isJsonPrimitive() && id.getAsString().equals(wanted)) return true;
        }
        return false;
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static JsonElement value(JsonObject object, String field) {
        JsonElement current = object;
        for (String part : field.split("\\.")) {
            if (current == null || !current.isJsonObject()) return null;
            current = current.getAsJsonObject().get(part);
        }
        return current;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port, args.length > 1 ? args[1] : "stubs/data");
        System.out.println("stub: serving " + stub.url());
    }
}
