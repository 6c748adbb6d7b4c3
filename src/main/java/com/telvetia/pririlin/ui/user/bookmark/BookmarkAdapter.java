/*
 * Shows the user's saved hotel bookmarks in a RecyclerView and handles the actions on each card.
 * onBindViewHolder fills a card from one Bookmark: dates, ratings, room and occupancy text,
 * cancellation state, amenities grid, image and a price converted with a forex rate that is read
 * once in the constructor. Tapping "view room" writes the bookmark's city, dates and occupancy
 * into the shared search preferences, then loads the cached hotel details on a background task and
 * opens a HotelDetailTabFragment. Deleting asks for confirmation, removes the bookmark through the
 * local data source, updates the list, the fragment and the map, and clears the related cached
 * data. The progress dialog field is shared by the fetch and delete flows.
 */
package com.telvetia.pririlin.ui.user.bookmark;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.bookmark.BookmarkDataSource;
import com.telvetia.pririlin.data.local.bookmark.BookmarkLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.Bookmark;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.events.MapUpdateEvent;
import com.telvetia.pririlin.interfaces.OnListItemClick;
import com.telvetia.pririlin.interfaces.RoomsUpdated;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseBundleMaker;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_EVENT_NAME;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName.FIREBASE_PROPERTY_NAME;
import com.telvetia.pririlin.ui.common.customviews.CustomCardView;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.AmentiesGridAdaper;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.MapKeys;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter holds rootActivity for resources, preferences and fragment navigation, and
 * parentFragment for scroll position and re-initialisation. Both are used until removeListeners
 * clears the fragment reference.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.MyViewHolder>
{
    /**
     * This is the caller's list object, not a copy, so a deletion removes the entry from the same
     * list the fragment holds.
     */
    private List<Bookmark> bookmarkList;
    private MyBookmarksFragment parentFragment;
    private NavigationActivity rootActivity;
    private LayoutInflater inflater;
    private BookmarkLocalDataSource bookmarkLocalDataSource;
    /**
     * The fetch task creates this dialog only when it is null and otherwise reuses it. A delete
     * always replaces it with a new one. Every dismissal checks the field, or relies on it having
     * just been set.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Supplied through setBookmarksUpdated, and called after each successful delete.
     */
    private RoomsUpdated roomsUpdated;
    /**
     * The bookmark whose details are being opened. It is set just before the fetch task starts,
     * and the task's callbacks read it later on other threads.
     */
    public Bookmark mBookmark;
    /**
     * The forex rate from the search preferences. setPrice multiplies every stored price by it, so
     * a rate change shows only in an adapter created after the change.
     */
    private float currencyMultiple;
    private Typeface latoBoldFace;

    /**
     * Both branches of the constructor overwrite this default.
     */
    private String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
    private String CURRENCY_INDICATOR;
    private Boolean ZERO_DECIMALS;

    public BookmarkAdapter(List<Bookmark> bookmarkList, NavigationActivity rootActivity, OnListItemClick.OnItemClickCallback onItemClickCallback, MyBookmarksFragment parentFragment)
    {
        this.rootActivity = rootActivity;
        this.bookmarkList = bookmarkList;
        inflater = LayoutInflater.from(rootActivity);
        bookmarkLocalDataSource = new BookmarkLocalDataSource(rootActivity);
        this.parentFragment = parentFragment;
        UserPreference userPreference = new UserPreference(rootActivity);
        // A logged-in user with a saved preferred currency uses the user currency settings. In
        // every other case the guest currency settings are used. The stored currency string is cut
        // to its first four characters, so a string shorter than four characters throws
        // StringIndexOutOfBoundsException here.
        if (userPreference.getUserPreferredCurrency() != null && userPreference.getLogin())
        {
            CURRENCY_CODE = userPreference.getUserPreferredCurrency().substring(0, 4);
            CURRENCY_INDICATOR = userPreference.getUserPreferredCurrencySymbol();
            ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();
        }
        else
        {
            CURRENCY_CODE = userPreference.getGuestPreferredCurrency().substring(0, 4);
            CURRENCY_INDICATOR = userPreference.getGuestPreferredCurrencySymbol();
            ZERO_DECIMALS = userPreference.getGuestPreffedCurrencyZeroDecimals();
        }
        SearchContext searchContext = new SearchContext(rootActivity);
        currencyMultiple = searchContext.getForexRate();
        // The bold font is loaded from assets once and reused on every bind for the room's full
        // name.
        latoBoldFace = Typeface.createFromAsset(rootActivity.getAssets(), "fonts/Lato-Bold.ttf");
    }

    /**
     * Holds the views of one bookmark card, and also runs the "view room" flow: analytics,
     * updating the search context, and then the background fetch of hotel details.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.hotel_rating)
        RatingBar hotelRating;

        @Bind(R.id.hotel_name)
        CustomTextView hotelName;

        @Bind(R.id.checkin_date)
        CustomTextView checkInDate;

        @Bind(R.id.checkout_date)
        CustomTextView checkOutDate;

        @Bind(R.id.hotel_type)
        CustomTextView roomName;

        @Bind(R.id.room_full_name)
        TextView roomFullName;

        @Bind(R.id.hotel_price)
        CustomTextView hotelPrice;

        @Bind(R.id.delete_bookmark)
        CustomTextView deleteBookmark;

        @Bind(R.id.more_info_view)
        RelativeLayout moreInfoView;

        @Bind(R.id.more_view)
        RelativeLayout moreView;

        @Bind(R.id.image_view)
        ImageView imageView;

        @Bind(R.id.image_placeholder)
        ConstraintLayout image_placeholder;

        @Bind(R.id.down_arrow)
        ImageView downArrow;

        @Bind(R.id.grid_amenities)
        GridView amenitiesGridView;

        @Bind(R.id.bookmakred_on)
        CustomTextView bookmarkedOn;

        @Bind(R.id.textview_address)
        CustomTextView hotelAddress;

        @Bind(R.id.textview_rooms)
        CustomTextView roomsCount;

        @Bind(R.id.per_night)
        CustomTextView perNight;

        @Bind(R.id.view_room)
        CustomTextView viewRoom;

        @Bind(R.id.bb_rating_icon)
        ImageView bbRatingImageView;

        @Bind(R.id.bb_rating_value)
        CustomTextView bbRatingValue;

        @Bind(R.id.meal_spec)
        CustomTextView bbMealSpec;

        @Bind(R.id.room_specification)
        CustomTextView bbRoomSpec;

        @Bind(R.id.img_cancel)
        ImageView imgCancel;

        @Bind(R.id.cancellation_policy)
        CustomTextView bbCancellationPolicy;


        @Bind(R.id.no_cancellation)
        CustomTextView bbNoCancellationPolicy;

        @Bind(R.id.view_room_layout)
        LinearLayout viewRoomLayout;

        /**
         * The row's root view. The cast requires that bookmark_item's root is a LinearLayout,
         * otherwise the constructor throws ClassCastException.
         */
        LinearLayout customCardView;

        public MyViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
            customCardView = (LinearLayout) view;
        }

        /**
         * The order of these steps matters. Analytics runs first, so it records the destination
         * and dates of the search that was active before this tap. The scroll position is saved so
         * the list can return to this card. mBookmark is assigned before execute() because the
         * task's callbacks read it and not a parameter.
         */
        private void openHotelDetails(Bookmark bookMark, int position)
        {
            initFirebaseAnalytics(FIREBASE_EVENT_NAME.mybookmarks_view_room_open.toString(), new Bundle(), bookMark);
            parentFragment.setScrollPosition(position);
            resetSearchContexts(bookMark);
            mBookmark = bookMark;
            new FetchBookMarkedHotelInfoTask().execute();
        }

        /**
         * Replaces the shared search state with this bookmark's city, dates and occupancy, so the
         * detail screen and later searches use the bookmarked stay.
         */
        private void resetSearchContexts(Bookmark bookMark)
        {
            SearchContext searchContext = new SearchContext(rootActivity);
            // Used when the bookmark has no city, either null or empty. The bundle built in
            // onHotelLoaded applies the same fallback.
            String cityName = "Singapore";
            if (bookMark.getCity() != null && !bookMark.getCity().isEmpty())
            {
                cityName = bookMark.getCity();
            }
            searchContext.setDestination(cityName);
            searchContext.setTempDestination(cityName);
            // The destination ids are cleared because only the city name is known from a bookmark.
            searchContext.setDestinationId("");
            searchContext.setTempDestinationId("");
            String dt1 = "dd MMM yyyy";
            // Bookmark dates are "yyyy-MM-dd" strings. The search context stores them as
            // epoch-millisecond strings, and initFirebaseAnalytics parses them back with
            // Long.parseLong.
            searchContext.setCheckInDate(String.valueOf(DateUtils.formatStringToDate("yyyy-MM-dd", bookMark.getCheckInDate()).getTime()));
            searchContext.setCheckOutDate(String.valueOf(DateUtils.formatStringToDate("yyyy-MM-dd", bookMark.getCheckoutDate()).getTime()));
            // A last-search timestamp that is already in the past is reset to 0. A timestamp in
            // the future is left as it is.
            if (searchContext.getLastHotelSearchTs() < System.currentTimeMillis())
            {
                searchContext.setLastHotelSearchTs(0);
            }
            SearchContextRooms searchContextRooms = new SearchContextRooms(rootActivity);
            searchContextRooms.setOccupancyValues(bookMark.getNoOfRooms(), bookMark.getNoOfAdults(), bookMark.getNoOfKids());

            //set last bookmark viewed time for search context expiry
            AppContext appContext = new AppContext(rootActivity);
            // The expiry is set only when no value is stored (0). Viewing further bookmarks
            // therefore does not push back a window that is already running.
            if (appContext.getLastBookmarkViewed() == 0)
            {
                appContext.setLastBookmarkViewed(System.currentTimeMillis() + Constants.SEARCH_CONTEXT_EXPIRY);
            }
        }

        /**
         * Formats the rating to one decimal and turns a comma decimal separator into a dot, so
         * 3.7f gives "3.7" even in a comma locale. That text selects the drawable by name and is
         * also shown as the value. Either exception leaves the icon unchanged and shows a
         * localized "0".
         */
        private void setBbRatings(MyViewHolder holder, float rating)
        {
            try
            {
                String ratingText = String.format("%.1f", rating).replace(",", ".");
                holder.bbRatingImageView.setImageResource(rootActivity.getResources().getIdentifier(BbRatingView.getRatingImageRes(ratingText), "drawable", rootActivity.getPackageName()));
                holder.bbRatingValue.setText(ConvertNumerials.decimalConversion(rootActivity, ratingText));
            }
            catch (NumberFormatException nfe)
            {
                holder.bbRatingValue.setText(ConvertNumerials.numerialConversion(rootActivity, "0"));
            }
            catch (NullPointerException ne)
            {
                holder.bbRatingValue.setText(ConvertNumerials.numerialConversion(rootActivity, "0"));
            }
        }

        @OnClick(R.id.view_room)

        public void openHotelDetails()
        {
            // getAdapterPosition() returns NO_POSITION (-1) while a layout update is pending, in
            // which case the tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
            {
                return;
            }
            openHotelDetails(bookmarkList.get(position), position);
        }

        /**
         * onPreExecute runs on the UI thread and shows the progress dialog. doInBackground asks
         * the local source for the cached details of mBookmark's hotel and room. The callbacks
         * post all view work through runOnUiThread, and each outcome dismisses the dialog.
         */
        private class FetchBookMarkedHotelInfoTask extends AsyncTask<Void, Void, Void>
        {
            @Override
            protected Void doInBackground(Void... voids)
            {
                HotelDetailLocalDataSource hotelDetailLocalDataSource = new HotelDetailLocalDataSource(rootActivity);
                hotelDetailLocalDataSource.getBookmarkedHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback()
                {
                    @Override
                    public void onDataNotAvailable()
                    {
                        // When no cached details exist, the user gets a network-check toast and
                        // stays on the bookmark list.
                        Logr.e("Data not available in fetchBookMarkedHotelDetail");
                        rootActivity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (progressDialog != null)
                                {
                                    progressDialog.dismissDialog();
                                }
                                new AppToast(rootActivity).show(rootActivity.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 2);
                            }
                        });
                    }

                    @Override
                    public void onHotelLoaded(HotelDetailResponse hotelDetailResponse)
                    {
                        final Bundle bundle = new Bundle();
                        // The detail fragment reads its arguments from these keys. The empty
                        // search_context_uuid, together with the BOOKMARK_VIEW marker, separates
                        // an entry from a bookmark from an entry from a search.
                        bundle.putString("destination", mBookmark.getCity() != null && !mBookmark.getCity().isEmpty() ? mBookmark.getCity() : "Singapore");
                        bundle.putParcelable("HOTEL_OBJECT", hotelDetailResponse);
                        bundle.putString("search_context_uuid", "");
                        bundle.putString("roomId", mBookmark.getRoomPackageId());
                        bundle.putString("bookMarked", RequestCodes.SCREEN_LIST.BOOKMARK_VIEW.name());
                        bundle.putBoolean("SHOULD_REFRESH_ON_TIMEOUT", true);
                        bundle.putString("hotelId", mBookmark.getHotelId());
                        bundle.putString("CHECKIN_DATE", mBookmark.getCheckInDate());
                        bundle.putString("CHECKOUT_DATE", mBookmark.getCheckoutDate());

                        AppContext appContext = new AppContext(rootActivity);
                        // The current screen is recorded before the fragment transaction is
                        // posted, so it is already set when the detail screen starts.
                        appContext.setCurrentScreen(RequestCodes.SCREEN_LIST.BOOKMARK_VIEW.name());
                        rootActivity.runOnUiThread(() ->
                                {
                                    Fragment detailFragment = new HotelDetailTabFragment();
                                    detailFragment.setArguments(bundle);
                                    rootActivity.resetMenuTag(RequestCodes.SCREEN_LIST.BOOKMARK_VIEW.name());
                                    rootActivity.fragmentTransaction(detailFragment, true, false);
                                    FirebaseAnalyticsTrack.getInstance(rootActivity).logEvent("Bookmark_View_Room", bundle);
                                    if (progressDialog != null)
                                    {
                                        progressDialog.dismissDialog();
                                    }
                                }
                        );
                        Logr.i("Data available in fetchBookMarkedHotelDetail");
                    }
                }, String.valueOf(mBookmark.getHotelId()), String.valueOf(mBookmark.getRoomPackageId()));

                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values)
            {
            }

            @Override
            protected void onPreExecute()
            {
                // The dialog is created once and then reused on later taps.
                if (progressDialog == null)
                {
                    progressDialog = new CustomProgressDialog(rootActivity);
                }
                progressDialog.showDialog();
            }
        }
    }


    @Override
    public int getItemCount()
    {
        return bookmarkList.size();
    }

    /**
     * Every view state is set on each bind, including visibility, rotation and the listeners,
     * because a recycled holder still carries the state of the card it showed before.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {

        final Bookmark bookmark = bookmarkList.get(position);
        holder.hotelName.setText(bookmark.getHotelName());

        // Dates are parsed from "yyyy-MM-dd" and then formatted for display. The parser's result
        // is dereferenced directly, with no null check.
        Date date1 = DateUtils.formatStringToDate("yyyy-MM-dd", bookmark.getCheckInDate());
        String checkinDate = DateUtils.getFormatedDate(date1.getTime());

        Date date2 = DateUtils.formatStringToDate("yyyy-MM-dd", bookmark.getCheckoutDate());
        String checkoutDate = DateUtils.getFormatedDate(date2.getTime());

        holder.checkInDate.setText(Html.fromHtml(rootActivity.getString(R.string.check_in_small) + ": " + checkinDate));
        holder.checkOutDate.setText(Html.fromHtml(rootActivity.getString(R.string.check_out_small) + ": " + checkoutDate));

        holder.hotelRating.setRating(bookmark.getStarRating());
        // The star rating goes to the RatingBar. The user rating is formatted and mapped to an
        // icon by setBbRatings.
        holder.setBbRatings(holder, bookmark.getUserRating());

        holder.roomName.setText(bookmark.getRoomName());

        // The full room name is shown in bold only when it is present and not empty. Otherwise its
        // view is removed from the layout.
        if (bookmark.getRoom_full_name() != null && !bookmark.getRoom_full_name().equals(""))
        {
            holder.roomFullName.setVisibility(View.VISIBLE);
            holder.roomFullName.setText(bookmark.getRoom_full_name());
            holder.roomFullName.setTypeface(latoBoldFace);
        }
        else
        {
            holder.roomFullName.setVisibility(View.GONE);
        }

        holder.bookmarkedOn.setText(rootActivity.getString(R.string.bookmarked_on) + DateUtils.getBookmarkedonDate(bookmark.getBookmarkedAt()));
        holder.hotelAddress.setText(LocaleUtils.convertToCurrentLocale(rootActivity, bookmark.getHotelAddress()));
        holder.bbMealSpec.setText(bookmark.getMeal());
        holder.bbRoomSpec.setText(bookmark.getBed());

        holder.roomsCount.setText(returnRoomsString(bookmark));

        // A cancellable bookmark shows the cancellation-policy text and hides the no-cancellation
        // text and icon. A non-cancellable bookmark shows the opposite.
        if (bookmark.getCancellable())
        {
            holder.bbCancellationPolicy.setVisibility(View.VISIBLE);
            holder.bbNoCancellationPolicy.setVisibility(View.GONE);
            holder.imgCancel.setVisibility(View.GONE);
            // A refundable-until value stored as the literal text "null" counts as missing, and
            // the generic policy text is used instead.
            if (bookmark.getRefundable_until() != null
                    && !bookmark.getRefundable_until().equals("null"))
            {
                holder.bbCancellationPolicy.setText(rootActivity.getString(R.string.cancellationpolicy) +
                        " " + LocaleUtils.convertToCurrentLocale(rootActivity, DateUtils.getCancellationDateString(bookmark.getRefundable_until())));
            }
            else
                holder.bbCancellationPolicy.setText(rootActivity.getString(R.string.cancellation_policy));

        }
        else
        {
            holder.bbNoCancellationPolicy.setVisibility(View.VISIBLE);
            holder.bbCancellationPolicy.setVisibility(View.GONE);
            holder.imgCancel.setVisibility(View.VISIBLE);
        }

        // Each bind collapses the details section and resets the arrow, so a recycled card never
        // opens already expanded.
        holder.moreView.setVisibility(View.GONE);
        initAmenities(holder.amenitiesGridView, bookmark.getHotelAmenityIds());
        setHotelImage(holder.image_placeholder, holder.imageView, bookmark.getImageUrl());
        setPrice(holder, bookmark.getBookmarkedPrice());
        holder.downArrow.setRotation(0f);
        // Both states are set here, so a recycled holder does not keep the hidden state.
        if (!bookmark.isActive())
        {
            holder.viewRoomLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.viewRoomLayout.setVisibility(View.VISIBLE);
        }
        // The tap toggles the details section with an animation. The arrow turns 180 degrees while
        // it is open and back to 0 when it closes.
        holder.moreInfoView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (holder.moreView.getVisibility() == View.VISIBLE)
                {
                    CustomCardView.collapse(holder.moreView);
                    holder.downArrow.setRotation(0f);
                }
                else
                {
                    CustomCardView.expand(holder.moreView);
                    holder.downArrow.setRotation(180f);
                }
            }
        });

        // A confirmation dialog appears before anything is deleted. The position captured in this
        // listener is the one from when this card was bound, and the delete uses it as the list
        // index.
        holder.deleteBookmark.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CentralizedMaterialDialog.getMaterialDialog(rootActivity)
                        .title(R.string.confirm_delete)
                        .content(R.string.delete_bookmark_content)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.dismiss)
                        .positiveColorRes(R.color.colorRed)
                        .negativeColorRes(R.color.adaptive_text_color)
                        .buttonRippleColorRes(R.color.colorBlack)
                        .onPositive(new MaterialDialog.SingleButtonCallback()
                        {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which)
                            {
                                proceedWithDeleteBookmark(position, bookmark);
                            }
                        }).show();
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = inflater.inflate(R.layout.bookmark_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Builds one grid entry per amenity id. The id is looked up in amenities_key, and the same
     * index picks the title from amenities_items and the icon from hotel_detail_amenities_icons,
     * so these three arrays must stay in the same order. For example, an id at index 3 takes title
     * [3] and icon [3]. A null list returns without touching the grid.
     */
    private void initAmenities(GridView gridView, List<String> amenities)
    {
        if (amenities == null)
        {
            return;
        }
        List<Amenities> amenitiesList = new ArrayList<>();
        String[] amenitiesText = rootActivity.getResources().getStringArray(R.array.amenities_items);
        String[] hotelAmenityIds = rootActivity.getResources().getStringArray(R.array.amenities_key);
        TypedArray amenitIcons = rootActivity.getResources().obtainTypedArray(R.array.hotel_detail_amenities_icons);
        Logr.d(" amenities=" + amenities.toString());

        for (int i = 0, size = amenities.size(); i < size; i++)
        {
            int drawable;
            String icon_code = amenities.get(i);
            Logr.d(icon_code + " =" + Arrays.toString(hotelAmenityIds));
            int index = StringUtils.returnIndexOfItem(hotelAmenityIds, icon_code);
            String title;
            // An id that is not among the known keys gets the empty icon and shows the raw id as
            // its title.
            if (index == -1)
            {
                drawable = R.drawable.empty_amenity_icon;
                title = icon_code;
            }
            else
            {
                // -1 is what getResourceId returns when the entry at this index is not a resource.
                drawable = amenitIcons.getResourceId(index, -1);
                title = amenitiesText[index];
            }

            Amenities amenitiseModel = new Amenities(
                    "",
                    title,
                    drawable,
                    drawable,
                    false
            );
            amenitiesList.add(amenitiseModel);
        }

        AmentiesGridAdaper amentiesGridAdaper = new AmentiesGridAdaper(
                rootActivity,
                amenitiesList,
                false,
                R.layout.include_layout_amentites_bookmark);
        amentiesGridAdaper.setSmallSize(true);
        gridView.setAdapter(amentiesGridAdaper);
        gridView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the given bundle with details of the bookmark and of the current search, then sends it
     * with setCurrentScreen under the given key. The whole body is inside one try, so an exception
     * from any step means this event is not sent.
     */
    private void initFirebaseAnalytics(String key, Bundle bundle, Bookmark bookmark)
    {
        try
        {
            SearchContext searchContext = new SearchContext(rootActivity);
            bundle.putString(FIREBASE_PROPERTY_NAME.bookmark_hotel_count.toString(), String.valueOf(bookmarkList.size()));
            bundle.putString(FIREBASE_PROPERTY_NAME.bookmark_hotel_name.toString(), String.valueOf(bookmark.getHotelName()));
            bundle.putString(FIREBASE_PROPERTY_NAME.bookmark_hotel_star_rating.toString(), String.valueOf(bookmark.getStarRating()));
            bundle.putString(FIREBASE_PROPERTY_NAME.bookmark_hotel_user_rating.toString(), String.valueOf(bookmark.getUserRating()));

            // Amenity ids are joined with ", " after each one, so the joined text also ends with
            // ", ".
            if(bookmark.getHotelAmenityIds() != null) {
                StringBuilder sb = new StringBuilder();
                for (String str : bookmark.getHotelAmenityIds()) {
                    sb.append(str).append(", ");
                }

                bundle.putString(FIREBASE_PROPERTY_NAME.bookmark_hotel_amenities.toString(), sb.toString());
            }
            bundle.putString(FIREBASE_PROPERTY_NAME.bookmark_hotel_room_info.toString(), String.valueOf(bookmark.getRoomName()));

            // This inner try protects only the bookmark-duration key. It needs the bookmark dates
            // as millisecond strings, and if parsing throws, that key is left out and the rest of
            // the event is still built.
            try{
                Date checkinDate = new Date();
                checkinDate.setTime(Long.parseLong(bookmark.getCheckInDate()));

                Date checkoutDate = new Date();
                checkoutDate.setTime(Long.parseLong(bookmark.getCheckoutDate()));

                long diffInMillis = checkoutDate.getTime() - checkinDate.getTime();
                // Whole days between the two timestamps. For example, 172800000 ms divided by
                // 86400000 gives 2.
                int  diffInDays = (int) (diffInMillis / (1000 * 60 * 60 * 24));
                bundle.putString(FIREBASE_PROPERTY_NAME.bookmark_checkin_checkout_duration.toString(), String.valueOf(diffInDays));
            }catch(Exception e){
                e.printStackTrace();
            }

            bundle.putString(FIREBASE_PROPERTY_NAME.bookmark_cancellation_type.toString(), String.valueOf(bookmark));
            bundle.putString(FIREBASE_PROPERTY_NAME.bookmark_hotel_price_range.toString(), String.valueOf(bookmark.getBookmarkedPrice()));

            bundle.putString(FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());
            SearchContextRooms searchContextRooms = new SearchContextRooms(rootActivity);
            bundle.putInt(FIREBASE_PROPERTY_NAME.room_count.toString(), searchContextRooms.getNoOfRooms());
            int adults = searchContextRooms.getNoOfAdults();
            int kids = searchContextRooms.getNoOfKids();
            bundle.putString(FIREBASE_PROPERTY_NAME.occupancy_info.toString(), "Adults = " + adults + ", Kids = " + kids);
            // The search-context dates are millisecond strings, as written by resetSearchContexts,
            // so Long.parseLong works on them. If it throws, the outer catch drops the event.
            Date checkinDate = new Date();
            checkinDate.setTime(Long.parseLong(searchContext.getCheckInDate()));

            Date checkoutDate = new Date();
            checkoutDate.setTime(Long.parseLong(searchContext.getCheckOutDate()));

            long diffInMillis = checkoutDate.getTime() - checkinDate.getTime();
            int diffInDays = (int) (diffInMillis / (1000 * 60 * 60 * 24));
            bundle.putInt(FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), diffInDays);
            // Records "bbcoin" when coin pricing is selected, and otherwise the user's preferred
            // currency string.
            if (new UserPreference(rootActivity).getIsBBCoinSelected())
            {
                bundle.putString(FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
            }
            else
            {
                bundle.putString(FIREBASE_PROPERTY_NAME.search_currency.toString(), new UserPreference(rootActivity).getUserPreferredCurrency());
            }
            FirebaseAnalyticsTrack firebaseAnalyticsTrack = FirebaseAnalyticsTrack.getInstance(rootActivity);
            firebaseAnalyticsTrack.setCurrentScreen(key, bundle);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a new progress dialog, then asks the local source to delete the bookmark by hotel,
     * room package and bookmark id. The "Bookmark_Delete" event is logged right after the request
     * is issued, before the callback reports the result.
     */
    private void proceedWithDeleteBookmark(final int cardPosition, final Bookmark bookmark)
    {
        progressDialog = new CustomProgressDialog(rootActivity);
        progressDialog.showDialog();
        bookmarkLocalDataSource.deleteBookmark(new BookmarkDataSource.DeleteBookmarkCallback()
        {
            @Override
            public void onBookmarkDeleted(boolean removeAll)
            {
                // Removes the entry by the position captured at bind time, then redraws the whole
                // list.
                bookmarkList.remove(cardPosition);
                notifyDataSetChanged();
                progressDialog.dismissDialog();
                EventBus.getDefault().post(new MapUpdateEvent(MapKeys.TAG_BOOKMARKED_HOTEL, false));
                // When the data source reports that all bookmarks are gone, the fragment rebuilds
                // its views.
                if (removeAll)
                {
                    parentFragment.initViews();
                }
                roomsUpdated.roomRemoved();
                // After removal the room id is also dropped from the stored list of bookmarked
                // rooms, and the hotel's cached details are deleted.
                removeFromSearchContextRooms(bookmark.getRoomPackageId());
                HotelDetailLocalDataSource hotelDetailLocalDataSource = new HotelDetailLocalDataSource(rootActivity);
                hotelDetailLocalDataSource.deleteHotelDetails(bookmark.getHotelId());

                initFirebaseAnalytics(FIREBASE_EVENT_NAME.mybookmarks_delete_room_click.toString(), new Bundle(), bookmark);
            }

            @Override
            public void onError()
            {
                progressDialog.dismissDialog();
                new AppToast(rootActivity).show(rootActivity.getString(R.string.error_delete_bookmark), 2);
            }

            @Override
            public void onError401(int code, String message)
            {
                // A 401 response only closes the dialog. Unlike onError, it shows no toast.
                progressDialog.dismissDialog();
            }
        }, bookmark.getHotelId(), bookmark.getRoomPackageId(), bookmark.getBookmarkId());

        FirebaseAnalyticsTrack firebaseAnalyticsTrack = FirebaseAnalyticsTrack.getInstance(rootActivity);
        firebaseAnalyticsTrack.logEvent("Bookmark_Delete", FirebaseBundleMaker.deletedBookMarkDetails(bookmark));
    }

    /**
     * A missing or empty stored list becomes an empty list, and removing an id that is not in it
     * leaves the list unchanged. The result is always written back.
     */
    private void removeFromSearchContextRooms(String id)
    {
        SearchContextRooms sc = new SearchContextRooms(rootActivity);
        List<String> ids = sc.getBookMarkedRooms();
        if (ids == null || ids.isEmpty())
        {
            ids = new ArrayList<>();
        }
        ids.remove(id);
        sc.setBookMarkedRooms(ids);
    }

    /**
     * Builds localized text of the form "<rooms><unit>, <adults><unit>, <kids><unit>". The
     * singular word is used only when the count is exactly 1, so 0 uses the plural. For example, 1
     * room, 2 adults and 0 kids gives digits 1, 2 and 0 followed by room_txt, adults and children.
     */
    private String returnRoomsString(Bookmark bookmark)
    {
        int rooms = bookmark.getNoOfRooms();
        int adults = bookmark.getNoOfAdults();
        int kids = bookmark.getNoOfKids();
        String roomsString = "";
        String adultsString = "";
        String kidsString = "";
        roomsString += ConvertNumerials.numerialConversion(rootActivity, String.valueOf(rooms));
        if (rooms == 1)
        {
            roomsString += rootActivity.getString(R.string.room_txt);
        }
        else
        {
            roomsString += rootActivity.getString(R.string.rooms);
        }

        roomsString += ", ";
        adultsString += ConvertNumerials.numerialConversion(rootActivity, String.valueOf(adults));

        if (adults == 1)
        {
            adultsString += rootActivity.getString(R.string.adult);
        }
        else
        {
            adultsString += rootActivity.getString(R.string.adults);
        }

        adultsString += ", ";
        kidsString += bookmark.getNoOfKids();
        kidsString = ConvertNumerials.numerialConversion(rootActivity, kidsString);
        if (kids == 1)
        {
            kidsString += rootActivity.getString(R.string.child);
        }
        else
        {
            kidsString += rootActivity.getString(R.string.children);
        }
        return roomsString + adultsString + kidsString;
    }

    /**
     * An invalid URL returns at once and leaves both views as they were. On success the image is
     * shown and the placeholder hidden. On failure the image turns INVISIBLE, so it keeps its
     * space, and the placeholder is shown.
     */
    private void setHotelImage(final ConstraintLayout placeholder, final ImageView imageView, String imageUrl)
    {
        if (!StringUtils.validData(imageUrl))
        {
            return;
        }
        Picasso.get().load(imageUrl).into(imageView, new Callback()
        {
            @Override
            public void onSuccess()
            {
                imageView.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e)
            {
                imageView.setVisibility(View.INVISIBLE);
                placeholder.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * An invalid price shows the fully-booked text and hides the per-night label, but keeps its
     * space. A valid price is multiplied by the forex rate, for example "100" at 1.5 gives 150,
     * then formatted according to the currency's zero-decimals setting and shown after a space and
     * the currency symbol.
     */
    private void setPrice(MyViewHolder holder, String bookMarkedPrice)
    {

        if (!StringUtils.validData(bookMarkedPrice))
        {
            holder.hotelPrice.setText(rootActivity.getString(R.string.string_fully_booked));
            holder.perNight.setVisibility(View.INVISIBLE);
        }
        else
        {
            float price = Float.valueOf(bookMarkedPrice);
            String priceString = ConvertNumerials.decimalConversion(rootActivity, StringUtils.getPriceFormattedStringWithoutDecimal(price * currencyMultiple, ZERO_DECIMALS));
            holder.hotelPrice.setText(" " + CURRENCY_INDICATOR + priceString);
            holder.perNight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the expanded state directly, the same as the toggle's open branch but without its
     * animation.
     */
    public void expandItem(MyViewHolder holder)
    {
        holder.moreView.setVisibility(View.VISIBLE);
        holder.downArrow.setRotation(180f);
    }

    public void setBookmarksUpdated(RoomsUpdated roomsUpdated)
    {
        this.roomsUpdated = roomsUpdated;
    }


    /**
     * Drops the fragment and callback references.
     */
    void removeListeners()
    {
        parentFragment = null;
        roomsUpdated = null;
    }
}
