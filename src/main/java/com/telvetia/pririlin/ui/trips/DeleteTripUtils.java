/*
 * Runs the delete-trip flow for one trip. checkAndDeleteTrip looks at the trip's cities for hotel
 * bookings and itinerary entries. It then shows a blocking dialog or asks the user to confirm. On
 * confirmation, deleteTrip removes the local trip cities and itinerary entries, adds a DeleteTrip
 * change to the per-user change list kept in preferences, sends that list to TripSyncService and
 * queues removal of the attachment folder. The sync result comes back through onResponseReceived.
 * It saves server data on a single background thread and either reports success on the UI thread
 * or shows a hotel or itinerary dialog when the server rejected the delete. tripId is set by
 * checkAndDeleteTrip and must be set before any delete or sync step runs; action is set by
 * deleteTrip and read by the response handler.
 */
package com.telvetia.pririlin.ui.trips;

import android.content.Context;
import android.content.Intent;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.itinerary.ItineraryDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesDataSource;
import com.telvetia.pririlin.data.local.trips.TripCitiesLocalDataSource;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.job.FolderDeleteWorkManager;
import com.telvetia.pririlin.services.webservices.TripSyncService;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.bean.TripSyncResponse;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.gson.Gson;

import com.afollestad.materialdialogs.GravityEnum;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteTripUtils {
    /**
     * Cast to LocalizationActivity wherever work must return to the UI thread, so it must be that
     * activity type.
     */
    private final Context context;
    /**
     * hideProgressDialog checks this for null, but showProgressDialog calls it directly, so
     * deleteTrip needs a non-null dialog.
     */
    private final CustomProgressDialog progressDialog;
    /**
     * Single worker thread, so tasks that save sync results run one at a time, in the order they
     * were submitted.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Only its size is read here: a non-empty map makes checkAndDeleteTrip treat the trip as
     * having itinerary entries.
     */
    private final TreeMap<String, ArrayList<ItineraryModel>> dateItineraryMap;
    /**
     * Keyed by city unique id; doNotDeleteItinerary reads the entries for one city to list their
     * dates.
     */
    private final TreeMap<String, ArrayList<ItineraryModel>> cityItineraryMap;
    private final ItineraryDataSource itineraryLocalDataSource;
    /**
     * In the itinerary branch of the sync response, its itinerary list is replaced and
     * createDateCityMaps is called.
     */
    private final ItineraryModule itineraryModule;
    private final UserPreference userPreference;
    /**
     * Target of the "view itinerary" button in cityErrorDialog.
     */
    private final OpenItineraryTrip openItineraryTrip;
    /**
     * Told of the final outcome: onResponseSuccess after navigation, onError after a failed sync.
     */
    private final OnTripSyncResponse onTripSyncResponse;
    /**
     * One list of cities per trip; indexOfActiveItem selects the list for the trip being deleted.
     */
    private final ArrayList<ArrayList<TripCity>> tripCityList;
    private final String tripStatus;
    private final int indexOfActiveItem;
    /**
     * True when tripStatus equals "past", ignoring case; past trips get a dismiss-only itinerary
     * message with no dates.
     */
    boolean isPast;
    /**
     * Taken from the first city passed to checkAndDeleteTrip and used as the trip slug in the
     * change JSON and in every local lookup.
     */
    private String tripId;
    /**
     * Holds what addDeleteActionToJson returned: "DeleteTrip" on success or "" after a JSON error.
     */
    private String action;
    /**
     * Set false on a successful HTTP response and true on an unsuccessful one.
     */
    private boolean tripSyncApiError = false;

    public DeleteTripUtils(Context context, TreeMap<String, ArrayList<ItineraryModel>> dateItineraryMap, TreeMap<String, ArrayList<ItineraryModel>> cityItineraryMap, ItineraryDataSource itineraryLocalDataSource,
                           OpenItineraryTrip openItineraryTrip, UserPreference userPreference, ItineraryModule itineraryModule, OnTripSyncResponse onTripSyncResponse, String tripStatus, ArrayList<ArrayList<TripCity>> tripCityList, int indexOfActiveItem, CustomProgressDialog progressDialog) {
        this.context = context;
        this.dateItineraryMap = dateItineraryMap;
        this.cityItineraryMap = cityItineraryMap;
        this.itineraryLocalDataSource = itineraryLocalDataSource;
        this.openItineraryTrip = openItineraryTrip;
        this.userPreference = userPreference;
        this.itineraryModule = itineraryModule;
        this.onTripSyncResponse = onTripSyncResponse;
        // equalsIgnoreCase on tripStatus, so a null status throws here during construction.
        this.isPast = tripStatus.equalsIgnoreCase("past");
        this.tripStatus = tripStatus;
        this.tripCityList = tripCityList;
        this.indexOfActiveItem = indexOfActiveItem;
        this.progressDialog = progressDialog;
    }

    /**
     * Both callbacks forward to this object's own handlers, so the response path sees the same
     * tripId, action and dialogs as the request.
     */
    private void callTripSyncService(JSONArray json) {
        TripSyncService tripSyncService = new TripSyncService(context, new TripSyncService.OnTripSyncResponseReceived() {

            @Override
            public void onResponseReceived(Response<TripSyncResponse> response) {
                DeleteTripUtils.this.onResponseReceived(response);
            }

            @Override
            public void onTripResponseError() {
                DeleteTripUtils.this.onTripResponseError();
            }
        });
        tripSyncService.callTripSyncApi(json);
    }

    /**
     * Passes an empty second argument to CheckTripsData.updateTripCitiesAfterSync for the current
     * tripId once sync data has been saved.
     */
    private void callUpdateTripSyncChange() {
        CheckTripsData checkTripsData = new CheckTripsData(context);
        checkTripsData.updateTripCitiesAfterSync(tripId, "");
    }

    /**
     * Two-button dialog. Both buttons hide the progress dialog, and "view itinerary" then opens
     * the itinerary screen through openItineraryTrip.
     */
    private void cityErrorDialog(String strMsg) {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(strMsg)
                .positiveText(R.string.view_itinerary)
                .negativeText(R.string.dismiss)
                .canceledOnTouchOutside(false)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .contentGravity(GravityEnum.CENTER)
                .onNegative((dialog, which) -> hideProgressDialog())
                .onPositive((dialog, which) -> {
                    hideProgressDialog();
                    startActivityWithItineraryData();
                })
                .show();
    }

    /**
     * Dismiss-only variant, used for past trips where offering to view the itinerary is not
     * wanted.
     */
    private void cityErrorDialogWithDismiss(String strMsg) {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(strMsg)
                .negativeText(R.string.dismiss)
                .canceledOnTouchOutside(false)
                .negativeColorRes(R.color.adaptive_text_color)
                .contentGravity(GravityEnum.CENTER)
                .onNegative((dialog, which) -> hideProgressDialog())
                .show();
    }

    /**
     * Local data is removed before the sync. addDeleteActionToJson both saves the change and
     * starts the network request, and its return value is kept in action for the fallback branch
     * of onResponseReceived.
     */
    private void deleteTrip() {
        showProgressDialog("");
        deleteTripData(tripId);
        deleteTripItineraryFromDB(tripId);
        action = addDeleteActionToJson();
        deleteAttachmentFolderForTrip();
    }

    /**
     * A new local data source is created for each call; it deletes the trip's city rows for the
     * given id.
     */
    private void deleteTripData(String tripId) {
        TripCitiesLocalDataSource tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
        tripCitiesLocalDataSource.deleteTrip(tripId);
    }

    /**
     * Confirmation dialog: "yes" runs the full deleteTrip sequence, and "no" only hides the
     * progress dialog.
     */
    private void deleteTripDialog(String strMsg) {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(strMsg)
                .positiveText(R.string.yes_txt)
                .negativeText(R.string.no_txt)
                .canceledOnTouchOutside(false)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorBlack)
                .onNegative((dialog, which) -> hideProgressDialog())
                .onPositive((dialog, which) -> deleteTrip())
                .show();
    }

    /**
     * Both callbacks only log, so a failed itinerary delete does not stop the sync or the folder
     * removal that follow.
     */
    private void deleteTripItineraryFromDB(String tripId) {
        itineraryLocalDataSource.deleteTripPoI(new ItineraryDataSource.DeleteItineraryCallback() {

            @Override
            public void onError() {
                Logr.e("Error deleting trip from itinerary");
            }

            @Override
            public void onItineraryDeleted() {
                Logr.e("Successfully deleted trip from itinerary");
            }
        }, tripId);
    }

    /**
     * Builds a message listing up to four itinerary dates for one city, plus a count of the rest.
     * With six distinct dates, the first four appear in ascending order and remaining is 2 with
     * the plural "days". With five dates, remaining is 1 with "day". With four or fewer, the
     * single-dialog text is used.
     */
    private void doNotDeleteItinerary(String cityUniqueId) {
        String itineraryInfo;
        // Past trips stop here with a fixed message, so cityItineraryMap is not read for them.
        if (isPast) {
            cityErrorDialogWithDismiss(getString(R.string.your_itinerary_has_loc_past_msg));
            return;
        }
        // cityUniqueId must be a key in cityItineraryMap, because a missing key gives null and
        // size() would throw.
        ArrayList<ItineraryModel> arrTemp = cityItineraryMap.get(cityUniqueId);
        TreeMap<String, String> monthDayMap = new TreeMap<>();
        // The itinerary date is the key, so several entries on the same day collapse into one
        // line; the stored value is not used when formatting.
        for (int counter = 0; counter < arrTemp.size(); counter++) {
            monthDayMap.put(arrTemp.get(counter).getItineraryDate(), arrTemp.get(counter).getCityAddedFromUniqueId());
        }
        StringBuilder datesForTheTrip = new StringBuilder();
        int showDateCounter = 0;
        // The TreeMap iterates its yyyy-MM-dd keys in string order, which is chronological order,
        // and the counter stops after four entries.
        for (Map.Entry entry : monthDayMap.entrySet()) {
            if (showDateCounter == 4) {
                break;
            }
            String dateMonthText = getItineraryMonthDay(String.valueOf(entry.getKey()));
            // Depends on getItineraryMonthDay returning "month:day" with a single colon between
            // the parts.
            String[] arrDate = dateMonthText.split(":");
            String month = arrDate[0];
            String date = arrDate[1];
            datesForTheTrip.append(month).append(" ").append(date).append("\n");
            showDateCounter = showDateCounter + 1;
        }

        // monthDayMap.size() counts distinct dates, so remainingDaysCount is always at least 1
        // inside this branch.
        if (monthDayMap.size() > 4) {
            int remainingDaysCount = monthDayMap.size() - 4;
            String daysText;
            if (remainingDaysCount > 1) {
                daysText = getString(R.string.days);
            } else {
                daysText = getString(R.string.day);
            }
            itineraryInfo = getString(R.string.your_itinerary_has_loc_msg, datesForTheTrip, remainingDaysCount, daysText);
        } else {
            itineraryInfo = getString(R.string.your_itinerary_has_loc_singledialog_msg, datesForTheTrip);
        }

        cityErrorDialog(itineraryInfo);
    }

    /**
     * Parses a yyyy-MM-dd string and returns the locale's short month name and the day, joined by
     * ':'. Day digits are converted to the current locale, and a one-character day is prefixed
     * with the R.string._0 text: day 5 becomes that prefix plus "5", while day 12 is kept as is.
     */
    private String getItineraryMonthDay(String itineraryDate) {
        String monthDayDateStr;
        Date itDate = DateUtils.formatStringToDate("yyyy-MM-dd", itineraryDate);
        Calendar itineraryCalendar = Calendar.getInstance(Locale.getDefault());
        itineraryCalendar.setTime(itDate);

        // Calendar.MONTH is zero-based (January is 0), which matches the indexing of
        // getShortMonths.
        int month = itineraryCalendar.get(Calendar.MONTH);
        String[] shortMonthName = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
        String itineraryMonth = shortMonthName[month];

        String day = String.valueOf(itineraryCalendar.get(Calendar.DAY_OF_MONTH));
        String convertedDate = LocaleUtils.convertToCurrentLocale(context, day);

        // The length is checked after locale conversion, so padding is based on the converted
        // digit string.
        if (convertedDate.length() == 1) {
            monthDayDateStr = itineraryMonth + ':' + getString(R.string._0) + convertedDate;
        } else {
            monthDayDateStr = itineraryMonth + ':' + convertedDate;
        }
        return monthDayDateStr;
    }

    private String getString(int stringId) {
        return context.getString(stringId);
    }

    private String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    /**
     * Marks trips as updated in preferences, then navigates back on the UI thread, because this
     * runs from the sync callback.
     */
    private void handleTripAlreadyDeleted() {
        userPreference.setTripUpdated(true);
        ((LocalizationActivity) context).runOnUiThread(this::performNavigationToTripList);
    }

    /**
     * Sorts the sync result into four cases. With no DeleteTrip error for this trip, the delete
     * succeeded. With a matching error, it is a hotel case, an itinerary case, or neither, which
     * falls back to the action check. An unsuccessful HTTP response goes to the error path.
     */
    private void onResponseReceived(Response<TripSyncResponse> response) {
        boolean isTripScenario = false;
        boolean isItineraryScenario = false;
        boolean isHotelScenario = false;
        if (response.isSuccessful()) {
            tripSyncApiError = false;
            final LoginResponse.MyPririLin myPririLin = response.body().getMy_pririlin();

            // A DeleteTrip sync error for this trip means the server kept it because of hotels or itinerary entries
            if (myPririLin.getTrip_sync_errors() != null) {
                // Scans the sync errors and uses the first DeleteTrip error whose trip_slug equals
                // tripId; errors for other trips are ignored.
                for (int counter = 0; counter < myPririLin.getTrip_sync_errors().size(); counter++) {
                    if (myPririLin.getTrip_sync_errors().get(counter).getTrip_change().getType().equals("DeleteTrip")) {
                        if (myPririLin.getTrip_sync_errors().get(counter).getTrip_change().getTrip_slug().equals(tripId)) {
                            isTripScenario = true;

                            // Hotels with POIs, or hotels alone, give the hotel case. POIs without
                            // hotels give the itinerary case. Neither leaves both flags false.
                            // hotel_bookings and pois must be non-null for these size checks.
                            if (myPririLin.getHotel_bookings().size() != 0 && myPririLin.getPois().size() != 0) {
                                isHotelScenario = true;
                            } else if (myPririLin.getHotel_bookings().size() == 0 && myPririLin.getPois().size() != 0) {
                                isItineraryScenario = true;
                            } else if (myPririLin.getHotel_bookings().size() != 0 && myPririLin.getPois().size() == 0) {
                                isItineraryScenario = false;
                                isHotelScenario = true;
                            }
                            break;
                        }
                    }
                }
            }

            if (!isTripScenario) {
                // The same MyPririLin object is passed for both parameters.
                performSuccessScenario(myPririLin, response.body().getMy_pririlin(), false);
            } else {
                if (isHotelScenario) {
                    // On the worker thread: save the server's trips, record the sync time in UTC,
                    // clear this user's pending changes and update the trip cities. The task then
                    // returns to the UI thread to reload this trip's cities.
                    executorService.submit(() -> {
                        if (myPririLin != null) {
                            new CheckTripsData(context).setExistingTripsData(response.body().getMy_pririlin());
                        }
                        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                        TripSyncUtils.setCurrentUserTripChangesToEmpty(userPreference);
                        new CheckTripsData(context).updateTripCitiesAfterSync(tripId, "");

                        ((LocalizationActivity) context).runOnUiThread(() -> {
                            TripCitiesLocalDataSource tripCitiesLocalDataSource = new TripCitiesLocalDataSource(context);
                            tripCitiesLocalDataSource.getTripCities(new TripCitiesDataSource.GetTripCitiesCallback() {
                                @Override
                                public void onCitiesLoaded(List<TripCity> tripCities) {
                                    // add inserts rather than replaces, so the earlier list at
                                    // indexOfActiveItem moves up one place and the freshly loaded
                                    // list is the one read below.
                                    tripCityList.add(indexOfActiveItem, (ArrayList<TripCity>) tripCities);
                                    int hotelDetailsIndex = -1;
                                    // Records the index of the first city whose hotel details are
                                    // non-empty; later hotel cities do not change it.
                                    for (int tCounter = 0; tCounter < tripCityList.get(indexOfActiveItem).size(); tCounter++) {
                                        String hotelDetails = tripCityList.get(indexOfActiveItem).get(tCounter).getHotelDetails();
                                        if (hotelDetails != null && !hotelDetails.isEmpty()) {
                                            if (hotelDetailsIndex < 0) {
                                                hotelDetailsIndex = tCounter;
                                            }
                                        }
                                    }
                                    // The booking JSON is parsed into UpcomingBooking, and a
                                    // "Failed" or "Cancelled" status switches to the
                                    // failed-booking message.
                                    GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(tripCityList.get(indexOfActiveItem).get(hotelDetailsIndex).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
                                    String hotelErrorMsg = getString(R.string.cancel_trip_hotel_general_message);
                                    if (upcomingBooking.getBookingStatus().equals("Failed") || upcomingBooking.getBookingStatus().equals("Cancelled")) {
                                        hotelErrorMsg = getString(R.string.failed_hotel_booking_general_msg);
                                    }

                                    openHotelDialog(hotelErrorMsg);
                                }

                                @Override
                                public void onDataNotAvailable() {

                                }
                            }, tripId);
                        });
                    });

                } else if (isItineraryScenario) {
                    // Same saving steps as the hotel branch. Then, on the UI thread, it loads the
                    // trip's itinerary to choose which city to report.
                    executorService.submit(() -> {
                        CheckTripsData checkTripsData = new CheckTripsData(context);
                        if (myPririLin != null) {
                            checkTripsData.setExistingTripsData(response.body().getMy_pririlin());
                        }
                        userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                        TripSyncUtils.setCurrentUserTripChangesToEmpty(userPreference);
                        checkTripsData.updateTripCitiesAfterSync(tripId, "");

                        ((LocalizationActivity) context).runOnUiThread(() -> {
                            // A one-element array lets the anonymous callback write the chosen
                            // index; 0, the first city, is the default.
                            final int[] arrayListIndex = {0};
                            itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {

                                @Override
                                public void onDataNotAvailable() {
                                    // With no itinerary data, the message is built for the first
                                    // city of the trip.
                                    doNotDeleteItinerary(tripCityList.get(indexOfActiveItem).get(arrayListIndex[0]).getCityUniqueId());
                                }

                                @Override
                                public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryList) {
                                    // The module's itinerary list is replaced with the freshly
                                    // loaded entries and its date and city maps are rebuilt before
                                    // the dialog is built.
                                    itineraryModule.itineraryList = new ArrayList<>();
                                    itineraryModule.itineraryList.addAll(itineraryList);
                                    itineraryModule.createDateCityMaps();
                                    // Picks the first city, in trip order, that has any itinerary
                                    // entry. For cities A, B and C where only C has entries, the
                                    // index becomes 2.
                                    outerLoop:
                                    for (int counter = 0; counter < tripCityList.get(indexOfActiveItem).size(); counter++) {
                                        for (int innerCounter = 0; innerCounter < itineraryList.size(); innerCounter++) {
                                            if (tripCityList.get(indexOfActiveItem).get(counter).getCityUniqueId().equals(itineraryList.get(innerCounter).getCityAddedFromUniqueId())) {
                                                arrayListIndex[0] = counter;
                                                break outerLoop;
                                            }
                                        }
                                    }
                                    doNotDeleteItinerary(tripCityList.get(indexOfActiveItem).get(arrayListIndex[0]).getCityUniqueId());
                                }
                            }, tripId);
                        });
                    });
                } else if (action.equalsIgnoreCase("DeleteTrip")) {
                    handleTripAlreadyDeleted();
                }
            }

        } else {
            // Any non-2xx response counts as a sync failure, and its body is not inspected.
            tripSyncApiError = true;
            onTripResponseError();
        }
    }

    /**
     * Hides the progress dialog before telling the listener, so the listener's own UI is not
     * covered by it.
     */
    private void onTripResponseError() {
        hideProgressDialog();
        onTripSyncResponse.onError();
    }

    /**
     * Tells the listener of success first, then dismisses the progress dialog.
     */
    private void performNavigationToTripList() {
        onTripSyncResponse.onResponseSuccess();
        hideProgressDialog();
    }

    /**
     * The myPririLin argument is only null-checked. myPririLin2 is the data actually saved, and
     * isTripScenario is not used.
     */
    private void performSuccessScenario(LoginResponse.MyPririLin myPririLin, LoginResponse.MyPririLin myPririLin2, boolean isTripScenario) {
        // Saving and preference updates run on the worker thread, and only the navigation is
        // posted back to the UI thread.
        executorService.submit(() -> {
            if (myPririLin != null) {
                new CheckTripsData(context).setExistingTripsData(myPririLin2);
            }
            userPreference.setTripLastSynced(DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            setCurrentUserTripChangesToEmpty();
            callUpdateTripSyncChange();

            ((LocalizationActivity) context).runOnUiThread(this::performNavigationToTripList);
        });
    }

    /**
     * Removes this user's whole entry, keyed by email, from the stored change JSON, and writes it
     * back only when that entry existed.
     */
    private void setCurrentUserTripChangesToEmpty() {
        JSONObject jsonObject = TripSyncUtils.fetchTripChangesJson(userPreference);
        String userEmailId = userPreference.getUser().getEmail();
        if (jsonObject.has(userEmailId)) {
            jsonObject.remove(userEmailId);
            userPreference.setTripChangesList(String.valueOf(jsonObject));
        }
    }

    private void startActivityWithItineraryData() {
        openItineraryTrip.openItineraryScreen();
    }

    /**
     * Opens HotelTripInfoActivity in CREATE_TRIP mode, passing the raw booking JSON as the
     * BOOKING_RESPONSE extra.
     */
    private void startHotelInfoActivity(String bookingDetails) {
        Intent intent = new Intent(context, HotelTripInfoActivity.class);
        intent.putExtra("SCREEN_TYPE", RequestCodes.SCREEN_LIST.CREATE_TRIP.name());
        intent.putExtra("BOOKING_RESPONSE", bookingDetails);
        context.startActivity(intent);
    }

    /**
     * Appends a change object with type, trip_slug and a UTC changed_at time to the current user's
     * array, keyed by email. It stores the updated JSON in preferences and sends the whole array,
     * including any earlier pending changes, to the sync API. It returns "DeleteTrip" when the
     * request was started, or "" if a JSONException occurs before then.
     */
    String addDeleteActionToJson() {
        String userEmailId = userPreference.getUser().getEmail();
        JSONArray jsonArray;
        JSONObject jsonObject = TripSyncUtils.fetchTripChangesJson(userPreference);
        try {
            if (jsonObject.has(userEmailId)) {
                jsonArray = jsonObject.getJSONArray(userEmailId);
            } else {
                jsonArray = new JSONArray();
            }

            JSONObject jsonObj = new JSONObject();

            jsonObj.put("type", "DeleteTrip");
            jsonObj.put("trip_slug", tripId);
            jsonObj.put("changed_at", DateUtils.convertMillisToUTCDateString(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"));

            jsonArray.put(jsonObj);

            // Removing and then putting stores the extended array under the user's email in place
            // of the previous one.
            if (jsonObject.has(userEmailId)) {
                jsonObject.remove(userEmailId);
            }
            jsonObject.put(userEmailId, jsonArray);
            userPreference.setTripChangesList(jsonObject.toString());
            callTripSyncService(jsonArray);
            return "DeleteTrip";
        } catch (JSONException e) {
            Logr.e("JSON exception while updating action json in create/update trip");
        }
        return "";
    }

    /**
     * Chooses the delete flow from the cities of one trip. With no hotel cities and no itinerary,
     * it asks for confirmation. With no hotel cities but itinerary entries, it shows the itinerary
     * message. With one or more hotel cities, it shows a hotel message. tripCities must be
     * non-empty, since tripId is read from index 0.
     */
    void checkAndDeleteTrip(ArrayList<TripCity> tripCities) {
        int hotelDetailsIndex = -1;
        int hotelCount = 0;
        // Counts cities whose hotel details are non-null and non-empty, and remembers the index of
        // the first one.
        for (int counter = 0; counter < tripCities.size(); counter++) {
            String hotelDetails = tripCities.get(counter).getHotelDetails();
            if (hotelDetails != null && !hotelDetails.isEmpty()) {
                hotelCount++;
                if (hotelDetailsIndex < 0) {
                    hotelDetailsIndex = counter;
                }
            }
        }
        tripId = tripCities.get(0).getTripId();

        if (hotelCount <= 0) {
            // Only the size of dateItineraryMap is checked; the actual entries are loaded below to
            // find which city has them.
            if (dateItineraryMap.size() > 0) {
                final int[] arrayListIndex = {0};
                itineraryLocalDataSource.getTripItineraryData(new ItineraryDataSource.GetItineraryCallback() {

                    @Override
                    public void onDataNotAvailable() {
                        doNotDeleteItinerary(tripCities.get(arrayListIndex[0]).getCityUniqueId());
                    }

                    @Override
                    public void onItineraryLoaded(ArrayList<ItineraryModel> itineraryList) {
                        // Same first-matching-city search as the itinerary branch of
                        // onResponseReceived; the chosen city's id drives the date list.
                        outerLoop:
                        for (int counter = 0; counter < tripCities.size(); counter++) {
                            for (int innerCounter = 0; innerCounter < itineraryList.size(); innerCounter++) {
                                if (tripCities.get(counter).getCityUniqueId().equals(itineraryList.get(innerCounter).getCityAddedFromUniqueId())) {
                                    arrayListIndex[0] = counter;
                                    break outerLoop;
                                }
                            }
                        }
                        doNotDeleteItinerary(tripCities.get(arrayListIndex[0]).getCityUniqueId());
                    }
                }, tripId);
            } else {
                deleteTripDialog(getString(R.string.delete_trip_confirmation));
            }
        } else if (hotelCount == 1) {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(tripCities.get(hotelDetailsIndex).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            String hotelErrorMsg = getString(R.string.cancel_trip_hotel_general_message);
            if (upcomingBooking.getBookingStatus().equals("Failed") || upcomingBooking.getBookingStatus().equals("Cancelled")) {
                hotelErrorMsg = getString(R.string.failed_hotel_booking_general_msg, tripCities.get(hotelDetailsIndex).getCityName());
            }

            if (tripStatus.equalsIgnoreCase("future")) {
                hotelErrorMsg = getString(R.string.cancel_trip_single_hotel);
                if (upcomingBooking.getBookingStatus().equals("Failed") || upcomingBooking.getBookingStatus().equals("Cancelled")) {
                    hotelErrorMsg = getString(R.string.failed_hotel_booking_msg, tripCities.get(hotelDetailsIndex).getCityName());
                }
                openHotelDialogForUpcoming(hotelErrorMsg, tripCities.get(hotelDetailsIndex).getHotelDetails());
            } else {
                openHotelDialog(hotelErrorMsg);
            }
        } else {
            GetBookingsResponse.UpcomingBooking upcomingBooking = new Gson().fromJson(tripCities.get(hotelDetailsIndex).getHotelDetails(), GetBookingsResponse.UpcomingBooking.class);
            String hotelErrorMsg = getString(R.string.cancel_trip_hotel_general_message);
            if (upcomingBooking.getBookingStatus().equals("Failed") || upcomingBooking.getBookingStatus().equals("Cancelled")) {
                hotelErrorMsg = getString(R.string.failed_hotel_booking_general_msg, tripCities.get(hotelDetailsIndex).getCityName());
            }
            if (tripStatus.equalsIgnoreCase("future")) {
                hotelErrorMsg = getString(R.string.cancel_trip_multi_hotel);
                if (upcomingBooking.getBookingStatus().equals("Failed") || upcomingBooking.getBookingStatus().equals("Cancelled")) {
                    hotelErrorMsg = getString(R.string.failed_hotel_booking_msg, tripCities.get(hotelDetailsIndex).getCityName());
                }
                openHotelDialogForUpcoming(hotelErrorMsg, tripCities.get(hotelDetailsIndex).getHotelDetails());
            } else {
                openHotelDialog(hotelErrorMsg);
            }
        }
    }

    /**
     * Wraps the current tripId in a one-item list and hands it to FolderDeleteWorkManager to
     * remove that trip's attachment folder in background work.
     */
    public void deleteAttachmentFolderForTrip() {
        ArrayList<String> listOfTripIds = new ArrayList<>();
        listOfTripIds.add(tripId);
        FolderDeleteWorkManager.enqueueWork(context, listOfTripIds);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    void openHotelDialog(String hotelErrorMsg) {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(hotelErrorMsg)
                .negativeText(R.string.dismiss)
                .canceledOnTouchOutside(false)
                .negativeColorRes(R.color.adaptive_text_color)
                .contentGravity(GravityEnum.CENTER)
                .onNegative((dialog, which) -> hideProgressDialog())
                .show();
    }

    /**
     * "view booking" opens the hotel info screen without hiding the progress dialog; only
     * "dismiss" hides it.
     */
    void openHotelDialogForUpcoming(String hotelErrorMsg, String hotelBooking) {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(hotelErrorMsg)
                .positiveText(R.string.view_booking)
                .negativeText(R.string.dismiss)
                .canceledOnTouchOutside(false)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .buttonRippleColorRes(R.color.colorWhite)
                .contentGravity(GravityEnum.CENTER)
                .onNegative((dialog, which) -> hideProgressDialog())
                .onPositive((dialog, which) -> startHotelInfoActivity(hotelBooking))
                .show();
    }

    /**
     * Shows the dialog only if it is not already visible, so repeated calls do not stack dialogs.
     */
    public void showProgressDialog(String progressMessage) {
        if (!progressDialog.isVisible()) {
            progressDialog.showDialogWithText(progressMessage);
        }
    }
}
