// Stand-in for the app's backend (one POST endpoint, index.php/App/index), which can't be had here:
// answers each api from a JSON data file (see the class comment and stubs/server/sample.json).
package com.quavizo.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (index.php/App/index), which can't be had here. It answers on
 * 127.0.0.1 from a JSON data file: for each api name the reply ({"state", "msg", "data"}), or a
 * list of replies each with a "when" object matched against the request's fields (first match
 * wins; one without "when" is the fallback). An api the file does not name gets a failure reply.
 * "{base}" in a reply becomes this server's base URL. Files are served under /files/ from the
 * "files" folder beside the data file. Every request is printed (api, fields, file parts) and
 * kept for requests(). It holds no logic of its own.
 *
 * Standalone, from the work tree after a test-compile (arguments: data file, port):
 * java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar
 *     com.quavizo.backend.BackendServer stubs/server/sample.json 8080
 */
public class BackendServer {

    /** One request as the stand-in got it. */
    public static class Received {
        public String api;
        public final Map<String, String> fields;
        /** File parts of a multipart request: part name to file name and bytes. */
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Received(Map<String, String> fields) {
            this.fields = fields;
        }
    }

    private final JsonObject replies;
    private final File filesDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(File dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            replies = JsonParser.parseReader(reader).getAsJsonObject();
        }
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the stand-in on the port (0 picks a free one). */
    public static BackendServer start(File dataFile, int port) throws IOException {
        return new BackendServer(dataFile, port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Received> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            Received request = read(exchange);
            received.add(request);
            System.out.println("[backend] api=" + request.api + " fields=" + request.fields
                    + (request.fileNames.isEmpty() ? "" : " files=" + request.fileNames));
            send(exchange, 200, "application/json; charset=utf-8",
                    reply(request).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String reply(Received request) {
        JsonElement entry = request.api == null ? null : replies.get(request.api);
        if (entry != null && entry.isJsonArray()) {
            JsonElement chosen = null;
            for (JsonElement candidate : entry.getAsJsonArray()) {
                JsonObject when = candidate.getAsJsonObject().getAsJsonObject("when");
                if (when == null || matches(when, request.fields)) {
                    chosen = candidate;
                    break;
                }
            }
            entry = chosen;
        }
        if (entry == null) {
            JsonObject failure = new JsonObject();
            failure.addProperty("state", "404");
            failure.addProperty("msg", "no reply for api " + request.api);
            return failure.toString();
        }
        JsonObject body = entry.getAsJsonObject().deepCopy();
        body.remove("when");
        return body.toString();
    }

    private static boolean matches(JsonObject when, Map<String, String> fields) {
        for (Map.Entry<String, JsonElement> condition : when.entrySet()) {
            if (!condition.getValue().getAsString().equals(fields.get(condition.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private Received read(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Received request = new Received(fields);
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), request);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), fields);
        }
        // The signed calls carry their fields as one form-encoded "data" field.
        String data = fields.get("data");
        if (data != null && data.contains("=")) {
            parseQuery(data, fields);
        }
        request.api = fields.get("api");
        return request;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: text parts become fields, parts with a file name become files. */
    private static void parseMultipart(byte[] body, String boundary, Received into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                into.fileNames.put(name, fileName);
                into.files.put(name, bytes);
            } else if (name != null) {
                into.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int start = headers.indexOf(marker);
        if (start < 0) {
            marker = ";" + key + "=\"";
            start = headers.indexOf(marker);
        }
        if (start < 0) {
            return null;
        }
        start += marker.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesDir, name);
        boolean inside = file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator);
        if (!inside || !file.isFile()) {
            System.out.println("[backend] no file " + name);
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        System.out.println("[backend] file " + name);
        String type = Files.probeContentType(file.toPath());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        File dataFile = new File(args.length > 0 ? args[0] : "stubs/server/sample.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        BackendServer server = start(dataFile, port);
        System.out.println("[backend] " + dataFile + " on " + server.baseUrl());
    }
}
