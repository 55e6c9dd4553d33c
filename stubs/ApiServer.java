/*
 * Stands in for the app's own server, which can't be had: answers the four calls of
 * network/APIService from the files in DATA_DIR, read on each request, and serves the row images.
 * Lists (prediction.json, sucess_prediction.json) are JSON arrays, answered with status false when
 * empty; event.json is one event, answered with is_join true once that nohp has joined.
 * "{base}" in the files becomes this server's address. Plain JDK:
 *     java stubs/ApiServer.java PORT DATA_DIR     (PORT 0 takes a free port; the port is printed)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        Map<String, Map<String, String>> joins = new ConcurrentHashMap<>();

        for (String list : new String[]{"prediction", "sucess_prediction"}) {
            server.createContext("/" + list, ex -> {
                String rows = read(dir, list + ".json", base).trim();
                boolean some = !rows.replaceAll("\\s", "").equals("[]");
                send(ex, "{\"status\":" + some + ",\"detail\":" + rows + "}");
            });
        }
        server.createContext("/event", ex -> {
            boolean joined = joins.containsKey(form(ex).getOrDefault("nohp", ""));
            String event = read(dir, "event.json", base).trim();
            event = event.substring(0, event.lastIndexOf('}')) + ",\"is_join\":" + joined + "}";
            send(ex, "{\"status\":true,\"detail\":[" + event + "]}");
        });
        server.createContext("/join_event", ex -> {
            Map<String, String> join = form(ex);
            joins.put(join.getOrDefault("nohp", ""), join);
            System.out.println("join " + join);
            send(ex, "{\"status\":true}");
        });
        server.createContext("/images/", ex ->
                send(ex, Files.readAllBytes(dir.resolve(Path.of(ex.getRequestURI().getPath()).getFileName()))));
        server.start();
        System.out.println("port " + server.getAddress().getPort());
    }

    static String read(Path dir, String file, String base) throws IOException {
        return Files.readString(dir.resolve(file)).replace("{base}", base);
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static void send(HttpExchange ex, String json) throws IOException {
        send(ex, json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
