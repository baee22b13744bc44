/*
 * Stand-in for the game's scoreboard server (www.scoreboard.example), which cannot be had: a small
 * HTTP server that keeps, while it runs, the scores sent to /backend/scoresubmission.asp and
 * answers /backend/globalhighscore.asp with the ten best as "name~~score~~". The game reaches it
 * through the JVM's http.proxyHost and http.proxyPort settings.
 *
 * Start: java -cp target/classes scoreboard.ScoreboardServer PORT
 */
package scoreboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreboardServer
{
    private final List<String[]> scores = new ArrayList<>();
    private final HttpServer server;

    public ScoreboardServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/scoresubmission.asp", this::submit);
        server.createContext("/backend/globalhighscore.asp", this::top);
        server.start();
    }

    public int port()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void submit(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = query(exchange);
        synchronized (scores)
        {
            scores.add(new String[] {query.get("name"), query.get("score"), query.get("country")});
        }
        System.out.println("scoreboard: " + query.get("name") + " " + query.get("score") + " " + query.get("country"));
        answer(exchange, "OK");
    }

    private void top(HttpExchange exchange) throws IOException
    {
        List<String[]> best;
        synchronized (scores)
        {
            best = new ArrayList<>(scores);
        }
        best.sort((a, b) -> Integer.compare(Integer.parseInt(b[1]), Integer.parseInt(a[1])));
        StringBuilder body = new StringBuilder();
        for (String[] entry : best.subList(0, Math.min(10, best.size())))
            body.append(entry[0]).append("~~").append(entry[1]).append("~~");
        answer(exchange, body.toString());
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException
    {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null)
            for (String pair : query.split("&"))
            {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return values;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException
    {
        ScoreboardServer server = new ScoreboardServer(Integer.parseInt(args[0]));
        System.out.println("scoreboard stand-in listening on 127.0.0.1:" + server.port());
    }
}
