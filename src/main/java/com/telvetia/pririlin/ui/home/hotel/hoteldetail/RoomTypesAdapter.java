/*
 * Builds the list rows for the room packages of one room group in a hotel detail response. Each
 * row shows meal, bed, cancellation terms, a price or coin value, and bookmark, compare and book
 * actions. The constructor fixes the group index, bookmark mode and compared list, and reads the
 * currency settings once; onBindViewHolder then gives each row either the fully booked layout or
 * the priced layout and wires its click listeners. Compare clicks save a Compare record locally,
 * reload the compare list and push it to the parent adapter set through setParentAdapter. Book
 * clicks run a pre-booking call whose success opens the booking confirmation fragment and whose
 * failure marks the row fully booked.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.bookmark.BookmarkDataSource;
import com.telvetia.pririlin.data.local.bookmark.BookmarkLocalDataSource;
import com.telvetia.pririlin.data.local.compare.CompareDataSource;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.Bookmark;
import com.telvetia.pririlin.data.model.Compare;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.SearchContextRooms;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.events.MapUpdateEvent;
import com.telvetia.pririlin.interfaces.OnListItemClick;
import com.telvetia.pririlin.interfaces.PrePreBookCallback;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.services.webservices.booking.PrePreBookinBgService;
import com.telvetia.pririlin.services.webservices.booking.PrepreBookingResponse;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.dialogtoast.TargetTooltip;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.MyJustifyTextView;
import com.telvetia.pririlin.ui.home.PromotionalOfferViewUtils;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.PreBookingFragment;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.BBCoin;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.JsonKeys;
import com.telvetia.pririlin.utils.config.MapKeys;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomTypesAdapter extends RecyclerView.Adapter<RoomTypesAdapter.MyViewHolder> {
    private final BookmarkLocalDataSource bookmarkLocalDataSource;
    private OnListItemClick.OnItemClickCallback onItemClickCallback;
    private final Context mContext;
    private final NavigationActivity navigationActivity;
    private final UserPreference userPreference;
    private final SearchContext searchContext;
    /**
     * Taken from hotel.getRoomPackageGroups() in the constructor; this adapter only ever reads the
     * group at index pos.
     */
    private final List<HotelDetailResponse.RoomPackageGroup> hotelRooms;
    private final HotelDetailResponse hotel;
    /**
     * May be null; both coin click listeners check it before calling enterImageDetails.
     */
    final ImagesAdapterCallback imagesAdapterCallback;
    private final SearchContextRooms searchContextRooms;
    private final HotelDetailFragment hotelDetailFragment;
    /**
     * Set through setParentAdapter and used without a null check in refreshCompares, so it must be
     * set before any compare is added.
     */
    private RoomsParentAdapter roomParentAdapter;
    /**
     * Bookmark mode of this adapter: it hides bottomLineNoCompare on rows that are not last,
     * drives showBookmarkUnderLine in each new holder, and is passed to the booking screen under
     * JsonKeys.KEY_FROM_BOOKBARKS_SCREEN.
     */
    private boolean isBookmarked = false;
    private CustomProgressDialog progressDialog;
    private CustomProgressDialog confirmingRoomAvailabilityDialog;
    /**
     * Index into hotelRooms of the one room group whose packages become this adapter's rows.
     */
    private int pos = 0;
    /**
     * Compared entries whose getRoomPackage values are matched against room ids; null or empty
     * means no row counts as compared, and refreshCompares replaces the reference after every
     * load.
     */
    private List<Compare> comparedHotes;
    /**
     * When false, getItemCount caps the rows at two; setShowAll flips it.
     */
    private boolean showAll = false;
    /**
     * The defaults on these three fields stay in force only if getCurrencyIndicator fails or finds
     * null values.
     */
    private String CURRENCY_INDICATOR = "$";
    private String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
    private Boolean ZERO_DECIMALS = Boolean.FALSE;
    /**
     * Multiplier applied to every shown price; onBindViewHolder reloads it from
     * searchContext.getForexRate() on each bind, so a value from setCurrencyMultiple only lasts
     * until the next bind.
     */
    private float currencyMultiple = 0.0F;
    private Typeface latoBoldFace;


    /**
     * Requires a non-null hotel, because its room groups are read immediately; pos must be a valid
     * index into those groups, or getItemCount will throw.
     */
    public RoomTypesAdapter(ImagesAdapterCallback imagesAdapterCallback, HotelDetailFragment hotelDetailFragment,
                            NavigationActivity context, HotelDetailResponse hotel, boolean isBookmarked,
                            int pos, List<Compare> comparedHotels) {
        this.mContext = context;
        this.imagesAdapterCallback = imagesAdapterCallback;
        this.hotelDetailFragment = hotelDetailFragment;
        this.userPreference = new UserPreference(mContext);
        this.navigationActivity = context;
        this.bookmarkLocalDataSource = new BookmarkLocalDataSource(mContext);
        this.hotel = hotel;
        this.searchContext = new SearchContext(mContext);
        this.searchContextRooms = new SearchContextRooms(mContext);
        this.hotelRooms = hotel.getRoomPackageGroups();
        this.isBookmarked = isBookmarked;
        this.pos = pos;
        this.comparedHotes = comparedHotels;
        // Must run after userPreference is assigned above, since it reads the preferred currency
        // from it.
        getCurrencyIndicator();
        // Loaded once here so that binding rows does not create a typeface from assets each time.
        latoBoldFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Lato-Bold.ttf");
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_layout_roomtypes, parent, false);
        return new MyViewHolder(itemView);

    }


    @Override
    public int getItemCount() {
        // Counts packages, not groups: with five packages, a collapsed list returns 2 and an
        // expanded list returns 5; with one package it returns 1 either way.
        ArrayList<HotelDetailResponse.RoomPackage> roomPackages = hotelRooms.get(pos).getRoomPackages();
        if (showAll) {
            return roomPackages.size();
        } else if (roomPackages.size() > 2) {
            return 2;
        }
        return roomPackages.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        final HotelDetailResponse.RoomPackageGroup hotelRoomPackageInfo = hotelRooms.get(pos);


        // The last visible row drops both separator lines; other rows show the underline, and in
        // bookmark mode also hide bottomLineNoCompare.
        if (position == getItemCount() - 1) {
            holder.underLine.setVisibility(View.GONE);
            holder.bottomLineNoCompare.setVisibility(View.GONE);
        } else {
            holder.underLine.setVisibility(View.VISIBLE);
            if (isBookmarked) {
                holder.bottomLineNoCompare.setVisibility(View.GONE);
            }
        }

        // Read again on every bind, so a changed forex rate shows on rows as soon as they are
        // rebound.
        currencyMultiple = searchContext.getForexRate();

        // getItemCount never exceeds the package count, so this check only guards against the list
        // having changed between counting and binding.
        if (position < hotelRoomPackageInfo.getRoomPackages().size()) {

            final HotelDetailResponse.RoomPackage hotelRoom = hotelRoomPackageInfo.getRoomPackages().get(position);

            PromotionalOfferViewUtils.setUpPromotionalOffer(hotelRoom.getPromotional_offer(), holder.promotionalOfferView);

            // With this AppContext flag on, the row shows the group name followed by the
            // configured test lines, and ignores the package's own full name.
            boolean showRoomFullNameIfExists = new AppContext(mContext).getRoomFullNameLinesTextCheckBox();
            if (showRoomFullNameIfExists) {

                // create dynamic room full name ie.roomName+Test lines
                holder.roomFullName.setVisibility(View.VISIBLE);
                holder.roomFullName.setTypeface(latoBoldFace);
                holder.roomFullName.setText(hotelRoomPackageInfo.getName() + new AppContext(mContext).getRoomFullNameTestLines());

            } else {

                String roomFullName = hotelRoom.getRoomFullName();

                // A null or empty full name hides the view, so a recycled row does not keep the
                // previous room's name.
                if (roomFullName != null && !roomFullName.equals("")) {

                    holder.roomFullName.setVisibility(View.VISIBLE);
                    holder.roomFullName.setText(roomFullName);
                    holder.roomFullName.setTypeface(latoBoldFace);

                } else {
                    holder.roomFullName.setVisibility(View.GONE);
                }
            }

            holder.mealType.setText(hotelRoom.getMeal());

            holder.roomBed.setText(hotelRoom.getBed());

            // Cancellable rooms show the policy label with the date from getCancellable_until;
            // taps on it go through OnListItemClick, with this row's position, to
            // onItemClickCallback.
            if (hotelRoom.getCancellable()) {
                holder.tvCancellatiopolicy.setVisibility(View.VISIBLE);
                holder.tvNoCancellation.setVisibility(View.GONE);
                holder.ivCancel.setVisibility(View.GONE);
                holder.tvCancellatiopolicy.setText(navigationActivity.getString(R.string.cancellationpolicy) + " " +
                        DateUtils.getCancellationDateString(hotelRoom.getCancellable_until()));
                holder.tvCancellatiopolicy.setOnClickListener(new OnListItemClick(position, onItemClickCallback, "", 0));
            } else {
                holder.tvNoCancellation.setVisibility(View.VISIBLE);
                holder.ivCancel.setVisibility(View.VISIBLE);
                holder.tvCancellatiopolicy.setVisibility(View.GONE);
            }


            // Both modes do the same here: they hide the no-compare bookmark label, show the
            // action tabs, and send compare taps to setToCompare and then log an Add_Compare
            // analytics event.
            if (isBookmarked) {
                holder.bookMarkTextViewNoCompare.setVisibility(View.GONE);
                holder.actionTabsAll.setVisibility(View.VISIBLE);
                holder.compareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setToCompare(holder, hotelRoom, hotelRoomPackageInfo);

                        // Firebase Analytics
                        FirebaseAnalyticsTrack.getInstance(mContext).logEvent("Add_Compare"
                                , new Pair<String, String>("Room_Id", String.valueOf(hotelRoom.getId())));
                    }
                });
            } else {
                holder.bookMarkTextViewNoCompare.setVisibility(View.GONE);
                holder.actionTabsAll.setVisibility(View.VISIBLE);
                holder.compareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setToCompare(holder, hotelRoom, hotelRoomPackageInfo);

                        // Firebase Analytics
                        FirebaseAnalyticsTrack.getInstance(mContext).logEvent("Add_Compare"
                                , new Pair<String, String>("Room_Id", String.valueOf(hotelRoom.getId())));
                    }
                });
            }


            // The room shows as bookmarked only for a logged-in user, and only if its id is in the
            // stored bookmarked ids or the response flags it as bookmarked.
            if (userPreference.getLogin() && (isBookMarkedHotel(hotelRoom.getId() + "") || hotelRoom.getBookmarked())) {
                setHotelAsBookMarked(holder.bookMarkTextViewNoCompare);
                setHotelAsBookMarked(holder.bookMarkTextView, holder.bookmarkView);
            } else {
                // Not bookmarked: the label is underlined across its full length, greyed medium
                // and clickable, and the container is re-enabled for holders recycled from
                // bookmarked rows.
                SpannableString bookmarkContent = new SpannableString(navigationActivity.getString(R.string.string_bookmark_underline));
                bookmarkContent.setSpan(new UnderlineSpan(), 0, bookmarkContent.length(), 0);
                holder.bookMarkTextView.setText(bookmarkContent);
                holder.bookMarkTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreyMedium));
                holder.bookmarkView.setEnabled(true);
                holder.bookmarkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap does nothing once the label's text equals the bookmarked string;
                        // otherwise it starts setBookmarked and logs Add_Bookmark.
                        if (!holder.bookMarkTextView.getText().equals(mContext.getString(R.string.bookmarked))) {
                            setBookmarked(holder, hotelRoomPackageInfo, hotelRoom);

                            // Firebase Analytics
                            FirebaseAnalyticsTrack.getInstance(mContext).logEvent("Add_Bookmark"
                                    , new Pair<String, String>("Room_Id", String.valueOf(hotelRoom.getId())));
                        }
                    }
                });
                holder.bookMarkTextViewNoCompare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBookmarked(holder, hotelRoomPackageInfo, hotelRoom);

                        // Firebase Analytics
                        FirebaseAnalyticsTrack.getInstance(mContext).logEvent("Add_Bookmark"
                                , new Pair<String, String>("Room_Id", String.valueOf(hotelRoom.getId())));
                    }
                });
            }
            // Stays empty for fully booked rooms, so the text-shrink test below then depends only
            // on the forex rate.
            String priceAfterMultiple = "";
            // A price of 0 selects the fully booked layout: compare and bookmark are disabled,
            // price, total, per-night and coin views are hidden, and the fully booked text and
            // image replace the Book Now button.
            if (hotelRoom.getPrice() == 0) {

                enableDisableView(holder, true);

                holder.bookmarkView.setOnClickListener(null);
                holder.bookMarkTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreyDark));

                holder.bookmarkView.setEnabled(false);
                holder.price.setVisibility(View.GONE);
                holder.estimatedTotal.setVisibility(View.GONE);
                holder.perNight.setVisibility(View.GONE);
                holder.fullybookedText.setVisibility(View.VISIBLE);
                holder.bookNowBtn.setVisibility(View.GONE);
                holder.fullyBookedImage.setVisibility(View.VISIBLE);
                holder.tvEarnCoin.setVisibility(View.GONE);
                holder.shimmerCoin.setVisibility(View.GONE);
            } else {

                try {

                    // Price times multiplier, formatted with Boolean.TRUE: for example, a price of
                    // 120 with a multiplier of 1.5 gives 180, which is then passed through
                    // ConvertNumerials for display.
                    priceAfterMultiple = StringUtils.getPriceFormattedStringWithoutDecimal(Double.valueOf(hotelRoom.getPrice() * currencyMultiple), Boolean.TRUE);

                    holder.price.setText(CURRENCY_INDICATOR + ConvertNumerials.conversionwithComaDecimal(mContext, priceAfterMultiple) + "");
                    String grandTotal = String.valueOf(hotelRoom.getEstimated_grand_total());
                    // The estimated grand total goes through its string form, is parsed back with
                    // Double.valueOf, and is multiplied by the same rate as the price.
                    grandTotal = StringUtils.getPriceFormattedStringWithoutDecimal(Double.valueOf(grandTotal) * currencyMultiple, Boolean.TRUE);
                    holder.estimatedTotal.setText(mContext.getString(R.string.estimated_grand_total_msg, CURRENCY_INDICATOR, ConvertNumerials.conversionwithComaDecimal(mContext, grandTotal)));

                } catch (NumberFormatException e) {
                    holder.price.setText(CURRENCY_INDICATOR + (hotelRoom.getPrice() * currencyMultiple));
                    holder.estimatedTotal.setText(mContext.getString(R.string.estimated_grand_total_msg, CURRENCY_INDICATOR, ConvertNumerials.conversionwithComaDecimal(mContext, String.valueOf(hotelRoom.getEstimated_grand_total()))));
                }
                // Restores the views that the fully booked branch hides, for holders recycled from
                // such rows; price and per-night visibility are set in the coin block below.
                holder.constraintPrice.setVisibility(View.VISIBLE);
                holder.fullybookedText.setVisibility(View.GONE);
                holder.bookNowBtn.setVisibility(View.VISIBLE);
                holder.fullyBookedImage.setVisibility(View.GONE);

            }

            // checkIfComparedHotel itself disables the compare action when this room is found;
            // otherwise the enabled compare style is applied here.
            boolean isCompared = checkIfComparedHotel(hotelRoom.getId(), holder);
            if (!isCompared) {
                enableDisableView(holder, false);
            }

            // A booking starts only while the stored last-search timestamp is later than now;
            // otherwise the detail screen is refreshed if the fragment's
            // shouldRefreshDetailOnTimeout is set, and the tap does nothing else.
            holder.bookNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears the stored currency-change flag before any booking path runs.
                    new AppContext(mContext).setPreBookingConfirmCurrecnyChange(false);

                    if (searchContext.getLastHotelSearchTs() > System.currentTimeMillis()) {
                        proceedWithBooking(hotelRoom, hotelRoomPackageInfo, holder);
                        initFirebaseAnalytics(FirebasePropertyName.FIREBASE_EVENT_NAME.hotel_search_room_select.toString(), hotelRoom, hotelRoomPackageInfo);
                        // Firebase Analytics
                        FirebaseAnalyticsTrack.getInstance(mContext).logEvent("Book_Completed"
                                , new Pair<String, String>("Room_Id", String.valueOf(hotelRoom.getId())));

                    } else if (hotelDetailFragment.shouldRefreshDetailOnTimeout) {
                        hotelDetailFragment.refreshDetails();
                    }
                }

            });


            // Shrinks the price text when the forex rate is at least 100 or the formatted price,
            // without commas, is longer than five characters; for example, "123,456" becomes
            // "123456", which is six characters.
            if (searchContext.getForexRate() >= 100 || priceAfterMultiple.replace(",", "").length() > 5) {
                // getDimension returns pixels; dividing by density turns it back into
                // density-independent units, because setTextSize(float) expects scaled pixels. The
                // cast drops any fraction.
                int newSize = (int) (navigationActivity.getResources().getDimension(R.dimen.room_price_text_low) / navigationActivity.getResources().getDisplayMetrics().density);
                int newLowerSize = (int) (navigationActivity.getResources().getDimension(R.dimen.room_per_night_low) / navigationActivity.getResources().getDisplayMetrics().density);
                holder.price.setTextSize(newSize);
                holder.perNight.setTextSize(newLowerSize);
            }



            // Depends on the visibility set above, so the coin views are only arranged for rows
            // that are not fully booked.
            if (holder.fullybookedText.getVisibility() != View.VISIBLE) {

                if (userPreference.getIsBBCoinSelected()) {
                    // Integer.parseInt throws on a redemption value that is not a whole number,
                    // and nothing in this method catches it.
                    String totalBbCoins = StringUtils.getCoinsStringWithoutDecimal(Integer.parseInt(hotelRoom.getNet_bb_coin_redemption_price_per_night_per_room()));
                    String earnCoins = ConvertNumerials.conversionEarnDecimal(mContext, totalBbCoins);


                    holder.tvEarnCoin2.setText(earnCoins);
                    holder.tvEarnCoin2.setVisibility(View.VISIBLE);
                    holder.bbCoin2.setVisibility(View.VISIBLE);

                    // INVISIBLE keeps the layout space of the price and per-night labels while the
                    // coin value takes their place; the estimated total is removed entirely.
                    holder.price.setVisibility(View.INVISIBLE);
                    holder.estimatedTotal.setVisibility(View.GONE);
                    holder.perNight.setVisibility(View.INVISIBLE);

                    holder.shimmerCoin.setVisibility(View.GONE);
                    holder.tvEarnCoin.setVisibility(View.GONE);
                    holder.perNight2.setVisibility(View.VISIBLE);

                } else {
                    // The earnable amount is parsed with Float.parseFloat, which throws on a
                    // non-numeric value, and is formatted with the ZERO_DECIMALS setting.
                    String totalBbCoins = BBCoin.getCoinEarnValue(mContext
                            , Float.parseFloat(hotelRoom.getTotal_loyalty_cash_per_night_per_room()), ZERO_DECIMALS);

                    holder.tvEarnCoin.setText(totalBbCoins);
                    holder.tvEarnCoin2.setVisibility(View.INVISIBLE);
                    holder.bbCoin2.setVisibility(View.INVISIBLE);
                    holder.price.setVisibility(View.VISIBLE);
                    holder.estimatedTotal.setVisibility(View.VISIBLE);
                    holder.perNight.setVisibility(View.VISIBLE);
                    // The shimmer is configured and restarted on every bind that takes this
                    // branch.
                    holder.shimmerCoin.setBaseAlpha(0.75f);
                    holder.shimmerCoin.setDuration(1500);
                    holder.shimmerCoin.startShimmerAnimation();
                    holder.shimmerCoin.setVisibility(View.VISIBLE);
                    holder.tvEarnCoin.setVisibility(View.VISIBLE);
                    holder.perNight2.setVisibility(View.INVISIBLE);

                }
            }
            // The coin icon and the earn text both call the same callback, with bbCoin as the view
            // and the loyalty cash value as the image argument.
            holder.bbCoin.setOnClickListener(view -> {
                if (imagesAdapterCallback != null) {
                    imagesAdapterCallback.enterImageDetails("Animation", holder.bbCoin, hotelRoom.getTotal_loyalty_cash_per_night_per_room());
                }
            });
            holder.tvEarnCoin.setOnClickListener(view -> {
                if (imagesAdapterCallback != null) {
                    imagesAdapterCallback.enterImageDetails("Animation", holder.bbCoin, hotelRoom.getTotal_loyalty_cash_per_night_per_room());
                }
            });


        }


    }


    /**
     * Scans the stored bookmarked room ids for an exact string match; a null or empty list returns
     * false straight away.
     */
    private boolean isBookMarkedHotel(String roomPackageId) {
        boolean isBookMarked = false;

        // A fresh SearchContextRooms is read on each call, so ids saved by prepareAndSaveBookmark
        // count on the next bind.
        SearchContextRooms searchContextRoom = new SearchContextRooms(mContext);

        List<String> bookMarkedRoomIDs = searchContextRoom.getBookMarkedRooms();

        if (bookMarkedRoomIDs == null || bookMarkedRoomIDs.isEmpty())
            return isBookMarked;

        for (String bookMarkedRoomId : bookMarkedRoomIDs) {
            if (bookMarkedRoomId.equals(roomPackageId)) {
                isBookMarked = true;
                break;
            }
        }

        return isBookMarked;
    }

    /**
     * Only lasts until the next bind, which reloads the rate from searchContext.
     */
    public void setCurrencyMultiple(float multiple) {
        currencyMultiple = multiple;
    }


    /**
     * Runs the local hotel-detail update on AsyncTask's executor, off the calling thread. A null
     * price is passed after a failed pre-booking, and the empty callbacks mean the result is not
     * reported.
     */
    private void changeHotelDetails(final String price, final HotelDetailResponse.RoomPackageGroup hotelRoomPackageInfo, HotelDetailResponse.RoomPackage hotelRoom, final String hotelId) {
        AsyncTask.execute(() -> {

            HotelDetailLocalDataSource hotelDetailLocalDataSource = new HotelDetailLocalDataSource(mContext);
            hotelDetailLocalDataSource.updateHotelPrice(hotelId, price, "" + hotelRoom.getId(),
                    hotelRoom.getCancellationPolicies(), hotelRoom.getReservationAdditionalInfo(), new HotelDetailDataSource.SaveHotelDetailsCallback() {
                        @Override
                        public void onHotelSaved() {
                        }

                        @Override
                        public void onError() {
                        }
                    });
        });


    }

    /**
     * true disables compare: no listener, dark grey, the tick label with its underline starting at
     * index 2, and a disabled container. false restores the underlined, medium grey, enabled
     * label; the listener is set by the caller.
     */
    private void enableDisableView(MyViewHolder holder, boolean isCompareFinished) {
        if (isCompareFinished) {
            holder.compareView.setOnClickListener(null);
            holder.compareTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreyDark));
            SpannableString content = new SpannableString(navigationActivity.getString(R.string.string_compare_underline_with_tick));
            content.setSpan(new UnderlineSpan(), 2, content.length(), 0);
            holder.compareTextView.setText(content);
            holder.compareView.setEnabled(false);
        } else {
            SpannableString content = new SpannableString(navigationActivity.getString(R.string.string_compare_underline));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            holder.compareTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreyMedium));
            holder.compareTextView.setText(content);
            holder.compareView.setEnabled(true);
        }
    }

    private boolean checkIfComparedHotel(int roomId, MyViewHolder holder) {
        boolean isBookMarked = false;
        // Null or empty means nothing is compared, so false is returned without touching the view.
        if (comparedHotes == null || comparedHotes.isEmpty())
            return isBookMarked;
        for (Compare compare : comparedHotes) {
            // Integer.valueOf throws on a non-numeric room package; comparing it with the int
            // unboxes it, so values are compared, not references. The loop does not stop at the
            // first match.
            if (Integer.valueOf(compare.getRoomPackage()) == roomId) {
                enableDisableView(holder, true);
                isBookMarked = true;
            }
        }
        return isBookMarked;
    }

    /**
     * Builds a Bookmark for this room from the hotel, the search dates and the occupancy, saves it
     * locally, and appends the room id to the stored bookmarked ids. It is called only for
     * bookmarks that are not duplicates.
     */
    private void prepareAndSaveBookmark(HotelDetailResponse.RoomPackageGroup hotelRoomPackageInfo, HotelDetailResponse.RoomPackage hotelRoom) {
        String bookmarkDate = DateUtils.formatDate("MMM d, yyyy hh:mm a", new Date());
        // The check-in and check-out values are millisecond timestamps, turned into yyyy-MM-dd
        // strings.
        String checkInDate = DateUtils.formatDate("yyyy-MM-dd",
                DateUtils.getDateObjectFromMillis(searchContext.getCheckInDate()));
        String checkOutDate = DateUtils.formatDate("yyyy-MM-dd",
                DateUtils.getDateObjectFromMillis(searchContext.getCheckOutDate()));


        String price = "";
        try {
            price = hotelRoom.getPrice() + "";
        } catch (Exception ignore) {
            price = hotelRoom.getPrice() + "";
        }


        // Float.valueOf on the star and user ratings throws if either is null or not numeric.
        Bookmark bookmark = new Bookmark(hotel.getHotelId(), "", hotel.getHotelName(), checkInDate,
                checkOutDate, Float.valueOf(hotel.getStarRating()), Float.valueOf(hotel.getUserRating()),
                hotel.getAddress(), price, bookmarkDate);

        bookmark.setRoomDetails(String.valueOf(hotelRoom.getId()), hotelRoomPackageInfo.getName(),
                searchContextRooms.getNoOfAdults(), searchContextRooms.getNoOfKids(), searchContextRooms.getNoOfRooms());

        bookmark.setMeal(hotelRoom.getMeal());

        boolean showFullnameCheckBox = new AppContext(mContext).getRoomFullNameLinesTextCheckBox();

        String roomFullNameFinal = null;

        // Same rule as the row display: test lines when the flag is on, else the package full
        // name, with an empty name stored as null.
        if (showFullnameCheckBox) {
            // with qa testing lines
            roomFullNameFinal = hotelRoomPackageInfo.getName() + new AppContext(mContext).getRoomFullNameTestLines();
        } else {

            String roomFullName = hotelRoom.getRoomFullName();

            if (roomFullName != null && !roomFullName.equals("")) {
                roomFullNameFinal = roomFullName;
            }

        }

        bookmark.setRoom_full_name(roomFullNameFinal);
        bookmark.setBed(hotelRoom.getBed());
        bookmark.setHotelAmenityIds(getAmenityIds(hotel.getAmenities()));
        bookmark.setCity(hotel.getCity());
        bookmark.setActive(true);
        bookmark.setRefundable_until(hotelRoom.getCancellable_until());
        bookmark.setCancellable(hotelRoom.getCancellable());
        List<HotelDetailResponse.Image> imagesList = hotel.getImages();


        // Only the first hotel image becomes the bookmark image; with no images the URL is left
        // unset.
        if (imagesList.size() > 0) {

            bookmark.setImageUrl(imagesList.get(0).getUrl());
        }

        SearchContextRooms searchContextRooms = new SearchContextRooms(mContext);
        List<String> bookedRoomIds = searchContextRooms.getBookMarkedRooms();
        // A missing or empty stored list is replaced with a new list before the id is appended.
        if (bookedRoomIds == null || bookedRoomIds.isEmpty()) {
            bookedRoomIds = new ArrayList<String>();
        }
        // Saving the id back lets isBookMarkedHotel mark this room as bookmarked on later binds.
        bookedRoomIds.add(bookmark.getRoomPackageId());
        searchContextRooms.setBookMarkedRooms(bookedRoomIds);
        BookmarkLocalDataSource bookmarkLocalDataSource = new BookmarkLocalDataSource(mContext);
        bookmarkLocalDataSource.saveBookmark(bookmark);
    }

    /**
     * Returns the amenity codes in list order; null or empty input gives an empty list, never
     * null.
     */
    public static List<String> getAmenityIds(List<Amenities> amenities) {
        List<String> amenityIds = new ArrayList<>();
        if (amenities == null || amenities.size() == 0)
            return amenityIds;

        int amenitiesCount = amenities.size();

        for (int i = 0; i < amenitiesCount; i++) {
            Amenities amenity = amenities.get(i);
            amenityIds.add(amenity.getCode());
        }
        return amenityIds;
    }

    /**
     * After a compare is added: shows a success tooltip on the second tab's custom view, updates
     * the compare badge after a 500 ms delay, refreshes the tab's compares, then reloads this
     * adapter's list.
     */
    private void compareFinishTouch(final int compareSize) {

        final HotelDetailTabFragment hotelDetailTabFragment = navigationActivity.getHotelDetailTabFragment();

        View view = null;
        try {


            // Any null along this chain (no tab at index 1, or no custom view) makes the tooltip
            // anchor to the whole tab layout instead.
            view = hotelDetailTabFragment.getTabLayout().getTabAt(1).getCustomView();
        } catch (NullPointerException e) {
            Logr.e("Exception creating view for tooltip", e);
            view = hotelDetailTabFragment.getTabLayout();

        }
        TargetTooltip.show(mContext, mContext.getString(R.string.success_compare_added), view, Gravity.TOP);

        if (hotelDetailTabFragment != null) {
            // The no-argument Handler posts to the current thread's looper, so the badge update
            // runs on that thread half a second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hotelDetailTabFragment.setCompareBadge(compareSize, true);
                }
            }, 500);
            hotelDetailTabFragment.refreshCompares();
        }

        refreshCompares();
    }


    /**
     * Loads every stored compare; on success the list replaces comparedHotes and goes to the
     * parent adapter, and when none exist comparedHotes becomes null and the parent is asked to
     * reload its own list.
     */
    private void refreshCompares() {
        CompareLocalDataSource compareLocalDataSource = new CompareLocalDataSource(mContext);
        compareLocalDataSource.getAllCompares(new CompareDataSource.GetCompareCallback() {
            @Override
            public void onCompareLoaded(List<Compare> compares) {
                comparedHotes = compares;
                roomParentAdapter.setComparedHotels(comparedHotes, false, null);
            }

            @Override
            public void onDataNotAvailable() {
                comparedHotes = null;
                roomParentAdapter.getComparedList(false, null);
            }
        });
    }

    /**
     * Shown to users who are not logged in when they try to bookmark; Proceed opens registration
     * and Cancel just closes the dialog.
     */
    private void annonymousUserAttempt() {
        CentralizedMaterialDialog.getMaterialDialog(mContext)
                .title(R.string.oh_uh)
                .content(R.string.unauthorized_bookmark)
                .positiveText(R.string.proceed)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.colorWhite)
                .negativeColorRes(R.color.adaptive_text_color)
                .contentColorRes(R.color.colorWhite)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        openRegistration();
                    }
                })
                .show();
    }

    /**
     * Builds a Compare record for this room and adds it to local storage; on success the row's
     * compare action is disabled and the lists and badge are refreshed, and at the limit a toast
     * is shown.
     */
    private void setToCompare(final MyViewHolder holder, HotelDetailResponse.RoomPackage hotelRoom, final HotelDetailResponse.RoomPackageGroup hotelRoomPackageInfo) {
        int roomCount = new SearchContextRooms(mContext).getNoOfRooms();
        // Nights are the DateUtils.getDateDifference of the stored check-out and check-in millis;
        // Long.parseLong throws on a non-numeric stored value.
        int stay = DateUtils.getDateDifference(Long.parseLong(searchContext.getCheckOutDate()), Long.parseLong(searchContext.getCheckInDate()));
        // Total = rooms × price × nights, plus the tax percent of that, plus the extra-person
        // charge: for example, 2 rooms × 100 × 3 nights = 600, 10% tax adds 60, and a fee of 20
        // for 1 extra person over 3 nights adds 60, which gives 720.
        double totalRoomPrice = (roomCount * hotelRoom.getPrice() * stay);
        double taxAmount = (totalRoomPrice * hotelRoom.getTotalBenchmarkTaxFeesPercent()) / 100;
        double extraPersonCharge = (hotelRoom.getExtraPersonNightFee() * hotelRoom.getNumExtraPeople()) * stay;
        CompareLocalDataSource compareLocalDataSource = new CompareLocalDataSource(mContext);
        Compare compare = new Compare();
        compare.setHotelID(hotel.getHotelId() + "");
        compare.setAddress(hotel.getCity() + ", " + hotel.getAddress());
        compare.setUserRating(hotel.getUserRating());
        compare.setStarRating(hotel.getStarRating());
        compare.setImages(hotel.getImages());
        compare.setHotelName(hotel.getHotelName());
        compare.setPrice(hotelRoom.getPrice() + "");
        compare.setRoomName(hotelRoomPackageInfo.getName());

        boolean showFullnameCheckBox = new AppContext(mContext).getRoomFullNameLinesTextCheckBox();

        String roomFullNameFinal = null;

        if (showFullnameCheckBox) {
            // with qa testing lines
            roomFullNameFinal = hotelRoomPackageInfo.getName() + new AppContext(mContext).getRoomFullNameTestLines();
        } else {
            String roomFullName = hotelRoom.getRoomFullName();

            // Unlike the bookmark path, an empty full name is kept here; only null leaves the
            // field null.
            if (roomFullName != null) {
                roomFullNameFinal = roomFullName;
            }

        }

        compare.setRoomFullName(roomFullNameFinal);
        compare.setNoCancellation(hotelRoom.getCancellable());
        compare.setRoomPackage("" + hotelRoom.getId());
        compare.setRefundable_until(hotelRoom.getCancellable_until());
        compare.setAmenities(getAmenityIds(hotel.getAmenities()));
        compare.setBed(hotelRoom.getBed());
        compare.setMeal(hotelRoom.getMeal());
        compare.setBbCoinValue(hotelRoom.getNet_bb_coin_redemption_price_per_night_per_room());
        compare.setLoyaltyCashPerNight(hotelRoom.getTotal_loyalty_cash_per_night_per_room());
        // Stored as the string form of the summed double.
        compare.setTotalPrice((totalRoomPrice + taxAmount + extraPersonCharge) + "");
        compareLocalDataSource.addCompare(new CompareDataSource.AddCompareCallback() {
            @Override
            public void onCompareAdded(int currentCompareSize) {
                enableDisableView(holder, true);
                refreshCompares();
                compareFinishTouch(currentCompareSize);
            }

            @Override
            public void onMaxLimit() {
                new AppToast(mContext).show(mContext.getString(R.string.max_compare_reached), 2);
            }

            @Override
            public void onError() {

            }
        }, compare);
    }

    /**
     * Not logged in: only the registration prompt is shown. Otherwise a progress dialog covers the
     * add call, and every callback path dismisses it.
     */
    private void setBookmarked(final MyViewHolder holder, final HotelDetailResponse.RoomPackageGroup hotelRoomPackageInfo, final HotelDetailResponse.RoomPackage hotelRoom) {

        if (!userPreference.getLogin()) {
            annonymousUserAttempt();
        } else {

            progressDialog = new CustomProgressDialog(mContext);
            progressDialog.showDialog();
            bookmarkLocalDataSource.addBookmark(new BookmarkDataSource.AddBookmarkCallback() {
                @Override
                public void onBookmarkAdded(boolean isDuplicate) {

                    // The tooltip is skipped when the activity has no nav button view.
                    ImageButton navView = navigationActivity.getNavButtonView();

                    if (navView != null) {
                        TargetTooltip.show(mContext, mContext.getString(R.string.bookmark_added), navView, Gravity.BOTTOM, 5000);
                    }

                    setHotelAsBookMarked(holder.bookMarkTextViewNoCompare);
                    setHotelAsBookMarked(holder.bookMarkTextView, holder.bookmarkView);
                    // Sets the static hotel id on MapViewFragment before posting the bookmark
                    // event, so the event refers to this hotel; Integer.parseInt throws on a
                    // non-numeric hotel id.
                    MapViewFragment.hotelId = Integer.parseInt(hotel.getHotelId());
                    EventBus.getDefault().post(new MapUpdateEvent(MapKeys.TAG_BOOKMARKED_HOTEL, true));
                    // A duplicate still shows as bookmarked, but only a new bookmark is built,
                    // saved and added to the stored room ids.
                    if (!isDuplicate) {
                        prepareAndSaveBookmark(hotelRoomPackageInfo, hotelRoom);
                    }
                    progressDialog.dismissDialog();
                }

                @Override
                public void onError() {
                    progressDialog.dismissDialog();
                    new AppToast(mContext).show(mContext.getString(R.string.error_add_bookmark), 2);
                }

            }, hotel.getHotelId(), "" + hotelRoom.getId());
        }
    }

    /**
     * Used for the no-compare label: underlines the whole tick text and greys it, without
     * disabling anything.
     */
    private void setHotelAsBookMarked(TextView bookmarkCompareTextView) {

        bookmarkCompareTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreyDark));
        SpannableString content = new SpannableString(navigationActivity.getString(R.string.string_bookmark_underline_with_tick));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        bookmarkCompareTextView.setText(content);
    }

    /**
     * Used for the main label: the underline starts at index 2, and the container is disabled so
     * that further taps do nothing.
     */
    private void setHotelAsBookMarked(TextView bookmarkTextVie, LinearLayout bookmarkView) {
        SpannableString content = new SpannableString(navigationActivity.getString(R.string.string_bookmark_underline_with_tick));
        content.setSpan(new UnderlineSpan(), 2, content.length(), 0);
        bookmarkTextVie.setText(content);
        bookmarkTextVie.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreyDark));
        bookmarkView.setEnabled(false);
    }

    /**
     * Confirms availability through the pre-booking service for this room id in CURRENCY_CODE,
     * with a progress dialog shown until one of the three callbacks dismisses it.
     */
    private void proceedWithBooking(final HotelDetailResponse.RoomPackage hotelRoom, final HotelDetailResponse.RoomPackageGroup hotelRoomPackageInfo, final MyViewHolder holder) {
        // Captured before the call, so the confirmation screen gets the compare state as it was at
        // the tap.
        final boolean isCompared = checkIfComparedHotel(hotelRoom.getId(), holder);

        if (hotelDetailFragment != null)
            hotelDetailFragment.setPrePreBookApiCalled(!hotelRoom.isPreBookApiCalled());

        confirmingRoomAvailabilityDialog = new CustomProgressDialog(mContext);
        confirmingRoomAvailabilityDialog.showDialogWithText(navigationActivity.getString(R.string.confirming_room_availability));

        PrePreBookinBgService prePreBookinBgService = new PrePreBookinBgService();
        prePreBookinBgService.makeApiCall(new PrePreBookCallback() {
            @Override
            public void onAuthError() {
                confirmingRoomAvailabilityDialog.dismissDialog();
            }

            @Override
            public void onSuccess(PrepreBookingResponse prepreBookingResponse) {
                Logr.e("Room Package response success" + prepreBookingResponse);
                // On success the confirmation screen opens first, then the confirmed price is
                // written to the local hotel details, and the dialog is dismissed last.
                openBookingConfirmationScreen(prepreBookingResponse, hotelRoomPackageInfo, isCompared);

                String price = prepreBookingResponse.getRoomPackage().getPrice() + "";

                changeHotelDetails(price, hotelRoomPackageInfo, prepreBookingResponse.getRoomPackage(), hotel.getHotelId());
                confirmingRoomAvailabilityDialog.dismissDialog();

            }

            @Override
            public void onFailure() {
                // mark the room as fully booked
                if (holder != null) {
                    // Shows the fully booked layout on this holder; if it has since been recycled
                    // for another room, that room's row is changed instead.
                    if (holder.fullyBookedImage != null) {
                        holder.fullybookedText.setVisibility(View.VISIBLE);
                        holder.fullyBookedImage.setVisibility(View.VISIBLE);
                        holder.bookNowBtn.setVisibility(View.GONE);
                        holder.perNight.setVisibility(View.GONE);
                        holder.shimmerCoin.setVisibility(View.GONE);
                        holder.tvEarnCoin2.setVisibility(View.GONE);
                        holder.constraintPrice.setVisibility(View.INVISIBLE);
                    }
                }

                // The local hotel details are updated with a null price for this room before the
                // not-available dialog appears.
                changeHotelDetails(null, hotelRoomPackageInfo, hotelRoom, hotel.getHotelId());
                confirmingRoomAvailabilityDialog.dismissDialog();
                showRoomNotAvailableMessage();

            }
        }, mContext, hotelRoom.getId(), CURRENCY_CODE);
    }

    /**
     * Packs the confirmed room, the hotel and the row state into a Bundle for a new
     * PreBookingFragment, then switches the activity to the booking screen. Renaming any literal
     * key changes what the receiving fragment finds under it.
     */
    private void openBookingConfirmationScreen(PrepreBookingResponse prepreResponse, HotelDetailResponse.RoomPackageGroup hotelRoomPackageInfo, boolean isCompared) {
        PreBookingFragment fragment = new PreBookingFragment();
        HotelDetailResponse.RoomPackage roomPackage = prepreResponse.getRoomPackage();

        Bundle bundle = new Bundle();
        bundle.putString("KEY_HOTEL_PRICE", roomPackage.getPrice() + "");
        bundle.putString("KEY_ROOM_MEAL", roomPackage.getMeal());
        bundle.putString("KEY_ROOM_BED", roomPackage.getBed());
        bundle.putString("KEY_ROOM_NAEM", hotelRoomPackageInfo.getName());


        boolean showFullnameCheckBox = new AppContext(mContext).getRoomFullNameLinesTextCheckBox();

        String roomFullNameFinal = null;

        // Unlike the row, the full name here comes from the confirmed room package, with no empty
        // check.
        if (showFullnameCheckBox) {
            // with qa testing lines
            roomFullNameFinal = hotelRoomPackageInfo.getName() + new AppContext(mContext).getRoomFullNameTestLines();
        } else {
            roomFullNameFinal = roomPackage.getRoomFullName();
        }

        bundle.putString("KEY_ROOM_FULL_NAME", roomFullNameFinal);
        bundle.putString(JsonKeys.BB_COIN_VALUE, roomPackage.getNet_bb_coin_redemption_price_per_night_per_room());
        bundle.putString("KEY_CITY", hotel.getCity());
        bundle.putParcelable(JsonKeys.KEY_HOTEL_BOOKING, prepreResponse.getHotelBooking());
        bundle.putParcelable("HOTEL_OBJECT", hotel);
        bundle.putParcelable("HOTEL_ROOM_OBJ", roomPackage);
        // Bookmarked if the stored ids contain the confirmed room's id or the response flags it.
        bundle.putBoolean("KEY_BOOKMARKED", isBookMarkedHotel(roomPackage.getId() + "") || roomPackage.getBookmarked());

        bundle.putBoolean("KEY_COMPARED", isCompared);
        bundle.putBoolean(JsonKeys.KEY_FROM_BOOKBARKS_SCREEN, isBookmarked);


        fragment.setArguments(bundle);

        // The activity state is prepared and the fragment handed over before
        // refreshHotelDetailTabFragment is called with the booking code.
        navigationActivity.getHotelDetailTabFragment().setBookedHotel(true);
        navigationActivity.showToolbarTitle(navigationActivity.getString(R.string.string_booking_confirmation));
        new AppContext(navigationActivity).setTabClickedOnFromScreen(RequestCodes.SCREEN_LIST.BOOKING_CONFIRMATION.name());
        navigationActivity.enableBackButton();

        navigationActivity.setBookingFragment(fragment);
        searchContext.setShowCompareListingGrandTotal(true);
        navigationActivity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_HOTEL_BOOKING, false, false, null);
    }

    private void openRegistration() {
        // Records the registration screen and menu tag, then asks the activity to open
        // registration through the detail tab refresh.
        new AppContext(navigationActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.REGISTRATION.name());
        navigationActivity.resetMenuTag("REGISTER");
        navigationActivity.refreshHotelDetailTabFragment(RequestCodes.CODE_OPEN_REGISTRATION, false, false, null);
    }

    private void showRoomNotAvailableMessage() {
        CentralizedMaterialDialog.getMaterialDialog(mContext).content(R.string.sorry_this_room_not_available)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .contentColorRes(R.color.colorWhite)
                .show();
    }


    /**
     * Logged-in users with a preferred currency use their own code, symbol and decimals setting;
     * everyone else uses the guest settings. The code is the first four characters of the stored
     * value.
     */
    private void getCurrencyIndicator() {
        // A stored value shorter than four characters or a null guest currency throws; the catch
        // logs it, and fields not yet assigned keep their previous values.
        try {
            if (userPreference.getUserPreferredCurrency() != null && userPreference.getLogin()) {
                CURRENCY_CODE = userPreference.getUserPreferredCurrency().substring(0, 4);
                CURRENCY_INDICATOR = userPreference.getUserPreferredCurrencySymbol();
                ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();

            } else {
                CURRENCY_CODE = userPreference.getGuestPreferredCurrency().substring(0, 4);
                CURRENCY_INDICATOR = userPreference.getGuestPreferredCurrencySymbol();
                ZERO_DECIMALS = userPreference.getGuestPreffedCurrencyZeroDecimals();
            }

            // Null results from the preferences fall back to the defaults one field at a time.
            if (CURRENCY_CODE == null) {
                CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
            }
            if (CURRENCY_INDICATOR == null) {
                CURRENCY_INDICATOR = "$";
            }
            if (ZERO_DECIMALS == null) {
                ZERO_DECIMALS = Boolean.FALSE;
            }
        } catch (Exception e) {
            Logr.e("Exception", e);
        }
    }

    /**
     * Must be called before any compare is added, because refreshCompares uses this adapter
     * directly.
     */
    public void setParentAdapter(RoomsParentAdapter adapter) {
        this.roomParentAdapter = adapter;
    }

    /**
     * Clears the list object in place; a list passed in through the constructor or setComparedList
     * is emptied for its holder too.
     */
    public void clearCompares() {
        if (comparedHotes != null) {
            comparedHotes.clear();
        }
    }

    public void setComparedList(List<Compare> compareList) {
        this.comparedHotes = compareList;
    }

    /**
     * Implemented by the owner of this adapter to open a detail view from a coin icon tap.
     */
    public interface ImagesAdapterCallback {
        public void enterImageDetails(String activityName, ImageView imageView, String image);
    }

    /**
     * Logs the room selection under the given name, with hotel, room, destination, occupancy, stay
     * length and currency; any exception is printed and the event is dropped.
     */
    private void initFirebaseAnalytics(String name, HotelDetailResponse.RoomPackage roomPackage, HotelDetailResponse.RoomPackageGroup hotelRoomPackageInfo) {
        try {

            Bundle eventBundle = createHotelDetailBundle(hotel);
            createHotelRoomInfoBundle(roomPackage, hotelRoomPackageInfo, eventBundle);
            eventBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.destination_name.toString(), searchContext.getDestination());
            eventBundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_count.toString(), searchContextRooms.getNoOfRooms());
            eventBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.occupancy_info.toString(), "Adults = " + searchContextRooms.getNoOfAdults() + ", Kids = " + searchContextRooms.getNoOfKids());

            Date fromDate = new Date();
            fromDate.setTime((Long.parseLong(searchContext.getCheckInDate())));
            Date toDate = new Date();
            toDate.setTime(Long.parseLong(searchContext.getCheckOutDate()));
            // Whole days between check-in and check-out, truncated: a 2.5-day span gives 2.
            long durationInMillis = toDate.getTime() - fromDate.getTime();
            int duration = (int) (durationInMillis / (1000 * 60 * 60 * 24));
            eventBundle.putInt(FirebasePropertyName.FIREBASE_PROPERTY_NAME.checkin_checkout_duration.toString(), duration);
            if (userPreference.getIsBBCoinSelected()) {
                eventBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), "bbcoin");
            } else {
                // Outside coin mode this uses the logged-in user's currency even for guests, so
                // the value may be null.
                eventBundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.search_currency.toString(), userPreference.getUserPreferredCurrency());
            }
            FirebaseAnalyticsTrack.getInstance(mContext).setCurrentScreen(name, eventBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the hotel part of the analytics bundle; on an exception it returns whatever was added
     * before the failure.
     */
    private Bundle createHotelDetailBundle(HotelDetailResponse hotelResponse) {
        Bundle bundle = new Bundle();

        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_name.toString(), hotelResponse.getHotelName());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_city.toString(), hotelResponse.getCity());
            // This counts room groups, not packages.
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_room_count.toString(), String.valueOf(hotelResponse.getRoomPackageGroups().size()));
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_star_rating.toString(), hotelResponse.getStarRating());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_user_rating.toString(), hotelResponse.getUserRating());
            StringBuilder stringBuilder = new StringBuilder();
            if (hotelResponse.getAmenities() != null) {
                // Codes are joined with a trailing separator: codes A and B give "A, B, ". Null
                // amenities leave the key unset.
                for (Amenities amenities : hotelResponse.getAmenities()) {
                    stringBuilder.append(amenities.getCode());
                    stringBuilder.append(", ");

                }
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.hotel_amenities.toString(), stringBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return bundle;
    }

    /**
     * Adds the room name, the unconverted price, the cancellation type ("Free" when cancellable,
     * else "No Free") and the bed to the given bundle; exceptions are printed and the remaining
     * keys are skipped.
     */
    private void createHotelRoomInfoBundle(HotelDetailResponse.RoomPackage hotelRoom, HotelDetailResponse.RoomPackageGroup hotelRoomPackageInfo, Bundle bundle) {
        try {
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_type_name.toString(), hotelRoomPackageInfo.getName());
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_price_range.toString(), String.valueOf(hotelRoom.getPrice()));
            if (hotelRoom.getCancellable()) {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), "Free");
            } else {
                bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_cancellation_type.toString(), "No Free");
            }
            bundle.putString(FirebasePropertyName.FIREBASE_PROPERTY_NAME.room_bed_type.toString(), hotelRoom.getBed());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it can read isBookmarked and navigationActivity from the adapter while a
     * row is being created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout priceWatchView;
        TextView roomName;
        TextView fullybookedText;
        private TextView priceWatchTexView;
        TextView roomBed;
        TextView roomFullName;
        private TextView mealType;
        ImageView ivCancel;
        Button bookNowBtn;
        TextView price;
        TextView estimatedTotal;
        TextView tvCancellatiopolicy;
        TextView tvNoCancellation;
        LinearLayout bookmarkView;
        LinearLayout compareView;
        TextView bookMarkTextView;
        TextView bookMarkTextViewNoCompare;
        private TextView compareTextView;
        private TextView promotionalOfferView;
        MyJustifyTextView roomDescription;
        RelativeLayout actionTabsAll;
        View underLine;
        private TextView perNight;
        private final View bottomLineNoCompare;
        ImageView fullyBookedImage;
        ShimmerFrameLayout shimmerCoin;
        ConstraintLayout constraintPrice;
        ImageView bbCoin2;
        ImageView bbCoin;
        TextView tvEarnCoin2;
        TextView tvEarnCoin;
        TextView perNight2;

        public MyViewHolder(View view) {
            super(view);
            fullybookedText = (TextView) view.findViewById(R.id.fullybooked);
            roomBed = (TextView) view.findViewById(R.id.room_specification);
            roomFullName = (TextView) view.findViewById(R.id.room_full_name);
            mealType = (TextView) view.findViewById(R.id.meal_spec);
            ivCancel = (ImageView) view.findViewById(R.id.img_cancel);
            bookNowBtn = (Button) view.findViewById(R.id.done_button);
            price = (TextView) view.findViewById(R.id.room_price);
            estimatedTotal = (TextView) view.findViewById(R.id.room_estimated_total);
            tvCancellatiopolicy = (TextView) view.findViewById(R.id.cancellation_policy);
            tvNoCancellation = (TextView) view.findViewById(R.id.no_cancellation);
            bookmarkView = (LinearLayout) view.findViewById(R.id.bookmark_view);
            compareView = (LinearLayout) view.findViewById(R.id.compare_view);
            bookMarkTextView = (TextView) view.findViewById(R.id.bookmark);
            bookMarkTextViewNoCompare = (TextView) view.findViewById(R.id.tv_bookmark_no_compare);
            compareTextView = (TextView) view.findViewById(R.id.compare);
            promotionalOfferView = (TextView) view.findViewById(R.id.promotional_offer);
            roomDescription = (MyJustifyTextView) view.findViewById(R.id.room_description_content);
            actionTabsAll = (RelativeLayout) view.findViewById(R.id.rooms_tabs_all);
            underLine = (View) view.findViewById(R.id.bottom_line);
            perNight = (TextView) view.findViewById(R.id.per_night);
            bottomLineNoCompare = (View) view.findViewById(R.id.bottom_line_no_compare);
            fullyBookedImage = (ImageView) view.findViewById(R.id.fullybooked_image);
            shimmerCoin = (ShimmerFrameLayout)view.findViewById(R.id.shimmer_fl_bb_coin);
            constraintPrice = (ConstraintLayout) view.findViewById(R.id.constraint_price);
            bbCoin2 = view.findViewById(R.id.bb_coin_2);
            bbCoin = view.findViewById(R.id.bb_coin);
            tvEarnCoin2 = view.findViewById(R.id.tv_earn_coins_2);
            tvEarnCoin = (TextView) view.findViewById(R.id.tv_earn_coins);
            perNight2 = view.findViewById(R.id.per_night_2);

            // Runs once per holder at creation, so the underlined label is set before any bind;
            // bind then hides this view.
            showBookmarkUnderLine();

        }

        private void showBookmarkUnderLine() {
            // Only in bookmark mode does the no-compare label get the underlined bookmark text.
            if (navigationActivity != null && isBookmarked) {
                SpannableString content = new SpannableString(navigationActivity.getString(R.string.string_bookmark_underline));
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                bookMarkTextViewNoCompare.setText(content);
            }
        }
    }


    /**
     * Sends no change notification, so the row count shown only changes after the caller notifies
     * the adapter.
     */
    public void setShowAll(boolean itemExpanded) {
        showAll = itemExpanded;
    }


}
