/*
 * Stand-in for the app's three backend servers, which can't be reached from here: the auth
 * server (guest login), the feedback server (card requests) and the static server (card and hint
 * lists). Run: java stubs/BackendStub.java <port> <folder>
 *
 *   POST /auth/login/               guest login; answers {"data":{"token":...}} with a new token
 *   POST /feedback/application/     takes a request only with a token issued here
 *                                   ("Authorization: Bearer <token>") and appends it to
 *                                   <folder>/applications.txt
 *   GET  /static/<name>.json        serves <folder>/<name>.json, 404 for a name it doesn't hold
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStub {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path folder = Path.of(args[1]);
        Set<String> tokens = ConcurrentHashMap.newKeySet();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/auth/login/", exchange -> {
            String body = read(exchange);
            if (!body.matches("(?s).*\"provider\"\\s*:\\s*\"guest\".*")) {
                answer(exchange, 400, "{\"error\":\"unknown provider\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            answer(exchange, 200, "{\"data\":{\"token\":\"" + token + "\"}}");
        });
        server.createContext("/feedback/application/", exchange -> {
            String body = read(exchange);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
            if (!tokens.contains(token)) {
                answer(exchange, 401, "{\"error\":\"invalid token\"}");
                return;
            }
            String agent = exchange.getRequestHeaders().getFirst("User-Agent");
            // The request body is JSON already (email, feedback, category_card), so it is kept whole
            String line = "{\"token\":\"" + token + "\",\"agent\":\"" + agent + "\",\"request\":" + body + "}\n";
            synchronized (BackendStub.class) {
                Files.writeString(folder.resolve("applications.txt"), line, StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            answer(exchange, 200, "{\"data\":{\"status\":\"accepted\"}}");
        });
        server.createContext("/static/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/static/".length());
            Path file = folder.resolve(name);
            if (!name.matches("[\\w-]+\\.json") || !Files.isRegularFile(file)) {
                answer(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
            answer(exchange, 200, Files.readString(file, StandardCharsets.UTF_8));
        });
        server.start();
        System.out.println("BackendStub listening on 127.0.0.1:" + port + ", folder " + folder.toAbsolutePath());
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
