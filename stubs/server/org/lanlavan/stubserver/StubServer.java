/*
 * Replacement for the app's backend REST server (net/MMApi.java), which cannot be had here: a
 * JDK HTTP server answering the app's endpoints with Gson, state in memory, seeded from the data
 * files in stubs/server/data. Each area of the API registers its routes from a class of its own.
 * Run alone: see README.md.
 */
package org.lanlavan.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Path DATA = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Thrown by a handler to answer with an HTTP error status and a JSON error. */
    public static class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: path groups, query and form fields, JSON body and the caller. */
    public class Req {
        public final String method;
        public final Matcher path;
        public final Map<String, String> params = new HashMap<>();
        public final JsonElement json;
        public final String token;
        public String baseUrl;

        Req(HttpExchange ex, Matcher path) throws IOException {
            this.method = ex.getRequestMethod();
            this.path = path;
            parse(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
                json = null;
            } else {
                json = body.isEmpty() ? null : JsonParser.parseString(body);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Token ") ? auth.substring(6) : null;
            baseUrl = "http://" + ex.getRequestHeaders().getFirst("Host");
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A field of the JSON body, or null. */
        public String field(String name) {
            JsonElement e = json != null && json.isJsonObject() ? json.getAsJsonObject().get(name) : null;
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The logged-in caller, or null for a guest. */
        public JsonObject user() {
            String phone = token == null ? null : tokens.get(token);
            return phone == null ? null : users.get(phone);
        }

        /** The logged-in caller; a guest or an unknown token gets 401. */
        public JsonObject requireUser() {
            JsonObject user = user();
            if (user == null) {
                throw new Failure(401, "Необходимо войти");
            }
            return user;
        }
    }

    public interface Handler {
        Object handle(Req req) throws IOException;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    /** Users by phone, as in the data file, and those registered since. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** The phone of each token handed out. */
    public final Map<String, String> tokens = new HashMap<>();
    public StartApi start;
    public PhysicApi physic;
    public LegalApi legal;
    public ContactsApi contacts;
    public RecordApi record;
    public ServicesApi services;

    public StubServer() throws IOException {
        for (JsonElement user : load("users.json").getAsJsonArray()) {
            users.put(user.getAsJsonObject().get("phone").getAsString(), user.getAsJsonObject());
        }
        new StartApi(this);
        physic = new PhysicApi(this);
        legal = new LegalApi(this);
        contacts = new ContactsApi(this);
        record = new RecordApi(this);
        services = new ServicesApi(this);
    }

    public static JsonElement load(String file) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA.resolve(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    public static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** A new random token bound to the user with this phone. */
    public String newToken(String phone) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        tokens.put(token, phone);
        return token;
    }

    /** regex is matched against the whole path; its groups are in req.path. */
    public void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, handler));
    }

    public static Map<String, Object> result(int result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", result);
        return map;
    }

    public static Map<String, Object> error(String message) {
        Map<String, Object> map = result(0);
        map.put("error", message);
        return map;
    }

    /** A one-page PDF with this line of ASCII text. */
    public static byte[] pdf(String text) {
        String stream = "BT /F1 14 Tf 72 770 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 404;
        Object reply = error("Не найдено: " + path);
        try {
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(ex.getRequestMethod()) && m.matches()) {
                    reply = route.handler.handle(new Req(ex, m));
                    status = 200;
                    break;
                }
            }
        } catch (Failure f) {
            status = f.status;
            reply = error(f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = error(String.valueOf(e));
        }
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/pdf" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server on http://127.0.0.1:" + server.port() + "/");
    }
}
