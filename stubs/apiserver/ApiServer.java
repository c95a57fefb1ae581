// Stands in for the app's own API server, which can't be had: a JDK HTTP server on 127.0.0.1 (free port).
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.internal.connection.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

// Answers each request for a path it was given data for with the envelope that ApiResponse reads
// {timestamp, code, message, description, data, etag}; the app's keys are hidden, so all fields share the one
// key "" and each reads the data: the etag is the data's own text (the same while the data is unchanged).
// A request for any other path is a batch upload: its body is kept in `received` and answered with code 200.
public final class ApiServer {
    private final Map<String, Object> data = new ConcurrentHashMap<>();
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    // The base address the app is given as its setting.
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void put(String path, Object value) {
        data.put(path, value);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object value = data.get(path);
        if (value == null) {
            received.add(body);
            value = 200;
        }
        String key = StringFog.decrypt("");
        JSONObject envelope = new JSONObject();
        try {
            envelope.put(key, System.currentTimeMillis() / 1000).put(key, 200).put(key, "").put(key, "")
                    .put(key, String.valueOf(value)).put(key, value);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
