/*
 * Builds two plain-text printouts joined with the platform line separator: a hotel booking summary
 * from a PrintBean, and an itinerary from a sorted map of ItineraryModel lists. Each method fills
 * one StringBuilder from top to bottom and takes its labels from string resources through the
 * given Context, so the labels follow the device language. Sections are divided by a row of equals
 * signs. Optional rows are added only when their values are present and non-zero. No state is kept
 * between calls, and the output has no markup.
 */
package com.telvetia.pririlin.utils;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action.PrintBean;
import com.telvetia.pririlin.utils.config.Constants;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PrintClient {
    /**
     * Writes fixed sections in order: booking header, price summary, guest information, room
     * information, then cancellation policies and additional requirements. Mandatory rows use
     * plain string concatenation, so a null field prints as the text "null".
     */
    public String createHtml(Context context, PrintBean printBean) {

        System.getProperty("line.separator");

        int Version = Build.VERSION.SDK_INT;
        final String NEW_LINE = System.getProperty("line.separator");
        // The separator starts with a newline. Because the row before it already ends in one, a
        // blank line appears above each row of equals signs.
        final String SEPARTOR = NEW_LINE + "=============================";

        StringBuilder html = new StringBuilder();
        html.append(printBean.getHotelName() + NEW_LINE);
        html.append(context.getString(R.string.check_in_small) + ": " + printBean.getCheckIn() + NEW_LINE);
        html.append(context.getString(R.string.check_out_small) + ": " + printBean.getCheckOut() + NEW_LINE);
        html.append(context.getString(R.string.booked_at_colong) + printBean.getBookedAt() + NEW_LINE);
        html.append(context.getString(R.string.booking_refernece_id) + " " + printBean.getBookingRef() + NEW_LINE);
        html.append(context.getString(R.string.booking_status) + " " + printBean.getBookingStatus() + NEW_LINE);
        html.append(context.getString(R.string.paymen_status) + " " + printBean.getPaymentStatus() + NEW_LINE);
        html.append(SEPARTOR + NEW_LINE);
        html.append(context.getString(R.string.price_summary) + NEW_LINE + NEW_LINE);
        //set room types to print
        if (printBean.getBookedRooms() != null && !printBean.getBookedRooms().isEmpty()) {
            // Each booked room string is printed as it is, one per line, under the price summary
            // heading.
            for (String roomItem : printBean.getBookedRooms()) {
                html.append(roomItem + NEW_LINE);

            }

        }
        //set taxes and fees extra charges
        // set extra fees

        if (printBean.getExtraPersonFee() != null && !printBean.getExtraPersonFee().equals("$0.0") && !printBean.getExtraPersonFee().equals("")) {
            html.append(context.getString(R.string.extra_fees_colon) + " " + printBean.getExtraPersonFee() + NEW_LINE);

        }

        html.append(context.getString(R.string.taxes_and_fees_colon) + " " + printBean.getTaxesAndfees() + NEW_LINE);
        //set grand total
        html.append(context.getString(R.string.grand_total_colon) + " " + printBean.getGrand() + NEW_LINE);
        boolean showCashPaidDue = false;
        // Both Integer.MAX_VALUE and 0 mean no coins were paid. For example, 1500 coins in a US
        // locale is formatted as "1,500" before the coins label.
        if (printBean.getCoins_paid() != Integer.MAX_VALUE && printBean.getCoins_paid() != 0) {
            showCashPaidDue = true;
            html.append(context.getString(R.string.coins_paid, Constants.BBCOINS_STRING) + " " + StringUtils.getCoinsStringWithoutDecimal(printBean.getCoins_paid()) + Constants.OPERATOR_SPACE + context.getString(R.string.bbonus_coins, Constants.BBONUS_STRING) + NEW_LINE);
        }
        if (printBean.getCash_paid() != null && !printBean.getCash_paid().isEmpty()) {
            // The cash paid row appears only when the coins row was printed, so cash is listed
            // only as part of a split payment.
            if (showCashPaidDue) {
                html.append(context.getString(R.string.cash_paid) + " " + printBean.getCurrencyIndicator() + printBean.getCash_paid() + NEW_LINE);
            }
        }
        // postpaid fees
         if (printBean.getPostpaidFees() != null && printBean.getPostpaidFees().getValue_usd()!=0){
            String actual_value = "";

            if (printBean.getPostpaidFees().getName() != null && !printBean.getPostpaidFees().getName().isEmpty()) {
                // When the fee has a name, that name is placed into the label; otherwise a generic
                // payable-at-hotel label is used.
                actual_value = context.getString(R.string.payable_at_the_hotel_resort_fees_string, printBean.getPostpaidFees().getName());
            } else {
                actual_value = context.getString(R.string.payable_at_the_hotel_string);
            }

            html.append(actual_value);
            html.append(": ");
            html.append("US$");
            html.append(StringUtils.getPriceFormattedStringWithDecimal(printBean.getPostpaidFees().getValue_usd(), false));
            html.append(NEW_LINE);
          }
        // Uses the same no-coins markers as the coins paid row. When there is no pending date, the
        // date is an empty string and the line ends with a trailing space.
        if (printBean.getCoins_earned() != Integer.MAX_VALUE && printBean.getCoins_earned() != 0) {

            String date = "";
            if (printBean.getCoinsPendingDate() != null && !printBean.getCoinsPendingDate().equalsIgnoreCase("")) {
                date = printBean.getCoinsPendingDate();
            }
            html.append(context.getString(R.string.coins_earned) + " " + StringUtils.getCoinsStringWithoutDecimal(printBean.getCoins_earned()) + Constants.OPERATOR_SPACE + context.getString(R.string.bbonus_coins, Constants.BBONUS_STRING) + " " + date + NEW_LINE);
        }

        html.append(SEPARTOR + NEW_LINE);
        html.append(context.getString(R.string.guest_information) + NEW_LINE + NEW_LINE);
        html.append(context.getString(R.string.name) + " " + printBean.getGuestName() + NEW_LINE);
        html.append(context.getString(R.string.email_colon) + " " + printBean.getEmail() + NEW_LINE);
        html.append(context.getString(R.string.mobile_colon) + " " + printBean.getMobile() + NEW_LINE);
        html.append(context.getString(R.string.country_colon) + " " + printBean.getCountry() + NEW_LINE);
        if (printBean.getOocupancyRooms() != null && !printBean.getOocupancyRooms().isEmpty()) {
            for (String guestInfo : printBean.getOocupancyRooms()) {
                // Every "--" is removed from each occupancy line before it is printed.
                html.append(guestInfo.replace("--", "") + NEW_LINE);
            }

        }

        html.append(SEPARTOR + NEW_LINE);
        html.append(context.getString(R.string.room_information_price) + NEW_LINE + NEW_LINE);
        html.append(context.getString(R.string.room_name_colon) + printBean.getRoomName() + NEW_LINE);
        // The full room name row is added only when that name is non-null and non-empty.
        if (!(printBean.getRoomFullName() == null || printBean.getRoomFullName().equals("")))
            html.append(context.getString(R.string.room_full_name_colon) + printBean.getRoomFullName() + (NEW_LINE));
        html.append(context.getString(R.string.address) + ": " + printBean.getAddress() + NEW_LINE);
        html.append(context.getString(R.string.meal_type_colon) + " " + printBean.getMeal() + NEW_LINE);
        html.append(context.getString(R.string.bed_type) + " " + printBean.getBed() + NEW_LINE + NEW_LINE);
        // set room policy and requirements
        if (printBean.getCancellationTerms() != null) {
            html.append(context.getString(R.string.cancelation_policies) + NEW_LINE + NEW_LINE);
            Logr.e("Cancellation >>" + printBean.getCancellationTerms().toString());
            for (String itemDes : printBean.getCancellationTerms()) {
                // A carriage return is inserted before every "%" in each policy line, and each
                // entry is followed by a blank line.
                html.append(itemDes.replace("%", "\r%") + NEW_LINE + NEW_LINE);
            }
        }
        if (printBean.getAdditionalRequirements() != null && !printBean.getAdditionalRequirements().isEmpty()) {
            html.append(context.getString(R.string.additional_requirements) + NEW_LINE + NEW_LINE);
            // The whole additional requirements text goes out as one bullet.
            html.append("* " + printBean.getAdditionalRequirements() + NEW_LINE + NEW_LINE);
        }

        return html.toString();
    }

    /**
     * Walks the TreeMap in its natural String key order. For each non-empty list it writes a title
     * taken from the first item's place itinerary, then one bullet per item. A separator follows
     * every entry, including entries whose list is empty.
     */
    public String createItineraryHtml(Context context, TreeMap<String, ArrayList<ItineraryModel>> hashMap, String name) {

        System.getProperty("line.separator");

        int Version = Build.VERSION.SDK_INT;
        final String NEW_LINE = System.getProperty("line.separator");
        // Unlike the booking printout, this separator also ends with a newline, so the next block
        // starts on a fresh line.
        final String SEPARTOR = NEW_LINE + "=============================" + NEW_LINE;

        StringBuilder html = new StringBuilder();
        html.append(context.getString(R.string.myblackbook, Constants.MYBLACKBOOK_STRING) + ": " + name + NEW_LINE);
        Set<Map.Entry<String, ArrayList<ItineraryModel>>> entrySet = hashMap.entrySet();
        for (Map.Entry<String, ArrayList<ItineraryModel>> entry : entrySet) {
            ArrayList<ItineraryModel> itineraryModelArrayList = entry.getValue();
            String date = entry.getKey(); // key

            if (itineraryModelArrayList.size() > 0) {

                html.append(NEW_LINE);
                html.append(itineraryModelArrayList.get(0).getPlaceItinerary() + NEW_LINE); // place itinerary title

                for (int cnt = 0; cnt < itineraryModelArrayList.size(); cnt++) {

                    if (cnt > 0) {
                        html.append(NEW_LINE);
                    }

                    // With no city name, only "* Place" is written, with no parentheses and no
                    // times.
                    if (itineraryModelArrayList.get(cnt).getCityName() == null) {

                        html.append("* " + itineraryModelArrayList.get(cnt).getPlaceName()); // only place name if no city name is there

                    } else {

                        // With a start time, the result reads "* Place (start - stop, City)". The
                        // times are in 24-hour or 12-hour form to match the device clock setting.
                        // The stop time is formatted without its own empty check.
                        if (itineraryModelArrayList.get(cnt).getStart_time() != null && !itineraryModelArrayList.get(cnt).getStart_time().equalsIgnoreCase("")) {
                            if (DateFormat.is24HourFormat(context)) {
                                html.append("* " + itineraryModelArrayList.get(cnt).getPlaceName() +
                                        " (" + DateUtils.getStartStopTime(itineraryModelArrayList.get(cnt).getStart_time(), itineraryModelArrayList.get(cnt).getStart_timezone()) + " - " +
                                        DateUtils.getStartStopTime(itineraryModelArrayList.get(cnt).getStop_time(), itineraryModelArrayList.get(cnt).getStop_timezone()) +
                                        ", ");
                            } else {
                                html.append("* " + itineraryModelArrayList.get(cnt).getPlaceName() +
                                        " (" + DateUtils.get12HrFormat(DateUtils.getStartStopTime(itineraryModelArrayList.get(cnt).getStart_time(), itineraryModelArrayList.get(cnt).getStart_timezone())) + " - " +
                                        DateUtils.get12HrFormat(DateUtils.getStartStopTime(itineraryModelArrayList.get(cnt).getStop_time(), itineraryModelArrayList.get(cnt).getStop_timezone())) +
                                        ", ");
                            }
                        } else {
                            // Without a start time, the parenthesis opens directly onto the city,
                            // giving "* Place (City)".
                            html.append("* " + itineraryModelArrayList.get(cnt).getPlaceName() + " (");


                        }

                        html.append(itineraryModelArrayList.get(cnt).getCityName() + ")");
                    }
                    html.append(NEW_LINE);
                    String address = itineraryModelArrayList.get(cnt).getAddress();
                    if (!(address == null || address.isEmpty())) {
                        // Newlines inside the address are replaced by four spaces, so the indented
                        // address stays on a single printed line.
                        html.append("    " + address.replace("\n", "    ") + NEW_LINE);
                    }

                }

            }

            html.append(SEPARTOR);
        }

        html.append(NEW_LINE);

        return html.toString();
    }
}
