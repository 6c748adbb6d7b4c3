// Part of the stand-in for the app's own backend (see BackendServer): the data file and what the app posted (users,
// sessions, profiles, coins, trips and attachments), kept in memory, and the account, coin and trip endpoints.
package com.telvetia.pririlin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvetia.pririlin.backend.BackendServer.Fail;
import com.telvetia.pririlin.backend.BackendServer.Req;
import com.telvetia.pririlin.backend.BackendServer.Resp;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The data file and everything the app posted: users, sessions, profiles, coins and trips. */
final class Store {

    static final DateTimeFormatter LOCAL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] PROFILE_FIELDS = {"first_name", "last_name", "date_of_birth", "gender", "mobile",
            "passport", "nationality", "country_of_residence", "street_address", "city", "state", "postal_code"};

    final JsonObject data;
    final Clock clock = Clock.systemUTC();
    final Map<Integer, JsonObject> cities = new HashMap<>();
    final Map<Integer, JsonObject> hotels = new HashMap<>();
    final Map<Integer, JsonObject> hotelCity = new HashMap<>();
    final Map<Integer, JsonObject> neighborhoodCity = new HashMap<>();
    final Map<Integer, JsonObject> pois = new HashMap<>();
    final Map<Integer, JsonObject> poiCity = new HashMap<>();
    final Map<String, JsonObject> currencies = new LinkedHashMap<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> attachments = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    Hotels hotelService;

    static final class User {
        final String id;
        String email;
        String salt;
        String passwordHash;
        boolean emailConfirmed;
        String confirmToken;
        String currency = "USD";
        int coins;
        byte[] photo;
        String bookmarksUpdatedAt;
        final JsonObject profile = new JsonObject();
        final JsonArray transactions = new JsonArray();
        final JsonArray cards = new JsonArray();
        final Map<Integer, JsonObject> bookmarks = new LinkedHashMap<>();
        final Map<String, JsonObject> trips = new LinkedHashMap<>();
        final Map<String, Instant> deletedTrips = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    private static final class Session {
        final User user;
        final Instant expires;

        Session(User user, Instant expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    Store(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : data.getAsJsonArray("cities")) {
            JsonObject city = c.getAsJsonObject();
            cities.put(city.get("id").getAsInt(), city);
            for (JsonElement h : city.getAsJsonArray("hotels")) {
                hotels.put(h.getAsJsonObject().get("id").getAsInt(), h.getAsJsonObject());
                hotelCity.put(h.getAsJsonObject().get("id").getAsInt(), city);
            }
            for (JsonElement n : city.getAsJsonArray("neighborhoods")) neighborhoodCity.put(n.getAsJsonObject().get("id").getAsInt(), city);
            for (JsonElement p : city.getAsJsonArray("pois")) {
                pois.put(p.getAsJsonObject().get("id").getAsInt(), p.getAsJsonObject());
                poiCity.put(p.getAsJsonObject().get("id").getAsInt(), city);
            }
        }
        for (JsonElement c : data.getAsJsonArray("currencies")) currencies.put(c.getAsJsonObject().get("to").getAsString(), c.getAsJsonObject());
    }

    // ---- helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A whole number from a string, or -1 when it isn't one. */
    static int number(String s) {
        try {
            return Integer.parseInt(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A time the app sent; none, or an unreadable one, is the epoch (everything is newer). */
    static Instant time(String iso) {
        try {
            return iso == null ? Instant.EPOCH : Instant.parse(iso);
        } catch (RuntimeException e) {
            return Instant.EPOCH;
        }
    }

    Instant now() {
        return clock.instant().truncatedTo(ChronoUnit.SECONDS);
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    String localNow() {
        return LocalDateTime.now(clock).format(LOCAL_TIME);
    }

    double loyalty(String key) {
        return data.getAsJsonObject("loyalty").get(key).getAsDouble();
    }

    /** A currency code the app sent (it pads some with a space), checked against the data file. */
    String currency(String code) {
        String c = String.valueOf(code).trim();
        rate(c);
        return c;
    }

    double rate(String currency) {
        JsonObject c = currencies.get(currency);
        if (c == null) throw new Fail(422, "Unknown currency " + currency);
        return c.get("rate").getAsDouble();
    }

    /** An amount in US dollars in the given currency, as the number the app formats, e.g. "165.60". */
    String money(double usd, String currency) {
        double v = usd * rate(currency);
        return currencies.get(currency).get("zero_decimals").getAsBoolean() ? String.valueOf(Math.round(v)) : fmt(v);
    }

    static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users and sessions

    /** The user of the request's token header; an absent token is a guest unless one is required. */
    User user(Req r, boolean required) {
        String token = r.header("token");
        if (token == null || token.isEmpty()) {
            if (required) throw new Fail(401, "Please sign in");
            return null;
        }
        Session s = sessions.get(token);
        if (s == null || s.expires.isBefore(now())) {
            sessions.remove(token);
            throw new Fail(401, "Your session has expired, please sign in again");
        }
        return s.user;
    }

    private String newToken(User u) {
        String token = hex(20);
        sessions.put(token, new Session(u, now().plusSeconds(data.get("token_timeout_seconds").getAsLong())));
        return token;
    }

    /** The account for an e-mail and password, or null when the e-mail is unknown; 401 for a wrong password. */
    User checkPassword(String email, String password) {
        User u = usersByEmail.get(email == null ? "" : email.trim().toLowerCase(Locale.ROOT));
        if (u != null && !hash(u.salt, password == null ? "" : password).equals(u.passwordHash)) {
            throw new Fail(401, "Invalid e-mail or password");
        }
        return u;
    }

    User createUser(Req r, JsonObject body) {
        String email = freeEmail(String.valueOf(str(body, "email")));
        String password = str(body, "password");
        if (password == null || password.length() < 6) throw new Fail(422, "Password is too short (minimum is 6 characters)");
        if (str(body, "first_name") == null || str(body, "first_name").trim().isEmpty()) throw new Fail(422, "First name can't be blank");
        User u = new User(String.valueOf(nextUserId++));
        u.email = email;
        setPassword(u, password);
        copyProfile(u, body);
        u.confirmToken = hex(12);
        usersByEmail.put(email, u);
        usersById.put(u.id, u);
        sendConfirmation(r, u);
        return u;
    }

    /** An e-mail for an account, trimmed and in lower case; 422 when it is malformed or another account's. */
    private String freeEmail(String email) {
        email = email.trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "Email is invalid");
        if (usersByEmail.containsKey(email)) throw new Fail(422, "Email has already been taken");
        return email;
    }

    private void setPassword(User u, String password) {
        u.salt = hex(8);
        u.passwordHash = hash(u.salt, password);
    }

    private void copyProfile(User u, JsonObject body) {
        for (String f : PROFILE_FIELDS) {
            String v = str(body, f);
            if (v != null) u.profile.addProperty(f, v);
        }
    }

    /** Stands in for the confirmation mail: the link that would be mailed is written to the log. */
    private void sendConfirmation(Req r, User u) {
        System.out.println("backend: confirmation mail to " + u.email + ": " + r.base + "/api/v1/users/confirm_email?token=" + u.confirmToken);
    }

    // ---- account endpoints

    Resp signIn(Req r) {
        JsonObject body = r.json();
        User u = checkPassword(str(body, "email"), str(body, "password"));
        if (u == null) throw new Fail(401, "Invalid e-mail or password");
        JsonArray errors = applyTripChanges(u, arr(body, "trip_changes"));
        return BackendServer.json(201, loginResponse(r, u, errors, str(body, "last_differentiators_fetch_at")));
    }

    Resp register(Req r) {
        JsonObject body = r.json();
        User u = createUser(r, body);
        JsonArray errors = applyTripChanges(u, arr(body, "trip_changes"));
        return BackendServer.json(201, loginResponse(r, u, errors, str(body, "last_differentiators_fetch_at")));
    }

    Resp forgotPassword(Req r) {
        User u = usersByEmail.get(String.valueOf(str(r.json(), "email")).trim().toLowerCase(Locale.ROOT));
        if (u == null) throw new Fail(404, "No account is registered with this e-mail");
        System.out.println("backend: password reset mail to " + u.email);
        return BackendServer.noContent();
    }

    Resp preLogin(Req r) {
        JsonObject body = r.json();
        JsonObject out = new JsonObject();
        out.add("differentiators", differentiators(r, str(body, "last_differentiators_fetch_at")));
        out.add("forex", forex());
        JsonObject upgrade = upgradeInfo(str(body.getAsJsonObject("device"), "app_version"));
        if (upgrade != null) out.add("upgrade_info", upgrade);
        return BackendServer.json(200, out);
    }

    JsonObject loginResponse(Req r, User u, JsonArray tripErrors, String differentiatorsSince) {
        JsonObject out = new JsonObject();
        out.addProperty("access_token", newToken(u));
        out.addProperty("token_type", "Bearer");
        out.addProperty("token_timeout", data.get("token_timeout_seconds").getAsInt());
        out.addProperty("currency_id", u.currency);
        out.add("info", info(r, u, tripErrors));
        out.add("differentiators", differentiators(r, differentiatorsSince));
        out.add("forex", forex());
        return out;
    }

    /** Differentiators changed after the app's last fetch (all of them when it never fetched). */
    JsonArray differentiators(Req r, String since) {
        Instant after = time(since);
        JsonArray out = new JsonArray();
        JsonArray all = data.getAsJsonArray("differentiators");
        for (int i = 0; i < all.size(); i++) {
            JsonObject d = all.get(i).getAsJsonObject();
            if (!Instant.parse(str(d, "updated_at")).isAfter(after)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("label", str(d, "label"));
            o.addProperty("link", r.base + str(d, "link"));
            o.addProperty("image_url", r.base + "/api/v1/differentiators/" + i + "/image");
            out.add(o);
        }
        return out;
    }

    JsonArray forex() {
        JsonArray out = new JsonArray();
        for (JsonObject c : currencies.values()) {
            JsonObject o = c.deepCopy();
            o.addProperty("timeStamp", now().toString());
            out.add(o);
        }
        return out;
    }

    /** Upgrade advice when the app reports an older version than the latest one in the data file. */
    private JsonObject upgradeInfo(String appVersion) {
        String latest = data.get("latest_app_version").getAsString();
        if (appVersion == null || compareVersions(appVersion, latest) >= 0) return null;
        JsonObject action = new JsonObject();
        action.addProperty("old_version", appVersion);
        action.addProperty("mandatory", compareVersions(appVersion, data.get("min_app_version").getAsString()) < 0);
        JsonObject info = new JsonObject();
        info.addProperty("current_version_number", latest);
        info.add("required_action", action);
        return info;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The user's info block (LoginResponse.Info), also the whole answer of the profile calls. */
    JsonObject info(Req r, User u, JsonArray tripErrors) {
        JsonObject o = u.profile.deepCopy();
        o.addProperty("user_id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("email_confirmed", String.valueOf(u.emailConfirmed));
        if (u.photo != null) o.addProperty("photo_url", r.base + "/api/v1/users/" + u.id + "/photo");
        o.addProperty("currency_id", u.currency);
        o.addProperty("bb_coins_balance", u.coins);
        o.addProperty("loyalty_tier_value", loyalty("coin_value_usd"));
        o.addProperty("cash_display_value_of_bb_coins_balance", fmt(u.coins * loyalty("coin_value_usd")));
        o.addProperty("cash_redeem_value_of_bb_coins_balance", u.coins * loyalty("coin_value_usd") * rate(u.currency));
        o.add("loyalty_coin_transactions", u.transactions.deepCopy());
        o.add("credit_cards", u.cards.deepCopy());
        if (u.bookmarksUpdatedAt != null) o.addProperty("last_bookmarks_update_at", u.bookmarksUpdatedAt);
        o.add("bookmarks", hotelService.bookmarkList(r, u));
        o.add("my_pririlin", myPririLin(r, u, tripErrors, null));
        return o;
    }

    Resp profileWithTripSync(Req r) {
        User u = user(r, true);
        JsonArray errors = applyTripChanges(u, arr(r.json(), "trip_changes"));
        return BackendServer.json(200, info(r, u, errors));
    }

    Resp profile(Req r) {
        return BackendServer.json(200, info(r, user(r, true), new JsonArray()));
    }

    Resp updateProfile(Req r) {
        User u = user(r, true);
        JsonObject body = r.json();
        String currency = str(body, "currency_id") == null ? u.currency : currency(str(body, "currency_id"));
        String email = str(body, "email");
        if (email != null && !email.trim().equalsIgnoreCase(u.email)) {
            email = freeEmail(email);
            usersByEmail.remove(u.email);
            usersByEmail.put(email, u);
            u.email = email;
            u.emailConfirmed = false;
            sendConfirmation(r, u);
        }
        u.currency = currency;
        copyProfile(u, body);
        return BackendServer.json(200, info(r, u, new JsonArray()));
    }

    Resp updateCurrency(Req r) {
        User u = user(r, true);
        String currency = currency(str(r.json(), "currency_id"));
        u.currency = currency;
        JsonObject out = new JsonObject();
        out.addProperty("currency_id", currency);
        return BackendServer.json(200, out);
    }

    Resp uploadPhoto(Req r) {
        User u = user(r, true);
        byte[] photo = r.parts().get("photo");
        if (photo == null || photo.length == 0) throw new Fail(422, "Photo can't be blank");
        u.photo = photo;
        JsonObject out = new JsonObject();
        out.addProperty("photo_url", r.base + "/api/v1/users/" + u.id + "/photo");
        return BackendServer.json(200, out);
    }

    Resp deletePhoto(Req r) {
        User u = user(r, true);
        if (u.photo == null) throw new Fail(404, "There is no profile photo");
        u.photo = null;
        return BackendServer.noContent();
    }

    Resp photo(Req r) {
        User u = usersById.get(r.p(1));
        if (u == null || u.photo == null) throw new Fail(404, "No photo");
        return new Resp(200, "image/jpeg", u.photo);
    }

    Resp resendConfirmation(Req r) {
        User u = user(r, true);
        if (u.emailConfirmed) throw new Fail(422, "Your e-mail is already confirmed");
        sendConfirmation(r, u);
        return BackendServer.noContent();
    }

    /** The link of the confirmation mail. */
    Resp confirmEmail(Req r) {
        String token = r.query.get("token");
        for (User u : usersById.values()) {
            if (u.confirmToken != null && u.confirmToken.equals(token)) {
                u.emailConfirmed = true;
                return BackendServer.html("<html><body><p>Thank you, " + u.email + " is confirmed.</p></body></html>");
            }
        }
        throw new Fail(404, "This confirmation link is not valid");
    }

    Resp updatePassword(Req r) {
        User u = user(r, true);
        JsonObject body = r.json();
        if (!hash(u.salt, String.valueOf(str(body, "old_password"))).equals(u.passwordHash)) {
            throw new Fail(422, "Old password is incorrect");
        }
        String password = str(body, "password");
        if (password == null || password.length() < 6) throw new Fail(422, "Password is too short (minimum is 6 characters)");
        setPassword(u, password);
        return BackendServer.noContent();
    }

    // ---- coins

    /** Amounts are positive: the type tells a debit ("Hotel Booking", "Cash Conversion") from a credit. */
    void addTransaction(User u, int amount, String type, String status) {
        JsonObject t = new JsonObject();
        t.addProperty("transaction_id", "tx-" + hex(6));
        t.addProperty("amount", String.valueOf(amount));
        t.addProperty("type", type);
        t.addProperty("status", status);
        t.addProperty("created_at", localNow());
        t.addProperty("confirmation_date", localNow());
        u.transactions.add(t);
    }

    /** The app reads allowed_to_redeem_cash as "has booked": a confirmed e-mail and a confirmed booking; the coins are its own check. */
    private boolean allowedToRedeem(Req r, User u) {
        return u.emailConfirmed && hotelService.bookingsOf(r, u, null).size() > 0;
    }

    Resp prepareRedemption(Req r) {
        User u = user(r, true);
        String currency = currency(str(r.json(), "currency_code"));
        JsonObject out = new JsonObject();
        out.addProperty("bb_coins_balance", String.valueOf(u.coins));
        out.addProperty("cash_display_value_of_bb_coins_balance", fmt(u.coins * loyalty("coin_value_usd")));
        out.addProperty("currency_code", currency);
        out.addProperty("email_confirmed", u.emailConfirmed);
        out.addProperty("allowed_to_redeem_cash", allowedToRedeem(r, u));
        out.add("credit_cards", u.cards.deepCopy());
        return BackendServer.json(200, out);
    }

    /** Converts the whole coin balance to cash on one of the user's saved cards. */
    Resp redeem(Req r) {
        User u = user(r, true);
        String cardId = str(r.json(), "credit_card_id");
        JsonObject card = null;
        for (JsonElement c : u.cards) if (str(c.getAsJsonObject(), "id").equals(cardId)) card = c.getAsJsonObject();
        if (card == null) throw new Fail(404, "Card not found");
        if (!u.emailConfirmed) throw new Fail(422, "Please confirm your e-mail first");
        if (!allowedToRedeem(r, u)) throw new Fail(422, "You can convert coins after your first booking");
        if (u.coins <= 0) throw new Fail(422, "You have no coins to convert");
        int coins = u.coins;
        u.coins = 0;
        addTransaction(u, coins, "Cash Conversion", "processing");
        JsonObject t = u.transactions.get(u.transactions.size() - 1).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("transaction_id", str(t, "transaction_id"));
        out.addProperty("bb_coin_amount", coins);
        out.addProperty("cash_amount", fmt(coins * loyalty("coin_value_usd") * rate(u.currency)));
        out.addProperty("cash_currency_code", u.currency);
        out.addProperty("created_at", str(t, "created_at"));
        out.addProperty("status", "processing");
        out.add("credit_card", card.deepCopy());
        return BackendServer.json(200, out);
    }

    // ---- trips

    Resp tripSync(Req r) {
        User u = user(r, true);
        JsonArray errors = applyTripChanges(u, arr(r.json(), "trip_changes"));
        JsonObject out = new JsonObject();
        out.add("my_pririlin", myPririLin(r, u, errors, str(r.json(), "trips_last_synced_at")));
        return BackendServer.json(200, out);
    }

    /** The user's trips, bookings and the places they use (LoginResponse.MyPririLin). */
    JsonObject myPririLin(Req r, User u, JsonArray tripErrors, String deletedSince) {
        Instant since = time(deletedSince);
        JsonObject o = new JsonObject();
        JsonArray trips = new JsonArray();
        JsonArray usedPois = new JsonArray();
        JsonArray places = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject trip : u.trips.values()) {
            trips.add(trip.deepCopy());
            for (JsonObject el : elements(trip)) {
                int poiId = el.has("poi_id") ? el.get("poi_id").getAsInt() : -1;
                if (pois.containsKey(poiId) && seen.add("poi " + poiId)) usedPois.add(Places.poiJson(r, pois.get(poiId)));
                String placeId = str(el, "place_id");
                if (placeId != null && seen.add(placeId)) places.add(Places.placeJson(this, r.base, placeId));
            }
        }
        JsonArray deleted = new JsonArray();
        for (Map.Entry<String, Instant> d : u.deletedTrips.entrySet()) if (!d.getValue().isBefore(since)) deleted.add(d.getKey());
        o.add("trips", trips);
        o.add("hotel_bookings", hotelService.bookingsOf(r, u, null));
        o.add("pois", usedPois);
        o.add("places", places);
        o.add("deleted_trip_slugs", deleted);
        o.add("trip_sync_errors", tripErrors);
        return o;
    }

    /** Applies the app's queued trip changes in order; the ones that can't apply come back as errors. */
    JsonArray applyTripChanges(User u, JsonArray changes) {
        JsonArray errors = new JsonArray();
        for (int i = 0; i < changes.size(); i++) {
            JsonObject c = changes.get(i).getAsJsonObject();
            String problem = applyTripChange(u, c);
            if (problem == null) continue;
            System.out.println("backend: trip change " + i + " refused: " + problem);
            JsonObject change = new JsonObject();
            for (String k : new String[]{"type", "trip_slug", "trip_city_slug", "hotel_booking_slug", "changed_at"}) {
                if (str(c, k) != null) change.addProperty(k, str(c, k));
            }
            JsonObject e = new JsonObject();
            e.addProperty("index", i);
            e.addProperty("permanent", true);
            e.add("trip_change", change);
            errors.add(e);
        }
        return errors;
    }

    private String applyTripChange(User u, JsonObject c) {
        String type = String.valueOf(str(c, "type"));
        String slug = str(c, "trip_slug");
        JsonObject trip = slug == null ? null : u.trips.get(slug);
        switch (type) {
            case "CreateTrip":
            case "UpdateTrip": {
                if (slug == null) return "trip_slug missing";
                JsonArray tripCities = new JsonArray();
                for (JsonElement e : arr(c, "trip_cities")) {
                    JsonObject tc = e.getAsJsonObject();
                    JsonObject city = cities.get(number(str(tc, "city_suggestion_id")));
                    if (city == null) return "unknown city " + str(tc, "city_suggestion_id");
                    JsonObject old = trip == null ? null : findCity(trip, str(tc, "slug"));
                    JsonObject out = new JsonObject();
                    out.addProperty("city_suggestion_id", city.get("id").getAsInt());
                    out.addProperty("slug", str(tc, "slug"));
                    out.addProperty("name", str(city, "name"));
                    out.addProperty("country_name", str(city, "country"));
                    out.add("map", cityMap(city));
                    if (old != null && str(old, "hotel_booking_slug") != null) out.addProperty("hotel_booking_slug", str(old, "hotel_booking_slug"));
                    tripCities.add(out);
                }
                JsonObject t = trip != null ? trip : new JsonObject();
                t.addProperty("slug", slug);
                t.addProperty("name", str(c, "name"));
                t.addProperty("start_date", str(c, "start_date"));
                t.addProperty("end_date", str(c, "end_date"));
                t.add("cities", tripCities);
                if (!t.has("itinerary_days")) t.add("itinerary_days", new JsonArray());
                u.trips.put(slug, t);
                u.deletedTrips.remove(slug);
                return null;
            }
            case "DeleteTrip":
                if (u.trips.remove(String.valueOf(slug)) != null) u.deletedTrips.put(slug, now());
                return null;
            case "AddHotelBooking": {
                JsonObject city = trip == null ? null : findCity(trip, str(c, "trip_city_slug"));
                if (city == null) return "unknown trip city";
                if (!hotelService.ownsBooking(u, str(c, "hotel_booking_slug"))) return "unknown hotel booking";
                hotelService.leaveOtherTrips(u, str(c, "hotel_booking_slug"), city);
                city.addProperty("hotel_booking_slug", str(c, "hotel_booking_slug"));
                return null;
            }
            case "AddItineraryElement":
            case "AddItineraryManualElement": {
                JsonObject city = trip == null ? null : findCity(trip, str(c, "trip_city_slug"));
                if (city == null) return "unknown trip city";
                boolean manual = type.contains("Manual");
                JsonObject place = Places.placeJson(this, "", manual ? String.valueOf(str(c, "place_id")) : "place-" + str(c, "poi_id"));
                if (place == null) return manual ? "unknown place" : "unknown point of interest";
                JsonObject cityData = cities.get(city.get("city_suggestion_id").getAsInt());
                JsonObject el = new JsonObject();
                el.addProperty("slug", str(c, "itinerary_element_slug"));
                el.addProperty("type", manual ? "meeting" : "poi");
                if (manual) {
                    el.addProperty("place_id", str(place, "place_id"));
                    el.addProperty("thumbnail_source", str(place, "thumbnail_source"));
                } else {
                    el.addProperty("poi_id", number(str(c, "poi_id")));
                }
                el.addProperty("city_suggestion_id", cityData.get("id").getAsInt());
                el.addProperty("trip_city_slug", str(c, "trip_city_slug"));
                el.addProperty("itinerary_element_name", str(place, "name"));
                el.addProperty("itinerary_element_address", str(place, "address"));
                el.addProperty("latitude", str(place, "latitude"));
                el.addProperty("longitude", str(place, "longitude"));
                el.addProperty("start_timezone", str(cityData, "timezone"));
                el.addProperty("stop_timezone", str(cityData, "timezone"));
                el.addProperty("notes", manual ? str(c, "notes") : "");
                el.add("attachments", new JsonArray());
                placeElement(trip, el, c);
                return null;
            }
            case "UpdateItineraryElement":
            case "UpdateItineraryManualElement": {
                JsonObject el = trip == null ? null : removeElement(trip, str(c, "itinerary_element_slug"));
                if (el == null) return "unknown itinerary element";
                if (type.contains("Manual")) el.addProperty("notes", str(c, "notes"));
                placeElement(trip, el, c);
                return null;
            }
            case "DeleteItineraryElement":
            case "DeleteItineraryManualElement": {
                JsonObject el = trip == null ? null : removeElement(trip, str(c, "itinerary_element_slug"));
                for (JsonElement a : arr(el, "attachments")) attachments.remove(str(a.getAsJsonObject(), "slug"));
                return null;
            }
            case "DeleteItineraryManualElementAttachment":
            case "RenameItineraryManualElementAttachment": {
                String attachmentSlug = str(c, "itinerary_element_attachment_slug");
                for (JsonObject el : elements(trip)) {
                    JsonArray list = arr(el, "attachments");
                    for (int k = 0; k < list.size(); k++) {
                        JsonObject a = list.get(k).getAsJsonObject();
                        if (!String.valueOf(attachmentSlug).equals(str(a, "slug"))) continue;
                        if (type.startsWith("Delete")) {
                            list.remove(k);
                            attachments.remove(attachmentSlug);
                        } else {
                            a.addProperty("name", str(c, "itinerary_element_attachment_name"));
                        }
                        return null;
                    }
                }
                return "unknown attachment";
            }
            default:
                return "unknown change type " + type;
        }
    }

    static JsonObject findCity(JsonObject trip, String citySlug) {
        for (JsonElement e : arr(trip, "cities")) {
            if (String.valueOf(str(e.getAsJsonObject(), "slug")).equals(citySlug)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> elements(JsonObject trip) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement day : arr(trip, "itinerary_days")) {
            for (JsonElement el : arr(day.getAsJsonObject(), "itinerary_elements")) out.add(el.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject removeElement(JsonObject trip, String elementSlug) {
        for (JsonElement day : arr(trip, "itinerary_days")) {
            JsonArray list = arr(day.getAsJsonObject(), "itinerary_elements");
            for (int i = 0; i < list.size(); i++) {
                if (String.valueOf(str(list.get(i).getAsJsonObject(), "slug")).equals(elementSlug)) {
                    return list.remove(i).getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Puts an element on the change's date, at its start time or else at its position in the day. */
    private static void placeElement(JsonObject trip, JsonObject el, JsonObject change) {
        String date = str(change, "date");
        String start = str(change, "start_time");
        el.addProperty("start_time", start);
        el.addProperty("stop_time", str(change, "stop_time"));
        JsonArray days = trip.getAsJsonArray("itinerary_days");
        JsonObject day = null;
        int at = days.size();
        for (int i = 0; i < days.size(); i++) {
            String d = str(days.get(i).getAsJsonObject(), "date");
            if (d.equals(date)) day = days.get(i).getAsJsonObject();
            if (d.compareTo(String.valueOf(date)) > 0 && at == days.size()) at = i;
        }
        if (day == null) {
            day = new JsonObject();
            day.addProperty("date", date);
            day.add("itinerary_elements", new JsonArray());
            JsonArray sorted = new JsonArray();
            for (int i = 0; i < days.size(); i++) {
                if (i == at) sorted.add(day);
                sorted.add(days.get(i));
            }
            if (at == days.size()) sorted.add(day);
            trip.add("itinerary_days", sorted);
        }
        JsonArray list = day.getAsJsonArray("itinerary_elements");
        int pos = list.size();
        if (start != null && !start.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                String other = str(list.get(i).getAsJsonObject(), "start_time");
                if (other != null && other.compareTo(start) > 0) {
                    pos = i;
                    break;
                }
            }
        } else if (number(str(change, "position")) >= 0) {
            pos = Math.min(list.size(), number(str(change, "position")));
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            if (i == pos) out.add(el);
            out.add(list.get(i));
        }
        if (pos == list.size()) out.add(el);
        day.add("itinerary_elements", out);
    }

    static JsonObject cityMap(JsonObject city) {
        double lat = city.get("lat").getAsDouble(), lon = city.get("lon").getAsDouble();
        JsonObject map = new JsonObject();
        map.add("location", latLng(lat, lon));
        JsonObject viewport = new JsonObject();
        viewport.add("northeast", latLng(lat + 0.08, lon + 0.12));
        viewport.add("southwest", latLng(lat - 0.08, lon - 0.12));
        map.add("viewport", viewport);
        map.addProperty("nightmode", false);
        return map;
    }

    static JsonObject latLng(double lat, double lon) {
        JsonObject o = new JsonObject();
        o.addProperty("latitude", lat);
        o.addProperty("longitude", lon);
        return o;
    }

    /** Uploads a file to an itinerary element of one of the user's trips. */
    Resp addAttachment(Req r) {
        User u = user(r, true);
        Map<String, byte[]> parts = r.parts();
        String elementSlug = text(parts, "itinerary_element_slug");
        String slug = text(parts, "attachment_slug");
        byte[] file = parts.get("attachment");
        if (file == null || slug == null) throw new Fail(422, "Attachment can't be blank");
        JsonObject element = null;
        for (JsonObject trip : u.trips.values()) {
            for (JsonObject el : elements(trip)) if (String.valueOf(elementSlug).equals(str(el, "slug"))) element = el;
        }
        if (element == null) throw new Fail(404, "Itinerary element not found");
        String url = r.base + "/api/v1/trips/attachments/" + slug;
        JsonObject a = new JsonObject();
        a.addProperty("slug", slug);
        a.addProperty("name", text(parts, "attachment_name"));
        a.addProperty("extension", text(parts, "attachment_extension"));
        a.addProperty("size", file.length);
        a.addProperty("url", url);
        element.getAsJsonArray("attachments").add(a);
        attachments.put(slug, file);
        JsonObject out = new JsonObject();
        out.addProperty("attachment_url", url);
        return BackendServer.json(200, out);
    }

    Resp attachment(Req r) {
        byte[] file = attachments.get(r.p(1));
        if (file == null) throw new Fail(404, "Attachment not found");
        return new Resp(200, "application/octet-stream", file);
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] b = parts.get(name);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }
}
