/*
 * Opens and versions one SQLite database file through a shared helper that getInstance builds from
 * the application context. When the file does not exist yet, Android calls onCreate, which creates
 * every table with its current columns. When the stored version is below 5, Android calls
 * onUpgrade instead: a switch on the old version runs steps specific to that version, then a
 * common block adds itinerary columns, two tables and a trip column. The ALTER TABLE constants are
 * shared by onUpgrade and addNewItineraryColumns, and close clears the shared instance so that a
 * later getInstance builds a new one.
 */
package com.telvetia.pririlin.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Single process-wide helper for "Pririlin.db". A fresh install gets its full schema from
 * onCreate. Older files are brought up to the same schema by onUpgrade, so both paths must end
 * with the same tables and columns.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Shared helper handed out by getInstance; it is null before the first call and again after
     * close, so the next getInstance creates a new helper.
     */
    private static DbHelper mInstance = null;
    /**
     * Each ALTER TABLE constant adds one nullable TEXT column, and existing rows read null for it.
     * SQLite rejects ADD COLUMN when the column already exists, so each constant may run only
     * against a file that lacks that column.
     */
    private static final String DATABASE_ALTER_HOTEL_ENTRIES = "ALTER TABLE hotels"
            + " ADD COLUMN promotionalOffer TEXT;";

    private static final String DATABASE_ALTER_ITINERARY_ENTRIES = "ALTER TABLE itinerary"
            + " ADD COLUMN start_time TEXT;";
    private static final String DATABASE_ALTER_ITINERARY_ENTRIES9 = "ALTER TABLE itinerary"
            + " ADD COLUMN itinerary_type TEXT;";
    private static final String DATABASE_ALTER_ITINERARY_ENTRIES2 = "ALTER TABLE itinerary"
            + " ADD COLUMN stop_time TEXT;";
    private static final String DATABASE_ALTER_ITINERARY_ENTRIES3 = "ALTER TABLE itinerary"
            + " ADD COLUMN meeting_notes TEXT;";
    private static final String DATABASE_ALTER_ITINERARY_ENTRIES4 = "ALTER TABLE itinerary"
            + " ADD COLUMN meeting_place_id TEXT;";
    private static final String DATABASE_ALTER_ITINERARY_ENTRIES6 = "ALTER TABLE itinerary"
            + " ADD COLUMN stop_timezone TEXT;";
    private static final String DATABASE_ALTER_ITINERARY_ENTRIES5 = "ALTER TABLE itinerary"
            + " ADD COLUMN start_timezone TEXT;";
    private static final String DATABASE_ALTER_ITINERARY_ENTRIES7 = "ALTER TABLE itinerary"
            + " ADD COLUMN thumbnail_source TEXT;";
    private static final String DATABASE_ALTER_ITINERARY_ENTRIES8 = "ALTER TABLE itinerary"
            + " ADD COLUMN attachments TEXT;";

    /**
     * TripCity already gets citymap in onCreate, so this constant is used only by the shared
     * upgrade block.
     */
    private static final String DATABASE_ALTER_TRIP_ENTRIES = "ALTER TABLE TripCity"
            + " ADD COLUMN citymap TEXT;";
    private static final String DATABASE_ALTER_HOTEL_ENTRIES2 = "ALTER TABLE hotels"
            + " ADD COLUMN pricePromotionalOffer TEXT;";
    /**
     * This and the compare constant below run only for files upgraded from version 3; fresh files
     * get roomFullName from onCreate.
     */
    private static final String DATABASE_ALTER_BOOKMARK_ENTRIES2 = "ALTER TABLE bookmarks"
            + " ADD COLUMN roomFullName TEXT;";
    private static final String DATABASE_ALTER_COMPARE_ENTRIES2 = "ALTER TABLE compare"
            + " ADD COLUMN roomFullName TEXT;";
    private DbHelper(Context context) {
        // Android compares this 5 with the version stored in the file: a lower stored version
        // triggers onUpgrade and a higher one triggers onDowngrade. If this number were raised to
        // 6, a version 5 file would reach the default branch of onUpgrade and get no changes.
        super(context, "Pririlin.db", null, 5);
    }
    /**
     * Called only from the shared block of onUpgrade, after start_time and stop_time. If any
     * statement throws because its column exists, the statements after it never run.
     */
    private void addNewItineraryColumns(SQLiteDatabase db) {
        db.execSQL(DATABASE_ALTER_ITINERARY_ENTRIES3);
        db.execSQL(DATABASE_ALTER_ITINERARY_ENTRIES4);
        db.execSQL(DATABASE_ALTER_ITINERARY_ENTRIES5);
        db.execSQL(DATABASE_ALTER_ITINERARY_ENTRIES6);
        db.execSQL(DATABASE_ALTER_ITINERARY_ENTRIES7);
        db.execSQL(DATABASE_ALTER_ITINERARY_ENTRIES8);
        db.execSQL(DATABASE_ALTER_ITINERARY_ENTRIES9);
    }


    /**
     * Creates the helper lazily on the first call; every later call returns the same object,
     * whatever context it passes.
     */
    public static DbHelper getInstance(Context ctx) {

        // Use the application context, which will ensure that you 
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new DbHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public synchronized void close() {
        // Detaching mInstance before closing means the next getInstance builds a fresh helper
        // instead of returning a closed one.
        if (mInstance != null) {
            // Clear the singleton first so closing it does not recurse back here
            DbHelper instance = mInstance;
            mInstance = null;
            instance.close();
        }
        // Closes the database connection held by this helper.
        super.close();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);


    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // Runs only for a file with no version yet, inside the helper's transaction; IF NOT EXISTS
        // makes each statement a no-op for any table already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS difference (entryid TEXT PRIMARY KEY,image TEXT,label TEXT,link TEXT )");

        // hotels lists promotionalOffer and pricePromotionalOffer directly; onUpgrade adds these
        // same two columns by ALTER for old versions 1 and 2.
        db.execSQL("CREATE TABLE IF NOT EXISTS hotels (hotelId TEXT PRIMARY KEY,name TEXT,address TEXT,cityName TEXT,countryName TEXT,latitude TEXT,longitude TEXT,shortDescription TEXT,longDescription TEXT,lowestPricedRoomName TEXT,lowestPrice TEXT,estimatedPrice TEXT,amenityIds TEXT,bbRatingScore TEXT,starRating TEXT,bbRatingId TEXT,searchKey TEXT,imageUrls TEXT,fullyBooked TEXT,countryIso TEXT,totalLoyaltyCashPerNight TEXT,bbCoinPrice TEXT,promotionalOffer TEXT,pricePromotionalOffer TEXT )");

        db.execSQL("CREATE TABLE IF NOT EXISTS userratings (bbRatingId TEXT PRIMARY KEY ,ratingPartner TEXT,starReviews TEXT,categoryReviewsCount TEXT,categoryReviews TEXT )"); // All user reviews for all hotels

        // AUTOINCREMENT on bookmarkId makes SQLite assign ids that are not reused after rows are
        // deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmarks (bookmarkId INTEGER PRIMARY KEY AUTOINCREMENT ,hotelId TEXT,roomPackageId TEXT,hotelName TEXT,checkInDate TEXT,checkoutDate TEXT,userRating TEXT,roomName TEXT,roomFullName TEXT,bookmarkedPrice TEXT,hotelAddress TEXT,amenities TEXT,noOfAdults TEXT,noOfKids TEXT,starRating TEXT,noOfRooms TEXT,imageUrl TEXT,bookmarkedAt TEXT,cancellable TEXT,bed TEXT,meal TEXT,city TEXT,refundable_until TEXT,active TEXT )"); // bookmarks table...accept null for all

        db.execSQL("CREATE TABLE IF NOT EXISTS rooms (roomId TEXT PRIMARY KEY ,hotelId TEXT,name TEXT,description TEXT,cancellable TEXT,cancelationPolicy TEXT,mealType TEXT,bedType TEXT,defaultOccupancy TEXT,maxOccupancy TEXT,pricePerNight TEXT,extraPersonFees TEXT,currency TEXT,class TEXT,propertySize TEXT,taxes TEXT )");


        db.execSQL("CREATE TABLE IF NOT EXISTS hotelDetails (hotelId TEXT PRIMARY KEY,hotelDetail TEXT,hotelRoomPackage TEXT,bookMarkedTime TEXT )");

        // compare is keyed on hotelRoomPackage rather than hotelId, so one hotelId can appear in
        // several rows, one per room package value.
        db.execSQL("CREATE TABLE IF NOT EXISTS compare (hotelId TEXT,hotelName TEXT,hotelAddress TEXT,starRating TEXT,userRating TEXT,pricePerNight TEXT,totalPrice TEXT,roomName TEXT,roomFullName TEXT,cancellation TEXT,imageUrl TEXT,amenities TEXT,hotelRoomPackage TEXT PRIMARY KEY,hotelRoomBed TEXT,refundableUntil TEXT,hotelRoomMeal TEXT,totalLoyaltyCashPerNight TEXT,bbCoinValue TEXT )"); // compare table...accept null all

        db.execSQL("CREATE TABLE IF NOT EXISTS mapHotels (hotelId TEXT PRIMARY KEY,name TEXT,address TEXT,cityName TEXT,countryName TEXT,latitude TEXT,longitude TEXT,lowestPricedRoomName TEXT,lowestPrice TEXT,bbRatingScore TEXT,starRating TEXT,bbRatingId TEXT,searchKey TEXT,fullyBooked TEXT,countryIso TEXT,totalLoyaltyCashPerNight TEXT,bbCoinPrice TEXT )");

        db.execSQL("CREATE TABLE IF NOT EXISTS childSearch (childSearchSet TEXT PRIMARY KEY,data TEXT,SEARCH_CONTEXT TEXT,PRICE_FETCHED TEXT )"); // all child search saved...

        db.execSQL("CREATE TABLE IF NOT EXISTS recentcurrency (currencyId TEXT,sno TEXT,name TEXT,rate TEXT,symbol TEXT,time TEXT,zeroDecimals TEXT )");


        db.execSQL("CREATE TABLE IF NOT EXISTS currency (currencyId TEXT,name TEXT,rate TEXT,symbol TEXT,time TEXT,zero_decimals TEXT )");

        // sno is the primary key and destinationId is separately unique, so inserting a
        // destinationId that already exists fails its unique constraint unless the insert names a
        // conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS recentDestinations (destinationId TEXT NOT NULL unique,sno INTEGER  NOT NULL PRIMARY KEY,name TEXT,time TEXT )");

        db.execSQL("CREATE TABLE IF NOT EXISTS Geofence (hotelId INTEGER PRIMARY KEY AUTOINCREMENT ,id TEXT,hotelAddress TEXT,starRating TEXT,userRating TEXT,pricePerNight TEXT,roomName TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS checkout (checkoutId TEXT,bookingId TEXT,suggestionId TEXT,checkoutTime TEXT,hotelLat TEXT,hotelLng TEXT,hotelName TEXT,hotelAddress TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS transportinfo (routeId INTEGER PRIMARY KEY AUTOINCREMENT ,suggestion_id TEXT,cabs TEXT,buses TEXT,no_map TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attractions (city_id TEXT,hotel_lat TEXT,hotel_long TEXT,attractions TEXT )");
        // itinerary is keyed by place_slug. Its columns from start_time through attachments are
        // exactly the nine that the ALTER constants add during upgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS itinerary (place_slug TEXT PRIMARY KEY,trip_id TEXT,city_id TEXT,city_unique_id TEXT,city_name TEXT,place_id TEXT,itinerary_date TEXT,itinerary_pos TEXT,start_time TEXT,stop_time TEXT,meeting_notes TEXT,meeting_place_id TEXT,start_timezone TEXT,stop_timezone TEXT,thumbnail_source TEXT,itinerary_type TEXT,attachments TEXT,places_json TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attractionsForMap (city_id TEXT,hotel_lat TEXT,hotel_long TEXT,attractions TEXT,timestamps INTEGER )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attractionsForSearch (city_id TEXT,attractions TEXT,keyword TEXT,max_distance TEXT,timestamps TEXT )");

        db.execSQL("CREATE TABLE IF NOT EXISTS forexcurrencies (trip_id TEXT,city_id TEXT,city_unique_id TEXT,local_currency_header TEXT,trip_currency_header TEXT,local_currency TEXT,trip_currency TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS weather (city_auto_suggest_id TEXT,city_name TEXT,city_lat TEXT,city_long TEXT,climate_json TEXT,timestamps TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS weather_current (city_auto_suggest_id TEXT,city_name TEXT,city_lat TEXT,city_long TEXT,climate_json TEXT,timestamps TEXT )");

        db.execSQL("CREATE TABLE IF NOT EXISTS TripCity (cityIdUnique TEXT PRIMARY KEY,tripId TEXT,tripReference TEXT,tripName TEXT,startDate TEXT,endDate TEXT,tripAllCities TEXT,cityId TEXT,cityName TEXT,cityLatitude TEXT,cityLongitude TEXT,cityImgUrl TEXT,cityOrder TEXT,hotelDetails TEXT,citymap TEXT,countryCode TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS TimeZone (cityAutoSuggestionId TEXT,timezone TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS loyalitytransactionss (transaction_id TEXT PRIMARY KEY ,amount TEXT,confirmation_date TEXT,status TEXT,created_at TEXT,type TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS calendartransactionss (calendar_id INTEGER PRIMARY KEY AUTOINCREMENT ,itinerary_slug TEXT,user_email_id TEXT,trip_id TEXT,event_id TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS meeting_place (meeting_place_id TEXT PRIMARY KEY,name TEXT,meeting_thumbnail_source TEXT,address TEXT,latitude TEXT,longitude TEXT,main_photo_url TEXT,expiry_date TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attachmentsdb (tripId TEXT,autosuggest_id TEXT,attachment_slug TEXT,trip_start_date TEXT,trip_end_date TEXT,attachment_uri TEXT,attachment_name TEXT,itinerary_slug_attachment TEXT,attachment_created_date TEXT )");

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        Log.e("DataBaseVersion","oldVersion= "+oldVersion+" - NewVersion= "+newVersion);
        // Example: a version 2 file creates attractionsForSearch, adds the two hotels columns,
        // breaks out of the switch and then runs the shared block below. A version 4 file runs
        // only the shared block.
        switch(oldVersion) {
            case 1:
                // Unlike case 2, case 1 also creates weather_current before the steps the two
                // cases share.
                db.execSQL("CREATE TABLE IF NOT EXISTS weather_current (city_auto_suggest_id TEXT,city_name TEXT,city_lat TEXT,city_long TEXT,climate_json TEXT,timestamps TEXT )");
                db.execSQL("CREATE TABLE IF NOT EXISTS attractionsForSearch (city_id TEXT,attractions TEXT,keyword TEXT,max_distance TEXT,timestamps TEXT )");
                db.execSQL(DATABASE_ALTER_HOTEL_ENTRIES);
                db.execSQL(DATABASE_ALTER_HOTEL_ENTRIES2);
                break;
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS attractionsForSearch (city_id TEXT,attractions TEXT,keyword TEXT,max_distance TEXT,timestamps TEXT )");
                db.execSQL(DATABASE_ALTER_HOTEL_ENTRIES);
                db.execSQL(DATABASE_ALTER_HOTEL_ENTRIES2);
                break;
            case 3:
                db.execSQL(DATABASE_ALTER_BOOKMARK_ENTRIES2);
                db.execSQL(DATABASE_ALTER_COMPARE_ENTRIES2);
                break;
            // Version 4 files need only the shared block, so the case simply breaks to reach it.
            case 4:
                break;
            default:
                // Returning here skips the shared block, so any old version outside 1 to 4 keeps
                // its schema unchanged while Android still records version 5.
                return;
        }
        // Steps shared by every known older version
        db.execSQL(DATABASE_ALTER_ITINERARY_ENTRIES);
        // Android runs onUpgrade in one transaction, so if any ALTER in this block throws on an
        // existing column, every step rolls back, the stored version stays at the old value and
        // the open fails.
        db.execSQL(DATABASE_ALTER_ITINERARY_ENTRIES2);
        addNewItineraryColumns(db);
        // IF NOT EXISTS lets both table creations run even when the table is already there, unlike
        // the ALTER statements around them.
        db.execSQL("CREATE TABLE IF NOT EXISTS meeting_place (meeting_place_id TEXT PRIMARY KEY,name TEXT,meeting_thumbnail_source TEXT,address TEXT,latitude TEXT,longitude TEXT,main_photo_url TEXT,expiry_date TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attachmentsdb (tripId TEXT,autosuggest_id TEXT,attachment_slug TEXT,trip_start_date TEXT,trip_end_date TEXT,attachment_uri TEXT,attachment_name TEXT,itinerary_slug_attachment TEXT,attachment_created_date TEXT )");
        // Runs last for every upgraded file, giving TripCity the citymap column that onCreate
        // defines directly.
        db.execSQL(DATABASE_ALTER_TRIP_ENTRIES);

    }


}
