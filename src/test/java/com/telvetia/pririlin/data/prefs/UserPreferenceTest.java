/*
 * Checks how UserPreference turns the login and profile JSON answers into the stored User.
 * parseAndStoreUser takes a flag that marks a profile answer, the JSON text, a password or null,
 * and a callback that these tests ignore; results are read back with getUser. An answer is stored
 * only once setUserLoggedInStatus(true) has been called; before that getUser stays null. The
 * shared DbHelper is closed after each test.
 */
package com.telvetia.pririlin.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The signed-in user, parsed from the login and profile answers and kept in USER_PREFERENCE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the class alone, without the app's start
public class UserPreferenceTest {
    /**
     * A login answer keeps the token fields at the top level and the user's own fields inside
     * "info". The later profile answer is flat.
     */
    private static final String LOGIN = "{\"access_token\":\"tok-1\",\"token_type\":\"Bearer\",\"token_timeout\":3600,"
            + "\"info\":{\"user_id\":\"42\",\"email\":\"tilda@example.com\",\"first_name\":\"Tilda\",\"last_name\":\"Marsh\","
            + "\"mobile\":\"+44 20 7946 0000\",\"currency_id\":\"EUR\",\"bb_coins_balance\":120.0,\"loyalty_tier_value\":2.0}}";
    private final Context context = RuntimeEnvironment.getApplication();
    private final UserPreference preference = new UserPreference(context);
    /**
     * Both callback methods are empty because every assertion reads the stored result back from
     * the preference instead.
     */
    private final ContextCallbacks.GetUserContextCallback ignore = new ContextCallbacks.GetUserContextCallback() {
        @Override
        public void onDataLoaded(User user) {
        }

        @Override
        public void onError() {
        }
    };

    @After
    public void closeDatabase() {
        DbHelper.getInstance(context).close();
    }

    @Test
    public void loginAnswerBecomesTheStoredUser() {
        preference.setUserLoggedInStatus(true);

        preference.parseAndStoreUser(false, LOGIN, "secret-1", ignore);

        User user = preference.getUser();
        assertEquals("tok-1", user.getAccessToken());
        assertEquals("42", user.getUserId());
        // The full name joins first and last name with a space: "Tilda" and "Marsh" give "Tilda
        // Marsh".
        assertEquals("Tilda Marsh", user.getFullName());
        assertEquals(120f, user.getBb_coins_balance(), 0f);
        // The preferred currency comes back as the stored code followed by a space, "EUR ".
        assertEquals("EUR ", preference.getUserPreferredCurrency());
        // The password given to parseAndStoreUser ends up in the PasswordPreference singleton, not
        // in the User.
        assertEquals("secret-1", PasswordPreference.getPasswordPreferenceInstance(context).getLastStoredPassword());
    }

    @Test
    public void profileAnswerKeepsFieldsItLeavesOut() {
        preference.setUserLoggedInStatus(true);
        preference.parseAndStoreUser(false, LOGIN, null, ignore);

        // A profile answer merges into the stored user. Here the mobile is the text "null" and the
        // token is missing, yet both keep their login values, while the changed last name replaces
        // the old one.
        preference.parseAndStoreUser(true, "{\"user_id\":\"42\",\"first_name\":\"Tilda\",\"last_name\":\"Brook\",\"mobile\":\"null\"}", null, ignore);

        User user = preference.getUser();
        assertEquals("Tilda Brook", user.getFullName());
        assertEquals("+44 20 7946 0000", user.getMobile());
        assertEquals("tok-1", user.getAccessToken());
    }

    @Test
    public void answerIsIgnoredUntilTheLoginFlagIsSet() {
        preference.parseAndStoreUser(false, LOGIN, null, ignore);
        // The login flag was never set in this test, so the answer is dropped and no user exists.
        assertNull(preference.getUser());

        preference.setUserLoggedInStatus(true);
        preference.parseAndStoreUser(false, LOGIN, null, ignore);
        assertEquals("42", preference.getUser().getUserId());
    }
}
