/*
 * Turns a list of booking entries into expandable cards in a RecyclerView. For each
 * UpcomingBooking it fills the header, dates and ratings, the price summary, the guest details,
 * the room information and the payment rows, then wires the card's action links. Each card's
 * price, guest and room sections open and close through switchVisibility, but their open or closed
 * state is remembered only for the card clicked last and is reapplied when that position is bound
 * again. The print and email actions share adapter state: a link click records the card's holder
 * and booking in myViewHolder and upcomingBookings, and openDialog and collapseAll later act on
 * those. A PDF is made on a CreatePdfAsyncTask from the card's top and room-info layouts, and on
 * tabs other than upcoming the calendar link instead loads hotel details and swaps in a
 * HotelDetailTabFragment.
 */
package com.telvetia.pririlin.ui.user.myblackbook;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.currency.CurrencyLocalDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailDataSource;
import com.telvetia.pririlin.data.local.hotel.hoteldetail.HotelDetailLocalDataSource;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.ui.bean.GetBookingsResponse;
import com.telvetia.pririlin.ui.common.customviews.CustomCardView;
import com.telvetia.pririlin.ui.common.customviews.MyGridView;
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.CancellationPolicyAdapter;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.EventAction;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.MapActivity;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.PrintBean;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.Utils;
import com.telvetia.pririlin.ui.navigation.HelpAction;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.google.android.gms.maps.model.LatLng;
import com.hbb20.CountryCodePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyBookingsAdapter extends RecyclerView.Adapter<MyBookingsAdapter.MyViewHolder> {

    /**
     * Adapter position of the card whose section header was tapped last, or -1 before any tap. The
     * three flags below describe that card only.
     */
    private int lastAdapterClickedPosition = -1;
    /**
     * Each flag is true when that section of the last-tapped card was opened by its latest toggle.
     * onBindViewHolder reapplies the flags only at lastAdapterClickedPosition.
     */
    private boolean isPriceVisible = false;
    private boolean isGuestVisible = false;
    private boolean isRoomVisible = false;
    /**
     * Entries may be of any type, but only UpcomingBooking entries get their data filled. Other
     * entries only have their sections reset.
     */
    private List<Object> items;
    private NavigationActivity mContext;
    private LayoutInflater inflater;
    private SearchContext searchContext;

    /**
     * Compared against the upcoming_booking string to choose the calendar-or-rebook behaviour, the
     * book-again label and whether the cancel row is shown.
     */
    public String whichFrag;
    private MyPririLinFragment.OnPrintClickCallback onPrintClickCallback;
    /**
     * Position used as the start point for the distance that picks the "map" or "directions"
     * label.
     */
    private double currentLatitude, currentLongitude;
    private float currencyMultiple;
    private CustomProgressDialog customProgressDialog;

    /**
     * The progress dialog is built here so that openHotelDetails can show it without creating one
     * on every tap.
     */
    public MyBookingsAdapter(List<Object> items, NavigationActivity mContext, String whichFrag,
                             MyPririLinFragment.OnPrintClickCallback onPrintClickCallback,
                             double currentLatitude, double currentLongitude) {

        this.items = items;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        searchContext = new SearchContext(this.mContext);
        this.whichFrag = whichFrag;
        this.onPrintClickCallback = onPrintClickCallback;
        this.currentLatitude = currentLatitude;
        this.currentLongitude = currentLongitude;
        customProgressDialog = new CustomProgressDialog(mContext);

    }

    /**
     * Holder and booking of the card last acted on. openDialog and collapseAll act on
     * these, not on a position, so they follow whichever card set them most recently.
     */
    private MyViewHolder myViewHolder;
    private GetBookingsResponse.UpcomingBooking upcomingBookings;

    /**
     * Expands all three sections of the recorded card and hides its arrows, then starts a print
     * PDF task one second later. myViewHolder must already be set, normally by the print link, or
     * hideArrowsAndPrint throws a NullPointerException.
     */
    public void openDialog() {
        hideArrowsAndPrint(myViewHolder);
        // The Runnable reads myViewHolder and upcomingBookings when it runs, not when openDialog
        // is called. A card action during that second changes which card is printed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // toPrint is true and no PrintBean is passed here, unlike the email path, which
                // builds one from the holder first.
                MyBookingsAdapter.CreatePdfAsyncTask pdfAsyncTask = new CreatePdfAsyncTask(true, onPrintClickCallback, myViewHolder.constraintTop, myViewHolder.constraintRoomInfo,
                        mContext,
                        upcomingBookings, null);
                pdfAsyncTask.execute((Void) null, (Void) null);
            }
        }, 1000);

    }

    /**
     * Puts the three sections back to the saved flags. switchVisibility treats its argument as the
     * current state and flips it: isPriceVisible true passes INVISIBLE, which expands the section
     * and turns the arrow to 180, and false passes VISIBLE, which collapses it with the arrow at
     * 0.
     */
    private void checkForLastCollapseView(MyViewHolder holder) {
        if (isPriceVisible) {
            switchVisibility(holder.constraintPriceSummary, holder.downArrowPrice,
                    View.INVISIBLE);
        } else {
            switchVisibility(holder.constraintPriceSummary, holder.downArrowPrice, View.VISIBLE);
        }

        if (isGuestVisible) {
            switchVisibility(holder.contstraintGuest, holder.downArrowGuest,
                    View.INVISIBLE);
        } else {
            switchVisibility(holder.contstraintGuest, holder.downArrowGuest, View.VISIBLE);
        }
        if (isRoomVisible) {
            switchVisibility(holder.constraintRoomInfo, holder.downArrowRoom,
                    View.INVISIBLE);
        } else {
            switchVisibility(holder.constraintRoomInfo, holder.downArrowRoom, View.VISIBLE);
        }
    }

    /**
     * Builds the print data partly from the booking and partly from the text the holder already
     * shows, so it gives correct amounts only after setpriceSummaryData and setPaymentDetails have
     * run for this holder.
     */
    private PrintBean getPrintBean(GetBookingsResponse.UpcomingBooking upcomingBooking,
                                   MyViewHolder holder) {

        GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();
        GetBookingsResponse.Guest guest = upcomingBooking.getGuest();
        PrintBean printBean = new PrintBean();
        printBean.setHotelName(hotel.getName());

        printBean.setCheckIn(mContext.getString(R.string.check_in_small) + ": " +
                DateUtils.parseDate(null, "dd MMM yyyy", upcomingBooking.getCheckIn())
        );

        printBean.setCheckOut(mContext.getString(R.string.check_out_small) + ": " +
                DateUtils.parseDate(null, "dd MMM yyyy", upcomingBooking.getCheckOut())
        );

        printBean.setBookedAt(mContext.getString(R.string.booked_at_colong) +
                DateUtils.getBookedAtDate(upcomingBooking.getBookedAt())
        );

        printBean.setBookingRef(upcomingBooking.getId());
        printBean.setBookingStatus(upcomingBooking.getBookingStatus());
        printBean.setPaymentStatus(upcomingBooking.getPaymentStatus());
        GetBookingsResponse.RoomPackage roomPackage = upcomingBooking.getRoomPackage();

        //add room text
        int totalRoomCount = (int)upcomingBooking.getPrice().getNumberOfRooms();

        // The (int) cast truncates the room count. With 2 rooms, roomText and roomPrice must each
        // hold at least two newline-separated lines, as setpriceSummaryData writes them. Fewer
        // lines throw ArrayIndexOutOfBoundsException.
        List<String> roomText = new ArrayList<>();

        // Each entry takes the matching line of the multi-line room label and price text, so the
        // bean holds one line per room.
        for (int i = 1; i <= totalRoomCount; i++){

            roomText.add(holder.roomText.getText().toString().split("\n")[i - 1] + holder.roomPrice.getText().toString().split("\n")[i - 1]);

        }

        printBean.setBookedRooms(roomText);

        printBean.setGuestName(guest.getFirstName() + " " + guest.getLastName());
        printBean.setEmail(guest.getEmail());
        printBean.setMobile(guest.getMobile());
        // Reads the country name back from the picker, which setGuestInfoData set from the guest's
        // country code.
        printBean.setCountry(holder.country.getSelectedCountryName());

        printBean.setAddress(hotel.getHotelAddress());
        // Tax and grand total are copied as displayed, so they are already converted by the
        // exchange rate and carry the currency symbol.
        printBean.setTaxesAndfees(holder.tax.getText().toString());
        printBean.setGrand(holder.grandTotal.getText().toString());
        printBean.setRoomName(roomPackage.getName());
        printBean.setBed(roomPackage.getBed());
        printBean.setMeal(roomPackage.getMeal());
        // The cast assumes initCancellationPolicyAdapter has already run its posted task. Until
        // then the RecyclerView has no adapter and no cancellation terms are set. The same holds
        // when the booking has no cancellation policies, because that task returns early and never
        // sets an adapter.
        CancellationPolicyAdapter cancellationPolicyAdapter = (CancellationPolicyAdapter) holder.rvCancellationPolicies.getAdapter();
        if (cancellationPolicyAdapter != null) {
            printBean.setCancellationTerms(cancellationPolicyAdapter.getAllCancellationTerms());
        }

        // This is empty text when the booking has no extra-person fee, because setpriceSummaryData
        // clears the field in that case.
        printBean.setExtraPersonFee(holder.extraPerson.getText().toString());

        printBean.setCurrencyIndicator(holder.currencySymbol);

        printBean.setCoins_earned(upcomingBooking.getCoins_earned());
        printBean.setCash_paid(upcomingBooking.getCash_paid());
        printBean.setCoins_paid(upcomingBooking.getCoins_paid());

        return printBean;
    }

    /**
     * GONE is not VISIBLE, so switchVisibility expands all three sections and turns their arrows
     * to 180. The arrows are then hidden, leaving the whole card open for the PDF capture.
     * collapseAll undoes this using the saved flags.
     */
    private void hideArrowsAndPrint(MyViewHolder holder) {
        switchVisibility(holder.constraintRoomInfo, holder.downArrowRoom,
                View.GONE);
        switchVisibility(holder.contstraintGuest, holder.downArrowGuest,
                View.GONE);
        switchVisibility(holder.constraintPriceSummary, holder.downArrowPrice,
                View.GONE);
        holder.downArrowGuest.setVisibility(View.GONE);
        holder.downArrowPrice.setVisibility(View.GONE);
        holder.downArrowRoom.setVisibility(View.GONE);
    }

    private void initCancellationPolicyAdapter(MyViewHolder holder,
                                               GetBookingsResponse.UpcomingBooking upcomingBookings) {
        // The list is built and the adapter attached on a later turn of the looper that binds the
        // card, not during the bind itself.
        new Handler().post(() -> {
            List<Object> policies = new ArrayList<>();

            if (upcomingBookings.getRoomPackage().getCancellationPolicies() == null) {
                return;
            }

            policies.addAll(upcomingBookings.getRoomPackage().getCancellationPolicies());

            //Add the second part of the list to have the text "Note"
            ArrayList<String> reservationAdditionalInfo = upcomingBookings
                    .getRoomPackage().getReservationAdditionalInfo();

            if (reservationAdditionalInfo != null && !reservationAdditionalInfo.isEmpty()) {
                // A bare "note" string marks where the additional-info entries start. Each info
                // line that follows is wrapped as a CancellationPolicy holding only a message.
                policies.add("note");
                for (String info : reservationAdditionalInfo) {
                    CancellationPolicy policy = new CancellationPolicy();
                    policy.setMessage(info);
                    policies.add(policy);
                }
            }

            // The list mixes CancellationPolicy objects and the marker string, so it goes to the
            // adapter as a raw List. The adapter also gets the card's currency symbol, display
            // currency and decimal flag.
            CancellationPolicyAdapter cancellationPolicyAdapter = new
                    CancellationPolicyAdapter((List) policies, mContext,
                    holder.currencySymbol, upcomingBookings.getDisplayedCurrency(), holder.zeroDecimals);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            holder.rvCancellationPolicies.setLayoutManager(linearLayoutManager);
            holder.rvCancellationPolicies.setAdapter(cancellationPolicyAdapter);
            holder.rvCancellationPolicies.setNestedScrollingEnabled(false);
        });
    }

    /**
     * Looks up the booked hotel's details by hotel id while a progress dialog is shown. On success
     * it opens the hotel detail screen in rebook mode. On failure it shows a network message or a
     * nothing-found message.
     */
    private void openHotelDetails(GetBookingsResponse.UpcomingBooking upcomingBookings) {

        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(mContext);
        }
        customProgressDialog.showDialog();

        new HotelDetailLocalDataSource(mContext).getHotelDetails(new HotelDetailDataSource.GetHotelDetailsCallback() {
            @Override
            public void onDataNotAvailable() {
                Logr.e("Data not available in fetchHotelDetails");
                // The dialog and the toast are changed only inside runOnUiThread in this path.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (customProgressDialog != null) {
                            customProgressDialog.dismissDialog();
                        }

                        if (!NetworkUtils.isConnectionAvailable(mContext)) {
                            new AppToast(mContext).show(mContext.getString(R.string.check_network_connection), Toast.LENGTH_LONG, 3);
                        } else {
                            new AppToast(mContext).show(mContext.getString(R.string.string_nothing_found), Toast.LENGTH_LONG, 3);
                        }
                    }
                });
            }

            @Override
            public void onHotelLoaded(HotelDetailResponse hotelDetailResponse) {

                // The fragment gets the full hotel detail object along with the room and hotel ids
                // of the booking being rebooked.
                Bundle bundle = new Bundle();
                bundle.putParcelable("HOTEL_OBJECT", hotelDetailResponse);
                bundle.putString("destination", hotelDetailResponse.getCity());

                AppContext appContext = new AppContext(mContext);
                String keySearchContext = appContext.getKeyApiSession();

                bundle.putString("search_context_uuid", keySearchContext);
                // The ids are turned into strings by concatenating them with an empty string.
                bundle.putString("roomId", "" + upcomingBookings.getRoomPackage().getId());

                bundle.putString("bookMarked", RequestCodes.SCREEN_LIST.REBOOK.name());
                bundle.putString("hotelId", "" + upcomingBookings.getHotel().getId());
                // The dates come from the stored search context, not from this booking, and are
                // passed on as yyyy-MM-dd.
                bundle.putString("CHECKIN_DATE", DateUtils.formatDateFromMillis(Long.valueOf(new SearchContext(mContext).getCheckInDate()), "yyyy-MM-dd"));
                bundle.putString("CHECKOUT_DATE", DateUtils.formatDateFromMillis(Long.valueOf(new SearchContext(mContext).getCheckOutDate()), "yyyy-MM-dd"));
                Logr.d("booking id " + bundle.toString());

                AppContext appContext1 = new AppContext(mContext);
                // The current screen and the menu tag are both set to REBOOK before the fragment
                // transaction.
                appContext1.setCurrentScreen(RequestCodes.SCREEN_LIST.REBOOK.name());

                HotelDetailTabFragment hotelDetailFragment = new HotelDetailTabFragment();
                hotelDetailFragment.setArguments(bundle);

                mContext.resetMenuTag(RequestCodes.SCREEN_LIST.REBOOK.name());
                mContext.fragmentTransaction(hotelDetailFragment, true, false);
                customProgressDialog.dismissDialog();
            }
        }, String.valueOf(upcomingBookings.getHotel().getId()));
    }

    /**
     * Sets the cancellation label and then always builds the policy list, cancellable or not. Both
     * branches hide the no-cancellation icon and text.
     */
    private void setCancellationData(MyViewHolder holder,
                                     GetBookingsResponse.UpcomingBooking upcomingBookings) {
        if (upcomingBookings.getRoomPackage().getCancellable()) {
            holder.cancellationPolicy.setVisibility(View.VISIBLE);
            holder.imgCancel.setVisibility(View.GONE);
            holder.noCancellation.setVisibility(View.GONE);

            // A cancellable package shows the policy label followed by the formatted
            // cancellable-until date.
            String prefix = mContext.getString(R.string.cancellationpolicy) + " ";
            String cancellableDate = DateUtils.getCancellationDateString
                    (upcomingBookings.getRoomPackage().getCancellableUntil());

            prefix += cancellableDate;
            holder.cancellationPolicy.setText(prefix);

        } else {
            // A non-cancellable package shows only the generic policies label. The detailed terms
            // come from the list built by initCancellationPolicyAdapter.
            holder.cancellationPolicy.setText(R.string.cancelation_policies);
            holder.cancellationPolicy.setVisibility(View.VISIBLE);
            holder.noCancellation.setVisibility(View.GONE);
            holder.imgCancel.setVisibility(View.GONE);

            if (upcomingBookings.getRoomPackage().getCancellationPolicies() == null
                    || upcomingBookings.getRoomPackage().getCancellationPolicies().isEmpty()) {
                CancellationPolicy cancellationPolicy = new CancellationPolicy();
                String message = mContext.getString(R.string.no_show_whole_amount);
                cancellationPolicy.setMessage(message);
            }
        }
        initCancellationPolicyAdapter(holder, upcomingBookings);

    }

    /**
     * Shows the guest's full name as first plus last name. A null part is printed as the text
     * "null" by the string concatenation.
     */
    private void setGuestInfoData(MyViewHolder holder,
                                  GetBookingsResponse.UpcomingBooking upcomingBookings) {
        GetBookingsResponse.Guest guest = upcomingBookings.getGuest();
        String name = guest.getFirstName() + " " + guest.getLastName();
        holder.firstName.setText(name);
        holder.mobile.setText(guest.getMobile());
        holder.email.setText(guest.getEmail());
        // The picker is set from the residence country code. Later, getPrintBean reads the display
        // name back from it.
        holder.country.setCountryForNameCode(guest.getCountryOfResidence());
    }

    /**
     * Shows each payment row only when its value is present. For the coin counts,
     * Integer.MAX_VALUE marks an absent value. A row whose value is absent is hidden.
     */
    private void setPaymentDetails(MyViewHolder holder,
                                   GetBookingsResponse.UpcomingBooking upcomingBookings) {

        if (upcomingBookings.getCoins_paid() != Integer.MAX_VALUE) {

            holder.coinsPaidAmount.setText(StringUtils.getPriceFormattedStringWithoutDecimal(upcomingBookings.getCoins_paid(), holder.zeroDecimals));
            holder.rlCoinsPaid.setVisibility(View.VISIBLE);
        } else {
            holder.rlCoinsPaid.setVisibility(View.GONE);
        }

        // Cash paid is stored as a string. It is parsed and shown with the currency symbol but not
        // multiplied by the exchange rate, unlike the other amounts. A non-numeric value throws
        // NumberFormatException out of the bind.
        if (upcomingBookings.getCash_paid() != null && !upcomingBookings.getCash_paid().isEmpty()) {

            String s = StringUtils.getPriceFormattedStringWithDecimal(Double.parseDouble(upcomingBookings.getCash_paid()), holder.zeroDecimals);

            holder.cashPaidAmount.setText(holder.currencySymbol + s);
            holder.rlCashPaid.setVisibility(View.VISIBLE);
        } else {
            holder.rlCashPaid.setVisibility(View.GONE);
        }

        if (upcomingBookings.getCoins_earned() != Integer.MAX_VALUE) {

            holder.coinsEarnedAmount.setText(StringUtils.getPriceFormattedStringWithoutDecimal(upcomingBookings.getCoins_earned(), holder.zeroDecimals));
            holder.rlCoinsEarned.setVisibility(View.VISIBLE);
        } else {
            holder.rlCoinsEarned.setVisibility(View.GONE);
        }
    }

    private void setRoomInfoData(MyViewHolder holder,
                                 GetBookingsResponse.UpcomingBooking upcomingBookings) {

        GetBookingsResponse.RoomPackage roomPackage = upcomingBookings.getRoomPackage();

        holder.tvRoomName.setText(roomPackage.getName());
        holder.address.setText(upcomingBookings.getHotel().getHotelAddress());

        holder.mealSpec.setText(roomPackage.getMeal());
        holder.roomSpecification.setText(roomPackage.getBed());

        setCancellationData(holder, upcomingBookings);
    }

    /**
     * Sets the star bar, the rating icon and the rating text. If parsing or a null value fails,
     * only the text is reset to "0", and the star bar and icon keep whatever this holder showed
     * before.
     */
    private void setTopBbRatings(MyViewHolder holder, GetBookingsResponse.UpcomingBooking upcomingBookings) {
        try {
            holder.hotelRating.setRating(Float.valueOf(upcomingBookings.getHotel().getStarRating()));

            float userRating = upcomingBookings.getHotel().getUserRating();
            // Formats to one decimal in the default locale, then turns a decimal comma into a
            // point. For example, 7.84 gives "7,8" in a comma locale, which becomes "7.8".
            String ratingVal = String.format("%.1f", userRating).replace(",", ".");

            String ratingImageName = BbRatingView.getRatingImageRes(ratingVal);
            // getIdentifier returns 0 when no drawable has the name picked for this rating.
            int drawableResourceId = mContext.getResources().getIdentifier(ratingImageName, "drawable", mContext.getPackageName());

            holder.bbRatingIcon.setImageResource(drawableResourceId);
            holder.bbRatingValue.setText(ratingVal);
        } catch (NumberFormatException | NullPointerException e) {
            holder.bbRatingValue.setText("0");
        }
    }

    /**
     * Writes one label line and one price line per room, using the same per-room price on every
     * line. With 2 rooms, a room price of 50 and a rate of 1.2, roomText is room_name+"1:" then
     * "\n"+room_name+"2: ", and roomPrice is the symbol and 60 on each of two lines.
     */
    private void setpriceSummaryData(MyViewHolder holder,
                                     GetBookingsResponse.UpcomingBooking upcomingBookings) {


        GetBookingsResponse.Price price = upcomingBookings.getPrice();
        float roundedExchangeRate = upcomingBookings.getExchangeRate();
        final float numberOfRooms = price.getNumberOfRooms();

        StringBuilder roomTextBuilder = new StringBuilder();
        StringBuilder roomPriceBuilder = new StringBuilder();

        // A single room uses the room_colon label, and its price gets a trailing space. For
        // several rooms the first label is numbered 1.
        roomTextBuilder.append(numberOfRooms == 1 ? mContext.getString(R.string.room_colon) : mContext.getString(R.string.room_name) + "1:");
        roomPriceBuilder.append(holder.currencySymbol + StringUtils
                .getPriceFormattedStringWithDecimal(price.getRoomPrice() * roundedExchangeRate, holder.zeroDecimals) + (numberOfRooms == 1 ? " " : ""));

        holder.roomText.setText(roomTextBuilder.toString());
        if (numberOfRooms > 1) {
            // The float count is compared directly, so 2.5 rooms produces lines up to room 2.
            for (int i = 2; i <= numberOfRooms; i++) {
                roomTextBuilder.append("\n" + mContext.getString(R.string.room_name) + i + ": ");
                roomPriceBuilder.append("\n" + holder.currencySymbol + StringUtils
                        .getPriceFormattedStringWithDecimal(price.getRoomPrice() * roundedExchangeRate, holder.zeroDecimals).trim());
            }
        }

        holder.roomPrice.setText(roomPriceBuilder.toString());
        // This overwrites the single-line text set before the loop, so the card always shows the
        // full multi-line label.
        holder.roomText.setText(roomTextBuilder.toString());

        if (price.getExtraPersonNightFee() > 0d) {
            // The extra-person fee is converted by the exchange rate and formatted like the other
            // amounts. When it is zero, the fee and its label are hidden.
            holder.extraPerson.setText(holder.currencySymbol + StringUtils.getPriceFormattedStringWithDecimal(price.getExtraPersonNightFee() * roundedExchangeRate, holder.zeroDecimals) + " ");
            holder.extraPerson.setVisibility(View.VISIBLE);
            holder.extraPersonText.setVisibility(View.VISIBLE);
        } else {
            holder.extraPerson.setText("");
            holder.extraPerson.setVisibility(View.GONE);
            holder.extraPersonText.setVisibility(View.GONE);
        }

        // The grand total is the booking's final price times the exchange rate.
        holder.grandTotal.setText(holder.currencySymbol + StringUtils.getPriceFormattedStringWithDecimal(upcomingBookings.getFinalPrice() * roundedExchangeRate, holder.zeroDecimals) + " ");


        // Tax is the percentage of one room's price, not of the total. For example, 10 percent of
        // 50 at a rate of 1.2 gives 0.01 × 10 × 50 × 1.2 = 6.0.
        holder.tax.setText(holder.currencySymbol + StringUtils.getPriceFormattedStringWithDecimal(0.01 * upcomingBookings.getPrice().getTotalBenchmarkTaxFeesPercent() * price.getRoomPrice() * roundedExchangeRate, holder.zeroDecimals) + " ");

        setPaymentDetails(holder, upcomingBookings);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resets or restores the card's sections first, then fills the data for an UpcomingBooking.
     * Its listeners capture this holder and this booking, and each new bind replaces them.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Object object = items.get(position);

        // Only the last-tapped card gets its saved section state back. Every other card has its
        // arrows turned back and its sections set to GONE directly, with no animation.
        if (lastAdapterClickedPosition == position) {
            checkForLastCollapseView(holder);
        } else {
            holder.downArrowPrice.setRotation(0.0f);
            holder.downArrowGuest.setRotation(0.0f);
            holder.downArrowRoom.setRotation(0.0f);
            holder.constraintPriceSummary.setVisibility(View.GONE);
            holder.contstraintGuest.setVisibility(View.GONE);
            holder.constraintRoomInfo.setVisibility(View.GONE);
        }

        if (object instanceof GetBookingsResponse.UpcomingBooking) {

            final GetBookingsResponse.UpcomingBooking upcomingBookings = (GetBookingsResponse.UpcomingBooking) object;

            //Get Currency Symbol
            CurrencyLocalDataSource currencyLocalDataSource =
                    new CurrencyLocalDataSource(mContext);

            // The lookup runs synchronously during the bind. Key 0 holds the currency symbol and
            // key 1 holds the decimal flag as text.
            HashMap<Integer, String> currencySymbolBool =
                    currencyLocalDataSource.getCurrencySymbolSyncronously(upcomingBookings.getDisplayedCurrency());

            holder.currencySymbol = currencySymbolBool.get(0);
            // Boolean.valueOf gives true only for the text "true", ignoring case. Null or any
            // other value gives false.
            holder.zeroDecimals = Boolean.valueOf(currencySymbolBool.get(1));

            final GetBookingsResponse.Hotel hotel = upcomingBookings.getHotel();
            currencyMultiple = upcomingBookings.getExchangeRate();

            holder.hotelName.setText(hotel.getName());

            Logr.e("check in date " + upcomingBookings.getCheckIn());

            // The label and date are passed through Html.fromHtml, so any markup in the string
            // resource is rendered.
            holder.checkinDate.setText(Html.fromHtml(mContext.getString(R.string.check_in_small) + ": " +
                    DateUtils.getFormatedDate(DateUtils.formatStringToDate("yyyy-MM-dd",
                            upcomingBookings.getCheckIn()).getTime())));
            holder.checkoutDate.setText(Html.fromHtml(mContext.getString(R.string.check_out_small) + ": " +
                    DateUtils.getFormatedDate(DateUtils.formatStringToDate("yyyy-MM-dd",
                            upcomingBookings.getCheckOut()).getTime())));


            holder.bookedAt.setText(mContext.getString(R.string.booked_at_colong) + DateUtils.getBookedAtDate(upcomingBookings.getBookedAt()));
            holder.refId.setText(upcomingBookings.getId());

            holder.bookingStatus.setText(upcomingBookings.getBookingStatus());
            holder.paymentStatus.setText(upcomingBookings.getPaymentStatus());

            // These run after currencySymbol and zeroDecimals are set, because the price, payment
            // and policy code reads both from the holder.
            setTopBbRatings(holder, upcomingBookings);

            setpriceSummaryData(holder, upcomingBookings);
            setGuestInfoData(holder, upcomingBookings);
            setRoomInfoData(holder, upcomingBookings);

            // On the upcoming tab this exports an ICS event with the booking's dates, and a blank
            // PrintBean is passed. On any other tab the same link opens the hotel for rebooking.
            holder.tvAddCalendar.setOnClickListener(v -> {
                if (whichFrag.equals(mContext.getString(R.string.upcoming_booking))) {
                    EventAction eventAction = new EventAction(mContext);
                    try {
                        eventAction.createICS(hotel.getName(),
                                hotel.getHotelAddress() + ", " + hotel.getHotelCity(), "myemail.com",
                                new Date(DateUtils.formatStringToDate("yyyy-MM-dd", upcomingBookings.getCheckIn()).getTime()),
                                new Date(DateUtils.formatStringToDate("yyyy-MM-dd", upcomingBookings.getCheckOut()).getTime()), "", new PrintBean());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else { // go to detail screen
                    openHotelDetails(upcomingBookings);
                }
            });
            // Records the card, then builds the PrintBean immediately from the holder's current
            // text and starts the task with toPrint set to false.
            holder.tvSendEmail.setOnClickListener(v -> {
                myViewHolder = holder;
                this.upcomingBookings = upcomingBookings;
                CreatePdfAsyncTask pdfAsyncTask = new CreatePdfAsyncTask(false, onPrintClickCallback,
                        myViewHolder.constraintTop, myViewHolder.constraintRoomInfo, mContext,
                        this.upcomingBookings, getPrintBean(this.upcomingBookings, myViewHolder));
                pdfAsyncTask.execute((Void) null, (Void) null);
            });
            // Opens an email client with the cancel-booking subject text and the booking id.
            holder.llCancel.setOnClickListener(view -> {
                myViewHolder = holder;
                this.upcomingBookings = upcomingBookings;
                HelpAction helpAction = new HelpAction(mContext);
                helpAction.openEmailClient(mContext.getString(R.string.cancel_booking), null, this.upcomingBookings.getId());
            });
            holder.tvDirections.setOnClickListener(view -> openMapScreen(upcomingBookings));
            // Only records the card and its booking. The fragment callback is expected to come
            // back to openDialog, which reads myViewHolder.
            holder.tvPrint.setOnClickListener(view -> {
                myViewHolder = holder;
                this.upcomingBookings = upcomingBookings;
                onPrintClickCallback.onClick(view);
            });
            // Compares the straight-line distance from the position passed to the constructor.
            // Beyond 50 000 m the link reads "map" instead of "directions". A hotel without map
            // data counts as distance 0.
            double distanceFromLatLonInMeters = hotel.getMap() == null ? 0 : DimensionUtils.getDistanceFromLatLonInMeters(currentLatitude,
                    currentLongitude, hotel.getMap().getLatitude(), hotel.getMap().getLongitude());
            if (distanceFromLatLonInMeters > 50 * 1000) { // hotel is more than 50 km away
                holder.tvDirections.setText(mContext.getString(R.string.map));
            } else {
                holder.tvDirections.setText(mContext.getString(R.string.directions));
            }
            // The cancel row appears only on the upcoming tab and only while DateUtils still
            // reports the check-in as upcoming.
            if (DateUtils.isUpcoming(upcomingBookings.getCheckIn()) &&
                    whichFrag.equals(mContext.getString(R.string.upcoming_booking))) {
                holder.llCancel.setVisibility(View.VISIBLE);
            } else {
                holder.llCancel.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same card layout, whatever the view type.
        View view = inflater.inflate(R.layout.singleblackbookitem, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Inner class, so the holder reads whichFrag and mContext and updates the adapter's
     * section-state fields directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.hotel_name)
        TextView hotelName;
        @Bind(R.id.hotel_rating)
        RatingBar hotelRating;
        @Bind(R.id.bb_rating_icon)
        ImageView bbRatingIcon;
        @Bind(R.id.bb_rating_value)
        CustomTextView bbRatingValue;
        @Bind(R.id.checkin_date)
        TextView checkinDate;
        @Bind(R.id.checkout_date)
        TextView checkoutDate;
        @Bind(R.id.booked_at)
        TextView bookedAt;
        @Bind(R.id.booking_ref_id)
        TextView bookingRefId;
        @Bind(R.id.ref_id)
        TextView refId;
        @Bind(R.id.booking_status_text)
        TextView bookingStatusText;
        @Bind(R.id.booking_status)
        TextView bookingStatus;
        @Bind(R.id.payment_status_text)
        TextView paymentStatusText;
        @Bind(R.id.payment_status)
        TextView paymentStatus;
        @Bind(R.id.price_info_text)
        TextView priceInfoText;
        @Bind(R.id.rv_rooms)
        RecyclerView rvRooms;
        @Bind(R.id.extra_person_text)
        TextView extraPersonText;
        @Bind(R.id.extra_person)
        TextView extraPerson;
        @Bind(R.id.tax_text)
        TextView taxText;
        @Bind(R.id.tax)
        TextView tax;
        @Bind(R.id.grand_total_text)
        TextView grandTotalText;
        @Bind(R.id.grand_total)
        TextView grandTotal;
        @Bind(R.id.constraint_price_summary)
        ConstraintLayout constraintPriceSummary;
        @Bind(R.id.guest_info_text)
        TextView guestInfoText;
        @Bind(R.id.first_name_text)
        TextView firstNameText;
        @Bind(R.id.first_name)
        TextView firstName;
        @Bind(R.id.email_text)
        TextView emailText;
        @Bind(R.id.email)
        TextView email;
        @Bind(R.id.mobile_text)
        TextView mobileText;
        @Bind(R.id.mobile)
        TextView mobile;
        @Bind(R.id.country_text)
        TextView countryText;
        @Bind(R.id.country)
        CountryCodePicker country;
        @Bind(R.id.relative_country)
        RelativeLayout relativeCountry;
        @Bind(R.id.occupancy_text)
        TextView occupancyText;
        @Bind(R.id.occupancy)
        TextView occupancy;
        @Bind(R.id.rv_occupancy)
        RecyclerView rvOccupancy;
        @Bind(R.id.contstraint_guest)
        ConstraintLayout contstraintGuest;
        @Bind(R.id.room_information_text)
        TextView roomInformationText;
        @Bind(R.id.tv_room_name)
        TextView tvRoomName;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.img_meal)
        ImageView imgMeal;
        @Bind(R.id.meal_spec)
        TextView mealSpec;
        @Bind(R.id.layout_meal)
        RelativeLayout layoutMeal;
        @Bind(R.id.img_bed)
        ImageView imgBed;
        @Bind(R.id.room_specification)
        TextView roomSpecification;
        @Bind(R.id.layout_bed)
        RelativeLayout layoutBed;
        @Bind(R.id.grid_amenities)
        MyGridView gridAmenities;
        @Bind(R.id.img_cancel)
        ImageView imgCancel;
        @Bind(R.id.no_cancellation)
        TextView noCancellation;
        @Bind(R.id.cancellation_policy)
        TextView cancellationPolicy;
        @Bind(R.id.no_cancellation_view)
        RelativeLayout noCancellationView;
        @Bind(R.id.rv_cancellation_policies)
        RecyclerView rvCancellationPolicies;
        @Bind(R.id.room_container)
        LinearLayout roomContainer;
        @Bind(R.id.constraint_room_info)
        ConstraintLayout constraintRoomInfo;
        @Bind(R.id.room_price_text)
        TextView roomText;
        @Bind(R.id.room_price)
        TextView roomPrice;
        @Bind(R.id.price_down_arrow)
        ImageView downArrowPrice;
        @Bind(R.id.guest_down_arrow)
        ImageView downArrowGuest;
        @Bind(R.id.room_down_arrow)
        ImageView downArrowRoom;
        @Bind(R.id.tv_add_calendar)
        TextView tvAddCalendar;
        @Bind(R.id.tv_send_email)
        TextView tvSendEmail;
        @Bind(R.id.tv_print)
        TextView tvPrint;
        @Bind(R.id.tv_directions)
        TextView tvDirections;
        @Bind(R.id.constraint_top)
        ConstraintLayout constraintTop;
        @Bind(R.id.seperator)
        View seperator;
        @Bind(R.id.rl_coins_paid)
        RelativeLayout rlCoinsPaid;
        @Bind(R.id.rl_cash_paid)
        RelativeLayout rlCashPaid;
        @Bind(R.id.rl_coins_earned)
        RelativeLayout rlCoinsEarned;
        @Bind(R.id.coins_paid_amount)
        TextView coinsPaidAmount;
        @Bind(R.id.cash_paid_amount)
        TextView cashPaidAmount;
        @Bind(R.id.coins_earned_amount)
        TextView coinsEarnedAmount;
        @Bind(R.id.ll_cancel)
        LinearLayout llCancel;
        /**
         * Set on every bind from the currency lookup. Price formatting, the policy adapter and the
         * PDF data all read them from here.
         */
        String currencySymbol;
        Boolean zeroDecimals;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Makes the country picker display-only.
            country.setCcpClickable(false);
            // whichFrag is read once, when the holder is created, so a later change does not
            // relabel holders that already exist.
            if (!whichFrag.equals(mContext.getString(R.string.upcoming_booking))) {
                tvAddCalendar.setText(mContext.getString(R.string.book_again));
            }
        }

        /**
         * Handles taps on the three section headers. For the four action links it is reached only
         * through the binder's listeners, which bind replaces, and it has no case for them.
         */
        @OnClick({R.id.price_info_text, R.id.guest_info_text, R.id.room_information_text, R.id.tv_add_calendar,
                R.id.tv_send_email, R.id.tv_print, R.id.tv_directions})
        public void onViewClicked(View view) {

            // Tapping a different card clears the saved state, so the flags always describe a
            // single card.
            if (lastAdapterClickedPosition != getAdapterPosition()) {
                isRoomVisible = false;
                isPriceVisible = false;
                isGuestVisible = false;
                lastAdapterClickedPosition = getAdapterPosition();
            }

            switch (view.getId()) {
                case R.id.price_info_text:
                    // The flag records the state after the toggle. A section that does not
                    // currently report VISIBLE sets the flag to true and is expanded, and a
                    // visible one sets it to false and is collapsed.
                    isPriceVisible = constraintPriceSummary.getVisibility() == View.VISIBLE ?
                            false : true;
                    switchVisibility(constraintPriceSummary, downArrowPrice,
                            constraintPriceSummary.getVisibility());
                    break;
                case R.id.guest_info_text:
                    isGuestVisible = contstraintGuest.getVisibility() == View.VISIBLE ?
                            false : true;
                    switchVisibility(contstraintGuest, downArrowGuest,
                            contstraintGuest.getVisibility());
                    break;
                case R.id.room_information_text:
                    isRoomVisible = constraintRoomInfo.getVisibility() == View.VISIBLE ?
                            false : true;
                    switchVisibility(constraintRoomInfo, downArrowRoom,
                            constraintRoomInfo.getVisibility());
                    break;

            }
        }
    }

    /**
     * The visibility argument is the section's current state. VISIBLE collapses the section and
     * turns the arrow to 0, while any other value expands it and turns the arrow to 180.
     */
    private void switchVisibility(ConstraintLayout viewToBeExpandedOrCollapsed,
                                  ImageView imageViewarrow, int visibility) {
        if (visibility == View.VISIBLE) {
            CustomCardView.collapse(viewToBeExpandedOrCollapsed);
            imageViewarrow.setRotation(0.0f);
        } else {
            CustomCardView.expand(viewToBeExpandedOrCollapsed);
            imageViewarrow.setRotation(180.0f);
        }

    }

    /**
     * Reapplies the three saved flags to the recorded card and shows its arrows again, reversing
     * hideArrowsAndPrint. It does nothing before any card has been recorded.
     */
    public void collapseAll() {
        if (myViewHolder == null) {
            return;
        }
        checkForLastCollapseView(myViewHolder);
        myViewHolder.downArrowGuest.setVisibility(View.VISIBLE);
        myViewHolder.downArrowPrice.setVisibility(View.VISIBLE);
        myViewHolder.downArrowRoom.setVisibility(View.VISIBLE);
    }


    /**
     * Opens MapActivity at the hotel's coordinates and zoom, passing its name, address and the
     * booking's suggestion id.
     */
    public void openMapScreen(GetBookingsResponse.UpcomingBooking upcomingBooking) {

        GetBookingsResponse.Hotel hotel = upcomingBooking.getHotel();

        // Without a hotel or map data there is nothing to place, so a toast is shown instead.
        if (hotel == null || hotel.getMap() == null) {
            AppToast appToast = new AppToast(mContext);
            appToast.show(mContext.getString(R.string.direction_missing), Toast.LENGTH_LONG, 2);
            return;
        }

        LatLng latLng = new LatLng(hotel.getMap().getLatitude(), hotel.getMap().getLongitude());

        Intent mapActivity = new Intent(mContext, MapActivity.class);
        mapActivity.putExtra("hotelName", hotel.getName());
        mapActivity.putExtra("hotelAddress", hotel.getHotelAddress());
        mapActivity.putExtra("ZOOM_LEVEL", hotel.getMap().getZoom());
        mapActivity.putExtra("LATLNG", latLng);
        mapActivity.putExtra("KEY_CITY", upcomingBooking.getSuggestion_id());
        mContext.startActivity(mapActivity);

    }

    /**
     * Builds the booking PDF on a background thread from the top and room-info layouts and the
     * optional PrintBean. The callback is handed on to Utils.
     */
    private class CreatePdfAsyncTask extends AsyncTask<Void, Void, Void> {

        private MyPririLinFragment.OnPrintClickCallback onClickCallback;

        private boolean toPrint;
        private Context context;
        private GetBookingsResponse.UpcomingBooking upcomingBooking;
        private ConstraintLayout topConstraint;
        private ConstraintLayout bottomConst;
        private PrintBean printBean;

        /**
         * False unless the eight-argument constructor is used, and passed through to the PDF
         * creation.
         */
        private Boolean isCancel = false;

        private CreatePdfAsyncTask(boolean toPrint, MyPririLinFragment.OnPrintClickCallback
                onClickCallback,
                                   ConstraintLayout topConstraint,
                                   ConstraintLayout bottomConst,
                                   Context context,
                                   GetBookingsResponse.UpcomingBooking upcomingBooking,
                                   PrintBean printBean) {
            this.toPrint = toPrint;
            this.bottomConst = bottomConst;
            this.context = context;
            this.topConstraint = topConstraint;
            this.upcomingBooking = upcomingBooking;
            this.onClickCallback = onClickCallback;
            this.printBean = printBean;
        }

        private CreatePdfAsyncTask(boolean toPrint, MyPririLinFragment.OnPrintClickCallback
                onClickCallback,
                                   ConstraintLayout topConstraint,
                                   ConstraintLayout bottomConst,
                                   Context context,
                                   GetBookingsResponse.UpcomingBooking upcomingBooking,
                                   PrintBean printBean, Boolean cancel) {
            this.toPrint = toPrint;
            this.bottomConst = bottomConst;
            this.context = context;
            this.topConstraint = topConstraint;
            this.upcomingBooking = upcomingBooking;
            this.onClickCallback = onClickCallback;
            this.printBean = printBean;
            this.isCancel = cancel;
        }

        /**
         * The execute arguments are ignored. All inputs come from the fields set in the
         * constructor.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            Utils utils = new Utils();
            utils.createPdfFromBitmap(toPrint, onClickCallback, topConstraint, bottomConst,
                    context, upcomingBooking, printBean, isCancel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
