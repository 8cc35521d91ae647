/*
 * Stand-in for the game's score server, which can't be had: a small HTTP server on loopback. It
 * takes the app's rpc calls as the app sends them (a Java-serialised RpcRequest posted to the base
 * URL followed by the service name) and answers each with the matching RpcResponse. It keeps the
 * users, scores and game objects it is sent, and serves the games and images it holds.
 *
 * Start it on its own with: java -cp target/classes scoreserver.ScoreServer [port]
 */
package scoreserver;

import com.solbelor.rpc.RpcRequest;
import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.game.calls.GeneralGameRequest;
import com.solbelor.rpc.game.calls.GeneralGameResponse;
import com.solbelor.rpc.game.model.GameObject;
import com.solbelor.rpc.gamebox.calls.CreateUserRequest;
import com.solbelor.rpc.gamebox.calls.CreateUserResponse;
import com.solbelor.rpc.gamebox.calls.GetGameListRequest;
import com.solbelor.rpc.gamebox.calls.GetGameListResponse;
import com.solbelor.rpc.gamebox.calls.GetGameTopScoresRequest;
import com.solbelor.rpc.gamebox.calls.GetGameTopScoresResponse;
import com.solbelor.rpc.gamebox.calls.GetRankRequest;
import com.solbelor.rpc.gamebox.calls.GetRankResponse;
import com.solbelor.rpc.gamebox.calls.GetRankingsRequest;
import com.solbelor.rpc.gamebox.calls.GetScoresRequest;
import com.solbelor.rpc.gamebox.calls.SubmitScoreRequest;
import com.solbelor.rpc.gamebox.model.Game;
import com.solbelor.rpc.gamebox.model.GameBoxScore;
import com.solbelor.rpc.util.TokenGenerator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    public static final int ERROR_UNKNOWN_SERVICE = 1;
    public static final int ERROR_BAD_TOKEN = 2;
    public static final int ERROR_NO_SUCH_OBJECT = 3;

    private final HttpServer http;
    private final Map<String, String> users = new HashMap<>();
    private final List<GameBoxScore> scores = new ArrayList<>();
    private final List<Game> games = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<Long, GameObject> objects = new HashMap<>();
    private long lastObjectId = 0;

    /** Listens on the loopback address; port 0 takes a free one. */
    public ScoreServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base URL to give the app in the system property solbelor.rpc.url. */
    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a game to the list it serves, its icon served under the game's icon link. */
    public synchronized void addGame(String labelName, String packageName, byte[] icon) {
        long id = games.size() + 1;
        images.put("gamebox/icon/" + id, icon);
        games.add(new Game(id, labelName, packageName, baseUrl() + "gamebox/icon/" + id,
                "market://search?q=pname:" + packageName));
    }

    /** Serves an image, such as a locale's flag under gamebox/flag/<locale>. */
    public synchronized void addImage(String path, byte[] png) {
        images.put(path, png);
    }

    public synchronized String userName(String deviceId) {
        return users.get(deviceId);
    }

    public synchronized List<GameBoxScore> scores(String gameName) {
        List<GameBoxScore> result = new ArrayList<>();
        for (GameBoxScore s : scores) {
            if (s.gameName.equals(gameName)) {
                result.add(s);
            }
        }
        result.sort((a, b) -> b.score - a.score);
        return result;
    }

    public synchronized GameObject object(long serverId) {
        return objects.get(serverId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if ("POST".equals(exchange.getRequestMethod())) {
            RpcRequest request;
            try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
                request = (RpcRequest) in.readObject();
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(path.endsWith("/" + request.getServiceName()) ? answer(request)
                        : error(ERROR_UNKNOWN_SERVICE, "no service at " + path));
            }
            body = bytes.toByteArray();
        } else {
            synchronized (this) {
                body = images.get(path);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static RpcResponse error(int code, String message) {
        RpcResponse response = new RpcResponse();
        response.setReturnCode(code);
        response.setErrorMsg(message);
        return response;
    }

    private static boolean tokenMatches(String token, RpcRequest request) {
        return token != null && token.equals(TokenGenerator.generateToken("", request.getTimeStamp()));
    }

    private synchronized RpcResponse answer(RpcRequest request) {
        if (request instanceof CreateUserRequest) {
            CreateUserRequest r = (CreateUserRequest) request;
            if (!tokenMatches(r.token, r)) return error(ERROR_BAD_TOKEN, "bad token");
            users.put(r.username, r.labelName);
            return new CreateUserResponse();
        }
        if (request instanceof SubmitScoreRequest) {
            SubmitScoreRequest r = (SubmitScoreRequest) request;
            if (!tokenMatches(r.token, r)) return error(ERROR_BAD_TOKEN, "bad token");
            scores.add(r.gameScoreRecord);
            return new RpcResponse();
        }
        if (request instanceof GetGameTopScoresRequest) {
            GetGameTopScoresRequest r = (GetGameTopScoresRequest) request;
            return page(scores(r.gameName), 0, r.length);
        }
        if (request instanceof GetScoresRequest) {
            GetScoresRequest r = (GetScoresRequest) request;
            return page(scores(r.gameName), r.offset, r.length);
        }
        if (request instanceof GetRankRequest) {
            GetRankResponse response = new GetRankResponse();
            response.rank = 1;
            for (GameBoxScore s : scores) {
                if (s.score > ((GetRankRequest) request).score) response.rank++;
            }
            return response;
        }
        if (request instanceof GetRankingsRequest) {
            Map<String, GameBoxScore> best = new LinkedHashMap<>();
            for (GameBoxScore s : scores) {
                best.computeIfAbsent(s.gameName, game -> scores(game).get(0));
            }
            List<GameBoxScore> rankings = new ArrayList<>(best.values());
            rankings.sort((a, b) -> b.score - a.score);
            return page(rankings, 0, rankings.size());
        }
        if (request instanceof GetGameListRequest) {
            GetGameListResponse response = new GetGameListResponse();
            response.games = new ArrayList<>(games);
            return response;
        }
        if (request instanceof GeneralGameRequest) {
            GeneralGameRequest r = (GeneralGameRequest) request;
            if (!tokenMatches(r.token, r)) return error(ERROR_BAD_TOKEN, "bad token");
            GeneralGameResponse response = new GeneralGameResponse();
            if (r.object.serverID == 0) {
                r.object.serverID = ++lastObjectId;
            } else if (!objects.containsKey(r.object.serverID)) {
                return error(ERROR_NO_SUCH_OBJECT, "no object " + r.object.serverID);
            }
            objects.put(r.object.serverID, r.object);
            response.generatedServerID = r.object.serverID;
            return response;
        }
        return error(ERROR_UNKNOWN_SERVICE, "unknown service " + request.getServiceName());
    }

    private static GetGameTopScoresResponse page(List<GameBoxScore> sorted, int offset, int length) {
        GetGameTopScoresResponse response = new GetGameTopScoresResponse();
        response.scores = new ArrayList<>(sorted.subList(Math.min(offset, sorted.size()),
                Math.min(offset + length, sorted.size())));
        return response;
    }

    /** Serves this game, with the app's icon, until the process ends. */
    public static void main(String[] args) throws IOException {
        ScoreServer server = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.addGame("Edacious Fish", "com.solbelor.edaciousfish",
                Files.readAllBytes(new File("src/main/res/drawable/icon.png").toPath()));
        System.out.println("score server at " + server.baseUrl());
    }
}
