// Part of the stand-in for the app's own backend (see BackendServer): weather, points of interest, place details,
// city images and the CMS pages, computed from data.json.
package com.telvetia.pririlin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvetia.pririlin.backend.BackendServer.Fail;
import com.telvetia.pririlin.backend.BackendServer.Req;
import com.telvetia.pririlin.backend.BackendServer.Resp;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.telvetia.pririlin.backend.Store.arr;
import static com.telvetia.pririlin.backend.Store.number;
import static com.telvetia.pririlin.backend.Store.str;

/** Weather computed from each city's climate, points of interest, place details, images and the FAQ page. */
final class Places {

    private final Store store;

    Places(Store store) {
        this.store = store;
    }

    private JsonObject city(Req r) {
        JsonObject city = store.cities.get(number(r.p(1)));
        if (city == null) throw new Fail(404, "City not found");
        return city;
    }

    // ---- weather

    /** A signed-in user's token, or for guests the anonymous key, is required. */
    Resp weather(Req r) {
        if (store.user(r, false) == null) {
            String key = r.header("X-ANONYMOUS-KEY");
            boolean known = false;
            for (JsonElement k : arr(store.data, "anonymous_keys")) known |= k.getAsString().equals(key);
            if (!known) throw new Fail(401, "A token or an anonymous key is required");
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(r.json(), "city_suggestion_ids")) {
            JsonObject city = store.cities.get(number(id.getAsString()));
            if (city == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("city_suggestion_id", city.get("id").getAsInt());
            o.add("weather", weather(city));
            out.add(o);
        }
        return BackendServer.json(200, out);
    }

    /** A one-call style forecast: current, 48 hours and 8 days, from the month's mean and rain days. */
    private JsonObject weather(JsonObject city) {
        ZoneId zone = ZoneId.of(str(city, "timezone"));
        ZonedDateTime now = ZonedDateTime.now(store.clock).withZoneSameInstant(zone).truncatedTo(ChronoUnit.SECONDS);
        JsonObject o = new JsonObject();
        o.addProperty("lat", city.get("lat").getAsDouble());
        o.addProperty("lon", city.get("lon").getAsDouble());
        o.addProperty("timezone", zone.getId());
        o.addProperty("timezone_offset", now.getOffset().getTotalSeconds());
        JsonObject current = hour(city, now);
        long[] sun = sun(city, now.toLocalDate());
        current.addProperty("sunrise", sun[0]);
        current.addProperty("sunset", sun[1]);
        boolean rain = rainy(city, now.toLocalDate());
        current.addProperty("pressure", rain ? 1006 : 1016);
        current.addProperty("humidity", rain ? 86 : 62);
        current.addProperty("visibility", rain ? 6000 : 10000);
        current.addProperty("uvi", Math.max(1, Math.round(mean(city, now.toLocalDate()) / 3)));
        o.add("current", current);
        JsonArray hourly = new JsonArray();
        ZonedDateTime h = now.truncatedTo(ChronoUnit.HOURS);
        for (int i = 0; i < 48; i++) hourly.add(hour(city, h.plusHours(i)));
        o.add("hourly", hourly);
        JsonArray daily = new JsonArray();
        for (int i = 0; i < 8; i++) {
            LocalDate d = now.toLocalDate().plusDays(i);
            double m = mean(city, d);
            JsonObject day = new JsonObject();
            day.addProperty("dt", d.atTime(12, 0).atZone(zone).toEpochSecond());
            long[] s = sun(city, d);
            day.addProperty("sunrise", s[0]);
            day.addProperty("sunset", s[1]);
            JsonObject temp = new JsonObject();
            temp.addProperty("min", round1(m - 4));
            temp.addProperty("max", round1(m + 4));
            temp.addProperty("day", round1(m + 2));
            temp.addProperty("night", round1(m - 3));
            day.add("temp", temp);
            day.addProperty("pop", rainy(city, d) ? 0.7 : 0.1);
            day.add("weather", condition(city, d, true));
            daily.add(day);
        }
        o.add("daily", daily);
        return o;
    }

    private JsonObject hour(JsonObject city, ZonedDateTime t) {
        LocalDate d = t.toLocalDate();
        double temp = round1(mean(city, d) + 4 * Math.sin(2 * Math.PI * (t.getHour() - 9) / 24.0));
        double wind = round1(2 + 5 * noise(city, d, 3));
        long[] sun = sun(city, d);
        JsonObject o = new JsonObject();
        o.addProperty("dt", t.toEpochSecond());
        o.addProperty("temp", temp);
        o.addProperty("feels_like", round1(temp - wind / 2));
        o.addProperty("wind_speed", wind);
        o.addProperty("pop", rainy(city, d) ? 0.6 : 0.05);
        o.add("weather", condition(city, d, t.toEpochSecond() >= sun[0] && t.toEpochSecond() < sun[1]));
        return o;
    }

    /** The month's mean temperature, moved up to two degrees either way by a stable per-day value. */
    private double mean(JsonObject city, LocalDate d) {
        return city.getAsJsonObject("climate").getAsJsonArray("temp").get(d.getMonthValue() - 1).getAsDouble() + 4 * noise(city, d, 1) - 2;
    }

    private boolean rainy(JsonObject city, LocalDate d) {
        double rainDays = city.getAsJsonObject("climate").getAsJsonArray("rain_days").get(d.getMonthValue() - 1).getAsDouble();
        return noise(city, d, 2) < rainDays / d.lengthOfMonth();
    }

    private static double noise(JsonObject city, LocalDate d, int salt) {
        long x = city.get("id").getAsLong() * 1_000_003L + d.toEpochDay() * 7919L + salt * 104_729L;
        x = (x ^ (x >>> 13)) * 0x5DEECE66DL;
        x ^= x >>> 17;
        return (x & 0xFFFF) / 65536.0;
    }

    private JsonArray condition(JsonObject city, LocalDate d, boolean day) {
        JsonObject w = new JsonObject();
        if (rainy(city, d)) {
            w.addProperty("id", 500);
            w.addProperty("main", "Rain");
            w.addProperty("description", "light rain");
            w.addProperty("icon", "10" + (day ? "d" : "n"));
        } else if (noise(city, d, 4) < 0.5) {
            w.addProperty("id", 800);
            w.addProperty("main", "Clear");
            w.addProperty("description", "clear sky");
            w.addProperty("icon", "01" + (day ? "d" : "n"));
        } else {
            w.addProperty("id", 802);
            w.addProperty("main", "Clouds");
            w.addProperty("description", "scattered clouds");
            w.addProperty("icon", "03" + (day ? "d" : "n"));
        }
        JsonArray list = new JsonArray();
        list.add(w);
        return list;
    }

    /** Sunrise and sunset (epoch seconds) from the sun's declination and the city's position. */
    private static long[] sun(JsonObject city, LocalDate d) {
        double lat = Math.toRadians(city.get("lat").getAsDouble()), lon = city.get("lon").getAsDouble();
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (d.getDayOfYear() - 81) / 365.0);
        double cos = Math.max(-1, Math.min(1, -Math.tan(lat) * Math.tan(decl)));
        double halfDayHours = Math.toDegrees(Math.acos(cos)) / 15;
        double noonUtc = 12 - lon / 15;
        long midnight = d.toEpochDay() * 86400;
        return new long[]{midnight + Math.round((noonUtc - halfDayHours) * 3600), midnight + Math.round((noonUtc + halfDayHours) * 3600)};
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    // ---- points of interest

    static JsonObject poiJson(Req r, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsInt());
        o.addProperty("name", str(p, "name"));
        o.addProperty("type", str(p, "type"));
        o.addProperty("description", str(p, "description"));
        o.addProperty("address", str(p, "address"));
        o.addProperty("phone", str(p, "phone"));
        o.addProperty("email", "");
        o.addProperty("opening_hours", str(p, "opening_hours"));
        o.addProperty("latitude", str(p, "lat"));
        o.addProperty("longitude", str(p, "lon"));
        o.addProperty("rating", str(p, "rating"));
        String thumb = r.base + "/api/v1/trips/pois/" + str(p, "id") + "/thumbnail";
        o.addProperty("thumbnail_url", thumb);
        JsonArray list = new JsonArray();
        // a place's video (data.json "video_url") comes first, with the place's picture as its still
        if (p.has("video_url")) list.add(media("video", str(p, "name"), str(p, "video_url"), thumb));
        list.add(media("photo", str(p, "name"), thumb, thumb));
        o.add("media", list);
        return o;
    }

    private static JsonObject media(String type, String title, String url, String thumbnail) {
        JsonObject media = new JsonObject();
        media.addProperty("media_type", type);
        media.addProperty("title", title);
        media.addProperty("url", url);
        media.addProperty("thumbnail_url", thumbnail);
        return media;
    }

    /** Kilometres between two points (haversine). */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The city's points of interest matching keyword within max_distance metres of latitude/longitude (or the centre), nearest first, with their distance in metres. */
    private List<JsonObject> find(Req r, JsonObject city) {
        String keyword = r.query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT).trim();
        double lat = city.get("lat").getAsDouble(), lon = city.get("lon").getAsDouble(), max = Double.MAX_VALUE;
        try {
            if (r.query.containsKey("latitude") && r.query.containsKey("longitude")) {
                lat = Double.parseDouble(r.query.get("latitude"));
                lon = Double.parseDouble(r.query.get("longitude"));
            }
            if (r.query.containsKey("max_distance")) max = Double.parseDouble(r.query.get("max_distance"));
        } catch (NumberFormatException e) {
            throw new Fail(422, "Coordinates and distance must be numbers");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(city, "pois")) {
            JsonObject p = e.getAsJsonObject();
            String text = (str(p, "name") + " " + str(p, "type") + " " + str(p, "description")).toLowerCase(Locale.ROOT);
            double d = km(lat, lon, p.get("lat").getAsDouble(), p.get("lon").getAsDouble()) * 1000;
            if (!text.contains(keyword) || d > max) continue;
            JsonObject hit = p.deepCopy();
            hit.addProperty("distance", Math.round(d));
            out.add(hit);
        }
        out.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
        return out;
    }

    /** AttractionResponseK: the city and its points in the one-letter "lite" form. */
    private Resp lite(JsonObject city, List<JsonObject> list, boolean withDistance) {
        JsonArray points = new JsonArray();
        for (JsonObject p : list) {
            JsonObject o = new JsonObject();
            o.addProperty("i", p.get("id").getAsInt());
            o.addProperty("n", str(p, "name"));
            o.addProperty("a", str(p, "address"));
            o.addProperty("h", str(p, "lat"));
            o.addProperty("v", str(p, "lon"));
            o.addProperty("r", str(p, "rating"));
            if (withDistance) o.addProperty("d", str(p, "distance"));
            points.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("city", cityRef(city));
        out.add("points_of_interest", points);
        return BackendServer.json(200, out);
    }

    private static JsonObject cityRef(JsonObject city) {
        JsonObject c = new JsonObject();
        c.addProperty("id", city.get("id").getAsInt());
        c.addProperty("name", str(city, "name"));
        return c;
    }

    Resp poisLite(Req r) {
        store.user(r, false);
        JsonObject city = city(r);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr(city, "pois")) all.add(e.getAsJsonObject());
        return lite(city, all, false);
    }

    Resp poiSearchLite(Req r) {
        store.user(r, false);
        JsonObject city = city(r);
        return lite(city, find(r, city), true);
    }

    /** PlaceSearchResponse: full points with their distance from the reference point. */
    Resp poiSearch(Req r) {
        store.user(r, false);
        JsonObject city = city(r);
        JsonArray points = new JsonArray();
        for (JsonObject p : find(r, city)) {
            JsonObject o = poiJson(r, p);
            o.addProperty("distance_from_reference", p.get("distance").getAsDouble());
            points.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("city", cityRef(city));
        out.add("points_of_interest", points);
        return BackendServer.json(200, out);
    }

    Resp poi(Req r) {
        store.user(r, false);
        JsonObject p = store.pois.get(number(r.p(1)));
        if (p == null) throw new Fail(404, "Point of interest not found");
        return BackendServer.json(200, poiJson(r, p));
    }

    Resp poiThumbnail(Req r) {
        if (!store.pois.containsKey(number(r.p(1)))) throw new Fail(404, "No such image");
        return BackendServer.png(Hotels.PALETTE[number(r.p(1)) % Hotels.PALETTE.length]);
    }

    Resp cityImage(Req r) {
        JsonObject city = city(r);
        return BackendServer.png(Hotels.PALETTE[city.get("id").getAsInt() % Hotels.PALETTE.length]);
    }

    /**
     * A place the Places stand-in offers, in GooglePlaceDetailResponse's shape: "place-" + a point of interest id, or a
     * city's id (the entryId of the app's city autosuggestions); null when there is none.
     */
    static JsonObject placeJson(Store store, String base, String placeId) {
        JsonObject poi = placeId.startsWith("place-") ? store.pois.get(number(placeId.substring(6))) : null;
        JsonObject city = poi == null ? store.cities.get(number(placeId)) : null;
        JsonObject p = poi != null ? poi : city;
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("place_id", placeId);
        o.addProperty("name", str(p, "name"));
        o.addProperty("address", poi != null ? str(p, "address") : str(p, "name") + ", " + str(p, "country"));
        o.addProperty("latitude", str(p, "lat"));
        o.addProperty("longitude", str(p, "lon"));
        o.addProperty("main_photo_url", base + (poi != null ? "/api/v1/trips/pois/" + str(p, "id") + "/thumbnail"
                : "/api/v1/trip_city_images/" + str(p, "id") + "/image"));
        o.addProperty("thumbnail_source", "backend");
        return o;
    }

    Resp placeDetails(Req r) {
        store.user(r, false);
        JsonObject place = placeJson(store, r.base, r.p(1));
        if (place == null) throw new Fail(404, "Place not found");
        return BackendServer.json(200, place);
    }

    /** The web pages the app opens in a WebView (covid_checker, chat, terms_and_conditions, ...). */
    Resp page(Req r) {
        JsonObject page = store.data.getAsJsonObject("pages").getAsJsonObject(r.p(1));
        if (page == null) throw new Fail(404, "No such page");
        String user = r.query.containsKey("user_id") ? "<p>Signed in as user " + r.query.get("user_id") + ".</p>" : "";
        return BackendServer.html("<html><head><meta charset=\"utf-8\"><title>" + str(page, "title") + "</title></head><body><h1>"
                + str(page, "title") + "</h1><p>" + str(page, "text") + "</p>" + user + "</body></html>");
    }

    Resp faq(Req r) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>FAQ</title></head><body><h1>FAQ</h1>");
        for (JsonElement e : arr(store.data, "faq")) {
            page.append("<h3>").append(str(e.getAsJsonObject(), "q")).append("</h3><p>").append(str(e.getAsJsonObject(), "a")).append("</p>");
        }
        return BackendServer.html(page.append("</body></html>").toString());
    }
}
