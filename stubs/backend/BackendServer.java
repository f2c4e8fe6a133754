// Stand-in for the app's own backend (ApiConstants.apiBaseUrl), which cannot be had here. It speaks the
// app's protocol: a POST with one form field "data" = Base64 of a JSON object holding "method_name" and
// its arguments; the answer is a JSON object with an array under the app key. It answers from the
// data file backend-data.json beside it, copied per server, and from the request.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Binds port 0 of the loopback address so each start() gets a free port, and reads the data file
 * into memory, so video deletes and contact messages live only in that instance. Every reply is
 * HTTP 200; a body that cannot be decoded or parsed, or an unknown method_name, comes back as a
 * one-item array whose success is "0". Answers are built under the instance's lock, and records
 * are matched by comparing fields as strings, a missing field counting as empty.
 */
public class BackendServer {

    public static final String APP_KEY = "ANDROID_REWARDS_APP";

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> contactMessages = new ArrayList<>();

    private BackendServer() throws IOException {
        data = new Gson().fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of the loopback address. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
    }

    public synchronized List<JsonObject> contactMessages() {
        return new ArrayList<>(contactMessages);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonArray answer;
        try {
            String encoded = "";
            for (String pair : body.split("&")) {
                if (pair.startsWith("data=")) {
                    encoded = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                }
            }
            JsonObject request = new Gson().fromJson(new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8), JsonObject.class);
            answer = answer(request);
        } catch (RuntimeException e) {
            answer = failure("Bad request");
        }
        JsonObject response = new JsonObject();
        response.add(APP_KEY, answer);
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonArray answer(JsonObject request) {
        String method = text(request, "method_name");
        JsonObject user = find("users", "id", text(request, "user_id"));
        switch (method) {
            case "settings":
                return single(data.getAsJsonObject("settings"));
            case "users_login":
                JsonObject login = find("users", "email", text(request, "email"));
                if (login == null || !text(login, "password").equals(text(request, "password"))) {
                    return failure("Email or password is wrong");
                }
                JsonObject ok = success("Login successful");
                ok.addProperty("user_id", text(login, "id"));
                ok.addProperty("name", text(login, "name"));
                return single(ok);
            case "user_profile":
                if (user == null) {
                    return failure("User not found");
                }
                JsonObject profile = new JsonObject();
                for (String key : new String[]{"id", "name", "email", "user_code"}) {
                    profile.add(key, user.get(key));
                }
                return single(profile);
            case "user_rewads_point":
                if (user == null) {
                    return failure("User not found");
                }
                JsonObject points = new JsonObject();
                points.add("user_rewads_point", user.get("rewards"));
                return single(points);
            case "user_redeem_history":
                return user == null ? failure("User not found") : user.getAsJsonArray("redeem");
            case "user_video_delete":
                JsonObject video = find("videos", "id", text(request, "video_id"));
                if (video == null || !text(video, "user_id").equals(text(request, "user_id"))) {
                    return failure("You can delete only your own videos");
                }
                data.getAsJsonArray("videos").remove(video);
                return single(success("Video deleted"));
            case "single_video":
                JsonObject found = find("videos", "id", text(request, "video_id"));
                return found == null ? new JsonArray() : single(found);
            case "contact_email":
                if (text(request, "email").isEmpty() || text(request, "message").isEmpty()) {
                    return failure("Please fill in the email and the message");
                }
                contactMessages.add(request);
                return single(success("Thank you, your message was sent"));
            default:
                return failure("Unknown method " + method);
        }
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject success(String msg) {
        JsonObject object = new JsonObject();
        object.addProperty("success", "1");
        object.addProperty("msg", msg);
        return object;
    }

    private static JsonArray failure(String msg) {
        JsonObject object = success(msg);
        object.addProperty("success", "0");
        return single(object);
    }

    private static JsonArray single(JsonObject object) {
        JsonArray array = new JsonArray();
        array.add(object);
        return array;
    }
}
