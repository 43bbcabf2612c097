/*
 * Stand-in for the servers the app reads, which can't be reached from here: the live-score,
 * match-detail and news feeds and the app's own schedule server. Run it with
 *     java stubs/server/ScoreServer.java PORT DATA_FOLDER
 * and point the app at it with -Dzensatra.server=http://127.0.0.1:PORT. A GET serves the JSON file
 * at its path under DATA_FOLDER (404 when there is none), read anew for each request. A request
 * with an "action" parameter is the schedule call: get_categories_scheduled_matches answers
 * success 1 with the matches of the asked category listed in DATA_FOLDER/scheduled.json (a JSON
 * array of flat objects, each with its "category"); any other action answers success 0.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ScoreServer {

    private static final Pattern FLAT_OBJECT = Pattern.compile("\\{[^{}]*\\}");

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args[1]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    query.put(URLDecoder.decode(keyValue[0], UTF_8),
                            keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
                }
            }
            Path file = data.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = null;
            if (query.containsKey("action")) {
                body = schedule(data, query.get("action"), query.getOrDefault("category", "")).getBytes(UTF_8);
            } else if (file.startsWith(data) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Serving " + data + " on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static String schedule(Path data, String action, String category) throws IOException {
        if (!action.equals("get_categories_scheduled_matches")) {
            return "{\"success\":0,\"data\":[]}";
        }
        Pattern inCategory = Pattern.compile("\"category\"\\s*:\\s*\"" + Pattern.quote(category) + "\"");
        StringJoiner matches = new StringJoiner(",", "{\"success\":1,\"data\":[", "]}");
        Matcher match = FLAT_OBJECT.matcher(new String(Files.readAllBytes(data.resolve("scheduled.json")), UTF_8));
        while (match.find()) {
            if (inCategory.matcher(match.group()).find()) {
                matches.add(match.group());
            }
        }
        return matches.toString();
    }
}
