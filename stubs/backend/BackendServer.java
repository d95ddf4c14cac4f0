// Stand-in for the app's backend and for the web suggestion service, neither of which can be
// reached here. It answers the form POSTs the app sends (one "type" field a call) with
// {"error":0,"result":...} or {"error":1,"result":"<message>"}, keeps users, OTPs, points and
// profiles in memory, reads its catalogue (shops, offers, banner, interests, terms, words) from
// catalogue.json beside it, and serves placeholder PNGs for the images the catalogue names.
// The app's addresses are fixed names: point the JVM's http proxy at this server, which answers
// by path whatever host a request names. No SMS can be sent: each OTP is printed on the console
// and can be read with otpFor(mobile).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    private static final String BASE = "http://www.company.example/api/";
    private static final int WELCOME_BONUS = 50;
    private static final int REFERRAL_BONUS = 100;
    private static final int POINTS_PER_PAGE = 1;

    /** One registered mobile number. */
    static final class User {
        String id, apiKey, accountId, cardNumber, mobile, uuid, referCode, otp = "";
        String name = "", dob = "0000-00-00", gender = "", occupation = "", interest = "";
        int points;
        final List<JSONObject> history = new ArrayList<>();
    }

    private final JSONObject catalogue;
    private final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, String> mobileByDevice = new HashMap<>();
    private final Map<String, Integer> bannerClicks = new HashMap<>();
    private final List<String> supportTickets = new ArrayList<>();
    private final List<String> startedOffers = new ArrayList<>();
    private final List<String> suggestionQueries = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public BackendServer() throws IOException, JSONException {
        try (InputStream in = BackendServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Starts listening on 127.0.0.1 at the port (0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    /** The OTP last issued to this mobile, as printed on the console. */
    public synchronized String otpFor(String mobile) {
        User user = usersByMobile.get(mobile);
        return user == null ? null : user.otp;
    }

    public synchronized List<String> supportTickets() {
        return new ArrayList<>(supportTickets);
    }

    /** The offers users started, as "user id:offer id". */
    public synchronized List<String> startedOffers() {
        return new ArrayList<>(startedOffers);
    }

    /** The texts suggestions were asked for, oldest first. */
    public synchronized List<String> suggestionQueries() {
        return new ArrayList<>(suggestionQueries);
    }

    public synchronized int bannerClicks(String bannerId) {
        return bannerClicks.getOrDefault(bannerId, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith("/osjson.aspx")) {
                String asked = query(exchange.getRequestURI().getRawQuery()).getOrDefault("Query", "");
                synchronized (this) {
                    suggestionQueries.add(asked);
                }
                reply(exchange, "application/json", suggest(asked).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                reply(exchange, "image/png", placeholderPng(path));
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject answer;
                synchronized (this) {
                    answer = answer(query(body));
                }
                reply(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form == null || form.isEmpty()) return fields;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private String suggest(String prefix) throws JSONException {
        JSONArray words = catalogue.getJSONArray("words");
        JSONArray matches = new JSONArray();
        String lower = prefix.toLowerCase(Locale.ROOT);
        for (int i = 0; i < words.length() && matches.length() < 8; i++) {
            if (!lower.isEmpty() && words.getString(i).toLowerCase(Locale.ROOT).startsWith(lower)) {
                matches.put(words.getString(i));
            }
        }
        return new JSONArray().put(prefix).put(matches).toString();
    }

    private static JSONObject ok(Object result) throws JSONException {
        return new JSONObject().put("error", 0).put("result", result);
    }

    private static JSONObject refuse(String message) throws JSONException {
        return new JSONObject().put("error", 1).put("result", message);
    }

    private JSONObject answer(Map<String, String> form) throws JSONException {
        String type = form.getOrDefault("type", "");
        switch (type) {
            case "get_res": {
                JSONObject res = new JSONObject();
                for (String name : new String[] {"res", "contact", "login", "offer"}) {
                    res.put(name, BASE + name);
                    res.put(name + "_ver", BASE + name);
                }
                return ok(res);
            }
            case "login": return login(form);
            case "otp_verify": return verify(form);
            case "otp_resend": {
                User user = usersByMobile.get(form.get("mobile"));
                if (user == null) return refuse("Mobile number is not registered");
                issueOtp(user);
                return ok("OTP sent");
            }
            default:
        }
        User user = usersByMobile.values().stream()
                .filter(u -> u.id.equals(form.get("id")) && u.apiKey.equals(form.get("api_key")))
                .findFirst().orElse(null);
        if (user == null) return refuse("Invalid user");
        switch (type) {
            case "get_main_banner": return ok(catalogue.getJSONObject("banner"));
            case "banner_click":
                bannerClicks.merge(form.getOrDefault("offer_id", ""), 1, Integer::sum);
                return ok("Clicked");
            case "get_ref_id": return ok(user.referCode);
            case "ref_tnc": return ok(new JSONArray().put(catalogue.getJSONObject("ref_tnc")));
            case "get_interest": {
                JSONArray interests = new JSONArray();
                JSONArray names = catalogue.getJSONArray("interests");
                for (int i = 0; i < names.length(); i++) interests.put(new JSONObject().put("interest", names.get(i)));
                return ok(interests);
            }
            case "get_profile": {
                JSONArray chosen = new JSONArray();
                for (String interest : user.interest.split(",")) {
                    if (!interest.isEmpty()) chosen.put(new JSONObject().put("interest", interest));
                }
                return ok(new JSONObject().put("name", user.name).put("dob", user.dob).put("gender", user.gender)
                        .put("occupation", user.occupation).put("interest", chosen));
            }
            case "set_profile":
                user.name = form.getOrDefault("name", "");
                user.dob = form.getOrDefault("dob", "0000-00-00");
                user.gender = form.getOrDefault("gender", "");
                user.occupation = form.getOrDefault("occupation", "");
                user.interest = form.getOrDefault("interest", "");
                return ok("Profile updated successfully");
            case "send_support":
                if (form.getOrDefault("subject", "").isEmpty() || form.getOrDefault("disc", "").isEmpty()) {
                    return refuse("Subject and description are required");
                }
                supportTickets.add(form.get("subject") + ": " + form.get("disc"));
                return ok("Your request #" + supportTickets.size() + " has been received. We will get back to you soon.");
            case "get_user_points": return ok(String.valueOf(user.points));
            case "set_points":
                user.points += POINTS_PER_PAGE;
                return ok(String.valueOf(user.points));
            case "earn_start":
                startedOffers.add(user.id + ":" + form.getOrDefault("offer_id", ""));
                return ok("Offer " + form.getOrDefault("offer_id", "") + " started");
            case "get_shop": return ok(withExpiry(catalogue.getJSONArray("shops")));
            case "get_offers": return ok(withExpiry(catalogue.getJSONArray("offers")));
            case "get_points_history": return ok(new JSONArray(user.history));
            default: return refuse("Unknown request type " + type);
        }
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        String mobile = form.getOrDefault("mobile", "");
        String uuid = form.getOrDefault("uuid", "");
        if (!mobile.matches("\\d{10}")) return refuse("Invalid mobile number");
        String owner = mobileByDevice.get(uuid);
        if (owner != null && !owner.equals(mobile)) {
            return refuse("This device is already registered with another mobile number");
        }
        User user = usersByMobile.get(mobile);
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.mobile = mobile;
            user.uuid = uuid;
            user.id = String.valueOf(usersByMobile.size() + 1);
            user.apiKey = token(32);
            user.accountId = "AC" + (100000 + usersByMobile.size());
            user.cardNumber = digits(16);
            user.referCode = "BE" + token(6).toUpperCase(Locale.ROOT);
            usersByMobile.put(mobile, user);
            mobileByDevice.put(uuid, mobile);
            credit(user, WELCOME_BONUS, "Welcome Bonus", "Welcome Bonus");
            String referral = form.getOrDefault("referd_id", "");
            for (User referrer : usersByMobile.values()) {
                if (referrer != user && referrer.referCode.equalsIgnoreCase(referral)) {
                    credit(referrer, REFERRAL_BONUS, "Referal Bonus", "Referred " + mobile);
                }
            }
        }
        issueOtp(user);
        return ok(new JSONObject().put("is_new", isNew));
    }

    private JSONObject verify(Map<String, String> form) throws JSONException {
        User user = usersByMobile.get(form.get("mobile"));
        if (user == null || user.otp.isEmpty() || !user.otp.equals(form.get("otp"))) {
            return refuse("Invalid OTP");
        }
        user.otp = "";
        return ok(new JSONObject().put("id", user.id).put("api_key", user.apiKey)
                .put("account_id", user.accountId).put("card_number", user.cardNumber));
    }

    private void issueOtp(User user) {
        String previous = user.otp;
        do {
            user.otp = digits(4);
        } while (user.otp.equals(previous));
        System.out.println("OTP for " + user.mobile + ": " + user.otp);
    }

    private static void credit(User user, int points, String type, String label) throws JSONException {
        user.points += points;
        user.history.add(new JSONObject().put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .put("title", points + " Points").put("type", type).put("label", label));
    }

    /** Catalogue items stay valid for thirty days from the time they are asked for. */
    private static JSONArray withExpiry(JSONArray items) throws JSONException {
        String expire = String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
        JSONArray copy = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            copy.put(new JSONObject(items.getJSONObject(i).toString()).put("expire", expire));
        }
        return copy;
    }

    private String token(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) out.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return out.toString();
    }

    private String digits(int length) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) out.append(random.nextInt(10));
        return out.toString();
    }

    /** A 48x48 PNG of one solid colour, taken from the image's name so that images differ. */
    static byte[] placeholderPng(String name) throws IOException {
        int rgb = name.hashCode() & 0x7f7f7f;
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0;
            for (int x = 0; x < size; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        long value = crc.getValue();
        out.write(new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }

    /** Runs the server on its own: port from the first argument, 8080 by default. */
    public static void main(String[] args) throws Exception {
        int port = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + " (use it as the http proxy)");
    }
}
