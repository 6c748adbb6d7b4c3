// Part of the stand-in for the app's own backend (see BackendServer): hotel search, room packages and prices,
// bookmarks and bookings, each booking paid through the Stripe stand-in.
package com.telvetia.pririlin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.telvetia.pririlin.backend.BackendServer.Fail;
import com.telvetia.pririlin.backend.BackendServer.Req;
import com.telvetia.pririlin.backend.BackendServer.Resp;
import com.telvetia.pririlin.backend.Store.User;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.telvetia.pririlin.backend.Store.arr;
import static com.telvetia.pririlin.backend.Store.fmt;
import static com.telvetia.pririlin.backend.Store.number;
import static com.telvetia.pririlin.backend.Store.str;

/** Hotel search contexts, room packages and their prices, bookmarks and bookings. */
final class Hotels {

    static final int[] PALETTE = {0x2E86AB, 0xA23B72, 0xF18F01, 0x3B8E3B, 0x6C5B7B, 0xC73E1D};
    private final Store store;
    private final Map<String, Ctx> contexts = new HashMap<>();
    private final Map<String, Pkg> packagesByKey = new HashMap<>();
    private final Map<Integer, Pkg> packages = new HashMap<>();
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    private int nextPackage = 7001;
    private int nextBooking = 10001;
    private int nextIntent = 1;

    /** One search: where, when, who, and the matching hotels in result order. */
    static final class Ctx {
        String uuid;
        JsonObject city;
        LocalDate in;
        LocalDate out;
        final List<int[]> rooms = new ArrayList<>();
        final List<Integer> hotelIds = new ArrayList<>();

        int nights() {
            return (int) ChronoUnit.DAYS.between(in, out);
        }

        int persons() {
            int max = 0;
            for (int[] room : rooms) max = Math.max(max, room[0] + room[1]);
            return max;
        }
    }

    /** A room package: one room type of a hotel, with or without breakfast, for one search. */
    static final class Pkg {
        int id;
        Ctx ctx;
        int hotelId;
        int room;
        boolean breakfast;
    }

    /** What a package costs for its search, in US dollars. */
    static final class Quote {
        double perNight;
        double extraFee;
        int extraPeople;
        double extras;
        double taxPercent;
        double taxes;
        double total;
    }

    static final class Booking {
        String id;
        String userId;
        Pkg pkg;
        String currency = "USD";
        String status = "Pending";
        String paymentStatus = "Pending";
        boolean prebooked;
        String intentId;
        String clientSecret;
        int coinsPaid;
        int coinsEarned;
        String bookedAt;
        String earnTransaction;
        String special;
        String ownTrip;
        final JsonObject guest = new JsonObject();
    }

    Hotels(Store store) {
        this.store = store;
        store.hotelService = this;
    }

    // ---- pricing and availability

    JsonObject hotel(Pkg p) {
        return store.hotels.get(p.hotelId);
    }

    JsonObject room(Pkg p) {
        return hotel(p).getAsJsonArray("rooms").get(p.room).getAsJsonObject();
    }

    Pkg pkg(Ctx c, int hotelId, int room, boolean breakfast) {
        return packagesByKey.computeIfAbsent(c.uuid + "|" + hotelId + "|" + room + "|" + breakfast, key -> {
            Pkg p = new Pkg();
            p.id = nextPackage++;
            p.ctx = c;
            p.hotelId = hotelId;
            p.room = room;
            p.breakfast = breakfast;
            packages.put(p.id, p);
            return p;
        });
    }

    /** Friday and Saturday nights cost 15% more; breakfast is per person per night. */
    Quote quote(Pkg p) {
        Ctx c = p.ctx;
        JsonObject room = room(p);
        double base = room.get("price").getAsDouble(), sum = 0;
        for (LocalDate d = c.in; d.isBefore(c.out); d = d.plusDays(1)) {
            boolean weekend = d.getDayOfWeek() == DayOfWeek.FRIDAY || d.getDayOfWeek() == DayOfWeek.SATURDAY;
            sum += weekend ? base * 1.15 : base;
        }
        Quote q = new Quote();
        q.perNight = round(sum / c.nights() + (p.breakfast ? room.get("breakfast").getAsDouble() * c.persons() : 0));
        q.extraFee = hotel(p).get("extra_person_fee").getAsDouble();
        for (int[] r : c.rooms) q.extraPeople += Math.max(0, r[0] - 2);
        q.extras = round(q.extraFee * q.extraPeople * c.nights());
        for (JsonElement t : arr(c.city, "taxes")) q.taxPercent += t.getAsJsonObject().get("percentage").getAsDouble();
        double subtotal = q.perNight * c.nights() * c.rooms.size() + q.extras;
        q.taxes = round(subtotal * q.taxPercent / 100);
        q.total = round(subtotal + q.taxes);
        return q;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Rooms of this type left for the whole stay, after the confirmed bookings that overlap it. */
    int available(Pkg p) {
        int left = room(p).get("count").getAsInt();
        for (Booking b : bookings.values()) {
            Pkg o = b.pkg;
            if ("Confirmed".equals(b.status) && o.hotelId == p.hotelId && o.room == p.room
                    && o.ctx.in.isBefore(p.ctx.out) && p.ctx.in.isBefore(o.ctx.out)) {
                left -= o.ctx.rooms.size();
            }
        }
        return left;
    }

    boolean bookable(Pkg p) {
        return available(p) >= p.ctx.rooms.size();
    }

    private boolean fits(Ctx c, JsonObject room) {
        return room.get("max").getAsInt() >= c.persons();
    }

    /** The cheapest room-only package of the rooms that fit the party. */
    private Pkg cheapest(Ctx c, JsonObject hotel) {
        Pkg best = null;
        JsonArray rooms = hotel.getAsJsonArray("rooms");
        for (int i = 0; i < rooms.size(); i++) {
            if (!fits(c, rooms.get(i).getAsJsonObject())) continue;
            Pkg p = pkg(c, hotel.get("id").getAsInt(), i, false);
            if (best == null || quote(p).perNight < quote(best).perNight) best = p;
        }
        return best;
    }

    // ---- search

    Resp search(Req r) {
        store.user(r, false);
        JsonObject body = r.json();
        Ctx c = new Ctx();
        try {
            c.in = LocalDate.parse(String.valueOf(str(body, "checkin")));
            c.out = LocalDate.parse(String.valueOf(str(body, "checkout")));
        } catch (DateTimeParseException e) {
            throw new Fail(422, "Check-in and check-out dates are required");
        }
        if (c.in.isBefore(store.today())) throw new Fail(422, "Check-in date is in the past");
        if (!c.out.isAfter(c.in) || c.nights() > 30) throw new Fail(422, "Check-out must be 1 to 30 nights after check-in");
        for (JsonElement e : arr(body, "occupancy")) {
            JsonObject o = e.getAsJsonObject();
            int adults = o.has("adults") ? o.get("adults").getAsInt() : 0;
            if (adults < 1) throw new Fail(422, "Each room needs at least one adult");
            c.rooms.add(new int[]{adults, o.has("children") ? o.get("children").getAsInt() : 0});
        }
        if (c.rooms.isEmpty()) c.rooms.add(new int[]{2, 0});

        Integer neighborhood = null;
        int suggestion = number(str(body, "suggestion_id"));
        if (store.cities.containsKey(suggestion)) {
            c.city = store.cities.get(suggestion);
        } else if (store.neighborhoodCity.containsKey(suggestion)) {
            c.city = store.neighborhoodCity.get(suggestion);
            neighborhood = suggestion;
        } else {
            String q = String.valueOf(str(body, "query_text")).toLowerCase(Locale.ROOT);
            for (JsonObject city : store.cities.values()) {
                if (!q.isEmpty() && q.contains(str(city, "name").toLowerCase(Locale.ROOT))) c.city = city;
                for (JsonElement n : arr(city, "neighborhoods")) {
                    if (!q.isEmpty() && q.contains(str(n.getAsJsonObject(), "name").toLowerCase(Locale.ROOT))) {
                        c.city = city;
                        neighborhood = n.getAsJsonObject().get("id").getAsInt();
                    }
                }
            }
        }
        c.uuid = UUID.randomUUID().toString();
        contexts.put(c.uuid, c);

        Set<Integer> stars = numbers(str(body, "star_ratings"));
        Set<Integer> neighborhoods = numbers(str(body, "neighborhood_suggestion_ids"));
        if (neighborhood != null) neighborhoods.add(neighborhood);
        double minRating = 0;
        try {
            minRating = Double.parseDouble(String.valueOf(str(body, "user_rating")));
        } catch (NumberFormatException ignored) {
            // no rating filter
        }
        Set<String> amenities = new HashSet<>();
        for (String a : String.valueOf(str(body, "amenity_codes")).split(",")) if (!a.trim().isEmpty() && !a.equals("null")) amenities.add(a.trim());

        List<JsonObject> matched = new ArrayList<>();
        Map<Integer, Integer> perNeighborhood = new HashMap<>();
        for (JsonElement e : c.city == null ? new JsonArray() : arr(c.city, "hotels")) {
            JsonObject h = e.getAsJsonObject();
            Set<String> has = new HashSet<>();
            for (JsonElement a : arr(h, "amenities")) has.add(a.getAsString());
            if ((!stars.isEmpty() && !stars.contains(h.get("stars").getAsInt())) || h.get("rating").getAsDouble() < minRating
                    || !has.containsAll(amenities) || cheapest(c, h) == null) continue;
            perNeighborhood.merge(h.get("neighborhood").getAsInt(), 1, Integer::sum);
            if (neighborhoods.isEmpty() || neighborhoods.contains(h.get("neighborhood").getAsInt())) matched.add(h);
        }
        String sort = String.valueOf(str(body, "sort_order"));
        Comparator<JsonObject> order;
        if (sort.equals("price_low_to_high") || sort.equals("price_high_to_low")) {
            order = Comparator.comparingDouble(h -> quote(cheapest(c, h)).perNight);
            if (sort.equals("price_high_to_low")) order = order.reversed();
        } else if (sort.equals("rating")) {
            order = Comparator.comparingDouble(h -> -h.get("rating").getAsDouble());
        } else {
            order = Comparator.comparingDouble(h -> -h.get("rating").getAsDouble() * Math.log(h.get("reviews").getAsDouble()));
        }
        matched.sort(order);
        for (JsonObject h : matched) c.hotelIds.add(h.get("id").getAsInt());

        JsonObject out = new JsonObject();
        out.addProperty("uuid", c.uuid);
        out.addProperty("page_size", pageSize());
        out.addProperty("search_type", neighborhood != null ? "neighborhood" : "city");
        out.add("hotels", page(r, c, 0));
        JsonArray ns = new JsonArray();
        for (JsonElement e : c.city == null ? new JsonArray() : arr(c.city, "neighborhoods")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(n, "id"));
            o.addProperty("name", str(n, "name"));
            o.addProperty("latitude", n.get("lat").getAsDouble());
            o.addProperty("longitude", n.get("lon").getAsDouble());
            o.addProperty("popular", n.get("popular").getAsBoolean());
            o.addProperty("hotel_count", perNeighborhood.getOrDefault(n.get("id").getAsInt(), 0));
            ns.add(o);
        }
        out.add("neighborhoods", ns);
        if (c.city != null) out.add("map", Store.cityMap(c.city));
        return BackendServer.json(200, out);
    }

    private static Set<Integer> numbers(String list) {
        Set<Integer> out = new HashSet<>();
        for (String s : String.valueOf(list).split(",")) if (number(s) >= 0) out.add(number(s));
        return out;
    }

    private int pageSize() {
        return store.data.get("page_size").getAsInt();
    }

    private Ctx context(Req r) {
        store.user(r, false);
        Ctx c = contexts.get(r.p(1));
        if (c == null) throw new Fail(404, "This search has expired, please search again");
        return c;
    }

    /** The hotels of one result page; past the last page there is nothing (404). */
    private List<Integer> pageIds(Ctx c, int page) {
        int from = page * pageSize();
        if (page < 0 || (from >= c.hotelIds.size() && page > 0)) throw new Fail(404, "No more hotels");
        return c.hotelIds.subList(Math.min(from, c.hotelIds.size()), Math.min(from + pageSize(), c.hotelIds.size()));
    }

    private JsonArray page(Req r, Ctx c, int page) {
        JsonArray out = new JsonArray();
        for (int id : pageIds(c, page)) {
            JsonObject h = store.hotels.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", str(h, "name"));
            o.addProperty("city", str(c.city, "name"));
            o.addProperty("country", str(c.city, "country"));
            o.addProperty("address", str(h, "address"));
            o.addProperty("star_rating", str(h, "stars"));
            o.addProperty("user_rating", str(h, "rating"));
            o.addProperty("latitude", str(h, "lat"));
            o.addProperty("longitude", str(h, "lon"));
            o.addProperty("image_url", r.base + "/api/v1/hotels/" + id + "/images/0");
            out.add(o);
        }
        return out;
    }

    Resp resultPage(Req r) {
        Ctx c = context(r);
        return BackendServer.json(200, page(r, c, Integer.parseInt(r.p(2))));
    }

    Resp prices(Req r) {
        Ctx c = context(r);
        JsonArray prices = new JsonArray();
        for (int id : pageIds(c, Integer.parseInt(r.p(2)))) {
            JsonObject h = store.hotels.get(id);
            Pkg p = cheapest(c, h);
            boolean full = true;
            for (int i = 0; i < h.getAsJsonArray("rooms").size(); i++) {
                Pkg candidate = pkg(c, id, i, false);
                if (fits(c, room(candidate)) && bookable(candidate)) {
                    full = false;
                    if (!bookable(p) || quote(candidate).perNight < quote(p).perNight) p = candidate;
                }
            }
            Quote q = quote(p);
            JsonObject o = new JsonObject();
            o.addProperty("hotel_id", id);
            o.addProperty("price", fmt(q.perNight));
            o.addProperty("estimated_grand_total", fmt(q.total));
            o.addProperty("fully_booked", full);
            o.addProperty("room_name", str(room(p), "name"));
            o.addProperty("net_bb_coin_redemption_price_per_night_per_room", String.valueOf(coins(q.perNight)));
            o.addProperty("total_loyalty_cash_per_night_per_room", fmt(earnedCash(q.perNight)));
            prices.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("hotel_prices", prices);
        out.addProperty("redemption_tier_value", (int) store.loyalty("redemption_tier_value"));
        return BackendServer.json(200, out);
    }

    private int coins(double usd) {
        return (int) Math.ceil(usd / store.loyalty("coin_value_usd") - 1e-9);
    }

    private double earnedCash(double usd) {
        return usd * store.loyalty("earn_percent") / 100;
    }

    private int earnedCoins(double usd) {
        return (int) Math.floor(earnedCash(usd) / store.loyalty("coin_value_usd") + 1e-9);
    }

    // ---- hotel detail and rooms

    Resp detail(Req r) {
        Ctx c = context(r);
        User u = store.user(r, false);
        JsonObject h = store.hotels.get(number(r.p(2)));
        if (h == null) throw new Fail(404, "Hotel not found");
        return BackendServer.json(200, detailJson(r, h, roomGroups(c, h, u)));
    }

    Resp roomPackages(Req r) {
        Ctx c = context(r);
        User u = store.user(r, false);
        JsonObject h = store.hotels.get(number(r.p(2)));
        if (h == null) throw new Fail(404, "Hotel not found");
        JsonObject out = new JsonObject();
        out.add("rooms", roomGroups(c, h, u));
        out.addProperty("redemption_tier_value", (int) store.loyalty("redemption_tier_value"));
        return BackendServer.json(200, out);
    }

    /** A bookmarked package priced again for its dates. */
    Resp refreshRoom(Req r) {
        User u = store.user(r, false);
        Pkg p = packages.get(number(r.p(1)));
        if (p == null || p.hotelId != number(r.p(2))) throw new Fail(404, "Room package not found");
        if (!bookable(p) || p.ctx.in.isBefore(store.today())) throw new Fail(404, "This room is no longer available");
        JsonArray groups = new JsonArray();
        groups.add(group(room(p), packageJson(p, u)));
        return BackendServer.json(200, detailJson(r, hotel(p), groups));
    }

    private JsonArray roomGroups(Ctx c, JsonObject h, User u) {
        JsonArray groups = new JsonArray();
        JsonArray rooms = h.getAsJsonArray("rooms");
        for (int i = 0; i < rooms.size(); i++) {
            JsonObject room = rooms.get(i).getAsJsonObject();
            Pkg plain = pkg(c, h.get("id").getAsInt(), i, false);
            if (!fits(c, room) || !bookable(plain)) continue;
            JsonObject g = group(room, packageJson(plain, u));
            if (room.get("breakfast").getAsDouble() > 0) {
                g.getAsJsonArray("room_packages").add(packageJson(pkg(c, h.get("id").getAsInt(), i, true), u));
            }
            groups.add(g);
        }
        return groups;
    }

    private static JsonObject group(JsonObject room, JsonObject pkg) {
        JsonObject g = new JsonObject();
        g.addProperty("name", str(room, "name"));
        JsonArray list = new JsonArray();
        list.add(pkg);
        g.add("room_packages", list);
        return g;
    }

    private JsonObject detailJson(Req r, JsonObject h, JsonArray groups) {
        int id = h.get("id").getAsInt();
        JsonObject city = store.hotelCity.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("hotel_name", str(h, "name"));
        o.addProperty("short_description", str(h, "description"));
        JsonArray amenities = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonElement a : arr(h, "amenities")) {
            JsonObject am = new JsonObject();
            am.addProperty("code", a.getAsString());
            am.addProperty("name", str(store.data.getAsJsonObject("amenities"), a.getAsString()));
            amenities.add(am);
            names.append(names.length() == 0 ? "" : ", ").append(str(am, "name"));
        }
        o.addProperty("long_description", str(h, "description") + " Amenities: " + names + ".");
        o.addProperty("star_rating", str(h, "stars"));
        o.addProperty("user_rating", str(h, "rating"));
        o.addProperty("city", str(city, "name"));
        o.addProperty("country", str(city, "country"));
        o.addProperty("address", str(h, "address"));
        o.add("amenities", amenities);
        JsonArray images = new JsonArray();
        for (int i = 0; i < h.get("images").getAsInt(); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("url", r.base + "/api/v1/hotels/" + id + "/images/" + i);
            images.add(img);
        }
        o.add("images", images);
        JsonObject map = new JsonObject();
        map.addProperty("latitude", str(h, "lat"));
        map.addProperty("longitude", str(h, "lon"));
        map.addProperty("zoom", 15);
        map.addProperty("markers", str(h, "lat") + "," + str(h, "lon"));
        map.addProperty("maptype", "roadmap");
        map.addProperty("size", "640x320");
        map.addProperty("map_image_url", r.base + "/api/v1/hotels/" + id + "/images/0");
        o.add("map", map);
        JsonArray ratings = new JsonArray();
        for (String provider : h.getAsJsonObject("ratings").keySet()) {
            ratings.add(ratingJson(provider, h, city));
        }
        o.add("rating_info", ratings);
        o.add("user_ratings", new JsonArray());
        o.addProperty("redemption_tier_value", (int) store.loyalty("redemption_tier_value"));
        o.add("room_package_groups", groups);
        return o;
    }

    /** A rating provider's view of a hotel: its category scores on the provider's scale, their mean, its reviews and the hotel's rank in its city. */
    private JsonObject ratingJson(String provider, JsonObject h, JsonObject city) {
        JsonObject given = h.getAsJsonObject("ratings").getAsJsonObject(provider);
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, JsonElement> c : given.getAsJsonObject("scores").entrySet()) {
            JsonObject category = new JsonObject();
            category.addProperty("label", c.getKey());
            category.addProperty("score", c.getValue().getAsString());
            category.addProperty("max_scale", store.data.getAsJsonObject("rating_scales").get(provider).getAsInt());
            categories.add(category);
        }
        double summary = summaryRating(h, provider);
        int rank = 1;
        for (JsonElement other : arr(city, "hotels")) {
            if (summaryRating(other.getAsJsonObject(), provider) > summary) rank++;
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("rating_provider", provider);
        rating.addProperty("summary_rating", String.format(Locale.ROOT, "%.1f", summary));
        rating.addProperty("review_count", given.get("reviews").getAsInt());
        rating.addProperty("ranking_string", "#" + rank + " of " + arr(city, "hotels").size() + " hotels in " + str(city, "name"));
        rating.add("category_ratings", categories);
        rating.add("star_ratings", new JsonArray());
        rating.add("trip_types", new JsonArray());
        rating.add("user_ratings", new JsonArray());
        return rating;
    }

    /** The mean of a provider's category scores for a hotel. */
    private static double summaryRating(JsonObject h, String provider) {
        return h.getAsJsonObject("ratings").getAsJsonObject(provider).getAsJsonObject("scores").entrySet().stream()
                .mapToDouble(c -> c.getValue().getAsDouble()).average().orElse(0);
    }

    /** A package in the app's RoomPackage shape, priced for its search. */
    JsonObject packageJson(Pkg p, User u) {
        Quote q = quote(p);
        JsonObject room = room(p);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("price", q.perNight);
        o.addProperty("meal", p.breakfast ? "Breakfast included" : "Room only");
        o.addProperty("bed", str(room, "bed"));
        o.addProperty("room_full_name", str(room, "name") + " - " + str(o, "meal"));
        o.addProperty("bookmarked", u != null && u.bookmarks.containsKey(p.id));
        o.addProperty("extra_person_night_fee", q.extraFee);
        o.addProperty("num_extra_people", q.extraPeople);
        o.addProperty("total_benchmark_tax_fees_percent", q.taxPercent);
        o.add("tax_and_fees_breakdown", arr(p.ctx.city, "taxes").deepCopy());
        o.addProperty("estimated_grand_total", q.total);
        o.addProperty("total_loyalty_cash_per_night_per_room", fmt(earnedCash(q.perNight)));
        o.addProperty("net_bb_coin_redemption_price_per_night_per_room", String.valueOf(coins(q.perNight)));
        o.add("reservation_additional_info", arr(store.data, "hotel_policies").deepCopy());
        LocalDate deadline = p.ctx.in.minusDays(room.get("refundable_days").getAsInt());
        boolean cancellable = room.get("refundable_days").getAsInt() > 0 && deadline.isAfter(store.today());
        o.addProperty("cancellable", cancellable);
        JsonArray policies = new JsonArray();
        if (cancellable) {
            o.addProperty("cancellable_until", deadline.toString());
            policies.add(policy(store.today(), deadline, 0, "Free cancellation until " + deadline));
        }
        policies.add(policy(cancellable ? deadline : store.today(), p.ctx.in, 100, "No refund after booking" + (cancellable ? " changes after " + deadline : "")));
        o.add("cancellation_policies", policies);
        return o;
    }

    private static JsonObject policy(LocalDate from, LocalDate until, double charge, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("valid_from", from.toString());
        o.addProperty("valid_until", until.toString());
        o.addProperty("value_type", "percentage");
        o.addProperty("value", charge);
        o.addProperty("message", message);
        return o;
    }

    Resp image(Req r) {
        int id = number(r.p(1));
        if (!store.hotels.containsKey(id)) throw new Fail(404, "No such image");
        return BackendServer.png(PALETTE[(id + number(r.p(2))) % PALETTE.length]);
    }

    // ---- bookmarks

    private Pkg bookmarkTarget(Req r) {
        JsonObject body = r.json();
        Pkg p = packages.get(number(str(body, "room_package_id")));
        if (p == null || p.hotelId != number(str(body, "hotel_id"))) throw new Fail(404, "Room package not found");
        return p;
    }

    Resp addBookmark(Req r) {
        User u = store.user(r, true);
        Pkg p = bookmarkTarget(r);
        Quote q = quote(p);
        JsonObject h = hotel(p), room = room(p), pj = packageJson(p, u);
        JsonObject b = new JsonObject();
        b.addProperty("hotel_id", p.hotelId);
        b.addProperty("room_package_id", p.id);
        b.addProperty("hotel_name", str(h, "name"));
        b.addProperty("hotel_image", r.base + "/api/v1/hotels/" + p.hotelId + "/images/0");
        b.addProperty("hotel_address", str(h, "address"));
        b.addProperty("hotel_city", str(p.ctx.city, "name"));
        b.addProperty("hotel_country", str(p.ctx.city, "country"));
        b.addProperty("check_in", p.ctx.in.toString());
        b.addProperty("check_out", p.ctx.out.toString());
        b.addProperty("star_rating", str(h, "stars"));
        b.addProperty("user_rating", str(h, "rating"));
        b.addProperty("room_name", str(room, "name"));
        b.addProperty("room_full_name", str(pj, "room_full_name"));
        b.addProperty("bookmarked_price", Math.round(q.perNight));
        b.addProperty("cancellable", pj.get("cancellable").getAsBoolean());
        if (pj.has("cancellable_until")) b.addProperty("cancellable_until", str(pj, "cancellable_until"));
        b.addProperty("meal", str(pj, "meal"));
        b.addProperty("bed", str(room, "bed"));
        int adults = 0, kids = 0;
        for (int[] rm : p.ctx.rooms) {
            adults += rm[0];
            kids += rm[1];
        }
        b.addProperty("number_of_rooms", p.ctx.rooms.size());
        b.addProperty("number_of_adults", adults);
        b.addProperty("number_of_kids", kids);
        b.addProperty("bookmarked_at", store.localNow());
        JsonArray amenities = new JsonArray();
        for (JsonElement a : arr(h, "amenities")) {
            JsonObject am = new JsonObject();
            am.addProperty("code", a.getAsString());
            amenities.add(am);
        }
        b.add("hotel_amenities", amenities);
        u.bookmarks.put(p.id, b);
        return bookmarksAnswer(r, u);
    }

    Resp deleteBookmark(Req r) {
        User u = store.user(r, true);
        if (u.bookmarks.remove(number(str(r.json(), "room_package_id"))) == null) throw new Fail(404, "This room is not bookmarked");
        return bookmarksAnswer(r, u);
    }

    private Resp bookmarksAnswer(Req r, User u) {
        u.bookmarksUpdatedAt = store.now().toString();
        JsonObject out = new JsonObject();
        out.add("bookmarks", bookmarkList(r, u));
        out.addProperty("last_bookmarks_update_at", u.bookmarksUpdatedAt);
        return BackendServer.json(200, out);
    }

    /** The user's bookmarks; one whose dates passed or whose room sold out is no longer active. */
    JsonArray bookmarkList(Req r, User u) {
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : u.bookmarks.entrySet()) {
            Pkg p = packages.get(e.getKey());
            JsonObject b = e.getValue().deepCopy();
            b.addProperty("active", !p.ctx.in.isBefore(store.today()) && bookable(p));
            out.add(b);
        }
        return out;
    }

    // ---- booking

    /** Starts a booking for a package: the price in the chosen currency and what coins would cover. */
    Resp prePreBook(Req r) {
        User u = store.user(r, false);
        JsonObject body = r.json();
        Pkg p = packages.get(number(str(body, "room_package_id")));
        if (p == null) throw new Fail(404, "Room package not found");
        if (!bookable(p)) throw new Fail(404, "Sorry, this room has just been booked");
        Booking b = new Booking();
        b.id = String.valueOf(nextBooking++);
        b.userId = u == null ? null : u.id;
        b.pkg = p;
        if (str(body, "currency_id") != null) {
            b.currency = store.currency(str(body, "currency_id"));
        }
        bookings.put(b.id, b);
        JsonObject out = new JsonObject();
        out.add("hotel_booking", bookingJson(b, u));
        out.add("room_package", packageJson(p, u));
        out.addProperty("bb_coins_balance", u == null ? 0 : u.coins);
        return BackendServer.json(200, out);
    }

    /** Guest details and payment for a started booking of a signed-in user. */
    Resp preBook(Req r) {
        User u = store.user(r, true);
        return BackendServer.json(200, prepare(r, u, r.json()));
    }

    /** The same for a guest: signs in with, or creates, the account given in the form. */
    Resp preBookNewUser(Req r) {
        JsonObject body = r.json();
        User u = store.checkPassword(str(body, "email"), str(body, "password"));
        if (u == null) u = store.createUser(r, body);
        store.applyTripChanges(u, arr(body, "trip_changes"));
        JsonObject info = prepare(r, u, body);
        JsonObject out = store.loginResponse(r, u, new JsonArray(), null);
        out.add("info", info);
        for (Map.Entry<String, JsonElement> e : info.entrySet()) if (!out.has(e.getKey())) out.add(e.getKey(), e.getValue());
        return BackendServer.json(200, out);
    }

    private Booking ownBooking(User u, String id) {
        Booking b = bookings.get(String.valueOf(id));
        if (b == null || (b.userId != null && !b.userId.equals(u.id))) throw new Fail(404, "Booking not found");
        return b;
    }

    private JsonObject prepare(Req r, User u, JsonObject body) {
        Booking b = ownBooking(u, str(body, "hotel_booking_id"));
        if (!"Pending".equals(b.status)) throw new Fail(417, "This booking can't be made again");
        if (!bookable(b.pkg)) throw new Fail(404, "Sorry, this room has just been booked");
        if (str(body, "currency_id") != null) {
            b.currency = store.currency(str(body, "currency_id"));
        }
        b.userId = u.id;
        for (String f : new String[]{"first_name", "last_name", "gender", "date_of_birth", "mobile", "street_address", "city",
                "state", "postal_code", "country_of_residence", "nationality", "passport"}) {
            String v = str(body, f);
            if (v != null) {
                b.guest.addProperty(f, v);
                u.profile.addProperty(f, v);
            }
        }
        b.guest.addProperty("email", u.email);
        b.special = str(body, "special_requirements");
        Quote q = quote(b.pkg);
        boolean useCoins = body.has("use_coins") && body.get("use_coins").getAsBoolean();
        b.coinsPaid = useCoins ? Math.min(u.coins, coins(q.total)) : 0;
        double cash = cashDue(b, q);
        if (cash > store.data.get("max_booking_usd").getAsDouble()) throw new Fail(422, "The booking amount is too high for one payment");
        b.intentId = null;
        b.clientSecret = null;
        if (cash > 0) {
            b.intentId = "pi_" + nextIntent++;
            b.clientSecret = b.intentId + "_secret_" + UUID.randomUUID().toString().replace("-", "");
        }
        b.prebooked = true;
        JsonObject info = store.info(r, u, new JsonArray());
        info.add("booking", bookingJson(b, u));
        if (b.clientSecret != null) info.addProperty("payment_intent_client_secret", b.clientSecret);
        return info;
    }

    private double cashDue(Booking b, Quote q) {
        return Math.max(0, round(q.total - b.coinsPaid * store.loyalty("coin_value_usd")));
    }

    /** Confirms a prebooked booking once its payment intent (if any cash is due) is the one we issued and Stripe recorded it paid. */
    Resp book(Req r) {
        User u = store.user(r, true);
        JsonObject body = r.json();
        Booking b = ownBooking(u, str(body, "hotel_booking_id"));
        if (!b.prebooked) throw new Fail(422, "Guest details are missing for this booking");
        if (!"Pending".equals(b.status)) throw new Fail(417, "This booking can't be made again");
        Quote q = quote(b.pkg);
        double cash = cashDue(b, q);
        if (cash > 0 && (!String.valueOf(b.intentId).equals(str(body, "payment_intent_id")) || !Stripe.paymentSucceeded(b.clientSecret))) {
            throw new Fail(422, "The payment was not completed");
        }
        b.bookedAt = store.localNow();
        if (body.has("reject_booking") && body.get("reject_booking").getAsBoolean()) {
            b.status = "Failed";
            b.paymentStatus = cash > 0 ? "Refunded" : "Not charged";
        } else {
            if (!bookable(b.pkg)) throw new Fail(404, "Sorry, this room has just been booked");
            b.status = "Confirmed";
            b.paymentStatus = cash > 0 ? "Paid" : "Paid with coins";
            if (b.coinsPaid > 0) store.addTransaction(u, b.coinsPaid, "Hotel Booking", "confirmed");
            u.coins -= b.coinsPaid;
            b.coinsEarned = earnedCoins(cash);
            u.coins += b.coinsEarned;
            store.addTransaction(u, b.coinsEarned, "Booking Reward", "confirmed");
            b.earnTransaction = str(u.transactions.get(u.transactions.size() - 1).getAsJsonObject(), "transaction_id");
            if (cash > 0) saveCard(u, b);
            JsonObject trip = u.trips.get(String.valueOf(str(body, "trip_slug")));
            JsonObject city = trip == null ? null : Store.findCity(trip, str(body, "trip_city_slug"));
            if (city != null) city.addProperty("hotel_booking_slug", b.id);
            else store.applyTripChanges(u, tripOf(b));
        }
        store.applyTripChanges(u, arr(body, "trip_changes"));
        JsonObject booking = bookingJson(b, u);
        JsonObject out = new JsonObject();
        out.add("booking", booking);
        out.add("my_pririlin", store.myPririLin(r, u, new JsonArray(), str(body, "trips_last_synced_at")));
        for (String k : new String[]{"city_suggestion_id", "booking_status", "payment_status", "cash_paid", "localized_cash_paid",
                "coins_earned", "coins_paid"}) {
            out.add(k, booking.get(k));
        }
        out.addProperty("bb_coins_balance", u.coins);
        out.addProperty("cash_display_value_of_bb_coins_balance", fmt(u.coins * store.loyalty("coin_value_usd")));
        out.addProperty("loyalty_tier_value", store.loyalty("coin_value_usd"));
        out.add("loyalty_coin_transactions", u.transactions.deepCopy());
        return BackendServer.json(200, out);
    }

    /** A booking made outside a trip gets a trip of its own (its city and dates), which the app offers to keep or to merge. */
    private JsonArray tripOf(Booking b) {
        String trip = UUID.randomUUID().toString();
        b.ownTrip = trip;
        String city = UUID.randomUUID().toString();
        JsonObject tripCity = new JsonObject();
        tripCity.addProperty("slug", city);
        tripCity.addProperty("city_suggestion_id", str(b.pkg.ctx.city, "id"));
        JsonArray tripCities = new JsonArray();
        tripCities.add(tripCity);
        JsonObject create = new JsonObject();
        create.addProperty("type", "CreateTrip");
        create.addProperty("trip_slug", trip);
        create.addProperty("name", str(b.pkg.ctx.city, "name"));
        create.addProperty("start_date", b.pkg.ctx.in.toString());
        create.addProperty("end_date", b.pkg.ctx.out.toString());
        create.add("trip_cities", tripCities);
        JsonObject add = new JsonObject();
        add.addProperty("type", "AddHotelBooking");
        add.addProperty("trip_slug", trip);
        add.addProperty("trip_city_slug", city);
        add.addProperty("hotel_booking_slug", b.id);
        JsonArray changes = new JsonArray();
        changes.add(create);
        changes.add(add);
        return changes;
    }

    /** Keeps the new card a booking was paid with, for later coin redemptions, as the payment provider saved it to the customer. */
    private void saveCard(User u, Booking b) {
        Card paid = Stripe.savedCard(b.intentId);
        if (paid == null) return;
        String id = "card-" + b.intentId;
        JsonObject address = new JsonObject();
        for (String[] f : new String[][]{{"line1", "street_address"}, {"city", "city"}, {"state", "state"}, {"postal_code", "postal_code"},
                {"country", "country_of_residence"}}) {
            address.addProperty(f[0], str(b.guest, f[1]));
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("brand", paid.getBrand());
        card.addProperty("last4", paid.getLast4());
        card.addProperty("exp_month", String.valueOf(paid.getExpMonth()));
        card.addProperty("exp_year", String.valueOf(paid.getExpYear()));
        card.addProperty("cardholder_name", str(b.guest, "first_name") + " " + str(b.guest, "last_name"));
        card.addProperty("refundability_status", "available");
        card.add("billing_address", address);
        u.cards.add(card);
    }

    /** A booking sits in one trip: added to another city, it leaves the one it was in, and the trip made for it goes if that was its only city (the app drops it too). */
    void leaveOtherTrips(User u, String id, JsonObject to) {
        for (JsonObject trip : new ArrayList<>(u.trips.values())) {
            JsonArray cities = arr(trip, "cities");
            for (JsonElement e : cities) {
                if (e == to || !id.equals(str(e.getAsJsonObject(), "hotel_booking_slug"))) continue;
                e.getAsJsonObject().remove("hotel_booking_slug");
                String slug = str(trip, "slug");
                if (cities.size() == 1 && slug.equals(bookings.get(id).ownTrip) && u.trips.remove(slug) != null) u.deletedTrips.put(slug, store.now());
            }
        }
    }

    boolean ownsBooking(User u, String id) {
        Booking b = bookings.get(String.valueOf(id));
        return b != null && u.id.equals(b.userId) && "Confirmed".equals(b.status);
    }

    /** A booking in the app's LoginResponse.Booking shape, amounts shown in its currency. */
    JsonObject bookingJson(Booking b, User u) {
        Quote q = quote(b.pkg);
        String cur = b.currency;
        double coinValue = store.loyalty("coin_value_usd");
        int coinModeCoins = Math.min(u == null ? 0 : u.coins, coins(q.total));
        double coinModeCash = Math.max(0, round(q.total - coinModeCoins * coinValue));
        double cash = cashDue(b, q);
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("status", b.status);
        o.addProperty("booking_status", b.status);
        o.addProperty("payment_status", b.paymentStatus);
        o.addProperty("final_price", q.total);
        o.addProperty("displayed_currency", cur);
        o.addProperty("exchange_rate", store.rate(cur));
        o.addProperty("city_suggestion_id", str(b.pkg.ctx.city, "id"));
        if (b.bookedAt != null) o.addProperty("booked_at", b.bookedAt);
        o.addProperty("coin_mode_bb_coins_to_use", coinModeCoins);
        o.addProperty("coin_mode_bb_coins_cash_value", store.money(coinModeCoins * coinValue, cur));
        o.addProperty("coin_mode_cash_balance", fmt(coinModeCash * store.rate(cur)));
        o.addProperty("localized_coin_mode_cash_balance", store.money(coinModeCash, cur));
        o.addProperty("coin_mode_bb_coins_earned", earnedCoins(coinModeCash));
        o.addProperty("cash_mode_bb_coins_to_use", coinModeCoins);
        o.addProperty("cash_mode_bb_coins_cash_value", fmt(coinModeCoins * coinValue * store.rate(cur)));
        o.addProperty("localized_cash_mode_bb_coins_cash_value", store.money(coinModeCoins * coinValue, cur));
        o.addProperty("cash_mode_bb_coins_earned", earnedCoins(q.total));
        o.addProperty("cash_mode_bb_coins_earned_if_coins_paid", earnedCoins(coinModeCash));
        o.addProperty("localized_per_night_per_room_price", store.money(q.perNight, cur));
        o.addProperty("localized_total_per_room_price", store.money(q.perNight * b.pkg.ctx.nights(), cur));
        o.addProperty("localized_total_taxes_and_fees", store.money(q.taxes, cur));
        o.addProperty("localized_total_extra_people_fees", store.money(q.extras, cur));
        if (b.bookedAt != null) {
            o.addProperty("coins_paid", b.coinsPaid);
            o.addProperty("coins_earned", b.coinsEarned);
            o.addProperty("cash_paid", fmt(cash * store.rate(cur)));
            o.addProperty("localized_cash_paid", store.money(cash, cur));
            if (b.earnTransaction != null) o.addProperty("coin_earning_transaction_id", b.earnTransaction);
        }
        if (b.special != null) o.addProperty("special_requirements", b.special);
        return o;
    }

    /** The user's bookings in the GetBookingsResponse.UpcomingBooking shape; all confirmed ones when when is null. */
    JsonArray bookingsOf(Req r, User u, String when) {
        JsonArray out = new JsonArray();
        for (Booking b : bookings.values()) {
            if (!u.id.equals(b.userId) || b.bookedAt == null) continue;
            boolean past = b.pkg.ctx.out.isBefore(store.today());
            String kind = "Failed".equals(b.status) ? "cancelled" : past ? "past" : "upcoming";
            if (when == null ? !"Confirmed".equals(b.status) : !when.equals(kind)) continue;
            out.add(upcomingJson(r, b, u));
        }
        return out;
    }

    Resp bookings(Req r) {
        User u = store.user(r, true);
        JsonObject out = new JsonObject();
        out.add("upcoming_bookings", bookingsOf(r, u, "upcoming"));
        out.add("past_bookings", bookingsOf(r, u, "past"));
        out.add("cancelled_bookings", bookingsOf(r, u, "cancelled"));
        return BackendServer.json(200, out);
    }

    private JsonObject upcomingJson(Req r, Booking b, User u) {
        JsonObject o = bookingJson(b, u);
        Quote q = quote(b.pkg);
        JsonObject h = hotel(b.pkg), pj = packageJson(b.pkg, u);
        o.addProperty("check_in", b.pkg.ctx.in.toString());
        o.addProperty("check_out", b.pkg.ctx.out.toString());
        JsonObject guest = b.guest.deepCopy();
        int adults = 0, kids = 0;
        for (int[] rm : b.pkg.ctx.rooms) {
            adults += rm[0];
            kids += rm[1];
        }
        guest.addProperty("number_of_adults", adults);
        guest.addProperty("number_of_kids", kids);
        o.add("guest", guest);
        JsonObject price = new JsonObject();
        price.addProperty("room_price", q.perNight);
        price.addProperty("number_of_rooms", b.pkg.ctx.rooms.size());
        price.addProperty("extra_person_night_fee", q.extraFee);
        price.addProperty("num_extra_people", q.extraPeople);
        price.addProperty("total_benchmark_tax_fees_percent", q.taxPercent);
        price.add("tax_and_fees_breakdown", pj.get("tax_and_fees_breakdown"));
        o.add("price", price);
        JsonObject rp = new JsonObject();
        for (String k : new String[]{"id", "bed", "meal", "cancellable", "cancellable_until", "cancellation_policies",
                "reservation_additional_info", "room_full_name"}) {
            if (pj.has(k)) rp.add(k, pj.get(k));
        }
        rp.addProperty("name", str(room(b.pkg), "name"));
        o.add("room_package", rp);
        JsonObject hotel = new JsonObject();
        hotel.addProperty("id", b.pkg.hotelId);
        hotel.addProperty("hotel_booking_id", b.id);
        hotel.addProperty("name", str(h, "name"));
        hotel.addProperty("image", r.base + "/api/v1/hotels/" + b.pkg.hotelId + "/images/0");
        hotel.addProperty("hotel_address", str(h, "address"));
        hotel.addProperty("hotel_city", str(b.pkg.ctx.city, "name"));
        hotel.addProperty("hotel_country", str(b.pkg.ctx.city, "country"));
        hotel.addProperty("star_rating", h.get("stars").getAsFloat());
        hotel.addProperty("user_rating", h.get("rating").getAsFloat());
        JsonArray amenities = new JsonArray();
        for (JsonElement a : arr(h, "amenities")) {
            JsonObject am = new JsonObject();
            am.addProperty("code", a.getAsString());
            amenities.add(am);
        }
        hotel.add("hotel_amenities", amenities);
        JsonObject map = new JsonObject();
        map.addProperty("latitude", h.get("lat").getAsDouble());
        map.addProperty("longitude", h.get("lon").getAsDouble());
        map.addProperty("zoom", 15);
        map.addProperty("maptype", "roadmap");
        map.addProperty("markers", str(h, "lat") + "," + str(h, "lon"));
        map.addProperty("size", "640x320");
        map.addProperty("map_image_url", r.base + "/api/v1/hotels/" + b.pkg.hotelId + "/images/0");
        hotel.add("map", map);
        o.add("hotel", hotel);
        return o;
    }
}
