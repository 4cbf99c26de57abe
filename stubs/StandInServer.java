// Stand-in for the two servers that the app talks to and that can't be had here: the app's own
// vehicle server (Const.API_URL, or the "ip_adds" setting) and Google's reverse geocoding server
// (reached through the JVM settings http.proxyHost/http.proxyPort). JDK only, with its own small
// tables. Run alone: java stubs/StandInServer.java [port]; tests start it with start(0).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** userId, group, vehicleId, shortName, safetyParking. */
    static final String[][] VEHICLES = {
            {"demo", "CHENNAI", "TN01AB1234", "Bull 1", "yes"},
            {"demo", "CHENNAI", "TN01AB5678", "Bull 2", "no"},
            {"demo", "MADURAI", "TN59CD4321", "Bull 3", "no"},
            {"fleet", "ZURICH", "ZH123456", "Van 1", "yes"},
    };

    /** lat, lng, street_number, route, sublocality, locality, district, state, country, postal_code. */
    static final String[][] PLACES = {
            {"13.0604", "80.2496", "12", "Anna Salai", "Teynampet", "Chennai", "Chennai", "Tamil Nadu", "India", "600018"},
            {"9.9195", "78.1193", "4", "West Masi Street", "Periyar", "Madurai", "Madurai", "Tamil Nadu", "India", "625001"},
            {"47.3769", "8.5417", "1", "Bahnhofstrasse", "Altstadt", "Zürich", "Bezirk Zürich", "Zürich", "Switzerland", "8001"},
    };
    static final String[] TYPES = {"street_number", "route", "sublocality", "locality",
            "administrative_area_level_2", "administrative_area_level_1", "country", "postal_code"};
    /** A place further than this, in degrees, is not near. */
    static final double NEAR = 0.05;

    /** Every request's path and query, in order of arrival. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Each uploaded address: address, lattitude, longitude. */
    public final List<String[]> addresses = Collections.synchronizedList(new ArrayList<>());
    public HttpServer http;

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
        String body;
        int status = 200;
        // Google's geocoding service requires a key parameter and answers REQUEST_DENIED without
        // one; this stub ignores any key.
        if (path.endsWith("/mobile/getVehicleLocations")) {
            body = vehicleLocations(query.get("userId"));
        } else if (path.endsWith("/mobile/storeAddress")) {
            addresses.add(new String[]{query.get("address"), query.get("lattitude"), query.get("longitude")});
            body = "success";
        } else if (path.equals("/maps/api/geocode/json")) {
            String[] latLng = query.getOrDefault("latlng", "").split(",");
            // A missing or malformed latlng makes this stub's handler throw, where Google would
            // answer with status INVALID_REQUEST.
            body = geocode(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        } else {
            status = 404;
            body = "not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The user's vehicles as an array of groups, each with its vehicleLocations. */
    static String vehicleLocations(String userId) {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (String[] v : VEHICLES) {
            if (v[0].equals(userId)) {
                groups.computeIfAbsent(v[1], g -> new ArrayList<>()).add("{\"vehicleId\":\"" + v[2]
                        + "\",\"shortName\":\"" + v[3] + "\",\"safetyParking\":\"" + v[4] + "\"}");
            }
        }
        List<String> out = new ArrayList<>();
        groups.forEach((group, list) -> out.add("{\"group\":\"" + group + "\",\"vehicleLocations\":["
                + String.join(",", list) + "]}"));
        return "[" + String.join(",", out) + "]";
    }

    /** The nearest place of PLACES in Google's reverse geocode shape, or ZERO_RESULTS. */
    static String geocode(double lat, double lng) {
        // Unlike Google, which finds an address for nearly any point on land, this stub answers
        // only within 0.05 degrees of a table entry and gives ZERO_RESULTS everywhere else.
        String[] nearest = null;
        double best = NEAR * NEAR;
        for (String[] p : PLACES) {
            double dLat = Double.parseDouble(p[0]) - lat, dLng = Double.parseDouble(p[1]) - lng;
            if (dLat * dLat + dLng * dLng <= best) {
                best = dLat * dLat + dLng * dLng;
                nearest = p;
            }
        }
        if (nearest == null) {
            return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
        }
        List<String> components = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            // Each component here has only long_name, and the reply holds a single result;
            // Google's components also carry short_name, and its replies usually list several
            // results.
            components.add("{\"long_name\":\"" + nearest[i + 2] + "\",\"types\":[\"" + TYPES[i] + "\",\"political\"]}");
        }
        String formatted = nearest[2] + " " + nearest[3] + ", " + nearest[4] + ", " + nearest[5] + ", "
                + nearest[7] + " " + nearest[9] + ", " + nearest[8];
        return "{\"results\":[{\"address_components\":[" + String.join(",", components)
                + "],\"formatted_address\":\"" + formatted + "\"}],\"status\":\"OK\"}";
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/");
    }
}
