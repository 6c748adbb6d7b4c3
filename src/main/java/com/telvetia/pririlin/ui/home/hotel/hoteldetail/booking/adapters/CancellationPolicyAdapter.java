/*
 * Renders a mixed list in which CancellationPolicy items become text rows and String items become
 * header rows, and collects each policy sentence, prefixed with "* ", into a list without
 * duplicates that getAllCancellationTerms returns. A policy with a message shows that message as
 * plain text. Other policies get a sentence built from their value type (amount, percentage or
 * nights) and where their validity window falls against today and the stored check-in date. Terms
 * are added as rows are bound, so the list holds only rows bound so far, and updateCallelationList
 * clears it. The note prefix goes only on the first message-based term added.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CancellationPolicyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View type codes returned by getItemViewType; any other item type gets -1 and falls through
     * to the default case in onCreateViewHolder.
     */
    private final int CANCELLATION_POLICY = 0;
    private final int HEADER = 1;
    private String currencyIndicator = null;
    private String CURRENCY_CODE = null;
    private Boolean ZERO_DECIMALS = false;
    /**
     * addIfAbsent keeps a term from being stored twice when a row is bound again after scrolling;
     * the list is safe to read while binding adds to it.
     */
    private CopyOnWriteArrayList<String> cancelaltions=new CopyOnWriteArrayList<>();
    private List<Object> items;
    private Context context;
    private boolean shouldConvert=false;
    private SearchContext searchContext;
    /**
     * Holds the note prefix until the first message-based term takes it, then it is set to empty,
     * so later terms are stored without it.
     */
    private String note;

    public CancellationPolicyAdapter(List<Object> items, Context context, String currencyIndicator, String CURRENCY_CODE, Boolean ZERO_DECIMALS, boolean isForexRateAvaliable)
    {
        this.items = items;
        this.context = context;
        this.currencyIndicator = currencyIndicator;
        this.CURRENCY_CODE = CURRENCY_CODE;
        this.ZERO_DECIMALS = ZERO_DECIMALS;
        this.searchContext = new SearchContext(context);
        this.shouldConvert = isForexRateAvaliable;
        note = context.getString(R.string.note);
    }

    @Override
    public int getItemViewType(int position)
    {
        // The view type comes from the runtime class of the item, so the item list decides which
        // rows are headers.
        if (items.get(position) instanceof CancellationPolicy)
            return CANCELLATION_POLICY;

        else if (items.get(position) instanceof String)
            return HEADER;

        // Items that are neither a policy nor a String get -1; they are inflated as policy rows
        // but are not bound.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType)
        {
            case CANCELLATION_POLICY:
                View v2 = inflater.inflate(R.layout.cancellation_item, parent, false);
                holder = new ViewHolder2(v2);
                break;
            case HEADER:
                View v1 = inflater.inflate(R.layout.cancellation_policy_header, parent, false);
                holder = new ViewHolder1(v1);
                break;
            // Any unknown view type still gets a policy-row holder, so the adapter never returns a
            // null holder.
            default:
                View v = inflater.inflate(R.layout.cancellation_item, parent, false);
                holder = new ViewHolder2(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Header rows are not bound, so their layout content is static.
        switch (holder.getItemViewType())
        {
            case CANCELLATION_POLICY:
                configureCancellationItems((ViewHolder2) holder, position);
                break;
            default:
                break;
        }
    }

    private void configureCancellationItems(ViewHolder2 holder, int position)
    {
        CancellationPolicy cancellationPolicy = (CancellationPolicy) items.get(position);
        // A recycled holder may have been hidden by an earlier bind, so the row is made visible
        // again before the new content is decided.
        holder.itemView.setVisibility(View.VISIBLE);

        // A literal "null" string is treated the same as a missing message, and both fall through
        // to the value-type sentence.
        if (cancellationPolicy.getMessage() != null && !cancellationPolicy.getMessage().equals("null"))
        {
            // Html.fromHtml parses the markup and toString drops the styling, so only the plain
            // text is shown and stored.
            holder.tvCancellationPolicy.setText(Html.fromHtml(cancellationPolicy.getMessage()).toString());
            String term = "* "+holder.tvCancellationPolicy.getText();
            // When the first message row is bound again, note is already empty; this check against
            // the full note string stops a second copy of that term being added without the
            // prefix.
            if (!cancelaltions.contains(context.getString(R.string.note)+term))
                cancelaltions.addIfAbsent(note+term);
            // Clearing the prefix here makes only the first message term carry it until
            // updateCallelationList restores it.
            note = "";
        }
        else
        {
            // Value types other than these three set no text and add no term for the row.
            switch (cancellationPolicy.getValueType())
            {
                case "amount":
                    showCancellationPolicyWithAmount(holder, cancellationPolicy, shouldConvert);
                    break;
                case "percentage":
                    showCancellationPolicyWithPercentage(holder, cancellationPolicy);
                    break;
                case "nights":
                    showCancellationPolicyWithNightsData(holder, cancellationPolicy);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds an amount sentence from the validity window, then may swap it for a dateless form;
     * any exception, such as a check-in date that is not a number, hides the row and adds no term.
     */
    private void showCancellationPolicyWithAmount(ViewHolder2 holder, CancellationPolicy cancellationPolicy, boolean isForexRate)
    {

        try
        {
            searchContext.getForexRate();
            // Formats the policy value as a price, with or without decimals per ZERO_DECIMALS,
            // before the branches below use it.
            String formattedPrice = StringUtils.getPriceFormattedStringWithDecimal(cancellationPolicy.getValue(), ZERO_DECIMALS);

            String cancellationPolicyString = null;

            // Branches are tried in order: validFrom missing or past gives "before validUntil";
            // else validUntil missing or past relative to check-in gives "from validFrom"; else
            // both dates past hides the row; else the sentence names both dates.
            if (cancellationPolicy.getValidFrom() == null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom()))
            {
                // A value of 0 shows the "nothing" string in place of an amount; otherwise the
                // trimmed currency indicator is joined straight to the trimmed price.
                cancellationPolicyString = context.getString(R.string.cancellation_befo)
                        + DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil())
                        + context.getString(R.string.will_be_charged)
                        + (cancellationPolicy.getValue() == 0 ? context.getString(R.string.nothing) : currencyIndicator.trim() + (formattedPrice.trim()));
            }
            else if (cancellationPolicy.getValidUntil() == null || DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate())))
            {

                cancellationPolicyString = context.getString(R.string.cancellation_from)
                        + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom())
                        + context.getString(R.string.will_be_charged)
                        + (cancellationPolicy.getValue() == 0 ? context.getString(R.string.nothing) : currencyIndicator.trim() + (formattedPrice.trim()));
            }
            else if ((DateUtils.isPastDateString(cancellationPolicy.getValidFrom())) && (DateUtils.isPastDateString(cancellationPolicy.getValidUntil())))
            {
                holder.itemView.setVisibility(View.GONE);
            }
            else
            {
                cancellationPolicyString = context.getString(R.string.cancellation_betw)
                        + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom())
                        + context.getString(R.string.and)
                        + DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil())
                        + context.getString(R.string.will_be_charged)
                        + (cancellationPolicy.getValue() == 0 ? context.getString(R.string.nothing) : currencyIndicator.trim() + (formattedPrice.trim()));
            }

            // When the window is open at the start and its end is missing or past relative to
            // check-in, the dated sentence is replaced by the generic cancellation text, with
            // commas stripped from the "will be charged" text.
            if (cancellationPolicy.getValidFrom() == null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom()))
            {

                if ((cancellationPolicy.getValidUntil() == null) || (DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate()))))
                    cancellationPolicyString = context.getString(R.string.cancellation_txt) + context.getString(R.string.will_be_charged).replace(",", "") +
                            (cancellationPolicy.getValue() == 0 ? context.getString(R.string.nothing) : currencyIndicator.trim() + (formattedPrice.trim()));
            }

            cancellationPolicyString = LocaleUtils.convertToCurrentLocale(context, cancellationPolicyString);
            holder.tvCancellationPolicy.setText(cancellationPolicyString);
            // The term is read back from the view, so it matches the text that was shown.
            cancelaltions.addIfAbsent("* "+holder.tvCancellationPolicy.getText());
        }
        catch (Exception e)
        {
            // The hidden row adds no term, and its text is left as it was.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Same window rules as the amount case, but the charge is given in nights: the value is
     * rounded and the plural suffix is added when the value is above 1, e.g. 3.0 gives "3" plus
     * night plus the suffix, and 1.0 gives no suffix.
     */
    private void showCancellationPolicyWithNightsData(ViewHolder2 holder, CancellationPolicy cancellationPolicy)
    {
        String cancellationPolicyString = "";
        if (cancellationPolicy.getValidFrom() == null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom()))
        {
            cancellationPolicyString = context.getString(R.string.cancellation_befo)
                    + DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil())
                    + context.getString(R.string.will_be_charged)
                    + (cancellationPolicy.getValue() == 0 ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + Math.round(cancellationPolicy.getValue()) + context.getString(R.string.night) + (cancellationPolicy.getValue() > 1 ? context.getString(R.string.s) : ""));
        }
        else if (cancellationPolicy.getValidUntil() == null || DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate())))
        {
            cancellationPolicyString = context.getString(R.string.cancellation_from)
                    + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom())
                    + context.getString(R.string.will_be_charged)
                    + (cancellationPolicy.getValue() == 0 ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + Math.round(cancellationPolicy.getValue()) + context.getString(R.string.night) + (cancellationPolicy.getValue() > 1 ? context.getString(R.string.s) : ""));
        }
        else if ((DateUtils.isPastDateString(cancellationPolicy.getValidFrom())) && (DateUtils.isPastDateString(cancellationPolicy.getValidUntil())))
        {
            holder.itemView.setVisibility(View.GONE);
            cancellationPolicyString = null;
        }
        else
        {
            cancellationPolicyString = context.getString(R.string.cancellation_betw)
                    + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom())
                    + context.getString(R.string.and)
                    + DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil())
                    + context.getString(R.string.will_be_charged)
                    + (cancellationPolicy.getValue() == 0 ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + Math.round(cancellationPolicy.getValue()) + context.getString(R.string.night) + (cancellationPolicy.getValue() > 1 ? context.getString(R.string.s) : ""));
        }

        // Same replacement as in the amount case: an open start and a missing or past end give the
        // dateless generic wording.
        if (cancellationPolicy.getValidFrom() == null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom()))
        {
            if ((cancellationPolicy.getValidUntil() == null) || (DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate()))))
                cancellationPolicyString = context.getString(R.string.cancellation_txt) + context.getString(R.string.will_be_charged).replace(",", "") +
                        (cancellationPolicy.getValue() == 0 ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + Math.round(cancellationPolicy.getValue()) + context.getString(R.string.night) + (cancellationPolicy.getValue() > 1 ? context.getString(R.string.s) : ""));
        }
        // Unlike the amount case there is no try here, so a check-in date that is not a number
        // throws out of binding.
        holder.tvCancellationPolicy.setText(cancellationPolicyString);
        cancelaltions.addIfAbsent("* "+holder.tvCancellationPolicy.getText());
    }

    /**
     * Percentages use "%.2f", e.g. 25 shows as "25.00" followed by the booking-amount text; only
     * the "before" form and the final override swap a value of 0 for the "nothing" string.
     */
    private void showCancellationPolicyWithPercentage(ViewHolder2 holder, CancellationPolicy cancellationPolicy)
    {
        if (cancellationPolicy.getValidFrom() == null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom()))
            holder.tvCancellationPolicy.setText(context.getString(R.string.cancellation_befo)
                    + DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil())
                    + context.getString(R.string.will_be_charged)
                    + (cancellationPolicy.getValue() == 0 ? context.getString(R.string.nothing) : String.format("%.2f", cancellationPolicy.getValue()) + context.getString(R.string.percent_booking_amount_txt)));

        else if ((cancellationPolicy.getValidUntil() == null) || (DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate()))))
            holder.tvCancellationPolicy.setText(context.getString(R.string.cancellation_from)
                    + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom())
                    + context.getString(R.string.will_be_charged)
                    + String.format("%.2f", cancellationPolicy.getValue())
                    + context.getString(R.string.percent_booking_amount_txt));

        else if ((DateUtils.isPastDateString(cancellationPolicy.getValidFrom())) && (DateUtils.isPastDateString(cancellationPolicy.getValidUntil())))
            holder.itemView.setVisibility(View.GONE);

        else
            holder.tvCancellationPolicy.setText(context.getString(R.string.cancellation_betw)
                    + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom())
                    + context.getString(R.string.and)
                    + DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil())
                    + context.getString(R.string.will_be_charged)
                    + String.format("%.2f", cancellationPolicy.getValue())
                    + context.getString(R.string.percent_booking_amount_txt));

        // An open start with a missing or past end replaces the text with the single
        // cancellation_will_be_charged string and the percentage.
        if (cancellationPolicy.getValidFrom() == null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom()))
            if ((cancellationPolicy.getValidUntil() == null) || (DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate()))))
                holder.tvCancellationPolicy.setText(context.getString(R.string.cancellation_will_be_charged) + (cancellationPolicy.getValue() == 0 ? context.getString(R.string.nothing) :
                        String.format("%.2f", cancellationPolicy.getValue()) + context.getString(R.string.percent_booking_amount_txt)));
        // The term is read from the view, so a hidden row adds whatever text it was last given.
        cancelaltions.addIfAbsent("* "+holder.tvCancellationPolicy.getText());
    }

    /**
     * Returns the live list itself, so it reflects only rows bound so far and changes as more rows
     * are bound.
     */
    public List<String> getAllCancellationTerms()
    {
        return cancelaltions;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }


    /**
     * Holder for header rows; it keeps no view references because header rows are never bound.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder
    {
        public ViewHolder1(View itemView)
        {
            super(itemView);
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {

        private TextView tvCancellationPolicy;

        public ViewHolder2(View itemView) {
            super(itemView);

            // Text size is chosen by device class, checked in this order: ten-inch tablets get
            // 15sp, seven-inch tablets 13sp, and all other devices 12sp.
            tvCancellationPolicy = (TextView) itemView.findViewById(R.id.tv_cancellation_policies);
            if (CentralizedCheckTablet.INSTANCE.ifTenInchTabletorNot(context))
            {
                tvCancellationPolicy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            else if (CentralizedCheckTablet.INSTANCE.ifSevenInchTabletorNot(context))
            {
                tvCancellationPolicy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            else
            {
                tvCancellationPolicy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }
    }

    /**
     * Replaces the list and redraws every row; terms already gathered in cancelaltions are cleared,
     * and the note prefix is restored.
     */
    public void updateCallelationList(List<Object> cancellationList) {
        // The new list replaces the old one by reference, so later changes the caller makes to
        // that list show up in this adapter.
        items = cancellationList;
        cancelaltions.clear();
        note = context.getString(R.string.note);
        notifyDataSetChanged();
    }
}
