/*
 * Serves canned HTTP answers: start stops any running hosts, clears the request log and loads the
 * JSON data file into the shared static data, then binds one server per host in HOSTS that is not
 * left out, at the address its name resolves to, on port 443 with TLS for the hosts in HTTPS (key
 * store target/stub-server.p12) and on 80 otherwise. Every request on any host is logged in
 * requests and answered by answer, which picks the reply by host and path. An ad config is chosen
 * by the posted package_name. Fixtures, matches, details and squads come from the data's members
 * of those names. An image path gets placeholder.jpg only when holds finds that id anywhere in
 * matches or squads. Anything the data lacks gets a 404 with no body, while a package with no
 * config gets a 200 with an empty body.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement for the servers the app calls, which can't be had here: its ad admin server (primary
 * and backup; the primary also gives the predictions fixtures) and the live-score API with its
 * flag and player images. Each host answers on its own loopback address from stubs/hosts (the
 * JVM's hosts file), over https for the admin servers, from one JSON data file. A host that a run
 * leaves out, or stops, is down.
 */
public class StubServer {
    public static final String DATA = "stubs/data/stub-data.json";
    static final List<String> HTTPS = Arrays.asList("primary.example", "backup.example");
    static final List<String> HOSTS = Arrays.asList("primary.example", "backup.example",
            "mapps.cricbuzz.com", "api.cricbuzz.com", "i.cricketcb.com");
    static final Pattern SQUAD = Pattern.compile("/cbzios/series/([^/]+)/squads/([^/]+)");
    static final Pattern FLAG = Pattern.compile("/a/legacy/images/flags/team_([^/]+)\\.jpg");
    static final Pattern FACE = Pattern.compile("/stats/img/faceImages/([^/]+)\\.jpg");

    private static final Map<String, HttpServer> servers = new HashMap<>();
    private static JsonObject data;
    /** The host and path of each request since the last start. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Starts every host but those left out, answering from dataFile. */
    public static void start(String dataFile, String... leftOut) throws Exception {
        stop();
        requests.clear();
        try (FileReader reader = new FileReader(dataFile)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (String host : HOSTS) {
            if (Arrays.asList(leftOut).contains(host)) continue;
            boolean https = HTTPS.contains(host);
            InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(host), https ? 443 : 80);
            HttpServer server;
            if (https) {
                HttpsServer httpsServer = HttpsServer.create(address, 0);
                httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server = httpsServer;
            } else {
                server = HttpServer.create(address, 0);
            }
            server.createContext("/", exchange -> answer(host, exchange));
            server.start();
            servers.put(host, server);
        }
    }

    /** Stops the hosts named, or all of them. */
    public static void stop(String... hosts) {
        for (String host : hosts.length == 0 ? HOSTS : Arrays.asList(hosts)) {
            HttpServer server = servers.remove(host);
            if (server != null) server.stop(0);
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stub-server.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void answer(String host, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String url = host + path;
        requests.add(url);
        String json = null;
        byte[] image = null;
        Matcher m;
        if (url.equals("primary.example/ads_admin/api.php") || url.equals("backup.example/addmob_admin/api.php")) {
            // The ad config of the posted package_name; an empty body for a package not held.
            JsonElement config = data.getAsJsonObject("ads").get(form(exchange).get("package_name"));
            json = config == null ? "" : config.toString();
        } else if (url.equals("primary.example/ads_admin/fixtures.php")) {
            json = string(data.get("fixtures"));
        } else if (url.equals("mapps.cricbuzz.com/cbzandroid/2.0/currentmatches.json")) {
            json = string(data.get("matches"));
        } else if (host.equals("mapps.cricbuzz.com") && path.startsWith("/cbzandroid/3.0/")) {
            JsonElement detail = data.getAsJsonObject("details").get(path.substring("/cbzandroid/3.0/".length()));
            json = string(detail);
        } else if (host.equals("mapps.cricbuzz.com") && (m = SQUAD.matcher(path)).matches()) {
            JsonObject series = data.getAsJsonObject("squads").getAsJsonObject(m.group(1));
            if (series != null) {
                JsonElement players = series.get(m.group(2));
                json = players == null ? "[]" : players.toString();
            }
        } else if (host.equals("api.cricbuzz.com") && (m = FLAG.matcher(path)).matches()) {
            image = holds(data.get("matches"), m.group(1)) ? placeholder() : null;
        } else if (host.equals("i.cricketcb.com") && (m = FACE.matcher(path)).matches()) {
            image = holds(data.get("squads"), m.group(1)) ? placeholder() : null;
        }
        byte[] body = image != null ? image : json != null ? json.getBytes(StandardCharsets.UTF_8) : null;
        exchange.getResponseHeaders().set("Content-Type", image != null ? "image/jpeg" : "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The JSON text of what the data holds, or null (a 404) where it holds nothing. */
    private static String string(JsonElement held) {
        return held == null ? null : held.toString();
    }

    /** Whether an object anywhere in the tree (a team, a player) has this id. */
    private static boolean holds(JsonElement tree, String id) {
        if (tree.isJsonArray()) {
            for (JsonElement item : tree.getAsJsonArray()) if (holds(item, id)) return true;
        } else if (tree.isJsonObject()) {
            JsonObject object = tree.getAsJsonObject();
            if (object.has("id") && object.get("id").getAsString().equals(id)) return true;
            for (Map.Entry<String, JsonElement> member : object.entrySet()) if (holds(member.getValue(), id)) return true;
        }
        return false;
    }

    private static byte[] placeholder() throws IOException {
        return Files.readAllBytes(Paths.get("stubs/data/placeholder.jpg"));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }
}
