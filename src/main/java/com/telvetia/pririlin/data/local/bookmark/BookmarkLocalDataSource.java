/*
 * Keeps the local SQLite bookmarks table in step with the bookmark server. addBookmark and
 * deleteBookmark first check the stored user's session. When its timeout is missing or past, a
 * background login runs and the request is sent from its callback; otherwise the request goes out
 * at once with the stored access token. A successful response carries the full bookmark list and a
 * last-update stamp: the stamp is saved to UserPreference, and the list replaces the whole table
 * through parseAndStoreBookmarks, which empties the table and writes each entry with saveBookmark.
 * getAllBookmarks reads the table back into Bookmark objects.
 */
package com.telvetia.pririlin.data.local.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.DbHelper;
import com.telvetia.pririlin.data.local.bookmark.BookmarkPersistenceContract.BookmarkEntry;
import com.telvetia.pririlin.data.model.Bookmark;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.ExplicitLoginCallBack;
import com.telvetia.pririlin.services.ExplictLoginBgService;
import com.telvetia.pririlin.ui.navigation.HelpAction;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.trips.CheckTripsData;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.RequestCodes;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkLocalDataSource implements BookmarkDataSource {

    private final String OR = "or ";
    /**
     * Shared helper from DbHelper.getInstance. Every read and write here goes through it, so all
     * methods act on the same bookmarks table.
     */
    private DbHelper mDbHelper;
    /**
     * Used for preferences, string resources and dialogs. The session-refresh path in addBookmark
     * and deleteBookmark casts it to NavigationActivity, so those calls need that activity as
     * their context.
     */
    private Context context;

    public BookmarkLocalDataSource(Context context) {

        mDbHelper = DbHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Sends the delete request with the session token in a "token" header. bookmarkId names the
     * local row to drop once the server confirms; it is not part of the request body.
     */
    private void callDeleteBookMarkAPI(JSONObject deleteBookmarkParams, String accessToken,
                                       final BookmarkDataSource.DeleteBookmarkCallback callback, final String bookmarkId) {
        // Goes to the same endpoint as the add call, but as an HTTP DELETE with a JSON body. The
        // tag lets the networking library cancel this request by name.
        AndroidNetworking.delete(ApiConstants.API_BOOKMARK)
                .setTag("bookmark_delete")
                .addJSONObjectBody(deleteBookmarkParams)
                .addHeaders("token", accessToken)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Logr.e("Success at deleting bookmark - " + response.toString());
                // The order matters. The single row is removed first, then the stamp is stored so
                // the next request sends it as last_bookmarks_update_at, and only then is the
                // table rebuilt from the response.
                deleteBookmarkFromLocal(bookmarkId);
                saveLastBookmarkedTime(response);
                JSONArray bookmarkArray;
                try {
                    // This path runs only after a server success. The row is deleted locally
                    // first, and then the whole table is replaced from the returned "bookmarks"
                    // array. An empty array clears the table and reports true. A missing key
                    // throws into the catch, which reports false.
                    if (response.getJSONArray("bookmarks") != null) {
                        bookmarkArray = response.getJSONArray("bookmarks");
                        if (bookmarkArray.length() > 0) {
                            parseAndStoreBookmarks(bookmarkArray);
                            callback.onBookmarkDeleted(true);
                        } else {
                            deleteAllBookmarks();
                            callback.onBookmarkDeleted(true);
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the response has no bookmarks array. At this point the local
                    // row is already gone and the stamp is already saved.
                    callback.onBookmarkDeleted(false);
                }
            }

            @Override
            public void onError(final ANError errorInfo) {
                Logr.e("error at deleting bookmark - " + errorInfo.toString());
                // A cancelled request is routed to onError401 with its code and detail. Every
                // other failure, including HTTP error statuses, gets the plain onError.
                if (errorInfo.getErrorDetail() != null && errorInfo.getErrorDetail().equals("requestCancelledError")) {
                    callback.onError401(errorInfo.getErrorCode(), errorInfo.getErrorDetail());
                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Removes the one row whose entry id matches. An id with no row deletes nothing and raises no
     * error.
     */
    private void deleteBookmarkFromLocal(String bookmarkId) {
        mDbHelper.getReadableDatabase().delete(BookmarkEntry.TABLE_NAME, BookmarkEntry.COLUMN_NAME_ENTRY_ID + " = ?", new String[]{bookmarkId});
    }

    /**
     * Uses POST on the same endpoint as the delete call. Any response body is handled by
     * parseResponse, while a transport failure reports only onError.
     */
    private void callAddBookMarkAPI(JSONObject addBookmarkParams, String accessToken,
                                    final BookmarkDataSource.AddBookmarkCallback callback) {
        AndroidNetworking.post(ApiConstants.API_BOOKMARK)
                .setTag("bookmark_add")
                .addJSONObjectBody(addBookmarkParams)
                .addHeaders("token", accessToken)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Logr.e("Success at adding bookmark - " + response.toString());
                parseResponse(callback, response);
            }

            @Override
            public void onError(final ANError errorInfo) {
                Logr.e("error at deleting bookmark - " + errorInfo.toString());
                callback.onError();
            }
        });
    }

    /**
     * Note: {@link GetBookmarkCallback#onDataNotAvailable()} is fired if the table is empty.
     */
    @Override
    public void getAllBookmarks(GetBookmarkCallback callback) {
        // Builds one Bookmark per row, in table order, with no filter or sort. The list stays
        // empty when the cursor is null or has no rows.
        List<Bookmark> bookmarks = new ArrayList<Bookmark>();
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        Cursor c = db.query(
                BookmarkEntry.TABLE_NAME, null, null, null, null, null, null);

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                // Column indexes are looked up by name, so the order in which columns were created
                // does not matter. getColumnIndexOrThrow throws if a column is missing from the
                // table.
                String bookmarkId = c.getString(
                        c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_ENTRY_ID));
                String hotelId = c.getString(
                        c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_HOTEL_ID));
                String hotelName =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_HOTEL_NAME));
                String checkInDate = c.getString(
                        c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_CHECKIN_DATE));
                String checkoutDate = c.getString(
                        c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_CHECKOUT_DATE));
                String hotelAddress =
                        c.getString(
                                c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_LOWEST_HOTEL_ADDRESS));
                String bookmarkedPrice = c.getString(
                        c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_BOOKMARKED_PRICE));
                String bookmarkedAt =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_BOOKMARKED_AT));
                String starRating =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_STAR_RATING));
                String userRating =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_USER_RATING));
                String roomName =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_ROOM_NAME));

                String roomFullName =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_ROOM_FULL_NAME));
                // The count columns are declared TEXT in the schema. getInt converts the stored
                // numeric text, as SQLite does for such values.
                int noOfAdults =
                        c.getInt(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_NO_OF_ADULTS));
                int noOfKids =
                        c.getInt(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_NO_OF_KIDS));
                int noOfRooms =
                        c.getInt(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_NO_OF_ROOMS));
                String roomPackageId =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_ROOM_PACKG_ID));

                // Amenity codes are stored as one string made by StringUtils.convertListToString
                // in saveBookmark. Below, they are turned back into a list with
                // convertStringToList.
                String amenities =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_AMENITIES));

                String imageUrl =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_IMAGE_URL));

                String city =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_CITY));

                String cancellable =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_CANCELLABLE));
                String meal =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_MEAL));
                String bed =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_BED));
                String active =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_ACTIVE));
                String refundable_until =
                        c.getString(c.getColumnIndexOrThrow(BookmarkEntry.COLUMN_NAME_REFUNDABLE_UNTIL));

                // Ratings are stored as text and parsed here with Float.valueOf.
                // parseAndStoreBookmarks stores "0" for any rating that StringUtils.validData
                // rejects.
                Bookmark bookmark = new Bookmark(hotelId, bookmarkId, hotelName, checkInDate, checkoutDate
                        , Float.valueOf(starRating), Float.valueOf(userRating), hotelAddress, bookmarkedPrice, bookmarkedAt);
                bookmark.setRoomDetails(roomPackageId, roomName, noOfAdults, noOfKids, noOfRooms);
                bookmark.setHotelAmenityIds(StringUtils.convertStringToList(amenities));
                bookmark.setImageUrl(imageUrl);
                bookmark.setCity(city);
                // saveBookmark writes these flags as String.valueOf of a boolean, so the text is
                // "true" or "false". parseBoolean gives false for any other text, including null.
                bookmark.setCancellable(Boolean.parseBoolean(cancellable));
                bookmark.setMeal(meal);
                bookmark.setBed(bed);
                bookmark.setActive(Boolean.parseBoolean(active));
                bookmark.setRefundable_until(refundable_until);
                bookmark.setRoom_full_name(roomFullName);
                bookmarks.add(bookmark);
            }
        }
        // The cursor is closed after the loop and before either callback runs.
        if (c != null) {
            c.close();
        }

        Logr.i("HotelLocalSource " + bookmarks.size() + " Items");

        // Exactly one of the two callbacks runs, and it runs on the calling thread.
        if (bookmarks.isEmpty()) {
            callback.onDataNotAvailable();
        } else {
            callback.onBookmarkLoaded(bookmarks);
        }
    }

    /**
     * Turns an add response into callbacks. If an "errors" key is present, onError fires and the
     * flag is set; a missing key makes getString throw, which is ignored. Next, a non-empty
     * "bookmarks" array replaces the table and reports true, even when onError already fired. An
     * empty array reports false. A missing array reports false only if no error was reported.
     */
    private void parseResponse(AddBookmarkCallback callback, JSONObject response) {
        boolean onError = false;
        JSONArray bookmarkArray;
        // The stamp is saved before the error check, so it is kept even from a response that also
        // reports errors.
        saveLastBookmarkedTime(response);
        try {
            if (response.getString("errors") != null) {
                callback.onError();
                onError = true;
            }
        } catch (JSONException e) {
            //do nothing
        }

        try {
            if (response.getJSONArray("bookmarks") != null) {
                bookmarkArray = response.getJSONArray("bookmarks");
                if (bookmarkArray.length() > 0) {
                    parseAndStoreBookmarks(bookmarkArray);
                    callback.onBookmarkAdded(true);
                } else {
                    callback.onBookmarkAdded(false);
                }
            }
        } catch (JSONException e) {
            if (!onError) {
                callback.onBookmarkAdded(false);
            }
        }
    }

    /**
     * Stores last_bookmarks_update_at from a response in UserPreference. When the key is missing,
     * getString throws and the stored stamp is left as it was.
     */
    private void saveLastBookmarkedTime(JSONObject response) {
        UserPreference userPreference = new UserPreference(context);
        try {
            Logr.d("Last bookmarked updated time - " + response.getString("last_bookmarks_update_at"));
            userPreference.setLastBookmarkTimeStamp(response.getString("last_bookmarks_update_at"));
        } catch (JSONException e) {
        }
    }

    /**
     * Does nothing, and calls no callback, when no user is stored. roomPackageId must be a decimal
     * integer string: Integer.valueOf throws NumberFormatException, which the JSONException catch
     * does not handle.
     */
    @Override
    public void addBookmark(AddBookmarkCallback callback, String hotelId, String roomPackageId) {
        UserPreference preference = new UserPreference(context);
        User user = preference.getUser();
        if (user == null) {
            return;
        }
        // The stamp from the last successful response is sent back with each request.
        String lastBookmarkedTime = preference.getLastBookmarkTimeStamp();
        JSONObject deleteBookmarkParams = new JSONObject();
        try {
            deleteBookmarkParams.put("hotel_id", hotelId);
            deleteBookmarkParams.put("room_package_id", Integer.valueOf(roomPackageId));
            deleteBookmarkParams.put("last_bookmarks_update_at", lastBookmarkedTime);
        } catch (JSONException e) {
            Logr.e("Exception in building delete bookmark params :", e);
        }
        // A missing or past timeout means the stored token is treated as expired. A background
        // login runs first, and the API call is made from its callback.
        if (user.getTimeOut() == null || DateUtils.isPast(user.getTimeOut())) {
            ExplicitLoginCallBack explicitLoginCallBack = (Object... params) -> {
                String message = (String) params[0];

                // The login result arrives as the first callback argument and is compared with
                // resource strings. The success text sends the request. The 401 text logs out and
                // opens the login screen, then calls onError. Any other text gives onError plus an
                // error dialog.
                if ((message).equals(context.getString(R.string.success_txt))) {
                    // The user is read again from preferences here, so the call picks up the token
                    // saved by the background login.
                    callAddBookMarkAPI(deleteBookmarkParams, preference.getUser().getAccessToken(), callback);
                } else if ((message).equals(context.getString(R.string.error_401))) {
                    ((NavigationActivity) context).proceedWithLogoutOpenLoginFragment();
                    callback.onError();
                } else {
                    callback.onError();
                    showErrorDialog();
                }
            };
            NavigationActivity activity = (NavigationActivity) context;
            ExplictLoginBgService explictLoginBgService =
                    new ExplictLoginBgService(context, explicitLoginCallBack);
            // Device data is gathered before the login call is made.
            explictLoginBgService.getDeviceData();
            explictLoginBgService.callLoginService(activity.
                            getCentralizedLoginRegisterForgotPasswordViewModel(), new CheckTripsData
                            (activity),
                    activity, preference,
                    RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name());
        } else {
            // The session is still valid, so the request goes out at once with the stored token.
            callAddBookMarkAPI(deleteBookmarkParams, preference.getUser().getAccessToken(), callback);
        }
    }

    /*
     * Start remove bookmark sequence
     * */
    @Override
    public void deleteBookmark(final DeleteBookmarkCallback callback, final String hotelId,
                               final String roomPackageId, final String bookmarkId) {
        // Uses the same session check as addBookmark, and a missing user ends the call with no
        // callback. Here roomPackageId is sent as the given string, not converted to an integer.
        UserPreference preference = new UserPreference(context);
        User user = preference.getUser();
        if (user == null) {
            return;
        }
        // This token is used only on the direct path. The background-login path reads the user
        // again after login succeeds.
        String accessToken = user.getAccessToken();
        String lastBookmarkedTime = preference.getLastBookmarkTimeStamp();
        JSONObject deleteBookmarkParams = new JSONObject();
        try {
            deleteBookmarkParams.put("hotel_id", hotelId);
            deleteBookmarkParams.put("room_package_id", roomPackageId);
            deleteBookmarkParams.put("last_bookmarks_update_at", lastBookmarkedTime);
        } catch (JSONException e) {
            Logr.e("Exception in building delete bookmark params :", e);
        }
        if (user.getTimeOut() == null || DateUtils.isPast(user.getTimeOut())) {
            ExplicitLoginCallBack explicitLoginCallBack = (Object... params) -> {
                String message = (String) params[0];
                if ((message).equals(context.getString(R.string.success_txt))) {
                    callDeleteBookMarkAPI(deleteBookmarkParams, preference.getUser().getAccessToken(), callback, bookmarkId);
                } else if ((message).equals(context.getString(R.string.error_401))) {
                    ((NavigationActivity) context).proceedWithLogoutOpenLoginFragment();
                    callback.onError();
                } else {
                    callback.onError();
                    showErrorDialog();
                }
            };
            NavigationActivity activity = (NavigationActivity) context;
            ExplictLoginBgService explictLoginBgService =
                    new ExplictLoginBgService(context, explicitLoginCallBack);
            explictLoginBgService.getDeviceData();
            explictLoginBgService.callLoginService(activity.
                            getCentralizedLoginRegisterForgotPasswordViewModel(), new CheckTripsData
                            (activity),
                    activity, preference,
                    RequestCodes.SCREEN_LIST.EXPLICIT_LOGIN_BG.name());
        } else {
            preference.getUser().getAccessToken();
            callDeleteBookMarkAPI(deleteBookmarkParams, accessToken, callback, bookmarkId);
        }
    }

    /**
     * The OK button only closes the dialog. The negative button opens the help popup.
     */
    private void showErrorDialog() {
        CentralizedMaterialDialog.getMaterialDialog(context)
                .title(R.string.error)
                .content(R.string.implicit_login_fail_dialog_text)
                .positiveText(R.string.string_ok)
                .negativeText(R.string.nav_help)
                .negativeColorRes(R.color.colorWhite)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorWhite)
                .onPositive((dialog, which) -> dialog.dismiss())
                .onNegative((dialog, which) -> {
                    HelpAction helpAction = new HelpAction(context);
                    helpAction.showHelpPopup();
                })
                .show();
    }

    @Override
    public void deleteAllBookmarks() {
        Logr.e("Deleting previous bookmarks");
        // Removes every row, because a null selection matches all rows. Any exception is logged
        // and swallowed, so callers cannot tell whether the table was cleared.
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();

            // Define 'where' part of query.
            String selection = null;

            String[] selectionArgs = null;
            // Issue SQL statement.
            db.delete(BookmarkEntry.TABLE_NAME, selection, selectionArgs);
        } catch (Exception e) {
            Logr.d("deleteAllBookmarks: " + e.getMessage());
        }
    }

    /*
     * End remove bookmark sequence
     * */
    public void parseAndStoreBookmarks(JSONArray jsonArray) {

        // The table is emptied before any entry is read, so it ends up holding only entries from
        // this array. An entry that throws JSONException is skipped and the loop goes on. Any
        // other exception ends the loop, leaving the entries saved so far.
        try {
            deleteAllBookmarks();
            int noOfBookmarks = jsonArray.length();

            Bookmark bookmark;
            for (int i = 0; i < noOfBookmarks; i++) {
                JSONObject object;
                String hotelId, roomPackageId, hotelName, checkInDate, checkOutDate,
                        starRating, userRating, roomName, bookmarkedPrice, hotelAddress, bookmarkedAt;

                int noOfRooms, noOfAdults, noOfKids;
                try {
                    object = jsonArray.getJSONObject(i);
                    hotelId = object.getString("hotel_id");
                    hotelName = object.getString("hotel_name");
                    roomPackageId = object.getString("room_package_id");
                    // cancellable_until and active are optional: without them, refundable_until
                    // stays null and active defaults to true. Every other key read below is
                    // required, and a missing one skips the entry.
                    String cancellableUntil = null;
                    boolean isActive = true;
                    if (object.has("cancellable_until")) {
                        cancellableUntil = object.getString("cancellable_until");
                    }
                    String meal = object.getString("meal");
                    String bed = object.getString("bed");
                    checkInDate = object.getString("check_in");
                    checkOutDate = object.getString("check_out");

                    boolean cancellable;
                    cancellable = object.getBoolean("cancellable");
                    if (object.has("active")) {
                        isActive = object.getBoolean("active");
                    }

                    starRating = object.getString("star_rating");
                    starRating = StringUtils.validData(starRating) ? starRating : "0";

                    userRating = object.getString("user_rating");
                    userRating = StringUtils.validData(userRating) ? userRating : "0";

                    roomName = object.getString("room_name");
                    String roomFullName = object.getString("room_full_name");
                    bookmarkedPrice = object.getString("bookmarked_price");
                    hotelAddress = object.getString("hotel_address");
                    noOfRooms = object.getInt("number_of_rooms");
                    noOfAdults = object.getInt("number_of_adults");
                    noOfKids = object.getInt("number_of_kids");
                    String bookmarkedDate = object.getString("bookmarked_at");
                    String imageUrl = object.getString("hotel_image");
                    String city = object.getString("hotel_city");
                    // bookmarked_at is reformatted from the server pattern to the display pattern,
                    // then passed through LocaleUtils.convertToEnglish before it is stored.
                    String formattedDate = DateUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "MMM d, yyyy hh:mm a", bookmarkedDate);
                    bookmarkedAt = LocaleUtils.convertToEnglish(context, formattedDate);

                    // parse the amenities json array and set amenities string
                    JSONArray amenitiesJsonArray = object.getJSONArray("hotel_amenities");
                    List<String> amenities = getAmenities(amenitiesJsonArray);

                    // The entry id is left empty. saveBookmark does not write it, so the row gets
                    // its id from the table's AUTOINCREMENT key.
                    bookmark = new Bookmark(hotelId, "", hotelName,
                            checkInDate, checkOutDate, Float.valueOf(starRating),
                            Float.valueOf(userRating), hotelAddress, bookmarkedPrice,
                            bookmarkedAt);
                    bookmark.setRoomDetails(roomPackageId, roomName, noOfAdults, noOfKids, noOfRooms);
                    bookmark.setHotelAmenityIds(amenities);
                    bookmark.setImageUrl(imageUrl);
                    bookmark.setCity(city);
                    bookmark.setCancellable(cancellable);
                    bookmark.setMeal(meal);
                    bookmark.setBed(bed);
                    bookmark.setActive(isActive);
                    bookmark.setRefundable_until(cancellableUntil);

                    // When the test option in AppContext is checked, the full room name is the
                    // room name plus the configured test lines, and the server value is ignored.
                    // Otherwise, an empty server value is stored as null.
                    if (new AppContext(context).getRoomFullNameLinesTextCheckBox()) {
                        roomFullName = roomName + new AppContext(context).getRoomFullNameTestLines();
                        bookmark.setRoom_full_name(roomFullName);
                    } else if (roomFullName != null && !roomFullName.equals("")) {
                        bookmark.setRoom_full_name(roomFullName);
                    } else {
                        bookmark.setRoom_full_name(null);
                    }

                    saveBookmark(bookmark);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Logr.d("parseAndStoreBookmarks: " + e.getMessage());
        }
    }

    /**
     * Collects the "code" of each amenity object, in order. A null array gives an empty list, and
     * an element that is not an object or has no code is skipped.
     */
    private List<String> getAmenities(JSONArray amenitiesJsonArray) {
        List<String> amenityIds = new ArrayList<>();
        // if the json array is null or empty, then return the
        // empty list
        if (amenitiesJsonArray == null) {
            return amenityIds;
        }
        int noOfAmenities = amenitiesJsonArray.length();
        for (int j = 0; j < noOfAmenities; j++) {
            try {
                JSONObject amenity = amenitiesJsonArray.getJSONObject(j);
                amenityIds.add(amenity.getString("code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return amenityIds;
    }

    @Override
    public void saveBookmark(Bookmark bookmark) {
        String amenitiesString;
        // Writes every column except the entry id.
        Logr.e("saving bookmark " + bookmark.toString());
        try {
            SQLiteDatabase db = mDbHelper.getReadableDatabase();

            ContentValues values = new ContentValues();
            values.put(BookmarkEntry.COLUMN_NAME_HOTEL_ID, bookmark.getHotelId());
            values.put(BookmarkEntry.COLUMN_NAME_ROOM_PACKG_ID, bookmark.getRoomPackageId());
            values.put(BookmarkEntry.COLUMN_NAME_HOTEL_NAME, bookmark.getHotelName());
            values.put(BookmarkEntry.COLUMN_NAME_CHECKIN_DATE, bookmark.getCheckInDate());
            values.put(BookmarkEntry.COLUMN_NAME_CHECKOUT_DATE, bookmark.getCheckoutDate());
            values.put(BookmarkEntry.COLUMN_NAME_STAR_RATING, bookmark.getStarRating());
            values.put(BookmarkEntry.COLUMN_NAME_USER_RATING, bookmark.getUserRating());
            values.put(BookmarkEntry.COLUMN_NAME_ROOM_NAME, bookmark.getRoomName());
            values.put(BookmarkEntry.COLUMN_NAME_ROOM_FULL_NAME, bookmark.getRoom_full_name());
            values.put(BookmarkEntry.COLUMN_NAME_NO_OF_ADULTS, bookmark.getNoOfAdults());
            values.put(BookmarkEntry.COLUMN_NAME_NO_OF_KIDS, bookmark.getNoOfKids());
            values.put(BookmarkEntry.COLUMN_NAME_LOWEST_HOTEL_ADDRESS, bookmark.getHotelAddress());
            values.put(BookmarkEntry.COLUMN_NAME_NO_OF_ROOMS, bookmark.getNoOfRooms());
            values.put(BookmarkEntry.COLUMN_NAME_BOOKMARKED_AT, bookmark.getBookmarkedAt());
            values.put(BookmarkEntry.COLUMN_NAME_BOOKMARKED_PRICE, bookmark.getBookmarkedPrice());
            values.put(BookmarkEntry.COLUMN_NAME_IMAGE_URL, bookmark.getImageUrl());
            // The amenity list is flattened to one string; getAllBookmarks splits it back into a
            // list.
            amenitiesString = StringUtils.convertListToString(bookmark.getHotelAmenityIds());
            values.put(BookmarkEntry.COLUMN_NAME_AMENITIES, amenitiesString);
            values.put(BookmarkEntry.COLUMN_NAME_CANCELLABLE, String.valueOf(bookmark.getCancellable()));
            values.put(BookmarkEntry.COLUMN_NAME_CITY, bookmark.getCity());
            values.put(BookmarkEntry.COLUMN_NAME_BED, bookmark.getBed());
            values.put(BookmarkEntry.COLUMN_NAME_MEAL, bookmark.getMeal());
            values.put(BookmarkEntry.COLUMN_NAME_ACTIVE, String.valueOf(bookmark.isActive()));
            values.put(BookmarkEntry.COLUMN_NAME_REFUNDABLE_UNTIL, bookmark.getRefundable_until());

            // With CONFLICT_IGNORE a row that breaks a table
            // constraint is skipped instead of raising, and the call returns -1. Any other failed
            // insert also returns -1, so both cases go on to the update below.
            long value = db.insertWithOnConflict(BookmarkEntry.TABLE_NAME,
                    null,
                    values, SQLiteDatabase.CONFLICT_IGNORE);

            // Insert was ignored, so update the row with the same room package
            if ((int) value == -1) {
                // The update changes every row with the same room package id and leaves their
                // entry ids unchanged.
                db.update(
                        BookmarkEntry.TABLE_NAME,
                        values,
                        BookmarkEntry.COLUMN_NAME_ROOM_PACKG_ID + "=?",
                        new String[]{bookmark.getRoomPackageId()});
            }
        } catch (Exception e) {
            // Any failure in building or writing the row is logged and dropped, and the caller is
            // not told.
            Logr.e("", e);
        }
    }

}
