// Stand-in for the app's backend, which can't be had: a small HTTP server on this machine with an in-memory store
// seeded from stubs/data.json. It logs each request it gets. Run: java stubserver.StubServer [port] [data file].
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StubServer {
    private final HttpServer server;
    private final JsonObject store;
    private final Gson gson = new Gson();

    public StubServer(int port, JsonObject store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port with the data of stubs/data.json (or the given reader's). */
    public static StubServer start(InputStream data) throws IOException {
        JsonObject store = JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject();
        StubServer stub = new StubServer(0, store);
        stub.server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        System.out.println("stub: " + method + " " + exchange.getRequestURI());
        JsonElement body = null;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isEmpty()) body = JsonParser.parseString(text);
        }
        synchronized (store) {
            if (method.equals("POST") && path.equals("/api/v1/user/sign-in/")) {
                signIn(exchange, body == null ? new JsonObject() : body.getAsJsonObject());
            } else {
                send(exchange, 404, "{\"error\": {\"message\": \"Not found\"}}");
            }
        }
    }

    private void signIn(HttpExchange exchange, JsonObject request) throws IOException {
        for (JsonElement element : store.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("email").equals(request.get("email")) && user.get("password").equals(request.get("password"))) {
                send(exchange, 200, gson.toJson(user.get("person")));
                return;
            }
        }
        send(exchange, 401, "{\"error\": {\"message\": \"E-mail ou senha incorretos\"}}");
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/data.json";
        JsonObject store = JsonParser.parseString(Files.readString(Paths.get(data))).getAsJsonObject();
        StubServer stub = new StubServer(port, store);
        stub.server.start();
        System.out.println("stub: serving " + stub.url());
    }
}
