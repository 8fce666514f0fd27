// Stand-in for the game's servers, which cannot be reached here: Milliomos' server.php
// (statistics and leaderboards) and Millionaire 2's millionairein.php / millionaireout.php
// (online high scores). A small HTTP server on 127.0.0.1 that keeps everything in memory and
// computes every answer from what it was sent. The app is pointed at it with the system
// properties milliomos.server, millionaire2.scores and millionaire2.ranking.
// Run on its own: java stubs/gameserver/GameServer.java <port>
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {

    /** System property naming the folder of get_regions.json and get_all_money.json. */
    public static final String ASSETS_PROPERTY = "gameserver.assets";

    private final HttpServer server;
    private final Path assets;

    // Milliomos: answered questions and finished games
    private final List<Answer> answers = new ArrayList<>();
    private final List<Game> games = new ArrayList<>();
    // Millionaire 2: posted scores
    private final List<Score> scores = new ArrayList<>();

    private static class Answer {
        int region;
        String questionId;
        boolean correct;
        String time;
        String usedHelp;
    }

    private static class Game {
        String userId;
        int region;
        int level;
        int duration;
    }

    private static class Score {
        String name;
        int time;
        int ha;
        int hh;
        int hp;
        int level;
    }

    private static class UserStat {
        String userId;
        long money;
        long time;
        long played;
        int[] levels = new int[16];

        long average() {
            return played == 0 ? 0 : money / played;
        }
    }

    public GameServer(int port, String assetsDir) throws IOException {
        assets = Paths.get(assetsDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port), assets from the property or src/main/assets. */
    public static GameServer start(int port) {
        return start(port, System.getProperty(ASSETS_PROPERTY, "src/main/assets"));
    }

    public static GameServer start(int port, String assetsDir) {
        try {
            GameServer gs = new GameServer(port, assetsDir);
            gs.server.start();
            return gs;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Scheme, host and port, the value for the app's server properties. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        GameServer gs = args.length > 1 ? start(Integer.parseInt(args[0]), args[1]) : start(Integer.parseInt(args[0]));
        System.out.println("Game server stand-in at " + gs.address());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String path = ex.getRequestURI().getPath();
            String answer = null;
            if (path.endsWith("server.php")) {
                answer = milliomos(params);
            } else if (path.endsWith("millionairein.php")) {
                answer = scoreIn(params);
            } else if (path.endsWith("millionaireout.php")) {
                answer = scoreOut();
            }
            int code = answer == null ? 404 : 200;
            byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            ex.close();
        }
    }

    /** Adds the pairs of a form-encoded string (UTF-8); pairs already present are kept. */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(key, value);
        }
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- Milliomos (server.php)

    private synchronized String milliomos(Map<String, String> p) {
        String task = p.getOrDefault("task", "");
        int region = toInt(p.get("region"), 0);
        String userId = p.get("user_id");
        switch (task) {
            case "report_question":
                return p.containsKey("question_id") ? "success" : "error";
            case "send_get_question_stat": {
                Answer a = new Answer();
                a.region = region;
                a.questionId = p.get("question_id");
                a.correct = "1".equals(p.get("iscorrect"));
                a.time = p.get("time");
                a.usedHelp = p.get("used_help");
                answers.add(a);
                return questionStat(region, a.questionId);
            }
            case "get_question_stat":
                return questionStat(region, p.get("question_id"));
            case "send_game_result_get_user_rank_money": {
                Game g = new Game();
                g.userId = userId;
                g.region = region;
                g.level = Math.max(0, Math.min(15, toInt(p.get("level"), 0)));
                g.duration = toInt(p.get("duration"), 0);
                games.add(g);
                return userRankMoney(region, userId);
            }
            case "get_user_rank_money":
                return userRankMoney(region, userId);
            case "get_user_stat":
                return userStat(region, userId);
            case "get_rank_list":
                return rankList(region, p.getOrDefault("listby", ""),
                        toInt(p.get("interval_left"), 0), toInt(p.get("interval_right"), 9));
            default:
                return null;
        }
    }

    private String questionStat(int region, String questionId) {
        int correct = 0;
        int notKnow = 0;
        for (Answer a : answers) {
            if (a.region == region && a.questionId != null && a.questionId.equals(questionId)) {
                if (a.correct) {
                    correct++;
                } else {
                    notKnow++;
                }
            }
        }
        return "{\"correct_num\":" + correct + ",\"notknow_num\":" + notKnow + "}";
    }

    private String userRankMoney(int region, String userId) {
        Map<String, UserStat> users = usersOf(region);
        UserStat me = users.getOrDefault(userId, new UserStat());
        return "{\"rank\":" + rank(users, me, u -> u.money) + ",\"money\":" + me.money + "}";
    }

    private String userStat(int region, String userId) {
        Map<String, UserStat> users = usersOf(region);
        UserStat me = users.getOrDefault(userId, new UserStat());
        StringBuilder levels = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            levels.append(i == 0 ? "" : ",").append(me.played == 0 ? 0f : me.levels[i] / (float) me.played);
        }
        return "{\"name\":" + quote("Player " + userId)
                + ",\"money\":" + me.money
                + ",\"time\":" + me.time
                + ",\"played_game\":" + me.played
                + ",\"incorrect_answer\":" + (me.played - me.levels[15])
                + ",\"avarage_money\":" + me.average()
                + ",\"played_game_num_rank\":" + rank(users, me, u -> u.played)
                + ",\"time_rank\":" + rank(users, me, u -> u.time)
                + ",\"avg_earn_rank\":" + rank(users, me, UserStat::average)
                + ",\"money_rank\":" + rank(users, me, u -> u.money)
                + ",\"levels\":[" + levels + "]}";
    }

    private String rankList(int region, String listBy, int left, int right) {
        ToLongFunction<UserStat> key;
        switch (listBy) {
            case "played_time": key = u -> u.time; break;
            case "played_game": key = u -> u.played; break;
            case "avarage_earn": key = UserStat::average; break;
            default: key = u -> u.money; break;
        }
        List<UserStat> rows = new ArrayList<>(usersOf(region).values());
        rows.sort(Comparator.comparingLong(key).reversed());
        StringBuilder sb = new StringBuilder("[");
        int end = Math.min(rows.size(), left + Math.max(0, right + 1));
        for (int i = Math.max(0, left); i < end; i++) {
            UserStat u = rows.get(i);
            String id = u.userId.matches("\\d{1,18}") ? u.userId : quote(u.userId);
            sb.append(sb.length() > 1 ? "," : "")
                    .append("{\"id\":").append(id)
                    .append(",\"name\":").append(quote("Player " + u.userId))
                    .append(",\"money\":").append(u.money)
                    .append(",\"time\":").append(u.time)
                    .append(",\"played_game\":").append(u.played).append("}");
        }
        return sb.append("]").toString();
    }

    /** Per user totals of the region's games, in the order users first played. */
    private Map<String, UserStat> usersOf(int region) {
        int[] values = moneyValues(region);
        Map<String, UserStat> users = new LinkedHashMap<>();
        for (Game g : games) {
            if (g.region != region || g.userId == null) {
                continue;
            }
            UserStat u = users.computeIfAbsent(g.userId, id -> new UserStat());
            u.userId = g.userId;
            u.money += g.level < values.length ? values[g.level] : 0;
            u.time += g.duration;
            u.played++;
            u.levels[g.level]++;
        }
        return users;
    }

    /** 1 + the number of the region's users with a higher value. */
    private static int rank(Map<String, UserStat> users, UserStat me, ToLongFunction<UserStat> key) {
        int rank = 1;
        for (UserStat u : users.values()) {
            if (key.applyAsLong(u) > key.applyAsLong(me)) {
                rank++;
            }
        }
        return rank;
    }

    /** The prize of each level (0..15) in the region's currency, from the app's assets. */
    private int[] moneyValues(int region) {
        Integer moneyId = null;
        for (String r : topObjects(read("get_regions.json"))) {
            if (intField(r, "id") == region) {
                moneyId = intField(r, "money_id");
            }
        }
        for (String c : topObjects(read("get_all_money.json"))) {
            Matcher items = Pattern.compile("\"items\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(c);
            if (moneyId == null || !items.find() || intField(c.substring(0, items.start()) + c.substring(items.end()), "id") != moneyId) {
                continue;
            }
            List<Integer> values = new ArrayList<>();
            Matcher v = Pattern.compile("\"value\"\\s*:\\s*\"?(-?\\d+)").matcher(items.group(1));
            while (v.find()) {
                values.add(Integer.parseInt(v.group(1)));
            }
            return values.stream().mapToInt(Integer::intValue).toArray();
        }
        return new int[0];
    }

    private String read(String file) {
        try {
            return new String(Files.readAllBytes(assets.resolve(file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The objects at the top level of a JSON array, as text. */
    private static List<String> topObjects(String json) {
        List<String> objects = new ArrayList<>();
        int depth = 0;
        int start = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' && depth++ == 0) {
                start = i;
            } else if (c == '}' && --depth == 0) {
                objects.add(json.substring(start, i + 1));
            }
        }
        return objects;
    }

    private static int intField(String object, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?(-?\\d+)").matcher(object);
        return m.find() ? Integer.parseInt(m.group(1)) : Integer.MIN_VALUE;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // ---------------------------------------------------------------- Millionaire 2

    /** millionairein.php: name, time, ha, hh, hp, level (query, or the form's name2 for the name). */
    private synchronized String scoreIn(Map<String, String> p) {
        String name = p.containsKey("name") ? p.get("name") : p.getOrDefault("name2", "");
        name = name.replaceAll("[%\\s]", "");
        if (name.isEmpty()) {
            return "error";
        }
        Score s = new Score();
        s.name = name;
        s.time = toInt(p.get("time"), 0);
        s.ha = toInt(p.get("ha"), 0) == 0 ? 0 : 1;
        s.hh = toInt(p.get("hh"), 0) == 0 ? 0 : 1;
        s.hp = toInt(p.get("hp"), 0) == 0 ? 0 : 1;
        s.level = toInt(p.get("level"), 0);
        scores.add(s);
        return "success";
    }

    /**
     * millionaireout.php: the best ten as name%time%ha%hh%hp%level% each (what OnlineRanking.makeArrays
     * reads), best first by level * 100000 + time (OnlineRanking.isOn), filled up with level-0 entries.
     */
    private synchronized String scoreOut() {
        List<Score> best = new ArrayList<>(scores);
        best.sort(Comparator.comparingLong((Score s) -> s.level * 100000L + s.time).reversed());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            if (i < best.size()) {
                Score s = best.get(i);
                sb.append(s.name).append('%').append(s.time).append('%').append(s.ha).append('%')
                        .append(s.hh).append('%').append(s.hp).append('%').append(s.level).append('%');
            } else {
                sb.append("-%0%0%0%0%0%");
            }
        }
        return sb.toString();
    }
}
