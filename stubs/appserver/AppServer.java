// Stand-in for the app's own server (not served): a small HTTP server on loopback. It serves the
// remote-config values (GET /remote_config: remote_config.json, plus api_url = its own address) and
// the playlist import (POST /appgetyt, form fields pkg and edt: playlists.json when edt equals
// CryptoUtil.encrypt(pkg, skey) with the skey it hands out, else a non-empty err_msg and no playlists).
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.CryptoUtil;

public final class AppServer {
    private final HttpServer server;
    private final Map<String, JsonElement> overrides = new ConcurrentHashMap<>();

    private AppServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static AppServer start() throws IOException {
        return start(0);
    }

    public static AppServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServer app = new AppServer(http);
        http.createContext("/remote_config", app::remoteConfig);
        http.createContext("/appgetyt", app::playlists);
        http.start();
        return app;
    }

    /** The base URL, ending in "/": the value for the trotjms.server.url property. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    /** Replaces one remote-config value (given as JSON), as an edit of remote_config.json would. */
    public void put(String key, String json) {
        overrides.put(key, JsonParser.parseString(json));
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs until killed; prints its base URL. Optional argument: the port (0 or none = a free one). */
    public static void main(String[] args) throws IOException {
        AppServer app = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(app.url());
    }

    /** Every value as a string, as remote config hands them out; lists and objects as their JSON text. */
    private void remoteConfig(HttpExchange exchange) throws IOException {
        JsonObject config = config();
        JsonObject values = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            JsonElement v = entry.getValue();
            values.addProperty(entry.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        send(exchange, 200, values);
    }

    private void playlists(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, new JsonObject());
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String pkg = form.getOrDefault("pkg", "");
        JsonObject answer;
        if (CryptoUtil.INSTANCE.encrypt(pkg, skey(pkg)).equals(form.get("edt"))) {
            answer = read("playlists.json").getAsJsonObject();
            answer.addProperty("err_msg", "");
        } else {
            answer = new JsonObject();
            answer.addProperty("err_msg", "edt does not match");
            answer.add("pl", new JsonArray());
        }
        send(exchange, 200, answer);
    }

    /** remote_config.json with api_url pointing back at this server. */
    private JsonObject config() throws IOException {
        JsonObject config = read("remote_config.json").getAsJsonObject();
        overrides.forEach(config::add);
        JsonObject entry = new JsonObject();
        entry.addProperty("a", "default");
        entry.addProperty("v", url());
        JsonArray apiUrl = new JsonArray();
        apiUrl.add(entry);
        config.add("api_url", apiUrl);
        return config;
    }

    /** The skey entry for pkg, else the "default" entry, else "" (the app's own lookup rule). */
    private String skey(String pkg) throws IOException {
        String value = "";
        for (JsonElement element : config().getAsJsonArray("skey")) {
            JsonObject entry = element.getAsJsonObject();
            if (pkg.equals(entry.get("a").getAsString())) return entry.get("v").getAsString();
            if ("default".equals(entry.get("a").getAsString())) value = entry.get("v").getAsString();
        }
        return value;
    }

    private static JsonElement read(String name) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
