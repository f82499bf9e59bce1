/*
 * Stand-in for the app's server and the channel feed, which can't be reached here. Run it with
 * `java stubs/server/stubserver/WaterServer.java [port]`; it keeps users, tokens and readings in
 * memory:
 *   POST /api/user/signup  multipart Name, Email, ThingSpeakID, Mobile, Password; an e-mail is taken once
 *   POST /api/user/login   multipart or JSON Email, Password; answers a token it makes and keeps
 *   POST /api/user/fcm     JSON {"FcmToken": ...}, kept for the user whose login token is in the "Token" header
 *   GET|POST /channels/{id}/update?field1=N   a device posts a reading, stamped with the time it arrives
 *   GET  /channels/{id}/feed.json             the channel's readings: {"feeds":[{created_at, entry_id, field1}]}
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WaterServer {
    private static final Pattern JSON_FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern CHANNEL = Pattern.compile("/channels/([^/]+)/(update|feed\\.json)");

    /** Users by e-mail: Name, Email, ThingSpeakID, Mobile, Password and, once set, FcmToken. */
    private final Map<String, Map<String, String>> users = new HashMap<>();
    /** E-mail of the user that each login token belongs to. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<String[]>> channels = new HashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        WaterServer waterServer = new WaterServer();
        int port = waterServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WaterServer listening on http://127.0.0.1:" + port + "/ (API base http://127.0.0.1:" + port + "/api/)");
    }

    /** Starts listening on the given port (0: any free one) and answers the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, "{\"status\":\"failure\",\"message\":\"" + escape(String.valueOf(e.getMessage())) + "\"}");
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    /** The stored fields of the user with this e-mail (FcmToken among them once sent), or null. */
    public synchronized Map<String, String> user(String email) {
        return users.get(email);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> fields = fields(exchange, body);
        Matcher channel = CHANNEL.matcher(path);
        if (method.equals("POST") && path.equals("/api/user/signup")) {
            signup(exchange, fields);
        } else if (method.equals("POST") && path.equals("/api/user/login")) {
            login(exchange, fields);
        } else if (method.equals("POST") && path.equals("/api/user/fcm")) {
            String email = tokens.get(exchange.getRequestHeaders().getFirst("Token"));
            if (email == null || !fields.containsKey("FcmToken")) {
                send(exchange, 401, "{\"status\":\"failure\",\"message\":\"Unknown token\"}");
            } else {
                users.get(email).put("FcmToken", fields.get("FcmToken"));
                send(exchange, 200, "{\"status\":\"success\"}");
            }
        } else if (channel.matches() && channel.group(2).equals("update")) {
            // Any channel id is accepted and is created on its first reading, with no key checked;
            // ThingSpeak's update needs the channel's write API key and answers 0 when it refuses
            // an update.
            List<String[]> feed = channels.computeIfAbsent(channel.group(1), id -> new ArrayList<>());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Readings are kept however soon they follow one another, whereas ThingSpeak refuses
            // updates that come within its minimum interval after the last one.
            feed.add(new String[]{format.format(new Date()), String.valueOf(feed.size() + 1), fields.get("field1")});
            send(exchange, 200, String.valueOf(feed.size()));
        } else if (channel.matches() && method.equals("GET")) {
            // Returns every reading and only a feeds array; ThingSpeak's feed.json gives the last
            // 100 entries by default and also includes a channel object.
            StringBuilder json = new StringBuilder("{\"feeds\":[");
            for (String[] reading : channels.getOrDefault(channel.group(1), new ArrayList<>())) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"created_at\":\"").append(reading[0])
                        .append("\",\"entry_id\":").append(reading[1])
                        .append(",\"field1\":").append(reading[2] == null ? "null" : "\"" + escape(reading[2]) + "\"")
                        .append('}');
            }
            send(exchange, 200, json.append("]}").toString());
        } else {
            send(exchange, 404, "{\"status\":\"failure\",\"message\":\"Not found\"}");
        }
    }

    private void signup(HttpExchange exchange, Map<String, String> fields) throws IOException {
        for (String name : new String[]{"Name", "Email", "ThingSpeakID", "Mobile", "Password"}) {
            if (fields.getOrDefault(name, "").trim().isEmpty()) {
                send(exchange, 200, "{\"status\":\"failure\",\"message\":\"" + name + " is missing\"}");
                return;
            }
        }
        if (users.containsKey(fields.get("Email"))) {
            send(exchange, 200, "{\"status\":\"failure\",\"message\":\"Email already registered\"}");
            return;
        }
        users.put(fields.get("Email"), new HashMap<>(fields));
        send(exchange, 200, "{\"status\":\"success\"}");
    }

    private void login(HttpExchange exchange, Map<String, String> fields) throws IOException {
        Map<String, String> user = users.get(fields.get("Email"));
        if (user == null || !user.get("Password").equals(fields.get("Password"))) {
            send(exchange, 200, "{\"status\":\"failure\",\"message\":\"Wrong e-mail or password\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("Email"));
        send(exchange, 200, "{\"status\":\"success\",\"data\":[{\"Token\":\"" + token + "\",\"Name\":\"" + escape(user.get("Name")) + "\"}]}");
    }

    /** The request's fields: from its query, and from a multipart, form or flat JSON body. */
    private static Map<String, String> fields(HttpExchange exchange, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(part.substring(0, Math.max(split, 0)));
                if (split >= 0 && name.find()) {
                    fields.put(name.group(1), part.substring(split + 4).replaceAll("\r\n$", ""));
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, fields);
        } else {
            Matcher field = JSON_FIELD.matcher(text);
            while (field.find()) {
                fields.put(field.group(1), field.group(2).replaceAll("\\\\(.)", "$1"));
            }
        }
        return fields;
    }

    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
