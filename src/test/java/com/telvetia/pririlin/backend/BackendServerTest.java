package com.telvetia.pririlin.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        double first = result.getAsJsonArray("hotels").get(0).getAsJsonObject().get("price").getAsDouble();
        double second = result.getAsJsonArray("hotels").get(1).getAsJsonObject().get("price").getAsDouble();
        assertTrue(first <= second);

        String pages = "/api/v1/search_contexts/" + result.get("uuid").getAsString() + "/result_pages/";
        Answer next = call("GET", pages + 1, "", null);
        assertEquals(200, next.code);
        assertTrue(next.body.getAsJsonArray().size() > 0);
        assertEquals(404, call("GET", pages + 2, "", null).code);
        assertEquals(404, call("GET", "/api/v1/search_contexts/unknown/result_pages/1", "", null).code);
    }
}
