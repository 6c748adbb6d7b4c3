package com.telvetia.pririlin.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static final class Answer {
        int code;
        JsonElement body;
    }

    private Answer call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        Answer a = new Answer();
        a.code = c.getResponseCode();
        try (InputStream in = a.code < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            a.body = text.isEmpty() ? null : JsonParser.parseString(text);
        }
        return a;
    }

    private static String error(Answer a) {
        return a.body.getAsJsonObject().getAsJsonArray("errors").get(0).getAsString();
    }

    @Test
    public void registerThenSignInGivesATokenThatOtherCallsAccept() throws Exception {
        String account = "{\"email\":\"ann@example.com\",\"password\":\"secret1\",\"first_name\":\"Ann\",\"last_name\":\"Lee\"}";
        Answer registered = call("POST", "/api/v1/users", null, account);
        assertEquals(201, registered.code);
        assertEquals("ann@example.com", registered.body.getAsJsonObject().getAsJsonObject("info").get("email").getAsString());

        Answer again = call("POST", "/api/v1/users", null, account);
        assertEquals(422, again.code);
        assertTrue(error(again).toLowerCase().contains("email") && error(again).contains("already"));

        assertEquals(401, call("POST", "/api/v1/users/sign_in", null, "{\"email\":\"ann@example.com\",\"password\":\"wrong1\"}").code);
        Answer signedIn = call("POST", "/api/v1/users/sign_in", null, "{\"email\":\"ann@example.com\",\"password\":\"secret1\"}");
        assertEquals(201, signedIn.code);
        String token = signedIn.body.getAsJsonObject().get("access_token").getAsString();

        String sync = "{\"trip_changes\":[],\"trips_last_synced_at\":\"\"}";
        assertEquals(200, call("POST", "/api/v1/trips/sync", token, sync).code);
        assertEquals(401, call("POST", "/api/v1/trips/sync", "not-a-token", sync).code);
        assertEquals(401, call("POST", "/api/v1/trips/sync", null, sync).code);
    }

    @Test
    public void searchPagesEndWithA404PastTheLastPage() throws Exception {
        LocalDate in = LocalDate.now().plusDays(10);
        Answer search = call("POST", "/api/v1/search_contexts/", "", "{\"checkin\":\"" + in + "\",\"checkout\":\"" + in.plusDays(2)
                + "\",\"query_text\":\"Paris\",\"suggestion_id\":\"101\",\"occupancy\":[{\"adults\":2,\"children\":0}],"
                + "\"star_ratings\":\"\",\"user_rating\":\"0.0\",\"sort_order\":\"price_low_to_high\",\"amenity_codes\":\"\"}");
        assertEquals(200, search.code);
        JsonObject result = search.body.getAsJsonObject();
        int pageSize = result.get("page_size").getAsInt();
        assertEquals(pageSize, result.getAsJsonArray("hotels").size());
        String uuid = result.get("uuid").getAsString();
        JsonArray prices = call("GET", "/api/v1/search_contexts/" + uuid + "/hotel_prices/0", "", null)
                .body.getAsJsonObject().getAsJsonArray("hotel_prices");
        assertTrue(prices.get(0).getAsJsonObject().get("price").getAsDouble() <= prices.get(1).getAsJsonObject().get("price").getAsDouble());

        String pages = "/api/v1/search_contexts/" + uuid + "/result_pages/";
        Answer next = call("GET", pages + 1, "", null);
        assertEquals(200, next.code);
        assertTrue(next.body.getAsJsonArray().size() > 0);
        assertEquals(404, call("GET", pages + 2, "", null).code);
        assertEquals(404, call("GET", "/api/v1/search_contexts/unknown/result_pages/1", "", null).code);
    }

    private String register(String email) throws Exception {
        String account = "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"first_name\":\"Ann\",\"last_name\":\"Lee\"}";
        return call("POST", "/api/v1/users", null, account).body.getAsJsonObject().get("access_token").getAsString();
    }

    private JsonObject sync(String token, String changes) throws Exception {
        Answer a = call("POST", "/api/v1/trips/sync", token, "{\"trip_changes\":[" + changes + "],\"trips_last_synced_at\":\"\"}");
        assertEquals(200, a.code);
        return a.body.getAsJsonObject().getAsJsonObject("my_pririlin");
    }

    @Test
    public void meetingsSyncWithTheirPlacesAndUnknownPlacesAreRefused() throws Exception {
        String token = register("meet@example.com");
        LocalDate day = LocalDate.now().plusDays(5);
        String trip = "{\"type\":\"CreateTrip\",\"trip_slug\":\"t1\",\"name\":\"Work\",\"start_date\":\"" + day + "\",\"end_date\":\""
                + day.plusDays(2) + "\",\"trip_cities\":[{\"city_suggestion_id\":\"101\",\"slug\":\"c1\"}]}";
        String meeting = "{\"type\":\"AddItineraryManualElement\",\"trip_slug\":\"t1\",\"trip_city_slug\":\"c1\",\"itinerary_element_slug\":\"%s\","
                + "\"itinerary_element_type\":\"meeting\",\"place_id\":\"%s\",\"date\":\"" + day + "\",\"start_time\":\"10:00\",\"stop_time\":\"11:00\",\"notes\":\"n\"}";
        JsonObject mine = sync(token, trip + "," + String.format(meeting, "m1", "101") + "," + String.format(meeting, "m2", "nowhere"));
        JsonObject element = mine.getAsJsonArray("trips").get(0).getAsJsonObject().getAsJsonArray("itinerary_days").get(0)
                .getAsJsonObject().getAsJsonArray("itinerary_elements").get(0).getAsJsonObject();
        assertEquals("meeting", element.get("type").getAsString());
        assertEquals("101", element.get("place_id").getAsString());
        assertEquals("101", mine.getAsJsonArray("places").get(0).getAsJsonObject().get("place_id").getAsString());
        assertEquals(1, mine.getAsJsonArray("places").size());
        assertEquals(2, mine.getAsJsonArray("trip_sync_errors").get(0).getAsJsonObject().get("index").getAsInt());
        assertEquals(200, call("GET", "/api/v1/trips/google_place_details_and_main_photo/101", token, null).code);
        assertEquals(404, call("GET", "/api/v1/trips/google_place_details_and_main_photo/nowhere", token, null).code);

        mine = sync(token, "{\"type\":\"UpdateItineraryManualElement\",\"trip_slug\":\"t1\",\"itinerary_element_slug\":\"m1\",\"date\":\""
                + day.plusDays(1) + "\",\"start_time\":\"09:00\",\"stop_time\":\"09:30\",\"notes\":\"moved\"}");
        JsonObject moved = mine.getAsJsonArray("trips").get(0).getAsJsonObject().getAsJsonArray("itinerary_days").get(1)
                .getAsJsonObject().getAsJsonArray("itinerary_elements").get(0).getAsJsonObject();
        assertEquals("moved", moved.get("notes").getAsString());
        mine = sync(token, "{\"type\":\"DeleteItineraryManualElement\",\"trip_slug\":\"t1\",\"itinerary_element_slug\":\"m1\"}");
        assertEquals(0, mine.getAsJsonArray("places").size());
    }

    @Test
    public void aDeclinedPaymentBooksNothingAndAPaidOneIsConfirmed() throws Exception {
        String token = register("pay@example.com");
        LocalDate in = LocalDate.now().plusDays(20);
        JsonObject search = call("POST", "/api/v1/search_contexts/", token, "{\"checkin\":\"" + in + "\",\"checkout\":\"" + in.plusDays(1)
                + "\",\"suggestion_id\":\"101\",\"occupancy\":[{\"adults\":1,\"children\":0}]}").body.getAsJsonObject();
        String hotel = search.getAsJsonArray("hotels").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject rooms = call("GET", "/api/v1/search_contexts/" + search.get("uuid").getAsString() + "/hotels/" + hotel + "/room_packages", token, null)
                .body.getAsJsonObject();
        String pkg = rooms.getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonArray("room_packages").get(0).getAsJsonObject().get("id").getAsString();
        String booking = call("POST", "/api/v1/preprebook", token, "{\"room_package_id\":\"" + pkg + "\"}")
                .body.getAsJsonObject().getAsJsonObject("hotel_booking").get("id").getAsString();
        String secret = call("POST", "/api/v1/users/prebook", token, "{\"hotel_booking_id\":\"" + booking + "\",\"first_name\":\"Ann\"}")
                .body.getAsJsonObject().get("payment_intent_client_secret").getAsString();

        String book = "{\"hotel_booking_id\":\"" + booking + "\",\"payment_intent_id\":\"%s\",\"reject_booking\":false}";
        assertEquals(422, call("POST", "/api/v1/book", token, String.format(book, secret)).code);
        Answer paid = call("POST", "/api/v1/book", token, String.format(book, secret.substring(0, secret.indexOf("_secret_"))));
        assertEquals(200, paid.code);
        assertEquals("Confirmed", paid.body.getAsJsonObject().get("booking_status").getAsString());
        JsonObject upcoming = call("GET", "/api/v1/get_bookings", token, null).body.getAsJsonObject().getAsJsonArray("upcoming_bookings")
                .get(0).getAsJsonObject();
        assertEquals("Confirmed", upcoming.get("booking_status").getAsString());
        assertEquals(0, call("POST", "/api/v1/cash_redemptions/prepare", token, "{\"currency_code\":\"USD\"}").body.getAsJsonObject()
                .getAsJsonArray("credit_cards").size());
    }
}
