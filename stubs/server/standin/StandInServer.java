// Stand-in for the two servers the app talks to and that can't be had here: the app's own server
// (sign-up, call-me and licence requests, score events and scores) and the odds exchange
// (navigation graph, market prices, in-play and coming-up events, the two exchange price
// endpoints). It runs in-process on a free loopback port, reads its data from a JSON file again on
// every request (stubs/data.json by default) and answers each request with JSON computed from
// that data, on one line unless an indent is set. The licence methods always refuse.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer implements HttpHandler {
    private final File data;
    private final HttpServer server;
    /** Devices registered through method=register, by imei. */
    public final Map<String, Map<String, String>> devices = new HashMap<>();
    /** Call-back requests received through method=callme, as "imei mobile". */
    public final List<String> callRequests = new ArrayList<>();
    /** Above 0, each reply is printed over several lines with this indent, as a server may do. */
    public volatile int indent;

    public StandInServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's settings (Comman) at this server. */
    public void pointSettingsHere() {
        System.setProperty("BaseUrl", url());
        System.setProperty("ExchangeUrl", url());
        System.setProperty("SportsUrl", url());
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String reply;
        int code = 200;
        try {
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            Map<String, String> body = form(read(ex.getRequestBody()));
            reply = answer(ex.getRequestURI().getPath(), query, body, new JSONObject(
                    new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)));
            if (reply == null) {
                code = 404;
                reply = "{\"status\":\"ERROR\",\"msg\":\"no such path\"}";
            }
            if (indent > 0) {
                reply = reply.startsWith("[") ? new JSONArray(reply).toString(indent) : new JSONObject(reply).toString(indent);
            }
        } catch (JSONException e) {
            code = 500;
            reply = "{\"status\":\"ERROR\",\"msg\":\"bad data\"}";
        }
        byte[] bytes = (reply + "\n").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> query, Map<String, String> body, JSONObject db)
            throws JSONException {
        switch (path) {
            case "/":
                return appServer(body);
            case "/events.php":
                JSONArray list = new JSONArray();
                for (JSONObject s : each(db.getJSONArray("scores"))) {
                    list.put(new JSONObject().put("spEventId", s.getInt("spEventId")).put("eventName", s.getString("eventName")));
                }
                return list.toString();
            case "/score2.php":
                return score(db, query.get("sEventId")).toString();
            case "/score.php":
                return score(db, body.get("sEventId")).toString();
            case "/www/sports/navigation/v2/graph/bynode":
                return graph(db, query.get("nodeIds")).toString();
            case "/www/sports/exchange/readonly/v1/bymarket":
                return byMarket(db, query.get("marketIds")).toString();
            case "/inplayservice/v1.0/eventsInPlay":
                return events(db, true).toString();
            case "/inplayservice/v1.0/eventsComingUp":
                return events(db, false).toString();
            case "/exchange/uk/prices":
                return byMarket(db, "1." + body.get("marketIdList")).toString();
            case "/exchange/aus/prices":
                return byMarket(db, "2." + body.get("marketIdList")).toString();
            default:
                return null;
        }
    }

    /** The app's own server: one form POST, told apart by its "method" field. */
    private String appServer(Map<String, String> f) throws JSONException {
        String method = String.valueOf(f.get("method"));
        JSONObject reply = new JSONObject();
        if (method.equals("register")) {
            for (String field : new String[]{"imei", "c_name", "c_mobile", "c_address"}) {
                if (f.get(field) == null || f.get(field).trim().isEmpty()) {
                    return reply.put("status", "FAIL").put("msg", "missing " + field).toString();
                }
            }
            synchronized (devices) {
                devices.put(f.get("imei"), f);
            }
            return reply.put("status", "SUCCESS").put("msg", "registered " + f.get("c_name")).toString();
        }
        if (method.equals("callme")) {
            if (f.get("mobile") == null || f.get("mobile").trim().isEmpty()) {
                return reply.put("status", "FAIL").put("message", "missing mobile").toString();
            }
            synchronized (callRequests) {
                callRequests.add(f.get("imei") + " " + f.get("mobile"));
            }
            return reply.put("status", "SUCCESS").put("message", "We will call you on " + f.get("mobile")).toString();
        }
        if (method.equals("lic_activate") || method.equals("check_status")) {
            // the licence server never grants a licence
            return reply.put("status", "EXPIRED").put("msg", "No active licence for this device").toString();
        }
        return reply.put("status", "FAIL").put("msg", "unknown method " + method).toString();
    }

    private JSONObject score(JSONObject db, String id) throws JSONException {
        JSONObject model = new JSONObject();
        for (JSONObject s : each(db.getJSONArray("scores"))) {
            if (String.valueOf(s.getInt("spEventId")).equals(id)) {
                JSONArray items = new JSONArray();
                for (JSONObject t : each(s.getJSONArray("teams"))) {
                    items.put(new JSONObject().put("teamName", t.getString("name")).put("scoreData", new JSONArray()
                            .put(new JSONObject().put("displayText", "SCORE").put("value", t.isNull("score") ? JSONObject.NULL : t.get("score")))
                            .put(new JSONObject().put("displayText", "OVS").put("value", t.isNull("overs") ? JSONObject.NULL : t.get("overs")))));
                }
                model.put("statusText", s.getString("status")).put("scoreItems", items);
            }
        }
        return new JSONObject().put("model", model);
    }

    /** Children of a navigation node: EVENT_TYPE:4 has competitions, COMPETITION:n events, EVENT:n markets. */
    private JSONObject graph(JSONObject db, String nodeId) throws JSONException {
        JSONArray children = new JSONArray();
        for (JSONObject c : each(db.getJSONArray("competitions"))) {
            if ("EVENT_TYPE:4".equals(nodeId)) {
                children.put(node("COMPETITION:" + c.getInt("id"), c.getString("name")));
            }
            for (JSONObject e : each(c.getJSONArray("events"))) {
                if (("COMPETITION:" + c.getInt("id")).equals(nodeId)) {
                    children.put(node("EVENT:" + e.getInt("id"), e.getString("name")));
                }
                for (JSONObject m : each(e.getJSONArray("markets"))) {
                    if (("EVENT:" + e.getInt("id")).equals(nodeId)) {
                        children.put(node("MARKET:" + m.getString("id"), m.getString("name")));
                    }
                }
            }
        }
        return new JSONObject().put("nodeId", nodeId).put("children", children);
    }

    private JSONObject node(String id, String name) throws JSONException {
        return new JSONObject().put("nodeId", id).put("name", name);
    }

    /** A market's runners with their best back and lay offers; an unknown market has no event types. */
    private JSONObject byMarket(JSONObject db, String marketId) throws JSONException {
        JSONArray eventTypes = new JSONArray();
        for (JSONObject c : each(db.getJSONArray("competitions"))) {
            for (JSONObject e : each(c.getJSONArray("events"))) {
                for (JSONObject m : each(e.getJSONArray("markets"))) {
                    if (!m.getString("id").equals(marketId)) {
                        continue;
                    }
                    JSONArray runners = new JSONArray();
                    for (JSONObject r : each(m.getJSONArray("runners"))) {
                        JSONObject runner = new JSONObject().put("selectionId", r.getInt("selectionId"))
                                .put("description", new JSONObject().put("runnerName", r.getString("name")));
                        JSONObject exchange = new JSONObject();
                        if (r.has("back")) {
                            exchange.put("availableToBack", new JSONArray().put(r.getJSONObject("back")));
                        }
                        if (r.has("lay")) {
                            exchange.put("availableToLay", new JSONArray().put(r.getJSONObject("lay")));
                        }
                        if (exchange.length() > 0) {
                            runner.put("exchange", exchange);
                        }
                        runners.put(runner);
                    }
                    JSONObject market = new JSONObject().put("marketId", marketId).put("runners", runners);
                    JSONObject event = new JSONObject().put("eventId", e.getInt("id"))
                            .put("marketNodes", new JSONArray().put(market));
                    eventTypes.put(new JSONObject().put("eventTypeId", 4).put("eventNodes", new JSONArray().put(event)));
                }
            }
        }
        return new JSONObject().put("eventTypes", eventTypes);
    }

    /** The events in play, or those still to come, with their first market. */
    private JSONObject events(JSONObject db, boolean inPlay) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : each(db.getJSONArray("competitions"))) {
            for (JSONObject e : each(c.getJSONArray("events"))) {
                if (e.getBoolean("inPlay") == inPlay) {
                    list.put(new JSONObject().put("eventId", e.getInt("id"))
                            .put("marketId", e.getJSONArray("markets").getJSONObject(0).getString("id"))
                            .put("eventName", e.getString("name")).put("competitionName", c.getString("name"))
                            .put("startTime", e.getString("startTime")));
                }
            }
        }
        return new JSONObject().put("events", list);
    }

    private static List<JSONObject> each(JSONArray arr) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            list.add(arr.getJSONObject(i));
        }
        return list;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
