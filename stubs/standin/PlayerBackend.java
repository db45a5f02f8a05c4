/*
 * Stand-in for the player's backend (BuildConfig.url2, a vendor server that can't be had here): a small
 * working replacement on this machine's loopback. It keeps which screen each device hash shows,
 * unassigns a device, stores the screenshots devices upload, and serves the pages it knows.
 * Point the app at it with com.zalvomex.params.BuildConfig.url2 = backend.url().
 */
package standin;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerBackend extends NanoHTTPD {
    /** A screen a device hash is assigned to: its name and the page it shows. */
    public static final class Screen {
        public final String name;
        public final String link;

        Screen(String name, String link) {
            this.name = name;
            this.link = link;
        }
    }

    /** One uploaded screenshot. */
    public static final class Screenshot {
        public final String mac;
        public final String hash;
        public final String timestamp;
        public final byte[] png;

        Screenshot(String mac, String hash, String timestamp, byte[] png) {
            this.mac = mac;
            this.hash = hash;
            this.timestamp = timestamp;
            this.png = png;
        }
    }

    public final Map<String, Screen> screens = new ConcurrentHashMap<>();
    /** Devices that have asked for a screen: hash to whether they are known (have been assigned once). */
    public final Map<String, Boolean> knownDevices = new ConcurrentHashMap<>();
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    public final List<Screenshot> screenshots = new CopyOnWriteArrayList<>();
    public final List<String> unassigned = new CopyOnWriteArrayList<>();

    public PlayerBackend() {
        super("127.0.0.1", 0);
    }

    public PlayerBackend startServer() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return this;
    }

    /** The base URL, with its trailing slash, as the app's Retrofit base URL wants it. */
    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public void assign(String hash, String name, String link) {
        screens.put(hash, new Screen(name, link));
        knownDevices.put(hash, true);
    }

    public void page(String path, String html) {
        pages.put(path, html);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        Map<String, List<String>> query = session.getParameters();
        if (uri.startsWith("/api/v1/screens/tizen/")) {
            String hash = uri.substring("/api/v1/screens/tizen/".length());
            Screen screen = screens.get(hash);
            if (screen == null) {
                boolean exists = knownDevices.containsKey(hash);
                return json(Response.Status.NOT_FOUND, "{\"data\":{\"deviceExists\":" + exists + "}}");
            }
            return json(Response.Status.OK, "{\"name\":" + quote(screen.name) + ",\"link\":" + quote(screen.link) + "}");
        }
        if (uri.equals("/api/v1/devices/unassign")) {
            String hash = first(query, "hash");
            if (hash == null || screens.remove(hash) == null) {
                return json(Response.Status.NOT_FOUND, "{\"message\":\"not assigned\"}");
            }
            unassigned.add(hash);
            return json(Response.Status.OK, "{}");
        }
        if (uri.equals("/api/v1/devices/screenshot") && session.getMethod() == Method.POST) {
            Map<String, String> files = new HashMap<>();
            try {
                session.parseBody(files);
                String path = files.get("file");
                byte[] png = path == null ? new byte[0] : java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
                screenshots.add(new Screenshot(first(query, "mac"), first(query, "hash"), first(query, "timestamp"), png));
                return json(Response.Status.OK, "{}");
            } catch (IOException | ResponseException e) {
                return json(Response.Status.BAD_REQUEST, "{\"message\":" + quote(String.valueOf(e.getMessage())) + "}");
            }
        }
        String html = pages.get(uri);
        if (html != null) {
            return newFixedLengthResponse(Response.Status.OK, "text/html", html);
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Response json(Response.IStatus status, String body) {
        return newFixedLengthResponse(status, "application/json", body);
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
