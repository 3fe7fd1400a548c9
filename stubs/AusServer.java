/*
 * Stand-in for the app's server and sign-in: serves stubs/aus.json on this machine.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AusServer implements HttpHandler {

    public final int port;
    private final HttpServer server;
    private final JsonObject users;
    private final JsonArray posts;
    private final File faces = Files.createTempDirectory("faces").toFile();

    public AusServer(int port) throws IOException {
        JsonObject data = JsonParser.parseReader(Files.newBufferedReader(new File("stubs/aus.json").toPath()))
                .getAsJsonObject();
        users = data.getAsJsonObject("users");
        posts = data.getAsJsonArray("posts");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
        this.port = server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        long value = query == null ? 0 : Long.parseLong(query.substring(query.indexOf('=') + 1));
        JsonObject user = users.getAsJsonObject(String.valueOf(value));
        File face = new File(faces, new File(path).getName());
        if (path.equals("/user") && user != null) {
            send(exchange, 200, user.toString().getBytes("UTF-8"));
        } else if (path.equals("/face") && user != null) {
            Files.write(new File(faces, value + ".jpg").toPath(), exchange.getRequestBody().readAllBytes());
            user.addProperty("face", "http://localhost:" + port + "/faces/" + value + ".jpg");
            send(exchange, 200, user.get("face").getAsString().getBytes());
        } else if (path.startsWith("/faces/") && face.isFile()) {
            send(exchange, 200, Files.readAllBytes(face.toPath()));
        } else if (path.equals("/lovetree")) {
            // aus.json lists the posts newest first
            JsonArray page = new JsonArray();
            for (JsonElement post : posts) {
                JsonObject item = post.getAsJsonObject().deepCopy();
                if (item.get("utime").getAsLong() < value && page.size() < 3) {
                    item.add("user", users.get(item.remove("uid").getAsString()));
                    page.add(item);
                }
            }
            send(exchange, 200, page.toString().getBytes("UTF-8"));
        } else {
            send(exchange, 404, "not found".getBytes());
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
