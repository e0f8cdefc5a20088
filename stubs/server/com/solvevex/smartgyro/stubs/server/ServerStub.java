/*
 * Stand-in for the app's own server (Constants.SERVER_ROOT: accounts, user fields, carousel,
 * saved vehicles, ride track uploads and the images it serves) and for
 * Google's Places and Directions web services (Constants.GOOGLE_API_ROOT: place autocomplete,
 * directions, nearby search). Plain HTTP on 127.0.0.1:18080; everything it answers comes from
 * what it was sent and what it holds in memory.
 */
package com.solvevex.smartgyro.stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ServerStub {
    public static final int PORT = 18080;
    /** Riding speed the directions are timed with, in metres per second (18 km/h). */
    public static final double RIDE_SPEED = 5.0;

    private static ServerStub running;

    /** An account; tests may read it or put vehicles (field name to value, keyed by mac) in it. */
    public static class User {
        public final String account, password, userid, token;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, Map<String, String>> vehicles = new LinkedHashMap<>();

        User(String account, String password, String userid) {
            this.account = account;
            this.password = password;
            this.userid = userid;
            this.token = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** A place the Google stand-in knows. */
    public static class Place {
        public final String placeId, name, vicinity;
        public final double lat, lng;

        Place(String placeId, String name, String vicinity, double lat, double lng) {
            this.placeId = placeId;
            this.name = name;
            this.vicinity = vicinity;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> carousels = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Map<String, String>> tracks = new ArrayList<>();
    private final List<Place> places = new ArrayList<>();
    // setDown waits for the handler's thread, which may wait for this object's lock: not the same lock
    private final Object serverLock = new Object();
    private HttpServer http;

    /** Starts the server, or returns the one already running (brought back up if it was down). */
    public static synchronized ServerStub start() throws IOException {
        if (running == null) running = new ServerStub();
        running.setDown(false);
        return running;
    }

    /** Stops the server and forgets what it held. */
    public static synchronized void stop() {
        if (running != null) {
            synchronized (running.serverLock) {
                if (running.http != null) running.http.stop(0);
            }
        }
        running = null;
    }

    /** Down: the port is closed and connections are refused; up again keeps what it held. */
    public void setDown(boolean down) throws IOException {
        synchronized (serverLock) {
            if (down && http != null) {
                http.stop(0);
                http = null;
            } else if (!down && http == null) {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                http.createContext("/", this::handle);
                http.start();
            }
        }
    }

    public synchronized User addUser(String account, String password) {
        User user = new User(account, password, String.valueOf(users.size() + 1));
        users.put(account, user);
        return user;
    }

    public synchronized User user(String account) {
        return users.get(account);
    }

    /** Serves png at the server root + path (no leading slash); returns that URL. */
    public synchronized String addImage(String path, byte[] png) {
        images.put("/" + path, png);
        return "http://127.0.0.1:" + PORT + "/" + path;
    }

    /** Adds an image to the carousel of the given type, served at path. */
    public synchronized void addCarousel(String type, String path, byte[] png, String jumpLink) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("carouselUrl", addImage(path, png));
        item.put("jump_link", jumpLink);
        carousels.computeIfAbsent(type, k -> new ArrayList<>()).add(item);
    }

    public synchronized Place addPlace(String name, String vicinity, double lat, double lng) {
        Place place = new Place("place" + (places.size() + 1), name, vicinity, lat, lng);
        places.add(place);
        return place;
    }

    /** The uploaded ride tracks, each as the form fields it was sent with. */
    public synchronized List<Map<String, String>> tracks() {
        return new ArrayList<>(tracks);
    }

    /** A 4x4 PNG of one colour (0xRRGGBB). */
    public static byte[] solidPng(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 4; y++) {
                raw.write(0);
                for (int x = 0; x < 4; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            DeflaterOutputStream def = new DeflaterOutputStream(z);
            def.write(raw.toByteArray());
            def.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, 4, 0, 0, 0, 4, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            InputStream in = ex.getRequestBody();
            p.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            Object answer;
            synchronized (this) {
                if (path.equals("/user")) {
                    answer = account(p);
                } else if (path.equals("/route")) {
                    answer = route(p);
                } else if (path.equals("/google/maps/api/place/autocomplete/json")) {
                    answer = autocomplete(p);
                } else if (path.equals("/google/maps/api/directions/json")) {
                    answer = directions(p);
                } else if (path.equals("/google/maps/api/place/nearbysearch/json")) {
                    answer = nearby(p);
                } else {
                    byte[] png = images.get(path);
                    send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                    return;
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static Map<String, Object> reply(String status, Object result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        map.put("result", result);
        return map;
    }

    private User byToken(String token) {
        for (User user : users.values()) {
            if (user.token.equals(token)) return user;
        }
        return null;
    }

    private Object account(Map<String, String> p) {
        String method = String.valueOf(p.get("method"));
        if (method.equals("register")) {
            if (users.containsKey(p.get("account"))) return reply("1", "account already exists");
            addUser(p.get("account"), p.get("password"));
            return reply("0", "registered");
        } else if (method.equals("login")) {
            User user = users.get(p.get("account"));
            if (user == null || !user.password.equals(p.get("password"))) return reply("1", "wrong account or password");
            Map<String, String> result = new LinkedHashMap<>();
            result.put("token", user.token);
            result.put("userid", user.userid);
            result.put("username", user.fields.containsKey("username") ? user.fields.get("username") : user.account);
            return reply("0", result);
        } else if (method.equals("getCarousel")) {
            List<Map<String, String>> list = carousels.get(p.get("type"));
            return reply("0", list == null ? new ArrayList<>() : list);
        }
        User user = byToken(p.get("token"));
        if (user == null) return reply("1", "unknown token");
        if (method.equals("updateUserInfor")) {
            user.fields.put(p.get("type"), p.get("data"));
            return reply("0", "updated");
        } else if (method.equals("saveconnected")) {
            Map<String, String> vehicle = user.vehicles.computeIfAbsent(p.get("mac"), k -> new LinkedHashMap<>());
            for (String key : new String[]{"mac", "version", "bluetooth", "model", "mileage", "bleuuid", "timelog", "maxSpeed"}) {
                if (p.containsKey(key)) vehicle.put(key, p.get(key));
            }
            return reply("0", "saved");
        } else if (method.equals("getinfo")) {
            return reply("0", new ArrayList<>(user.vehicles.values()));
        }
        return reply("1", "unknown method");
    }

    private Object route(Map<String, String> p) {
        if (!"save".equals(p.get("method")) || byToken(p.get("token")) == null) return reply("1", "refused");
        tracks.add(p);
        return reply("0", "saved");
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static double[] point(String s) {
        String[] parts = s.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Metres between two points on the earth (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String language(Map<String, String> p) {
        return p.containsKey("language") ? p.get("language") : "en";
    }

    private Object autocomplete(Map<String, String> p) {
        // Matches the input anywhere in a name, ignoring case, and sends no status field, which
        // Google's autocomplete does send; an empty input here lists every place.
        String input = String.valueOf(p.get("input")).toLowerCase(Locale.ROOT);
        List<Object> predictions = new ArrayList<>();
        for (Place place : places) {
            if (place.name.toLowerCase(Locale.ROOT).contains(input)) {
                predictions.add(obj("description", place.name + ", " + place.vicinity, "place_id", place.placeId));
            }
        }
        return obj("predictions", predictions);
    }

    private Object nearby(Map<String, String> p) {
        double[] at = point(p.get("location"));
        // Without radius every place counts; Google's Nearby Search rejects a request with neither
        // radius nor rankby=distance.
        double radius = p.containsKey("radius") ? Double.parseDouble(p.get("radius")) : Double.MAX_VALUE;
        List<Place> found = new ArrayList<>();
        for (Place place : places) {
            if (distance(at[0], at[1], place.lat, place.lng) <= radius) found.add(place);
        }
        // Always nearest first; Google ranks by prominence unless rankby=distance is given.
        found.sort((a, b) -> Double.compare(distance(at[0], at[1], a.lat, a.lng), distance(at[0], at[1], b.lat, b.lng)));
        List<Object> results = new ArrayList<>();
        // Only name and vicinity, with no status field; Google also sends place_id, geometry and
        // more per result.
        for (Place place : found) results.add(obj("name", place.name, "vicinity", place.vicinity));
        return obj("results", results);
    }

    /**
     * One route of one leg: along the meridian halfway to the destination's latitude, a turn along
     * the parallel to its longitude, a turn back along the meridian to it.
     */
    private Object directions(Map<String, String> p) {
        double[] from = point(p.get("origin"));
        String dest = p.get("destination");
        double[] to;
        if (dest.startsWith("place_id:")) {
            Place end = null;
            for (Place place : places) {
                if (place.placeId.equals(dest.substring(9))) end = place;
            }
            // An unknown place id gives empty routes and no status; Google answers with a status
            // such as NOT_FOUND.
            if (end == null) return obj("routes", new ArrayList<>());
            to = new double[]{end.lat, end.lng};
        } else {
            to = point(dest);
        }
        boolean zh = language(p).startsWith("zh");
        double midLat = (from[0] + to[0]) / 2;
        String ns = to[0] >= from[0] ? (zh ? "北" : "north") : (zh ? "南" : "south");
        boolean right = (to[0] >= from[0]) == (to[1] >= from[1]);
        // Google follows roads; here the path is always these straight runs north or south, east
        // or west, then north or south, each drawn with five evenly spaced points.
        double[][] corners = {from, {midLat, from[1]}, {midLat, to[1]}, to};
        String[][] texts = {
                {zh ? "向<b>" + ns + "</b>出发" : "Head <b>" + ns + "</b>", null},
                turn(right, zh), turn(!right, zh), {zh ? "继续直行" : "Continue straight", "straight"}};
        List<Object> steps = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < 3; i++) {
            double[] a = corners[i], b = corners[i + 1];
            double metres = distance(a[0], a[1], b[0], b[1]);
            // A run under 1 m is dropped, but if none is kept the last one stays: from (0,0) to
            // (1,0) gives Head north then Continue straight, and an origin equal to the
            // destination gives one 0 m step.
            if (metres < 1 && !(i == 2 && steps.isEmpty())) continue;
            List<double[]> line = new ArrayList<>();
            for (int k = 0; k <= 4; k++) {
                line.add(new double[]{a[0] + (b[0] - a[0]) * k / 4, a[1] + (b[1] - a[1]) * k / 4});
            }
            // without the turn along the parallel, the last part goes straight on
            String[] text = texts[i == 2 && steps.size() < 2 ? 3 : i];
            Map<String, Object> step = obj("distance", distanceValue(metres, zh), "html_instructions", text[0],
                    "polyline", obj("points", encode(line)));
            if (text[1] != null) step.put("maneuver", text[1]);
            steps.add(step);
            total += metres;
        }
        // Duration is distance over RIDE_SPEED, so 1000 m gives 200 s, with no text field; Google
        // times the real roads and adds text.
        Map<String, Object> leg = obj("distance", distanceValue(total, zh), "duration",
                obj("value", Math.round(total / RIDE_SPEED)), "steps", steps);
        List<Object> legs = new ArrayList<>();
        legs.add(leg);
        List<Object> routes = new ArrayList<>();
        routes.add(obj("legs", legs));
        return obj("routes", routes);
    }

    private static String[] turn(boolean right, boolean zh) {
        return new String[]{zh ? "向<b>" + (right ? "右" : "左") + "</b>转" : "Turn <b>" + (right ? "right" : "left") + "</b>",
                right ? "turn-right" : "turn-left"};
    }

    private static Map<String, Object> distanceValue(double metres, boolean zh) {
        long m = Math.round(metres);
        String text = m < 1000 ? m + (zh ? " 米" : " m") : String.format(Locale.US, "%.1f", m / 1000.0) + (zh ? " 公里" : " km");
        return obj("text", text, "value", m);
    }

    /** Google's encoded polyline algorithm format. */
    public static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] pt : points) {
            long lat = Math.round(pt[0] * 1e5), lng = Math.round(pt[1] * 1e5);
            encodeValue(lat - lastLat, sb);
            encodeValue(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
