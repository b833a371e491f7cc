package com.obvoria;

import com.obvoria.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The tests' own small HTTP server on loopback: answers each path with the body set for it, records each request. */
public final class FakeServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /** "path?decoded form", in the order received */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public FakeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            requests.add(path + "?" + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            String answer = answers.get(path);
            byte[] body = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : answer.startsWith("403 ") ? 403 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Constant.BASE_URL = url("");
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** An answer starting with "403 " is sent with that status. */
    public FakeServer answer(String path, String body) {
        answers.put(path, body);
        return this;
    }

    /** Waits until count requests have come in and lets their answers reach the main thread. */
    public void await(int count) {
        AppHost.idleUntil(() -> requests.size() >= count, 5000);
        AppHost.idleUntil(() -> false, 300);
    }

    /** The last request to path, or null. */
    public String last(String path) {
        String found = null;
        for (String request : requests) {
            if (request.startsWith(path + "?")) {
                found = request;
            }
        }
        return found;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
