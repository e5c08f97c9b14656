package jokesapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the jokes API server, on this machine's loopback only. It works from a data folder:
 * - POST .../init.php, by call_function: getDailyNonContent answers result 1 and the rows of
 *   content.json whose id is greater than last_sync_id; saveCustomerGcmId adds system_id and
 *   registration_id to devices.json; a joke submission (customer_name, phone, content) is added to
 *   sentjokes.json; both answer result 1. Any other function answers result 0.
 * - GET of any other address: the file of the data folder named by its last path segment (the jokes
 *   file that MainActivity.fileurl names, images), or 404.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=jokesapi.JokesApiServer
 *        -Dexec.args="PORT DATA_FOLDER"
 */
public class JokesApiServer {

    private final HttpServer server;
    private final File data;

    public JokesApiServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        JokesApiServer server = new JokesApiServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Jokes API stand-in on http://127.0.0.1:" + server.getPort() + " with " + args[1]);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(data, path.substring(path.lastIndexOf('/') + 1));
        byte[] body;
        int status = 200;
        if (exchange.getRequestMethod().equals("POST") && file.getName().equals("init.php")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = call(parseForm(form)).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            status = 404;
            body = new byte[0];
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private synchronized JsonObject call(Map<String, String> form) throws IOException {
        JsonObject answer = new JsonObject();
        String function = String.valueOf(form.get("call_function"));
        if (function.equals("getDailyNonContent")) {
            long lastId = Long.parseLong(form.get("last_sync_id"));
            JsonArray rows = new JsonArray();
            for (JsonElement row : read("content.json")) {
                if (row.getAsJsonObject().get("id").getAsLong() > lastId) {
                    rows.add(row);
                }
            }
            answer.add("contentList", rows);
        } else if (function.equals("saveCustomerGcmId")) {
            keep("devices.json", form, "system_id", "registration_id");
        } else if (form.containsKey("customer_name") && form.containsKey("content")) {
            keep("sentjokes.json", form, "customer_name", "phone", "content");
        } else {
            answer.addProperty("result", 0);
            return answer;
        }
        answer.addProperty("result", 1);
        return answer;
    }

    private JsonArray read(String name) throws IOException {
        File file = new File(data, name);
        if (!file.isFile()) {
            return new JsonArray();
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    private void keep(String name, Map<String, String> form, String... keys) throws IOException {
        JsonObject row = new JsonObject();
        for (String key : keys) {
            row.addProperty(key, form.get(key));
        }
        JsonArray rows = read(name);
        rows.add(row);
        Files.write(new File(data, name).toPath(), new Gson().toJson(rows).getBytes(StandardCharsets.UTF_8));
    }
}
