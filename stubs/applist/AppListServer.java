package applist;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.StringJoiner;

/**
 * Stand-in for the app-list server, on this machine only. GET /exit_1/<appID> answers
 * {"data":[{"application_name","application_link","icon"},…]} built from a catalogue file of
 * tab-separated lines (name, link, icon file name); any other path answers 404.
 * Run from the project folder: java stubs/applist/AppListServer.java [port] (8080 by default).
 */
public class AppListServer {
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/applist/catalogue.tsv");
    }

    /**
     * Starts the server on the port (0 picks a free one) and returns it.
     */
    public static HttpServer start(int port, String catalogue) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int code = 404;
            String body = "";
            if ("GET".equals(exchange.getRequestMethod()) && path.matches("/exit_1/[^/]+")) {
                code = 200;
                StringJoiner apps = new StringJoiner(",", "{\"data\":[", "]}");
                for (String line : Files.readAllLines(Paths.get(catalogue), StandardCharsets.UTF_8)) {
                    String[] app = line.split("\t");
                    apps.add("{\"application_name\":" + quote(app[0]) + ",\"application_link\":" + quote(app[1])
                            + ",\"icon\":" + quote(app[2]) + "}");
                }
                body = apps.toString();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length > 0 ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
