// Stand-in for the app's web API (draws and messages servers): serves the six endpoints from draws.txt and settings.properties.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    /** Tests: when true every request answers HTTP 500. */
    public volatile boolean failAll;
    /** Tests: the answers of app-state and app-message (keys as in settings.properties). */
    public final Properties settings = new Properties();
    /** Subscriptions text per userId, as sent by setUserSubscription. */
    public final Map<String, String> subscriptions = new ConcurrentHashMap<>();

    private final HttpServer server;
    // game name -> {lowest ball, highest ball, draw weekdays...}, in file order
    private final Map<String, int[]> games = new LinkedHashMap<>();
    // game name -> draw lines split at '|', oldest first
    private final Map<String, List<String[]>> draws = new HashMap<>();

    private ApiServer() throws IOException {
        try (BufferedReader in = open("draws.txt")) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("@")) {
                    String[] f = line.substring(1).split("\\|");
                    String[] days = f[3].split(",");
                    int[] game = new int[2 + days.length];
                    game[0] = Integer.parseInt(f[1]);
                    game[1] = Integer.parseInt(f[2]);
                    for (int i = 0; i < days.length; i++) game[2 + i] = Integer.parseInt(days[i]);
                    games.put(f[0], game);
                    draws.put(f[0], new ArrayList<>());
                } else if (!line.startsWith("#") && !line.isEmpty()) {
                    String[] f = line.split("\\|", -1);
                    draws.get(f[0]).add(f);
                }
            }
        }
        try (BufferedReader in = open("settings.properties")) {
            settings.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
    }

    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer();
        api.server.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static BufferedReader open(String name) {
        return new BufferedReader(new InputStreamReader(ApiServer.class.getResourceAsStream(name), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/next-draws.php": answer = draws(nextDraws()); break;
            case "/api/draws-result.php": answer = draws(drawResults(params.get("gameName"))); break;
            case "/api/balls-frequency.php": answer = draws(ballsFrequency(params.get("gameName"))); break;
            case "/api/app-state.php": answer = "{\"state\":" + q(settings.getProperty("state")) + ",\"msg\":" + q(settings.getProperty("msg")) + "}"; break;
            case "/api/app-message.php": answer = appMessage(); break;
            case "/api/notifications.php": answer = notifications(params); break;
            default: answer = null;
        }
        int status = failAll ? 500 : answer == null ? 404 : 200;
        byte[] bytes = (status == 200 ? answer : "").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The envelope of the draws endpoints; data expires in ten minutes (yyMMddHHmm, as the app compares). */
    private static String draws(String data) {
        String expiration = new SimpleDateFormat("yyMMddHHmm").format(new Date(System.currentTimeMillis() + 10 * 60000));
        return "{\"expirationDate\":" + expiration + ",\"state\":\"ok\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** Each game's draw after its last one: number + 1, on the first of its draw weekdays from today on. */
    private String nextDraws() {
        List<String> items = new ArrayList<>();
        for (Map.Entry<String, int[]> game : games.entrySet()) {
            List<String[]> list = draws.get(game.getKey());
            String[] last = list.get(list.size() - 1);
            Calendar day = Calendar.getInstance();
            while (!isDrawDay(game.getValue(), day.get(Calendar.DAY_OF_WEEK))) day.add(Calendar.DAY_OF_MONTH, 1);
            items.add("{\"gameName\":" + q(game.getKey()) + ",\"drawNumber\":" + (Integer.parseInt(last[1]) + 1)
                    + ",\"drawDate\":" + q(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()))
                    + ",\"drawJackpot\":" + q(last[6]) + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    private static boolean isDrawDay(int[] game, int weekday) {
        for (int i = 2; i < game.length; i++) if (game[i] == weekday) return true;
        return false;
    }

    private String drawResults(String gameName) {
        DecimalFormat reais = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.forLanguageTag("pt-BR")));
        List<String> items = new ArrayList<>();
        for (String[] f : draws.getOrDefault(gameName, new ArrayList<>())) {
            String extra = f[7].isEmpty() ? "" : (gameName.equals("Dupla Sena") ? ",\"drawLetterDuplasena\":" : ",\"month\":") + q(f[7]);
            items.add(0, "{\"drawNumber\":" + f[1] + ",\"date\":" + q(f[2])
                    + ",\"ballsList\":" + q("[" + f[3].replace(" ", ", ") + "]")
                    + ",\"accumulated\":" + (f[5].equals("0") ? 1 : 0)
                    + ",\"drawJackpot\":" + q(reais.format(Double.parseDouble(f[4])))
                    + ",\"winners\":" + f[5]
                    + ",\"nextDrawJackpot\":" + q(reais.format(Double.parseDouble(f[6]))) + extra + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    /** Per ball: how many stored draws hold it, and how many draw numbers have passed since it last came out. */
    private String ballsFrequency(String gameName) {
        int[] game = games.get(gameName);
        List<String[]> list = draws.get(gameName);
        if (game == null || list.isEmpty()) return "[]";
        int first = Integer.parseInt(list.get(0)[1]), last = Integer.parseInt(list.get(list.size() - 1)[1]);
        List<String> items = new ArrayList<>();
        for (int ball = game[0]; ball <= game[1]; ball++) {
            int frequency = 0, lastSeen = first - 1;
            for (String[] f : list) {
                for (String n : f[3].split(" ")) {
                    if (Integer.parseInt(n) == ball) {
                        frequency++;
                        lastSeen = Integer.parseInt(f[1]);
                    }
                }
            }
            items.add("{\"Ball\":" + ball + ",\"Frequency\":" + frequency + ",\"Overdue\":" + (last - lastSeen) + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    private String appMessage() {
        return "{\"active\":" + settings.getProperty("active") + ",\"title\":" + q(settings.getProperty("title"))
                + ",\"body\":" + q(settings.getProperty("body")) + ",\"type\":" + q(settings.getProperty("type"))
                + ",\"payload\":" + q(settings.getProperty("payload")) + ",\"closeApp\":" + settings.getProperty("closeApp") + "}";
    }

    /** getUserSubscription answers the user's stored list (a new user: every game off); setUserSubscription stores it. */
    private String notifications(Map<String, String> params) {
        String userId = String.valueOf(params.get("userId"));
        if ("setUserSubscription".equals(params.get("action"))) {
            subscriptions.put(userId, params.get("subscriptions"));
            return "{\"state\":\"ok\",\"msg\":\"\"}";
        }
        String data = subscriptions.get(userId);
        if (data == null) {
            List<String> items = new ArrayList<>();
            for (String gameName : games.keySet()) {
                items.add("{\"gameName\":" + q(gameName) + ",\"isNotificationActivated\":false,\"thresholdValue\":1000000}");
            }
            data = "[" + String.join(",", items) + "]";
        }
        return "{\"data\":" + data + "}";
    }

    /** A JSON string literal. */
    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
