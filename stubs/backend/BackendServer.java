/*
 * Stands in for the app maker's backend server (the host of the Retrofit APIs under
 * com.raltetix.mobizen.web.api), which can't be had. It listens on 127.0.0.1 at a free port,
 * keeps what the app posts and answers from the data file it ships with (backend-data.json); the
 * image paths the data file names are served (GET) as one small PNG.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's HTTP calls on a loopback port from the packages object of a JSON data file.
 * handle turns a JSON or multipart POST body into a JsonObject, and answer then picks a reply by
 * path. A GET of any path written as a quoted string anywhere in that data returns the fixed PNG
 * instead. A post that carries its key field is stored under its path, and received returns those
 * posts. setOutage makes handle answer with that status before anything else. listen must run
 * before url or stop, which use the server it creates.
 */
public final class BackendServer {

    /** The data file, from the project's root. */
    public static final String DATA_FILE = "stubs/backend/backend-data.json";

    /** Ad sync answer telling the app to wipe its ad cache (the app has no ads on this server). */
    private static final String RETCODE_RESET = "624";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** The picture served for every image path of the data file (a 2x2 PNG). */
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGMwTpsJRAwQCgAf7gTJ/qZDUgAAAABJRU5ErkJggg==");

    private final JsonObject packages;
    private final Map<String, List<JsonObject>> received = new LinkedHashMap<>();
    private final Map<String, String> paymentIds = new HashMap<>();
    private HttpServer server;
    private volatile int outageStatus = 0;

    public BackendServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            packages = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("packages");
        }
    }

    /** Starts a server over the shipped data file; returns it running. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(Paths.get(DATA_FILE));
        backend.listen();
        return backend;
    }

    public void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's custom-server setting takes. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** An outage: every call is answered with this HTTP status; 0 ends it. */
    public void setOutage(int status) {
        outageStatus = status;
    }

    /** What the app posted to a path, oldest first. */
    public synchronized List<JsonObject> received(String path) {
        List<JsonObject> posts = received.get(path);
        return posts == null ? Collections.<JsonObject>emptyList() : new ArrayList<>(posts);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (outageStatus != 0) {
                reply(exchange, outageStatus, retcode(String.valueOf(outageStatus), "server unavailable"));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && packages.toString().contains("\"" + path + "\"")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, IMAGE.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(IMAGE);
                }
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, retcode("405", "POST only"));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject request = contentType != null && contentType.startsWith("multipart/form-data")
                    ? parseMultipart(body, contentType)
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject answer = answer(path, request);
            if (answer == null) {
                reply(exchange, 404, retcode("404", "no such path: " + path));
            } else {
                reply(exchange, answer.has("httpStatus") ? answer.remove("httpStatus").getAsInt() : 200, answer);
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, retcode("400", "bad request: " + e));
        }
    }

    private synchronized JsonObject answer(String path, JsonObject request) {
        switch (path) {
            case "/record/device":
                return keep(path, request, "devicekey");
            case "/mobizenStar/adAppClick":
            case "/mobizenStar/adAppLaunch":
            case "/mobizenStar/adAppInstall":
            case "/mobizenStar/adAppOpenMarketClick":
                return isServedAd(request.get("adAppId")) ? keep(path, request, "devicekey") : retcode("404", "no such ad");
            case "/mobizenStar/adAppLogs":
                return keep(path, request, "devicekey");
            case "/crashlog":
                return keep(path, request, "productCode");
            case "/payment/checkInfo":
                // Kept, and never found paid: no purchase is verified here.
                JsonObject check = keep(path, request, "paymentId");
                return "200".equals(check.get("retcode").getAsString()) ? refusal("purchase not verified") : check;
            case "/payment/getId":
                return paymentId(request);
            case "/record/deviceInfo":
            case "/device/saveLicense":
                return refusal("licence refused");
            case "/host/recordAdvertisingTotal":
                return advertisings(request);
            case "/host/recordPromotion01":
                return listOf(request, "packageName", "promotions", "promotionRecords", true);
            case "/host/recordTopic":
                return listOf(request, "packagename", "topics", "topics", false);
            case "/record/apkMarketUrl":
                return latestVersion(request);
            case "/payment/discountRate":
                return field(request, "discountRate", "discountRate");
            case "/payment/inappDiscountRate":
                return field(request, "inappDiscountRates", "discountRateList");
            default:
                return null;
        }
    }

    /** Stores a post that names its sender in the key field. */
    private JsonObject keep(String path, JsonObject request, String key) {
        if (!hasText(request.get(key))) {
            return retcode("400", "missing " + key);
        }
        received.computeIfAbsent(path, p -> new ArrayList<>()).add(request);
        return retcode("200", "OK");
    }

    private JsonObject paymentId(JsonObject request) {
        if (!hasText(request.get("devicekey"))) {
            return retcode("400", "missing devicekey");
        }
        String id = paymentIds.computeIfAbsent(request.get("devicekey").getAsString(), k -> UUID.randomUUID().toString());
        JsonObject answer = retcode("200", "OK");
        answer.addProperty("paymentId", id);
        return answer;
    }

    /**
     * Ads of the app's package: the ids the app holds that are no longer served are removed, the
     * served ads it lacks or holds older are sent. An unknown package wipes the app's cache.
     */
    private JsonObject advertisings(JsonObject request) {
        JsonObject app = app(request, "packageName");
        if (app == null) {
            return retcode(RETCODE_RESET, "no advertisings for this package");
        }
        Map<String, Long> held = new HashMap<>();
        JsonElement states = request.get("updatedAdvertisings");
        if (states != null && states.isJsonArray()) {
            for (JsonElement state : states.getAsJsonArray()) {
                JsonObject s = state.getAsJsonObject();
                held.put(s.get("id").getAsString(), s.has("updatedDate") ? s.get("updatedDate").getAsLong() : 0);
            }
        }
        JsonArray ads = new JsonArray();
        Set<String> served = new HashSet<>();
        for (JsonElement element : app.getAsJsonArray("advertisings")) {
            JsonObject ad = element.getAsJsonObject();
            String id = ad.get("id").getAsString();
            served.add(id);
            if (!held.containsKey(id) || held.get(id) < ad.get("updatedDate").getAsLong()) {
                ads.add(ad);
            }
        }
        JsonArray removed = new JsonArray();
        for (String id : held.keySet()) {
            if (!served.contains(id)) {
                removed.add(id);
            }
        }
        JsonObject answer = retcode("200", "OK");
        answer.add("removedAdvertisings", removed);
        answer.add("advertisings", ads);
        return answer;
    }

    /** A list of the app's package; dated entries only while between their startDt and endDt. */
    private JsonObject listOf(JsonObject request, String packageKey, String dataKey, String answerKey, boolean dated) {
        JsonObject app = app(request, packageKey);
        JsonArray list = new JsonArray();
        if (app != null && app.has(dataKey)) {
            long now = System.currentTimeMillis();
            for (JsonElement element : app.getAsJsonArray(dataKey)) {
                if (!dated || isRunning(element.getAsJsonObject(), now)) {
                    list.add(element);
                }
            }
        }
        JsonObject answer = retcode("200", "OK");
        answer.add(answerKey, list);
        return answer;
    }

    /** The newest version of the package; forced when the app's version is below the minimum. */
    private JsonObject latestVersion(JsonObject request) {
        JsonObject app = app(request, "packageName");
        if (app == null || !app.has("latestVersion")) {
            return retcode("404", "unknown package");
        }
        JsonObject latest = app.getAsJsonObject("latestVersion");
        JsonObject answer = retcode("200", "OK");
        answer.addProperty("latest_appversion", latest.get("version").getAsString());
        answer.addProperty("mobile_download_url", latest.get("downloadUrl").getAsString());
        String apkVersion = hasText(request.get("apkversion")) ? request.get("apkversion").getAsString() : "0";
        answer.addProperty("forced_update", compareVersions(apkVersion, latest.get("minimumVersion").getAsString()) < 0);
        return answer;
    }

    private JsonObject field(JsonObject request, String dataKey, String answerKey) {
        JsonObject app = app(request, "packageName");
        if (app == null || !app.has(dataKey)) {
            return retcode("404", "unknown package");
        }
        JsonObject answer = retcode("200", "OK");
        answer.add(answerKey, app.get(dataKey));
        return answer;
    }

    private JsonObject app(JsonObject request, String packageKey) {
        JsonElement name = request.get(packageKey);
        return hasText(name) && packages.has(name.getAsString()) ? packages.getAsJsonObject(name.getAsString()) : null;
    }

    private boolean isServedAd(JsonElement adAppId) {
        if (!hasText(adAppId)) {
            return false;
        }
        for (Map.Entry<String, JsonElement> app : packages.entrySet()) {
            for (String list : new String[]{"advertisings", "promotions"}) {
                JsonArray items = app.getValue().getAsJsonObject().getAsJsonArray(list);
                for (int i = 0; items != null && i < items.size(); i++) {
                    JsonElement id = items.get(i).getAsJsonObject().get("adAppId");
                    if (id != null && id.getAsString().equals(adAppId.getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isRunning(JsonObject item, long now) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        try {
            return format.parse(item.get("startDt").getAsString()).getTime() <= now
                    && now <= format.parse(item.get("endDt").getAsString()).getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /** Dotted versions, number by number; a missing number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static JsonObject refusal(String message) {
        JsonObject answer = retcode("403", message);
        answer.addProperty("httpStatus", 403);
        return answer;
    }

    private static JsonObject retcode(String retcode, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retcode", retcode);
        answer.addProperty("message", message);
        return answer;
    }

    private static boolean hasText(JsonElement element) {
        return element != null && element.isJsonPrimitive() && !element.getAsString().isEmpty();
    }

    /** Form fields by name; file parts by their file name. */
    private static JsonObject parseMultipart(byte[] body, String contentType) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            throw new IllegalArgumentException("no boundary");
        }
        JsonObject parts = new JsonObject();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            Matcher m = name.matcher(part.substring(0, split));
            if (m.find()) {
                String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                parts.addProperty(m.group(2) != null ? m.group(2) : m.group(1),
                        new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone until it is stopped; prints its address. */
    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in: " + start().url());
    }
}
