// Stand-in for the app's two backend servers, which cannot be reached here: the primary
// (https://app.primary-backend.example/www/api/) and the fallback (https://app.fallback-backend.example/api/)
// that com.obvovia.web.CalendarAPI calls from UpdateHolidaysWorker and UpdateAdPrefsWorker. It answers
// both calls under any base path, from the holidays per country and ad settings in stubs/server/data.json:
//   GET .../events/gba?alias=<country>  the country's holidays: [{id, title, start_date, end_date}], dates
//                                        yyyy-MM-dd (web.EventGsonModel); a country it holds none for: []
//   GET .../ad-mob/app?id=<country>     the country's ad settings (web.AdPrefsGsonModel); a country it
//                                        holds none for: 404
// Run on its own, from the project folder (port 8080 unless given; data file as the second argument):
//   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar stubs/server/BackendServer.java 8080
// and point the app at it with the system properties the workers read:
//   -Dobvovia.api.primary=http://127.0.0.1:8080/www/api/ -Dobvovia.api.fallback=http://127.0.0.1:8080/api/
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public final class BackendServer {
    public static final String DATA_FILE = "stubs/server/data.json";

    private final HttpServer server;
    private final JsonObject data;

    private BackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts answering on loopback at port (0: any free port) from dataFile. */
    public static BackendServer start(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(server, data);
        server.createContext("/", backend::answer);
        server.start();
        return backend;
    }

    /** Where it answers, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement body = null;
        if (path.endsWith("/events/gba")) {
            body = data.getAsJsonObject("holidays").get(query(exchange, "alias"));
            if (body == null) body = new JsonArray();
        } else if (path.endsWith("/ad-mob/app")) {
            body = data.getAsJsonObject("ad_settings").get(query(exchange, "id"));
        }
        byte[] bytes = (body != null ? body.toString() : "{\"message\":\"Not Found\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query == null) return "";
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1).toUpperCase(Locale.ROOT);
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port, new File(args.length > 1 ? args[1] : DATA_FILE));
        System.out.println("Backend stand-in answering at " + backend.url() + "/www/api/ and " + backend.url() + "/api/");
    }
}
