// Stand-in for the game's world score server (www.scores.example), which can't be had here.
// Not the real service: a plain table of (name, score) in memory, seeded from scores.txt.
// Start: java stubs/ScoreServer.java PORT [SEED_FILE]; the game reaches it through
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, with its own URLs unchanged.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    static final class Entry {
        final String name;
        final int score;

        Entry(String name, int score) {
            this.name = name;
            this.score = score;
        }
    }

    private static final List<Entry> table = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String seed = args.length > 1 ? args[1] : "stubs/scores.txt";
        for (String line : Files.readAllLines(Paths.get(seed), StandardCharsets.UTF_8)) {
            int space = line.lastIndexOf(' ');
            if (space > 0) {
                add(line.substring(0, space).trim(), Integer.parseInt(line.substring(space + 1).trim()));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/scoresubmission.asp", ScoreServer::submit);
        server.createContext("/backend/globalhighscore1.asp", ScoreServer::highScores);
        server.start();
        System.out.println("score server stand-in on 127.0.0.1:" + port);
    }

    // keeps the table best first; a new entry goes below the ones of the same score
    private static synchronized void add(String name, int score) {
        int i = 0;
        while (i < table.size() && table.get(i).score >= score) {
            i++;
        }
        table.add(i, new Entry(name, score));
    }

    private static void submit(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String name = query.get("name");
        int score;
        try {
            score = Integer.parseInt(query.get("achko"));
        } catch (NumberFormatException e) {
            score = -1;
        }
        if (name == null || name.isEmpty() || score < 0) {
            answer(exchange, 400, "name and achko wanted");
            return;
        }
        add(name, score);
        answer(exchange, 200, "OK");
    }

    // one entry a line of text ("rank. name score"), each ended by "~~", then "{" and the count
    private static synchronized void highScores(HttpExchange exchange) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < table.size(); i++) {
            Entry e = table.get(i);
            body.append(escape((i + 1) + ". " + e.name + " " + e.score)).append("~~");
        }
        body.append('{').append(table.size());
        answer(exchange, 200, body.toString());
    }

    // characters beyond ASCII as \\uXXXX, as the game decodes them
    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04X", (int) c));
            }
        }
        return out.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
