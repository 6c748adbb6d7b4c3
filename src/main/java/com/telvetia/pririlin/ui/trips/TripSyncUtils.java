/*
 * Reads and clears pending trip changes stored in preferences as one JSON object keyed by user
 * email. fetchTripChangesJson always returns an object, which is empty when the stored text is
 * missing, blank or unparseable. The clearing method builds on it and writes back only the current
 * user's entry removal.
 */
package com.telvetia.pririlin.ui.trips;

import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.utils.Logr;

import org.json.JSONException;
import org.json.JSONObject;

public class TripSyncUtils {

  public static JSONObject fetchTripChangesJson(UserPreference userPreference) {
    JSONObject tripChangesJson;
    String strTripChangesJson = userPreference.getTripChangesList();
    try {
      if (strTripChangesJson != null && !strTripChangesJson.isEmpty()) {
        tripChangesJson = new JSONObject(strTripChangesJson);
      } else {
        tripChangesJson = new JSONObject();
      }
    } catch (JSONException e) {
      // Bad JSON is logged and treated as having no changes, so callers never receive null.
      tripChangesJson = new JSONObject();
      Logr.e("Json exception while fetching action json in create/update trip");
    }
    return tripChangesJson;
  }

  public static void setCurrentUserTripChangesToEmpty(UserPreference userPreference) {
    JSONObject tripChangesJson = fetchTripChangesJson(userPreference);
    String email = userPreference.getUser().getEmail();
    // Preferences are rewritten only when the current user has an entry; other users' entries stay
    // untouched.
    if (tripChangesJson.has(email)) {
      tripChangesJson.remove(email);
      userPreference.setTripChangesList(String.valueOf(tripChangesJson));
    }
  }
}
