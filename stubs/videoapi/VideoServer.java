// Stand-in for the video API server: serves GET /video/list?page=N from stubs/videos.json, PAGE_SIZE videos a page,
// on a loopback port that the caller chooses (0 for a free one).
package videoapi;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONArray;
import org.json.JSONException;

public class VideoServer {
    public static final int PAGE_SIZE = 10;
    private final HttpServer server;

    public VideoServer(int port) throws IOException, JSONException {
        JSONArray videos = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/videos.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/video/list", exchange -> {
            int page = Integer.parseInt(exchange.getRequestURI().getQuery().replaceAll(".*page=(\\d+).*", "$1"));
            JSONArray items = new JSONArray();
            for (int i = page * PAGE_SIZE; i < Math.min(videos.length(), (page + 1) * PAGE_SIZE); i++) {
                items.put(videos.opt(i));
            }
            boolean haveNext = (page + 1) * PAGE_SIZE < videos.length();
            byte[] body = ("{\"haveNext\":" + haveNext + ",\"items\":" + items + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
