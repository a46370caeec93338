/*
 * Stand-in for the SoundCloud API, which cannot be had here. It answers on 127.0.0.1 the two
 * requests the app makes, GET /users/{user} (the profile) and GET /users/{user}/tracks (that user's
 * tracks), from a JSON data file: {"users": {"name": {profile fields..., "tracks": [...]}}}.
 * Anything else, an unknown user included, gets 404.
 * Run: java -cp <test class path> soundcloud.SoundCloudStub stubs/soundcloud/data.json 8765
 */
package soundcloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Answers from JSON bodies built once from the data file, matched on the exact request path alone,
 * so the query string, headers and HTTP method are ignored. Unlike the SoundCloud API, which needs
 * a client_id or OAuth token, this stub accepts requests that carry no credentials.
 */
public class SoundCloudStub {

    private final HttpServer mServer;

    /** Serves the data file on the port (0: any free one). */
    public SoundCloudStub(Path dataFile, int port) throws IOException, JSONException {
        JSONObject users = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getJSONObject("users");
        final Map<String, String> bodies = new HashMap<>();
        for (Iterator<String> names = users.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject profile = new JSONObject(users.getJSONObject(name).toString());
            Object tracks = profile.remove("tracks");
            bodies.put("/users/" + name, profile.toString());
            bodies.put("/users/" + name + "/tracks", tracks == null ? "[]" : tracks.toString());
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = bodies.get(exchange.getRequestURI().getPath());
                byte[] bytes = (body == null ? "{\"error\":\"404 - Not Found\"}" : body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws Exception {
        SoundCloudStub stub = new SoundCloudStub(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("SoundCloud stand-in on http://127.0.0.1:" + stub.getPort());
    }
}
