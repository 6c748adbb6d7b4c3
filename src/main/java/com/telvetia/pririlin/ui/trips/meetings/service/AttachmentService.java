/*
 * Keeps a trip's manual-place attachments in step across the itinerary store, the local attachment
 * store and a pending change log. addAttachmentService writes the list to both stores.
 * deleteAttachmentService updates the itinerary, removes one attachment locally and appends a
 * delete action to the log. renameAttachmentService only appends a rename action. The log is a
 * single JSON object saved as a string in UserPreference; it is keyed by the current user's email,
 * and each value is an array of action objects carrying a type, the trip slug, the attachment slug
 * and a UTC changed_at time.
 */
package com.telvetia.pririlin.ui.trips.meetings.service;

import com.telvetia.pririlin.data.local.attachments.AttachmentLocalDataSource;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttachmentService {
    /**
     * Supplies the current user's email, which is the log key, and holds the serialized change log
     * that every append reads and rewrites.
     */
    private final UserPreference userPreference;

    private final ItineraryDataSource itineraryDataSource;
    /**
     * Used only when adding attachments to the local store.
     */
    private final TripCity tripCity;
    private final AttachmentLocalDataSource attachmentLocalDataSource;

    /**
     * Each checkNotNullParameter call throws a NullPointerException naming the parameter when a
     * null is passed in.
     */
    public AttachmentService(UserPreference userPreference, ItineraryDataSource itineraryDataSource, TripCity tripCity, AttachmentLocalDataSource attachmentLocalDataSource) {
        Intrinsics.checkNotNullParameter(userPreference, "userPreference");
        Intrinsics.checkNotNullParameter(itineraryDataSource, "itineraryDataSource");
        Intrinsics.checkNotNullParameter(tripCity, "tripCity");
        Intrinsics.checkNotNullParameter(attachmentLocalDataSource, "attachmentLocalDataSource");
        this.userPreference = userPreference;
        this.itineraryDataSource = itineraryDataSource;
        this.tripCity = tripCity;
        this.attachmentLocalDataSource = attachmentLocalDataSource;
    }

    /**
     * Reads the whole log, adds one delete action to the current user's array and writes the whole
     * log back. For example, if the user's array holds two actions, it holds three afterwards; if
     * the user has no entry yet, a new array containing only this action is created.
     */
    private final void addDeleteItineraryAttachmentActionToJson(String tripId, String attachmentSlug) {
        JSONArray changesJsonArray;
        String userEmail = this.userPreference.getUser().getEmail();
        // Never null: a missing, empty or unparseable stored log comes back as an empty object.
        JSONObject tripChangesJson = fetchTripChangesJson();
        try {
            if (tripChangesJson.has(userEmail)) {
                // getJSONArray throws if the value stored under the email is not an array; the
                // catch below then drops this action and saves nothing.
                changesJsonArray = tripChangesJson.getJSONArray(userEmail);
                Intrinsics.checkNotNullExpressionValue(changesJsonArray, "{\n                //get …ray(userId)\n            }");
            } else {
                changesJsonArray = new JSONArray();
            }
            JSONObject changesObject = new JSONObject();
            changesObject.put("type", "DeleteItineraryManualElementAttachment");
            changesObject.put("trip_slug", tripId);
            changesObject.put("itinerary_element_attachment_slug", attachmentSlug);
            // The time is formatted in UTC with a literal Z suffix and whole seconds, so two
            // actions in the same second get the same changed_at.
            changesObject.put("changed_at", DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            changesJsonArray.put(changesObject);
            if (tripChangesJson.has(userEmail)) {
                tripChangesJson.remove(userEmail);
            }
            tripChangesJson.put(userEmail, changesJsonArray);
            // Nothing is saved until this write, so any JSONException before it leaves the stored
            // log exactly as it was.
            this.userPreference.setTripChangesList(tripChangesJson.toString());
        } catch (JSONException e) {
            // The action is lost after logging; the caller is not told that the append failed.
            Logr.e("JSON exception while updating action json in create/update trip");
        }
    }

    /**
     * Works like the delete append, reading, adding one action and writing back, but also records
     * the new attachment name.
     */
    private final void addRenameItineraryAttachmentActionToJson(String tripId, String attachmentSlug, String attachmentName) {
        JSONArray changesJsonArray;
        String userEmail = this.userPreference.getUser().getEmail();
        JSONObject tripChangesJson = fetchTripChangesJson();
        try {
            if (tripChangesJson.has(userEmail)) {
                changesJsonArray = tripChangesJson.getJSONArray(userEmail);
                Intrinsics.checkNotNullExpressionValue(changesJsonArray, "{\n                //get …ray(userId)\n            }");
            } else {
                changesJsonArray = new JSONArray();
            }
            JSONObject changesObject = new JSONObject();
            changesObject.put("type", "RenameItineraryManualElementAttachment");
            changesObject.put("trip_slug", tripId);
            changesObject.put("itinerary_element_attachment_slug", attachmentSlug);
            changesObject.put("itinerary_element_attachment_name", attachmentName);
            changesObject.put("changed_at", DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            changesJsonArray.put(changesObject);
            if (tripChangesJson.has(userEmail)) {
                tripChangesJson.remove(userEmail);
            }
            tripChangesJson.put(userEmail, changesJsonArray);
            this.userPreference.setTripChangesList(tripChangesJson.toString());
        } catch (JSONException e) {
            Logr.e("JSON exception while updating action json in create/update trip");
        }
    }

    /**
     * Turns the stored log string into a JSON object. An empty string yields a new empty object.
     * Unparseable text is logged and also yields an empty object, so the next append overwrites
     * the stored text with a log holding only the new action.
     */
    private final JSONObject fetchTripChangesJson() {
        String existingTripChangesJsonString = this.userPreference.getTripChangesList();
        // Throws if the preference returns null instead of a string, so the stored value must be
        // at least an empty string.
        Intrinsics.checkNotNullExpressionValue(existingTripChangesJsonString, "userPreference.getTripChangesList()");
        try {
            JSONObject tripChangesJson;
            if (!(existingTripChangesJsonString.length() == 0)) {
                tripChangesJson = new JSONObject(existingTripChangesJsonString);
            } else {
                tripChangesJson = new JSONObject();
            }
            return tripChangesJson;
        } catch (JSONException e) {
            JSONObject emptyJson = new JSONObject();
            Logr.e("Json exception while fetching action json in create/update trip");
            return emptyJson;
        }
    }

    /**
     * Writes the given list to the itinerary identified by itinerarySlug and adds it to the local
     * store under this service's tripCity; no change log entry is written for additions.
     */
    public final void addAttachmentService(String itinerarySlug, ArrayList<TripItineraryManualPlaceAttachment> attachmentsList) {
        Intrinsics.checkNotNullParameter(itinerarySlug, "itinerarySlug");
        Intrinsics.checkNotNullParameter(attachmentsList, "attachmentsList");
        this.itineraryDataSource.updateAttachments(attachmentsList, itinerarySlug);
        this.attachmentLocalDataSource.addAttachments(this.tripCity, attachmentsList, itinerarySlug);
    }

    /**
     * Order matters: the itinerary first receives the given list as is, then the one
     * attachmentSlug is deleted locally, and the log is appended last, so an exception in either
     * store call means no delete action is recorded.
     */
    public final void deleteAttachmentService(String tripId, String attachmentSlug, String itinerarySlug, ArrayList<TripItineraryManualPlaceAttachment> attachmentsList) {
        Intrinsics.checkNotNullParameter(tripId, "tripId");
        Intrinsics.checkNotNullParameter(attachmentSlug, "attachmentSlug");
        Intrinsics.checkNotNullParameter(itinerarySlug, "itinerarySlug");
        Intrinsics.checkNotNullParameter(attachmentsList, "attachmentsList");
        this.itineraryDataSource.updateAttachments(attachmentsList, itinerarySlug);
        this.attachmentLocalDataSource.deleteAttachments(attachmentSlug);
        addDeleteItineraryAttachmentActionToJson(tripId, attachmentSlug);
    }

    public final AttachmentLocalDataSource getAttachmentLocalDataSource() {
        return this.attachmentLocalDataSource;
    }

    public final ItineraryDataSource getItineraryDataSource() {
        return this.itineraryDataSource;
    }

    public final TripCity getTripCity() {
        return this.tripCity;
    }

    public final UserPreference getUserPreference() {
        return this.userPreference;
    }

    /**
     * Only the change log is touched; neither the itinerary nor the local attachment store is
     * updated here.
     */
    public final void renameAttachmentService(String tripId, String attachmentSlug, String itinerarySlug, String attachmentName) {
        Intrinsics.checkNotNullParameter(tripId, "tripId");
        Intrinsics.checkNotNullParameter(attachmentSlug, "attachmentSlug");
        Intrinsics.checkNotNullParameter(itinerarySlug, "itinerarySlug");
        Intrinsics.checkNotNullParameter(attachmentName, "attachmentName");
        addRenameItineraryAttachmentActionToJson(tripId, attachmentSlug, attachmentName);
    }
}
