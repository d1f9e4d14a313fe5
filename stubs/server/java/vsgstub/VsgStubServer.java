/*
 * Stand-in for the app's backend, which cannot be had here. It answers the endpoints under
 * api/VSG/ that the app's Retrofit interface (ApiServerCalls) calls, in the JSON shapes of the
 * app's request and response classes. Content (countries, cities, areas, events, advice, sites,
 * exhibitions, seeded user ...) is read from a data file at start; users, tokens, sign-ups, user
 * exhibitions, uploaded files and messages live in memory only.
 *
 * Conventions taken from the app: the bearer token comes in the Authorization header, and a
 * missing or unknown token is answered with HTTP 500 (the app reads 500 as an expired token and
 * logs in again). Dates go out as yyyy-MM-dd'T'HH:mm:ss (UTC); dates the app sends back may also
 * be in its display form MMM dd yyyy. Image URLs point at this server, built from the request's
 * Host header.
 */
package vsgstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VsgStubServer {

    private static final DateTimeFormatter SERVER_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter DISPLAY_DATE =
            DateTimeFormatter.ofPattern("MMM dd yyyy", Locale.ENGLISH);
    /** What an empty .NET DateTime looks like; the app parses it without trouble. */
    private static final String NO_DATE = "0001-01-01T00:00:00";
    private static final String API_PREFIX = "/api/vsg/";
    private static final String FILES_PREFIX = "/files/";
    private static final long TOKEN_LIFETIME_SECONDS = 24 * 60 * 60;
    private static final String AUTH_DENIED = "Authorization has been denied for this request.";

    /** Level id to the prefix of its alert and done fields in the app's UserExhibitionResponse. */
    private static final Map<Integer, String> LEVEL_FIELD_PREFIX = new LinkedHashMap<>();

    static {
        LEVEL_FIELD_PREFIX.put(1, "oneMonthAhead");
        LEVEL_FIELD_PREFIX.put(2, "setupDay");
        LEVEL_FIELD_PREFIX.put(3, "openBooth");
        LEVEL_FIELD_PREFIX.put(4, "closingBooth");
        LEVEL_FIELD_PREFIX.put(5, "closingDay");
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Endpoint> routes = new HashMap<>();

    // content from the data file
    private final JsonObject data;
    private final Map<Integer, JsonObject> countries = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> cities = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> locations = new LinkedHashMap<>();
    private final Map<Integer, Exhibition> exhibitions = new LinkedHashMap<>();
    private final LocalDateTime loadTime;

    // state
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<Integer, UserExhibition> userExhibitions = new LinkedHashMap<>();
    private final Map<String, StoredFile> storedFiles = new HashMap<>();
    private int nextUserId = 1;
    private int nextCompanyId = 1;
    private int nextMessageId = 1;
    private int nextUserExhibitionId = 1;
    private int nextUserLevelId = 1;
    private int nextUserStepId = 1;
    private int nextFileId = 1;

    private VsgStubServer(int port, Path dataFile) throws IOException {
        loadTime = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        loadContent();
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "vsg-stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** The server started last in this JVM; read by storedSubjectID. */
    private static VsgStubServer running;

    public static VsgStubServer start(int port, Path dataFile) {
        try {
            VsgStubServer stub = new VsgStubServer(port, dataFile);
            stub.server.start();
            running = stub;
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stub server: " + e.getMessage(), e);
        }
    }

    /** For tests: the messageSubjectID stored with the last message of these comments, or null. */
    public static Integer storedSubjectID(String comments) {
        synchronized (running) {
            for (int i = running.messages.size() - 1; i >= 0; i--) {
                if (comments.equals(str(running.messages.get(i), "comments"))) {
                    return integer(running.messages.get(i), "messageSubjectID");
                }
            }
            return null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length < 1) {
            System.err.println("usage: VsgStubServer PORT [DATA_FILE]");
            System.exit(2);
        }
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        VsgStubServer stub = start(Integer.parseInt(args[0]), dataFile);
        System.out.println("VSG stub server listening on http://127.0.0.1:" + stub.port() + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- content loading

    private void loadContent() {
        for (JsonObject country : objects(data, "countries")) {
            countries.put(integer(country, "countryID"), country);
        }
        for (JsonObject city : objects(data, "cities")) {
            cities.put(integer(city, "cityID"), city);
        }
        for (JsonObject location : objects(data, "locations")) {
            locations.put(integer(location, "locationID"), location);
        }
        LocalDate day = loadTime.toLocalDate();
        for (JsonObject item : objects(data, "exhibitions")) {
            Exhibition exhibition = new Exhibition();
            exhibition.id = integer(item, "exhibitionDateID");
            exhibition.name = str(item, "exhibitionName");
            exhibition.start = day.plusDays(integer(item, "startsInDays"));
            exhibition.end = exhibition.start.plusDays(Math.max(1, integer(item, "days")) - 1);
            exhibitions.put(exhibition.id, exhibition);
        }
        for (JsonObject item : objects(data, "users")) {
            User user = new User();
            user.userID = integer(item, "userID");
            user.authUserID = str(item, "authUserID");
            user.email = str(item, "email");
            user.password = str(item, "password");
            user.firstName = str(item, "firstName");
            user.lastName = str(item, "lastName");
            user.companyID = integer(item, "companyID");
            user.companyName = str(item, "companyName");
            user.countryID = integer(item, "countryID");
            user.securityRateID = integer(item, "securityRateID");
            user.signUp = loadTime.minusDays(integer(item, "signUpDaysAgo"));
            user.securityRateSince = loadTime.minusDays(integer(item, "securityRateDaysAgo"));
            user.contactName1 = str(item, "emergencyContactName1");
            user.contactPhone1 = str(item, "emergencyContactPhone1");
            user.contactName2 = str(item, "emergencyContactName2");
            user.contactPhone2 = str(item, "emergencyContactPhone2");
            String picture = str(item, "profilePic");
            if (picture != null) {
                user.profilePicFile = storeImage("profile-" + user.authUserID, decodeBase64(picture));
            }
            for (JsonObject entry : objects(item, "notifications")) {
                Notification notification = new Notification();
                notification.typeID = integer(entry, "notificationTypeID");
                notification.time = loadTime.minusHours(integer(entry, "hoursAgo"));
                notification.title = str(entry, "notificationTitle");
                notification.body = str(entry, "notificationBody");
                user.notifications.add(notification);
            }
            users.put(user.userID, user);
            nextUserId = Math.max(nextUserId, user.userID + 1);
            if (user.companyID != null) {
                nextCompanyId = Math.max(nextCompanyId, user.companyID + 1);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Endpoint {
        Reply handle(Request request);
    }

    private void registerRoutes() {
        routes.put("POST login", this::login);
        routes.put("GET getuserprofile", this::getUserProfile);
        routes.put("GET isemailunique", this::isEmailUnique);
        routes.put("POST signup", this::signUp);
        routes.put("POST forgotpassword", this::forgotPassword);
        routes.put("GET getcountriescombo", this::getCountriesCombo);
        routes.put("GET getmessagesubjectscombo", this::getMessageSubjectsCombo);
        routes.put("POST sendcontactusguest", this::sendContactUsGuest);
        routes.put("GET getareasac", this::getAreasAc);
        routes.put("GET getcitiesac", this::getCitiesAc);
        routes.put("GET getradarcity", this::getRadarCity);
        routes.put("GET getradar", this::getRadar);
        routes.put("GET getrecommendations", this::getRecommendations);
        routes.put("GET getpanicdetails", this::getPanicDetails);
        routes.put("GET getnotificationlog", this::getNotificationLog);
        routes.put("GET getcrimereport", this::getCrimeReport);
        routes.put("GET getexhibitionscombo", this::getExhibitionsCombo);
        routes.put("GET getcurrentuserexhibition", this::getCurrentUserExhibition);
        routes.put("GET getuserexhibition", this::getUserExhibition);
        routes.put("POST updateuserexhibition", this::updateUserExhibition);
        routes.put("POST adduserexhibitionfile", this::addUserExhibitionFile);
        routes.put("DELETE deleteuserexhibitionfile", this::deleteUserExhibitionFile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (HttpError e) {
            reply = Reply.json(e.status, message(e.getMessage()), gson);
        } catch (RuntimeException e) {
            reply = Reply.json(500, message("Server error: " + e), gson);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
        exchange.close();
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String lower = path.toLowerCase(Locale.ROOT);
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        synchronized (this) {
            if (lower.startsWith(FILES_PREFIX) && method.equals("GET")) {
                StoredFile file = storedFiles.get(path.substring(FILES_PREFIX.length()));
                if (file == null) {
                    throw new HttpError(404, "No such file.");
                }
                return new Reply(200, file.contentType, file.bytes);
            }
            if (!lower.startsWith(API_PREFIX)) {
                throw new HttpError(404, "No such endpoint: " + path);
            }
            String name = lower.substring(API_PREFIX.length());
            Endpoint endpoint = routes.get(method + " " + name);
            if (endpoint == null) {
                for (String key : routes.keySet()) {
                    if (key.endsWith(" " + name)) {
                        throw new HttpError(405, "Method " + method + " is not allowed here.");
                    }
                }
                throw new HttpError(404, "No such endpoint: " + path);
            }
            return endpoint.handle(new Request(exchange, body));
        }
    }

    private final class Request {
        final HttpExchange exchange;
        final byte[] body;
        final Map<String, String> query;
        private Map<String, String> form;

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.body = body;
            this.query = parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        }

        /** A query parameter, null when absent or blank. Names match case-insensitively. */
        String param(String name) {
            String value = query.get(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        Integer intParam(String name) {
            String value = param(name);
            if (value == null) {
                return null;
            }
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
                throw new HttpError(400, "The value '" + value + "' is not valid for " + name + ".");
            }
        }

        Double doubleParam(String name) {
            String value = param(name);
            if (value == null) {
                return null;
            }
            try {
                return Double.valueOf(value);
            } catch (NumberFormatException e) {
                throw new HttpError(400, "The value '" + value + "' is not valid for " + name + ".");
            }
        }

        String formField(String name) {
            if (form == null) {
                form = parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
            return form.get(name);
        }

        JsonObject json() {
            try {
                JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (!element.isJsonObject()) {
                    throw new HttpError(400, "A JSON object is expected in the request body.");
                }
                return element.getAsJsonObject();
            } catch (JsonParseException e) {
                throw new HttpError(400, "The request body is not valid JSON.");
            }
        }

        String bearerToken() {
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
                return null;
            }
            return header.substring(7).trim();
        }

        /** The token's user; a missing, unknown or expired token is answered with HTTP 500. */
        User user() {
            String value = bearerToken();
            Token token = value == null ? null : tokens.get(value);
            if (token == null || token.expires.isBefore(Instant.now())) {
                throw new HttpError(500, AUTH_DENIED);
            }
            return users.get(token.userID);
        }

        /** http://host:port as the client addressed this server, for absolute image URLs. */
        String baseUrl() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) {
                host = "127.0.0.1:" + port();
            }
            return "http://" + host;
        }
    }

    private static Map<String, String> parseUrlEncoded(String text) {
        Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement element, Gson gson) {
            return new Reply(status, "application/json; charset=utf-8",
                    gson.toJson(element).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Reply ok(JsonElement element) {
        return Reply.json(200, element, gson);
    }

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("message", text);
        return object;
    }

    // ---------------------------------------------------------------- account

    private Reply login(Request request) {
        String username = request.formField("username");
        String password = request.formField("password");
        User user = userByEmail(username);
        if (user == null || password == null || !password.equals(user.password)) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_grant");
            error.addProperty("error_description", "The user name or password is incorrect.");
            return Reply.json(400, error, gson);
        }
        String value = UUID.randomUUID().toString().replace("-", "")
                + UUID.randomUUID().toString().replace("-", "");
        Token token = new Token();
        token.userID = user.userID;
        token.expires = Instant.now().plusSeconds(TOKEN_LIFETIME_SECONDS);
        tokens.put(value, token);
        user.lastLogin = now();
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", value);
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        reply.addProperty("userName", user.email);
        return ok(reply);
    }

    private Reply getUserProfile(Request request) {
        User user = request.user();
        Double longitude = request.doubleParam("Longitude");
        Double latitude = request.doubleParam("Latitude");
        // The app sends 0, 0 when it has no position.
        if (isKnownPosition(longitude, latitude)) {
            user.longitude = longitude;
            user.latitude = latitude;
        }
        Integer deviceTypeID = request.intParam("DeviceTypeID");
        if (deviceTypeID != null) {
            user.deviceTypeID = deviceTypeID;
        }
        String deviceTokenID = request.param("DeviceTokenID");
        if (deviceTokenID != null) {
            user.deviceTokenID = deviceTokenID;
        }
        return ok(userJson(user, request.bearerToken(), request.baseUrl()));
    }

    private Reply isEmailUnique(Request request) {
        String email = request.param("Email");
        if (email == null) {
            throw new HttpError(400, "Email is required.");
        }
        return ok(new JsonPrimitive(userByEmail(email) == null));
    }

    private Reply signUp(Request request) {
        JsonObject body = request.json();
        String email = trimmed(str(body, "email"));
        String password = str(body, "password");
        if (email == null || !email.contains("@")) {
            throw new HttpError(400, "A valid email is required.");
        }
        if (password == null || password.isEmpty()) {
            throw new HttpError(400, "A password is required.");
        }
        if (userByEmail(email) != null) {
            throw new HttpError(400, "Email '" + email + "' is already taken.");
        }
        Integer countryID = integer(body, "countryID");
        if (countryID != null && !countries.containsKey(countryID)) {
            throw new HttpError(400, "Unknown countryID " + countryID + ".");
        }
        User user = new User();
        user.userID = nextUserId++;
        user.authUserID = UUID.randomUUID().toString();
        user.email = email;
        user.password = password;
        user.firstName = trimmed(str(body, "firstName"));
        user.lastName = trimmed(str(body, "lastName"));
        user.companyName = trimmed(str(body, "companyName"));
        user.companyID = companyIdFor(user.companyName);
        user.countryID = countryID;
        user.securityRateID = 1;
        user.signUp = now();
        user.securityRateSince = user.signUp;
        user.contactName1 = trimmed(str(body, "emergencyContactName1"));
        user.contactPhone1 = trimmed(str(body, "emergencyContactPhone1"));
        user.contactName2 = trimmed(str(body, "emergencyContactName2"));
        user.contactPhone2 = trimmed(str(body, "emergencyContactPhone2"));
        users.put(user.userID, user);
        return ok(userJson(user, null, request.baseUrl()));
    }

    private Reply forgotPassword(Request request) {
        return ok(new JsonPrimitive(userByEmail(request.formField("email")) != null));
    }

    private Integer companyIdFor(String companyName) {
        if (companyName == null) {
            return null;
        }
        for (User other : users.values()) {
            if (companyName.equalsIgnoreCase(other.companyName) && other.companyID != null) {
                return other.companyID;
            }
        }
        return nextCompanyId++;
    }

    private JsonObject userJson(User user, String token, String baseUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("userID", user.userID);
        o.addProperty("authUserID", user.authUserID);
        o.addProperty("firstName", user.firstName);
        o.addProperty("lastName", user.lastName);
        o.addProperty("token", token);
        o.addProperty("password", (String) null);
        o.addProperty("email", user.email);
        o.addProperty("profilePicCloudPath",
                user.profilePicFile == null ? null : baseUrl + FILES_PREFIX + user.profilePicFile);
        o.addProperty("companyID", user.companyID);
        o.addProperty("companyName", user.companyName);
        o.addProperty("countryID", user.countryID);
        o.addProperty("lastLoginDateTime", format(user.lastLogin));
        o.addProperty("securityRateID", user.securityRateID);
        // The app shows these two as they come, so they are in its display form.
        o.addProperty("securityRateSince", DISPLAY_DATE.format(user.securityRateSince));
        o.addProperty("memberSince", DISPLAY_DATE.format(user.signUp));
        o.addProperty("signUpDateTime", format(user.signUp));
        o.addProperty("emergencyContactName1", user.contactName1);
        o.addProperty("emergencyContactPhone1", user.contactPhone1);
        o.addProperty("emergencyContactName2", user.contactName2);
        o.addProperty("emergencyContactPhone2", user.contactPhone2);
        o.addProperty("userSilverRateDesc", securityRateDesc(1));
        o.addProperty("userGoldRateDesc", securityRateDesc(2));
        o.addProperty("userDiamondRateDesc", securityRateDesc(3));
        return o;
    }

    private String securityRateDesc(int securityRateID) {
        JsonObject rate = byId(data, "securityRates", "securityRateID", securityRateID);
        return rate == null ? null : str(rate, "securityRateDesc");
    }

    private User userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- combos and contact

    private Reply getCountriesCombo(Request request) {
        List<JsonObject> sorted = new ArrayList<>(countries.values());
        sorted.sort(Comparator.comparing(country -> str(country, "countryName")));
        JsonArray array = new JsonArray();
        for (JsonObject country : sorted) {
            JsonObject o = new JsonObject();
            o.addProperty("countryID", integer(country, "countryID"));
            o.addProperty("countryName", str(country, "countryName"));
            array.add(o);
        }
        return ok(array);
    }

    private Reply getMessageSubjectsCombo(Request request) {
        JsonArray array = new JsonArray();
        for (JsonObject subject : objects(data, "messageSubjects")) {
            JsonObject o = new JsonObject();
            o.addProperty("messageSubjectID", integer(subject, "messageSubjectID"));
            o.addProperty("messageSubjectDesc", str(subject, "messageSubjectDesc"));
            array.add(o);
        }
        return ok(array);
    }

    private Reply sendContactUsGuest(Request request) {
        JsonObject body = request.json();
        Integer subjectID = integer(body, "messageSubjectID");
        if (subjectID == null || byId(data, "messageSubjects", "messageSubjectID", subjectID) == null) {
            throw new HttpError(400, "Unknown messageSubjectID " + subjectID + ".");
        }
        if (trimmed(str(body, "comments")) == null) {
            throw new HttpError(400, "The message text (comments) is required.");
        }
        Integer statusID = integer(body, "messageStatusID");
        JsonObject stored = new JsonObject();
        stored.addProperty("messageID", nextMessageId++);
        stored.addProperty("contactName", str(body, "contactName"));
        stored.addProperty("companyName", str(body, "companyName"));
        stored.addProperty("email", str(body, "email"));
        stored.addProperty("phone", str(body, "phone"));
        stored.addProperty("comments", str(body, "comments"));
        stored.addProperty("sendDateTime", format(now()));
        stored.addProperty("messageStatusID", statusID == null ? 1 : statusID);
        stored.addProperty("messageSubjectID", subjectID);
        messages.add(stored);
        return ok(stored);
    }

    // ---------------------------------------------------------------- areas, radar, advice

    private Reply getAreasAc(Request request) {
        request.user();
        String text = lowerOrEmpty(request.param("AreaName"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject location : locations.values()) {
            if (str(location, "locationName").toLowerCase(Locale.ROOT).contains(text)) {
                found.add(location);
            }
        }
        found.sort(Comparator.comparing(location -> str(location, "locationName")));
        JsonArray array = new JsonArray();
        // A matching city is an area of its own, first: locationID 0 and no location name, which
        // the app opens as the city's neighborhoods.
        for (JsonObject city : cities.values()) {
            if (str(city, "cityName").toLowerCase(Locale.ROOT).contains(text)) {
                JsonObject o = cityRow(city);
                o.addProperty("locationID", 0);
                o.add("locationName", JsonNull.INSTANCE);
                o.addProperty("riskZoneLevelID", integer(city, "riskZoneLevelID"));
                array.add(o);
            }
        }
        for (JsonObject location : found) {
            JsonObject city = cities.get(integer(location, "cityID"));
            JsonObject o = cityRow(city);
            o.addProperty("locationID", integer(location, "locationID"));
            o.addProperty("locationName", str(location, "locationName"));
            o.addProperty("riskZoneLevelID", integer(location, "riskZoneLevelID"));
            array.add(o);
        }
        return ok(array);
    }

    private Reply getCitiesAc(Request request) {
        request.user();
        String text = lowerOrEmpty(request.param("CityName"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject city : cities.values()) {
            if (str(city, "cityName").toLowerCase(Locale.ROOT).contains(text)) {
                found.add(city);
            }
        }
        found.sort(Comparator.comparing(city -> str(city, "cityName")));
        JsonArray array = new JsonArray();
        for (JsonObject city : found) {
            array.add(cityRow(city));
        }
        return ok(array);
    }

    private Reply getRadarCity(Request request) {
        User user = request.user();
        JsonObject city = resolveCity(request, user);
        if (city == null) {
            throw new HttpError(400, "CityID or Longitude and Latitude are required.");
        }
        JsonObject o = cityJson(city, integer(city, "riskZoneLevelID"));
        JsonArray array = new JsonArray();
        int order = 1;
        for (JsonObject location : locations.values()) {
            if (integer(location, "cityID").equals(integer(city, "cityID"))) {
                array.add(locationJson(location, order++, false, request.baseUrl()));
            }
        }
        o.add("locations", array);
        return ok(o);
    }

    private Reply getRadar(Request request) {
        request.user();
        Integer locationID = request.intParam("LocationID");
        if (locationID == null) {
            throw new HttpError(400, "LocationID is required.");
        }
        JsonObject location = locations.get(locationID);
        Integer cityID = request.intParam("CityID");
        if (location == null || (cityID != null && cityID > 0 && !cityID.equals(integer(location, "cityID")))) {
            throw new HttpError(404, "No location " + locationID + (cityID == null ? "" : " in city " + cityID) + ".");
        }
        JsonObject city = cities.get(integer(location, "cityID"));
        JsonObject o = cityJson(city, integer(location, "riskZoneLevelID"));
        JsonArray array = new JsonArray();
        array.add(locationJson(location, 1, true, request.baseUrl()));
        o.add("locations", array);
        return ok(o);
    }

    private Reply getRecommendations(Request request) {
        User user = request.user();
        JsonObject city = resolveCity(request, user);
        JsonArray cityList = new JsonArray();
        JsonArray generalList = new JsonArray();
        for (JsonObject recommendation : objects(data, "recommendations")) {
            if (integer(recommendation, "locationID") != null) {
                continue;
            }
            Integer cityID = integer(recommendation, "cityID");
            if (cityID == null) {
                generalList.add(recommendationJson(recommendation, generalList.size() + 1));
            } else if (city != null && cityID.equals(integer(city, "cityID"))) {
                cityList.add(recommendationJson(recommendation, cityList.size() + 1));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("cityName", city == null ? null : str(city, "cityName"));
        o.add("generalRecommendations", generalList);
        o.add("cityRecommendations", cityList);
        return ok(o);
    }

    /**
     * CityID when above 0; otherwise the city nearest the given coordinates, or nearest the
     * position last recorded by GetUserProfile; null when none of these is known.
     */
    private JsonObject resolveCity(Request request, User user) {
        Integer cityID = request.intParam("CityID");
        if (cityID != null && cityID > 0) {
            JsonObject city = cities.get(cityID);
            if (city == null) {
                throw new HttpError(404, "No city " + cityID + ".");
            }
            return city;
        }
        return nearestCity(request, user);
    }

    private JsonObject nearestCity(Request request, User user) {
        Double longitude = request.doubleParam("Longitude");
        Double latitude = request.doubleParam("Latitude");
        if (!isKnownPosition(longitude, latitude)) {
            longitude = user.longitude;
            latitude = user.latitude;
        }
        if (!isKnownPosition(longitude, latitude)) {
            return null;
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject city : cities.values()) {
            double distance = distanceKm(latitude, longitude, dbl(city, "latitude"), dbl(city, "longitude"));
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        return nearest;
    }

    private static boolean isKnownPosition(Double longitude, Double latitude) {
        return longitude != null && latitude != null && !(longitude == 0 && latitude == 0);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The city part of an autocomplete row. */
    private JsonObject cityRow(JsonObject city) {
        JsonObject o = new JsonObject();
        o.addProperty("cityID", integer(city, "cityID"));
        o.addProperty("cityName", str(city, "cityName"));
        o.addProperty("countryName", countryName(city));
        return o;
    }

    private JsonObject cityJson(JsonObject city, Integer riskZoneLevelID) {
        JsonObject o = new JsonObject();
        o.addProperty("cityID", integer(city, "cityID"));
        o.addProperty("cityName", str(city, "cityName"));
        o.addProperty("cityDesc", str(city, "cityDesc"));
        o.addProperty("countryID", integer(city, "countryID"));
        o.addProperty("countryName", countryName(city));
        o.addProperty("stateID", integer(city, "stateID"));
        o.addProperty("stateCode", str(city, "stateCode"));
        o.addProperty("stateName", str(city, "stateName"));
        o.addProperty("riskZoneLevelID", riskZoneLevelID);
        o.addProperty("fromZipCode", str(city, "fromZipCode"));
        o.addProperty("toZipCode", str(city, "toZipCode"));
        return o;
    }

    private JsonObject locationJson(JsonObject location, int order, boolean withDetails, String baseUrl) {
        int locationID = integer(location, "locationID");
        JsonObject o = new JsonObject();
        o.addProperty("locationID", locationID);
        o.addProperty("locationName", str(location, "locationName"));
        o.addProperty("locationDesc", str(location, "locationDesc"));
        o.addProperty("locationTypeID", integer(location, "locationTypeID"));
        o.addProperty("cityName", str(cities.get(integer(location, "cityID")), "cityName"));
        o.addProperty("orderBy", order);
        if (!withDetails) {
            return o;
        }
        JsonArray events = new JsonArray();
        for (JsonObject event : eventsOf(locationID)) {
            events.add(eventJson(event, events.size() + 1, baseUrl));
        }
        o.add("events", events);
        JsonArray dos = new JsonArray();
        JsonArray donts = new JsonArray();
        JsonArray recommended = new JsonArray();
        for (JsonObject recommendation : objects(data, "recommendations")) {
            if (!Integer.valueOf(locationID).equals(integer(recommendation, "locationID"))) {
                continue;
            }
            int typeID = integer(recommendation, "recommendationTypeID");
            JsonArray target = typeID == 1 ? dos : typeID == 2 ? donts : recommended;
            target.add(recommendationJson(recommendation, target.size() + 1));
        }
        o.add("dos", dos);
        o.add("donts", donts);
        o.add("recommended", recommended);
        JsonArray sites = new JsonArray();
        for (JsonObject site : objects(data, "sites")) {
            if (integer(site, "locationID") == locationID) {
                JsonObject s = new JsonObject();
                s.addProperty("siteID", integer(site, "siteID"));
                s.addProperty("siteTypeID", integer(site, "siteTypeID"));
                s.addProperty("siteTypeName", lookupName("siteTypes", "siteTypeID", integer(site, "siteTypeID"), "siteTypeName"));
                s.addProperty("siteName", str(site, "siteName"));
                s.addProperty("siteAddress", str(site, "siteAddress"));
                s.addProperty("sitePhone", str(site, "sitePhone"));
                s.addProperty("locationName", str(location, "locationName"));
                s.addProperty("orderBy", sites.size() + 1);
                sites.add(s);
            }
        }
        o.add("sites", sites);
        return o;
    }

    /** A location's events, newest first. */
    private List<JsonObject> eventsOf(int locationID) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : objects(data, "events")) {
            if (integer(event, "locationID") == locationID) {
                found.add(event);
            }
        }
        found.sort(Comparator.comparing(this::eventTime).reversed());
        return found;
    }

    private LocalDateTime eventTime(JsonObject event) {
        String time = str(event, "time");
        return loadTime.toLocalDate().minusDays(integer(event, "daysAgo"))
                .atTime(time == null ? LocalTime.NOON : LocalTime.parse(time));
    }

    private JsonObject eventJson(JsonObject event, int order, String baseUrl) {
        int eventID = integer(event, "eventID");
        String picture = str(event, "picture");
        String pictureFile = null;
        if (picture != null) {
            pictureFile = "event-" + eventID + ".png";
            if (!storedFiles.containsKey(pictureFile)) {
                storedFiles.put(pictureFile, new StoredFile(decodeBase64(picture), "image/png"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("eventID", eventID);
        o.addProperty("eventTypeID", integer(event, "eventTypeID"));
        o.addProperty("eventTypeName", lookupName("eventTypes", "eventTypeID", integer(event, "eventTypeID"), "eventTypeName"));
        o.addProperty("eventTitle", str(event, "eventTitle"));
        o.addProperty("eventDesc", str(event, "eventDesc"));
        o.addProperty("eventDateTime", format(eventTime(event)));
        o.addProperty("lostAmount", str(event, "lostAmount"));
        o.addProperty("relatedPicVideoCloudPath", pictureFile == null ? null : baseUrl + FILES_PREFIX + pictureFile);
        o.addProperty("relatedPicVideoCloudFile", picture);
        o.addProperty("locationName", str(locations.get(integer(event, "locationID")), "locationName"));
        o.addProperty("orderBy", order);
        return o;
    }

    private JsonObject recommendationJson(JsonObject recommendation, int order) {
        Integer locationID = integer(recommendation, "locationID");
        JsonObject location = locationID == null ? null : locations.get(locationID);
        Integer cityID = location != null ? integer(location, "cityID") : integer(recommendation, "cityID");
        JsonObject city = cityID == null ? null : cities.get(cityID);
        Integer typeID = integer(recommendation, "recommendationTypeID");
        Integer entityTypeID = integer(recommendation, "recommendationEntityTypeID");
        JsonObject o = new JsonObject();
        o.addProperty("recommendationID", integer(recommendation, "recommendationID"));
        o.addProperty("recommendationTypeID", typeID);
        o.addProperty("recommendationTypeName",
                lookupName("recommendationTypes", "recommendationTypeID", typeID, "recommendationTypeName"));
        o.addProperty("recommendationEntityTypeID", entityTypeID);
        o.addProperty("recommendationEntityTypeName", lookupName("recommendationEntityTypes",
                "recommendationEntityTypeID", entityTypeID, "recommendationEntityTypeName"));
        o.addProperty("recommendationTitle", str(recommendation, "recommendationTitle"));
        o.addProperty("recommendationDesc", str(recommendation, "recommendationDesc"));
        o.addProperty("locationName", location == null ? null : str(location, "locationName"));
        o.addProperty("locationTypeName", location == null ? null : lookupName("locationTypes",
                "locationTypeID", integer(location, "locationTypeID"), "locationTypeName"));
        o.addProperty("cityName", city == null ? null : str(city, "cityName"));
        o.addProperty("orderBy", order);
        return o;
    }

    private String countryName(JsonObject city) {
        JsonObject country = countries.get(integer(city, "countryID"));
        return country == null ? null : str(country, "countryName");
    }

    private String lookupName(String list, String idKey, Integer id, String nameKey) {
        JsonObject item = id == null ? null : byId(data, list, idKey, id);
        return item == null ? null : str(item, nameKey);
    }

    // ---------------------------------------------------------------- panic, log, crime report

    private Reply getPanicDetails(Request request) {
        User user = request.user();
        JsonObject city = nearestCity(request, user);
        JsonArray contacts = new JsonArray();
        addContact(contacts, user.contactName1, user.contactPhone1, null);
        addContact(contacts, user.contactName2, user.contactPhone2, null);
        if (city != null) {
            for (JsonObject contact : objects(city, "emergencyContacts")) {
                addContact(contacts, str(contact, "emergencyContactName"), str(contact, "emergencyContactPhone"),
                        str(contact, "emergencyContactAddress"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("policePhone", city == null ? null : str(city, "policePhone"));
        o.addProperty("firefightersPhone", city == null ? null : str(city, "firefightersPhone"));
        o.addProperty("hospitalPhone", city == null ? null : str(city, "hospitalPhone"));
        o.add("emergencyContacts", contacts);
        return ok(o);
    }

    private static void addContact(JsonArray contacts, String name, String phone, String address) {
        if (trimmed(name) == null && trimmed(phone) == null) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("emergencyContactName", name);
        o.addProperty("emergencyContactPhone", phone);
        o.addProperty("emergencyContactAddress", address);
        contacts.add(o);
    }

    private Reply getNotificationLog(Request request) {
        User user = request.user();
        List<Notification> sorted = new ArrayList<>(user.notifications);
        sorted.sort(Comparator.comparing((Notification n) -> n.time).reversed());
        JsonArray array = new JsonArray();
        for (Notification notification : sorted) {
            JsonObject o = new JsonObject();
            o.addProperty("notificationRecordingTimeGMT", format(notification.time));
            o.addProperty("notificationTitle", notification.title);
            o.addProperty("notificationBody", notification.body);
            o.addProperty("notificationTypeID", notification.typeID);
            array.add(o);
        }
        return ok(array);
    }

    private Reply getCrimeReport(Request request) {
        request.user();
        Integer month = request.intParam("Month");
        Integer year = request.intParam("Year");
        if (month == null || year == null || month < 1 || month > 12) {
            throw new HttpError(400, "Month (1-12) and Year are required.");
        }
        String title = Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + year;
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>Crime report ").append(escape(title)).append("</title>")
                .append("<style>body{font-family:sans-serif;margin:16px;color:#222}")
                .append("table{border-collapse:collapse;width:100%;margin-bottom:16px}")
                .append("td,th{border-bottom:1px solid #ccc;padding:6px;text-align:left;font-size:14px}</style>")
                .append("</head><body>\n<h1>Crime report ").append(escape(title)).append("</h1>\n");
        int total = 0;
        for (JsonObject city : cities.values()) {
            List<JsonObject> inMonth = new ArrayList<>();
            for (JsonObject location : locations.values()) {
                if (!integer(location, "cityID").equals(integer(city, "cityID"))) {
                    continue;
                }
                for (JsonObject event : eventsOf(integer(location, "locationID"))) {
                    LocalDateTime time = eventTime(event);
                    if (time.getYear() == year && time.getMonthValue() == month) {
                        inMonth.add(event);
                    }
                }
            }
            if (inMonth.isEmpty()) {
                continue;
            }
            inMonth.sort(Comparator.comparing(this::eventTime));
            total += inMonth.size();
            html.append("<h2>").append(escape(str(city, "cityName"))).append(", ")
                    .append(escape(countryName(city))).append(" (").append(inMonth.size())
                    .append(inMonth.size() == 1 ? " event" : " events").append(")</h2>\n")
                    .append("<table><tr><th>Date</th><th>Area</th><th>Type</th><th>Event</th><th>Loss</th></tr>\n");
            for (JsonObject event : inMonth) {
                html.append("<tr><td>").append(eventTime(event).toLocalDate().format(DISPLAY_DATE))
                        .append("</td><td>").append(escape(str(locations.get(integer(event, "locationID")), "locationName")))
                        .append("</td><td>").append(escape(lookupName("eventTypes", "eventTypeID",
                                integer(event, "eventTypeID"), "eventTypeName")))
                        .append("</td><td>").append(escape(str(event, "eventTitle")))
                        .append("</td><td>").append(escape(str(event, "lostAmount")))
                        .append("</td></tr>\n");
            }
            html.append("</table>\n");
        }
        if (total == 0) {
            html.append("<p>No events were reported in ").append(escape(title)).append(".</p>\n");
        } else {
            html.append("<p>").append(total).append(total == 1 ? " event" : " events")
                    .append(" reported in ").append(escape(title)).append(".</p>\n");
        }
        html.append("</body></html>\n");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- exhibitions

    private Reply getExhibitionsCombo(Request request) {
        User user = request.user();
        LocalDate today = today();
        List<Exhibition> upcoming = new ArrayList<>();
        for (Exhibition exhibition : exhibitions.values()) {
            if (!exhibition.end.isBefore(today)) {
                upcoming.add(exhibition);
            }
        }
        upcoming.sort(Comparator.comparing((Exhibition e) -> e.start));
        JsonArray array = new JsonArray();
        for (Exhibition exhibition : upcoming) {
            array.add(userExhibitionJson(userOrFresh(user, exhibition), request.baseUrl()));
        }
        return ok(array);
    }

    /** The user's attended exhibition that has not ended yet (the earliest), or an empty one. */
    private Reply getCurrentUserExhibition(Request request) {
        User user = request.user();
        LocalDate today = today();
        UserExhibition current = null;
        for (UserExhibition candidate : userExhibitions.values()) {
            Exhibition exhibition = exhibitions.get(candidate.exhibitionDateID);
            if (candidate.userID == user.userID && !exhibition.end.isBefore(today)
                    && (current == null || exhibition.start.isBefore(exhibitions.get(current.exhibitionDateID).start))) {
                current = candidate;
            }
        }
        if (current != null) {
            return ok(userExhibitionJson(current, request.baseUrl()));
        }
        // No attended show: the empty record the app routes to its show list (exhibitionDateID 0).
        JsonObject o = new JsonObject();
        o.addProperty("userExhibitionID", 0);
        o.addProperty("userID", user.userID);
        o.addProperty("exhibitionName", (String) null);
        o.addProperty("exhibitionDateID", 0);
        o.addProperty("exhibitionStartDate", NO_DATE);
        o.addProperty("exhibitionEndDate", NO_DATE);
        o.addProperty("hallDesc", (String) null);
        o.addProperty("booth", (String) null);
        o.addProperty("recordingDateTimeGMT", (String) null);
        for (String prefix : LEVEL_FIELD_PREFIX.values()) {
            o.addProperty(prefix + "AlertTypeID", (Integer) null);
            o.addProperty(prefix + "DoneDateTimeGMT", (String) null);
        }
        o.add("levels", new JsonArray());
        return ok(o);
    }

    private Reply getUserExhibition(Request request) {
        User user = request.user();
        Integer exhibitionDateID = request.intParam("ExhibitionDateID");
        Exhibition exhibition = exhibitionDateID == null ? null : exhibitions.get(exhibitionDateID);
        if (exhibition == null) {
            throw new HttpError(404, "No exhibition " + exhibitionDateID + ".");
        }
        return ok(userExhibitionJson(userOrFresh(user, exhibition), request.baseUrl()));
    }

    private Reply updateUserExhibition(Request request) {
        User user = request.user();
        JsonObject body = request.json();
        Exhibition exhibition;
        Integer exhibitionDateID = integer(body, "exhibitionDateID");
        if (exhibitionDateID != null && exhibitionDateID > 0) {
            exhibition = exhibitions.get(exhibitionDateID);
        } else {
            exhibition = exhibitionByNameAndStart(str(body, "exhibitionName"), parseDay(str(body, "exhibitionStartDate")));
        }
        if (exhibition == null) {
            throw new HttpError(404, "No such exhibition.");
        }
        Integer userExhibitionID = integer(body, "userExhibitionID");
        UserExhibition userExhibition;
        if (userExhibitionID != null && userExhibitionID > 0) {
            userExhibition = ownUserExhibition(user, userExhibitionID);
            if (userExhibition.exhibitionDateID != exhibition.id) {
                throw new HttpError(400, "User exhibition " + userExhibitionID + " is for another exhibition.");
            }
        } else {
            userExhibition = userExhibitionOf(user, exhibition);
            if (userExhibition == null) {
                userExhibition = newUserExhibition(user, exhibition, true);
                userExhibitions.put(userExhibition.id, userExhibition);
            }
        }
        LocalDateTime now = now();
        if (body.has("hallDesc") && !body.get("hallDesc").isJsonNull()) {
            userExhibition.hallDesc = str(body, "hallDesc");
        }
        if (body.has("booth") && !body.get("booth").isJsonNull()) {
            userExhibition.booth = str(body, "booth");
        }
        for (JsonObject levelJson : objects(body, "levels")) {
            UserLevel level = userExhibition.level(integer(levelJson, "exhibitionLevelID"));
            if (level == null) {
                continue;
            }
            Integer alertTypeID = integer(levelJson, "alertTypeID");
            if (alertTypeID != null) {
                if (alertTypeID < 0 || alertTypeID > 7) {
                    throw new HttpError(400, "alertTypeID must be 0..7.");
                }
                level.alertTypeID = alertTypeID;
            }
            for (JsonObject stepJson : objects(levelJson, "steps")) {
                UserStep step = level.step(integer(stepJson, "userExhibitionStepID"), integer(stepJson, "exhibitionStepID"));
                Integer statusID = integer(stepJson, "exhibitionStepStatusID");
                if (step == null || statusID == null) {
                    continue;
                }
                if (statusID < 1 || statusID > 3) {
                    throw new HttpError(400, "exhibitionStepStatusID must be 1..3.");
                }
                if (statusID != step.statusID) {
                    step.statusID = statusID;
                    step.recordingTime = now;
                }
            }
            boolean open = level.steps.isEmpty();
            for (UserStep step : level.steps) {
                open |= step.statusID == 1;
            }
            if (open) {
                level.finished = null;
            } else if (level.finished == null) {
                level.finished = now;
            }
        }
        userExhibition.recordingDateTime = now;
        return ok(userExhibitionJson(userExhibition, request.baseUrl()));
    }

    private Reply addUserExhibitionFile(Request request) {
        User user = request.user();
        JsonObject body = request.json();
        UserExhibition userExhibition;
        Integer userExhibitionID = integer(body, "userExhibitionID");
        if (userExhibitionID != null && userExhibitionID > 0) {
            userExhibition = ownUserExhibition(user, userExhibitionID);
        } else {
            // Without an id: the user's record of the named show that has a level on the given date.
            userExhibition = null;
            String name = str(body, "exhibitionName");
            LocalDate day = parseDay(str(body, "exhibitionStartDate"));
            for (UserExhibition candidate : userExhibitions.values()) {
                Exhibition exhibition = exhibitions.get(candidate.exhibitionDateID);
                if (candidate.userID == user.userID && exhibition.name.equalsIgnoreCase(String.valueOf(name))) {
                    for (UserLevel level : candidate.levels) {
                        if (level.date.equals(day)) {
                            userExhibition = candidate;
                        }
                    }
                }
            }
            if (userExhibition == null) {
                throw new HttpError(404, "Attend the exhibition before adding files.");
            }
        }
        UserStep step = null;
        for (UserLevel level : userExhibition.levels) {
            step = step != null ? step
                    : level.step(integer(body, "userExhibitionStepID"), integer(body, "exhibitionStepID"));
        }
        if (step == null) {
            throw new HttpError(404, "No such step in user exhibition " + userExhibition.id + ".");
        }
        List<JsonObject> files = objects(body, "files");
        if (files.isEmpty()) {
            throw new HttpError(400, "No files were sent.");
        }
        for (JsonObject file : files) {
            String fileData = str(file, "fileData");
            byte[] bytes = fileData == null ? new byte[0] : decodeBase64(fileData);
            if (bytes.length == 0) {
                throw new HttpError(400, "fileData is empty.");
            }
            UserFile userFile = new UserFile();
            userFile.id = nextFileId++;
            userFile.fileName = storeImage(userExhibition.id + "-" + userFile.id + "-"
                    + UUID.randomUUID().toString().substring(0, 8), bytes);
            String original = str(file, "originalFileName");
            userFile.originalFileName = original != null ? original : str(file, "filename");
            step.files.add(userFile);
        }
        return ok(userExhibitionJson(userExhibition, request.baseUrl()));
    }

    private Reply deleteUserExhibitionFile(Request request) {
        User user = request.user();
        JsonObject body = request.json();
        Integer fileID = integer(body, "userExhibitionFileID");
        Integer userExhibitionID = integer(body, "userExhibitionID");
        if (fileID == null) {
            throw new HttpError(400, "userExhibitionFileID is required.");
        }
        for (UserExhibition userExhibition : userExhibitions.values()) {
            if (userExhibition.userID != user.userID
                    || (userExhibitionID != null && userExhibitionID > 0 && userExhibition.id != userExhibitionID)) {
                continue;
            }
            for (UserLevel level : userExhibition.levels) {
                for (UserStep step : level.steps) {
                    for (UserFile file : step.files) {
                        if (file.id == fileID) {
                            step.files.remove(file);
                            storedFiles.remove(file.fileName);
                            return ok(userExhibitionJson(userExhibition, request.baseUrl()));
                        }
                    }
                }
            }
        }
        throw new HttpError(404, "No file " + fileID + ".");
    }

    private UserExhibition ownUserExhibition(User user, int userExhibitionID) {
        UserExhibition userExhibition = userExhibitions.get(userExhibitionID);
        if (userExhibition == null || userExhibition.userID != user.userID) {
            throw new HttpError(404, "No user exhibition " + userExhibitionID + ".");
        }
        return userExhibition;
    }

    private UserExhibition userExhibitionOf(User user, Exhibition exhibition) {
        for (UserExhibition userExhibition : userExhibitions.values()) {
            if (userExhibition.userID == user.userID && userExhibition.exhibitionDateID == exhibition.id) {
                return userExhibition;
            }
        }
        return null;
    }

    /** The user's record for the show, or an unsaved one with id 0 when the user has not attended. */
    private UserExhibition userOrFresh(User user, Exhibition exhibition) {
        UserExhibition userExhibition = userExhibitionOf(user, exhibition);
        return userExhibition != null ? userExhibition : newUserExhibition(user, exhibition, false);
    }

    private Exhibition exhibitionByNameAndStart(String name, LocalDate start) {
        for (Exhibition exhibition : exhibitions.values()) {
            if (exhibition.name.equalsIgnoreCase(String.valueOf(name)) && exhibition.start.equals(start)) {
                return exhibition;
            }
        }
        return null;
    }

    /** Builds the checklist from the data file's exhibitionLevels; ids are 0 unless saved. */
    private UserExhibition newUserExhibition(User user, Exhibition exhibition, boolean saved) {
        UserExhibition userExhibition = new UserExhibition();
        userExhibition.id = saved ? nextUserExhibitionId++ : 0;
        userExhibition.userID = user.userID;
        userExhibition.exhibitionDateID = exhibition.id;
        for (JsonObject template : objects(data, "exhibitionLevels")) {
            UserLevel level = new UserLevel();
            level.id = saved ? nextUserLevelId++ : 0;
            level.exhibitionLevelID = integer(template, "exhibitionLevelID");
            LocalDate from = "end".equalsIgnoreCase(str(template, "from")) ? exhibition.end : exhibition.start;
            level.date = from.plusDays(integer(template, "offsetDays"));
            level.alertTypeID = integer(template, "alertTypeID");
            for (JsonObject stepTemplate : objects(template, "steps")) {
                UserStep step = new UserStep();
                step.id = saved ? nextUserStepId++ : 0;
                step.exhibitionStepID = integer(stepTemplate, "exhibitionStepID");
                step.recommendation = str(stepTemplate, "recommendation");
                step.statusID = 1;
                level.steps.add(step);
            }
            userExhibition.levels.add(level);
        }
        return userExhibition;
    }

    private JsonObject userExhibitionJson(UserExhibition userExhibition, String baseUrl) {
        Exhibition exhibition = exhibitions.get(userExhibition.exhibitionDateID);
        LocalDate today = today();
        JsonObject o = new JsonObject();
        o.addProperty("userExhibitionID", userExhibition.id);
        o.addProperty("userID", userExhibition.userID);
        o.addProperty("exhibitionName", exhibition.name);
        o.addProperty("exhibitionDateID", exhibition.id);
        o.addProperty("exhibitionStartDate", format(exhibition.start.atStartOfDay()));
        o.addProperty("exhibitionEndDate", format(exhibition.end.atStartOfDay()));
        o.addProperty("hallDesc", userExhibition.hallDesc);
        o.addProperty("booth", userExhibition.booth);
        o.addProperty("recordingDateTimeGMT", format(userExhibition.recordingDateTime));
        for (Map.Entry<Integer, String> entry : LEVEL_FIELD_PREFIX.entrySet()) {
            UserLevel level = userExhibition.level(entry.getKey());
            o.addProperty(entry.getValue() + "AlertTypeID", level == null ? null : level.alertTypeID);
            o.addProperty(entry.getValue() + "DoneDateTimeGMT", level == null ? null : format(level.finished));
        }
        JsonArray levels = new JsonArray();
        for (UserLevel level : userExhibition.levels) {
            JsonObject l = new JsonObject();
            l.addProperty("userExhibitionID", userExhibition.id);
            l.addProperty("exhibitionLevelID", level.exhibitionLevelID);
            l.addProperty("exhibitionLevelDate", format(level.date.atStartOfDay()));
            l.addProperty("finishedDateTimeGMT", format(level.finished));
            l.addProperty("alertTypeID", level.alertTypeID);
            l.addProperty("isPastDue", level.date.isBefore(today));
            JsonArray steps = new JsonArray();
            for (UserStep step : level.steps) {
                JsonObject s = new JsonObject();
                s.addProperty("userExhibitionStepID", step.id);
                s.addProperty("userExhibitionLevelID", level.id);
                s.addProperty("exhibitionStepID", step.exhibitionStepID);
                s.addProperty("recordingTimeGMT", format(step.recordingTime));
                s.addProperty("exhibitionStepStatusID", step.statusID);
                s.addProperty("recommendation", step.recommendation);
                JsonArray files = new JsonArray();
                for (UserFile file : step.files) {
                    JsonObject f = new JsonObject();
                    f.addProperty("userExhibitionFileID", file.id);
                    f.addProperty("userExhibitionStepID", step.id);
                    f.addProperty("fileCloudPath", baseUrl + FILES_PREFIX + file.fileName);
                    f.addProperty("originalFileName", file.originalFileName);
                    f.addProperty("fileName", file.fileName);
                    files.add(f);
                }
                s.add("files", files);
                steps.add(s);
            }
            l.add("steps", steps);
            levels.add(l);
        }
        o.add("levels", levels);
        return o;
    }

    // ---------------------------------------------------------------- files

    /** Keeps an image under baseName plus the extension its bytes show; returns the file name. */
    private String storeImage(String baseName, byte[] bytes) {
        String extension;
        String contentType;
        if (startsWith(bytes, 0xFF, 0xD8, 0xFF)) {
            extension = ".jpg";
            contentType = "image/jpeg";
        } else if (startsWith(bytes, 0x89, 'P', 'N', 'G')) {
            extension = ".png";
            contentType = "image/png";
        } else if (startsWith(bytes, 'G', 'I', 'F', '8')) {
            extension = ".gif";
            contentType = "image/gif";
        } else if (bytes.length > 12 && startsWith(bytes, 'R', 'I', 'F', 'F')
                && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P') {
            extension = ".webp";
            contentType = "image/webp";
        } else {
            throw new HttpError(400, "fileData is not a JPEG, PNG, GIF or WebP image.");
        }
        String fileName = baseName + extension;
        storedFiles.put(fileName, new StoredFile(bytes, contentType));
        return fileName;
    }

    private static boolean startsWith(byte[] bytes, int... prefix) {
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if ((bytes[i] & 0xFF) != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /** Base64 as Android's Base64.DEFAULT writes it, line breaks included. */
    private static byte[] decodeBase64(String text) {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "fileData is not valid Base64.");
        }
    }

    // ---------------------------------------------------------------- dates

    private static LocalDateTime now() {
        return LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    private static String format(LocalDateTime time) {
        return time == null ? null : SERVER_DATE.format(time);
    }

    /** A day from yyyy-MM-dd'T'HH:mm:ss (server form) or MMM dd yyyy (the app's display form). */
    private static LocalDate parseDay(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        try {
            return LocalDateTime.parse(value.length() > 19 ? value.substring(0, 19) : value, SERVER_DATE).toLocalDate();
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(value, DISPLAY_DATE);
            } catch (DateTimeParseException e2) {
                throw new HttpError(400, "Unreadable date '" + value + "'.");
            }
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    /** A member by name, matched case-insensitively; null when absent or JSON null. */
    private static JsonElement member(JsonObject object, String key) {
        if (object == null) {
            return null;
        }
        JsonElement element = object.get(key);
        if (element == null) {
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    element = entry.getValue();
                    break;
                }
            }
        }
        return element == null || element instanceof JsonNull ? null : element;
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = member(object, key);
        if (element == null) {
            return null;
        }
        if (!element.isJsonPrimitive()) {
            throw new HttpError(400, key + " must be a string.");
        }
        return element.getAsString();
    }

    private static Integer integer(JsonObject object, String key) {
        JsonElement element = member(object, key);
        if (element == null) {
            return null;
        }
        try {
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                    && element.getAsString().trim().isEmpty()) {
                return null;
            }
            return element.getAsBigDecimal().intValueExact();
        } catch (RuntimeException e) {
            throw new HttpError(400, key + " must be a whole number.");
        }
    }

    private static Double dbl(JsonObject object, String key) {
        JsonElement element = member(object, key);
        return element == null ? null : element.getAsDouble();
    }

    private static List<JsonObject> objects(JsonObject object, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement element = member(object, key);
        if (element == null) {
            return list;
        }
        if (!element.isJsonArray()) {
            throw new HttpError(400, key + " must be a list.");
        }
        for (JsonElement item : element.getAsJsonArray()) {
            if (item.isJsonObject()) {
                list.add(item.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject byId(JsonObject object, String list, String idKey, int id) {
        for (JsonObject item : objects(object, list)) {
            if (Integer.valueOf(id).equals(integer(item, idKey))) {
                return item;
            }
        }
        return null;
    }

    private static String trimmed(String text) {
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }

    private static String lowerOrEmpty(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- state records

    private static final class User {
        int userID;
        String authUserID;
        String email;
        String password;
        String firstName;
        String lastName;
        Integer companyID;
        String companyName;
        Integer countryID;
        int securityRateID;
        LocalDateTime signUp;
        LocalDateTime securityRateSince;
        LocalDateTime lastLogin;
        String contactName1;
        String contactPhone1;
        String contactName2;
        String contactPhone2;
        String profilePicFile;
        Double longitude;
        Double latitude;
        Integer deviceTypeID;
        String deviceTokenID;
        final List<Notification> notifications = new ArrayList<>();
    }

    private static final class Notification {
        int typeID;
        LocalDateTime time;
        String title;
        String body;
    }

    private static final class Token {
        int userID;
        Instant expires;
    }

    private static final class Exhibition {
        int id;
        String name;
        LocalDate start;
        LocalDate end;
    }

    private static final class UserExhibition {
        int id;
        int userID;
        int exhibitionDateID;
        String hallDesc;
        String booth;
        LocalDateTime recordingDateTime;
        final List<UserLevel> levels = new ArrayList<>();

        UserLevel level(Integer exhibitionLevelID) {
            for (UserLevel level : levels) {
                if (exhibitionLevelID != null && level.exhibitionLevelID == exhibitionLevelID) {
                    return level;
                }
            }
            return null;
        }
    }

    private static final class UserLevel {
        int id;
        int exhibitionLevelID;
        LocalDate date;
        int alertTypeID;
        LocalDateTime finished;
        final List<UserStep> steps = new ArrayList<>();

        /** By the saved step id when above 0, else by the checklist's exhibitionStepID. */
        UserStep step(Integer userExhibitionStepID, Integer exhibitionStepID) {
            for (UserStep step : steps) {
                if (userExhibitionStepID != null && userExhibitionStepID > 0
                        ? step.id == userExhibitionStepID
                        : exhibitionStepID != null && step.exhibitionStepID == exhibitionStepID) {
                    return step;
                }
            }
            return null;
        }
    }

    private static final class UserStep {
        int id;
        int exhibitionStepID;
        int statusID;
        String recommendation;
        LocalDateTime recordingTime;
        final List<UserFile> files = new ArrayList<>();
    }

    private static final class UserFile {
        int id;
        String fileName;
        String originalFileName;
    }

    private static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }
}
