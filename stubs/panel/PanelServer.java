// Replacement for the IPTV panel that LoadingStreamActivity asks for its channels (the real one
// can't be had here). It checks username and password against data/users.txt, answers
// panel_api.php with "available_channels" from data/channels.json, serves stream files as
// /username/password/id (or /movie/username/password/id.ext) from data/streams, and serves every
// other file of data/ as it is, with "{base}" in .m3u files replaced by this server's address.
// Start: java -cp target/classes panel.PanelServer [port] [data folder]
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class PanelServer {

    public static HttpServer start(int port, Path folder) throws IOException {
        Path data = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().toString().replaceFirst("\\?.*", "");
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if (path.equals("/panel_api.php")) {
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (!authorised(data, params.get("username"), params.get("password"))) {
                send(exchange, 403, "application/json", "{\"user_info\":{\"auth\":0}}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String channels = Files.readString(data.resolve("channels.json"));
            send(exchange, 200, "application/json", ("{\"user_info\":{\"auth\":1,\"username\":\"" + params.get("username")
                    + "\"},\"available_channels\":" + channels + "}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] parts = path.replaceFirst("^/+(movie/)?", "").split("/");
        if (parts.length == 3 && authorised(data, parts[0], parts[1])) {
            String id = parts[2];
            Path stream = data.resolve("streams").resolve(id.contains(".") ? id : id + ".ts");
            sendFile(exchange, stream, "video/mp2t");
            return;
        }
        Path file = data.resolve(path.substring(1)).normalize();
        if (!file.startsWith(data) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (file.toString().endsWith(".m3u")) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "audio/x-mpegurl", Files.readString(file).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } else {
            sendFile(exchange, file, "application/octet-stream");
        }
    }

    private static boolean authorised(Path data, String username, String password) throws IOException {
        return username != null && password != null
                && Files.readAllLines(data.resolve("users.txt")).contains(username + ":" + password);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void sendFile(HttpExchange exchange, Path file, String type) throws IOException {
        if (Files.isRegularFile(file)) {
            // The whole file is read and sent at once with its length known beforehand, so a
            // stream here ends with its file, unlike a live channel, which keeps sending.
            send(exchange, 200, type, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/panel/data");
        HttpServer server = start(port, data);
        System.out.println("Panel on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + data.toAbsolutePath());
    }
}
