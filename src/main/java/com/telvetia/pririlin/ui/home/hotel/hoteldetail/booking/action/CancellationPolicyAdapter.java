/*
 * Renders a booking's cancellation rules as a RecyclerView list, where String entries become
 * static header rows and CancellationPolicy entries become text rows. Binding a policy row either
 * shows the policy's server message or builds a sentence from its value type (nights, percentage
 * or amount), its validity dates and the check-in date read from SearchContext. Each shown
 * sentence is also added, prefixed with "* ", to a shared de-duplicated list exposed by
 * getAllCancellationTerms. That list therefore holds only the terms of rows bound so far, in bind
 * order.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.action;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.hotel.CancellationPolicy;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CancellationPolicyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list: the class of each element decides its row type in getItemViewType.
     */
    private List<Object> items;
    private Context context;
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private final int CANCELLATION_POLICY = 0, HEADER = 1;
    private SearchContext searchContext;
    private String currencyIndicator = null;
    private String CURRENCY_CODE = null;
    private Boolean ZERO_DECIMALS = false;
    /**
     * Terms gathered while binding; addIfAbsent keeps each exact string once, so rebinding the
     * same row during scrolling adds nothing new.
     */
    private CopyOnWriteArrayList<String> cancelaltions = new CopyOnWriteArrayList<>();
    /**
     * Prefix used only before the first message-based term; configureCancellationItems clears it
     * after that use.
     */
    String note = "Note:\n\n";

    public CancellationPolicyAdapter(List<Object> items, Context context, String currencyIndicator, String CURRENCY_CODE, Boolean ZERO_DECIMALS){
        this.items = items;
        this.context = context;
        this.currencyIndicator = currencyIndicator;
        this.CURRENCY_CODE = CURRENCY_CODE;
        this.ZERO_DECIMALS = ZERO_DECIMALS;
        // Source of the check-in date that the date branches compare policy end dates against.
        searchContext = new SearchContext(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A -1 type from getItemViewType falls to the default branch and gets a policy layout, but
        // onBindViewHolder leaves such rows unbound.
        switch (viewType) {
            case CANCELLATION_POLICY:
                View v1 = inflater.inflate(R.layout.myblackbook_cancellation_policy, parent, false);
                return new ViewHolder2(v1);
            case HEADER:
                View v2 = inflater.inflate(R.layout.cancellation_policy_header, parent, false);
                return new ViewHolder1(v2);
            default:
                View v = inflater.inflate(R.layout.myblackbook_cancellation_policy, parent, false);
                return new ViewHolder2(v);
        }
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding because their layout holds no data.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case CANCELLATION_POLICY:
                configureCancellationItems((ViewHolder2) holder, position);
                break;
            case HEADER:
                break;
        }
    }



    @Override
    public int getItemCount() {
       return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Any element that is neither a CancellationPolicy nor a String yields -1.
        if(items.get(position) instanceof CancellationPolicy){
            return CANCELLATION_POLICY ;
        }
        else if(items.get(position) instanceof String){
            return HEADER ;
        }
        return -1;
    }

    // Holder for the header list item; it holds no views.
    public class ViewHolder1 extends RecyclerView.ViewHolder{
        public ViewHolder1(View itemView){
            super(itemView);
        }
    }
    /**
     * Policy row holder caching its single TextView so binds avoid repeated lookups.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private TextView tvCancellationPolicy;
        public ViewHolder2(View itemView) {
            super(itemView);
            tvCancellationPolicy = itemView.findViewById(R.id.tv_cancellation_policy);
        }
    }

    /**
     * Shows the message when one is present, otherwise hands off to the formatter for the value
     * type; every path also feeds the term list.
     */
    private void configureCancellationItems(ViewHolder2 holder, int position){
        CancellationPolicy cancellationPolicy = (CancellationPolicy) items.get(position);
        // Holders are recycled, and an earlier bind may have hidden this one, so visibility is
        // restored first.
        holder.itemView.setVisibility(View.VISIBLE);
        Logr.d("cancellationPolicy -"+cancellationPolicy.toString());
        // A message holding the literal text "null" is treated like a missing one.
        if(cancellationPolicy.getMessage()!=null && !cancellationPolicy.getMessage().equals("null")){
            // Html.fromHtml followed by toString drops the markup and keeps only plain text.
            holder.tvCancellationPolicy.setText(Html.fromHtml(cancellationPolicy.getMessage()).toString());
            String term = "* "+ holder.tvCancellationPolicy.getText();
            // Example: a first message "Free cancellation" is stored as "Note:\n\n* Free
            // cancellation", and a later "No refund" as plain "* No refund".
            if (!cancelaltions.contains("Note:\n\n" + term))
                cancelaltions.addIfAbsent( note + term);
            note = "";
        }
        else {
            // Switching on a null value type throws NullPointerException; an unmatched type leaves
            // the row's text as it was.
            switch (cancellationPolicy.getValueType()){
                case "nights":
                    showCancellationPolicyWithNightsData(holder, cancellationPolicy);
                    break;
                case "percentage":
                    showCancellationPolicyWithPercentage(holder, cancellationPolicy);
                    break;
                case "amount":
                    showCancellationPolicyWithAmount(holder, cancellationPolicy);
                    break;
            }
        }
    }


    /**
     * Builds the sentence for a fixed charge. Any exception hides the row.
     */
    private void showCancellationPolicyWithAmount(ViewHolder2 holder, CancellationPolicy cancellationPolicy) {
        try {

            searchContext.getForexRate();
            // Formatting is delegated to StringUtils, with the ZERO_DECIMALS flag passed through.
            String val = StringUtils.getPriceFormattedStringWithDecimal( cancellationPolicy.getValue(), ZERO_DECIMALS);

            String cancellationString = null;

            // Cascade: if the start is missing or past, the text reads "before <until>"; otherwise
            // an open or post-check-in end reads "from <from>"; if both dates are past, the row is
            // hidden; otherwise the text reads "between <from> and <until>".
            if (cancellationPolicy.getValidFrom() == null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom())) {
                // A value of exactly 0.0 prints the "nothing" text instead of a price.
                cancellationString = context.getString(R.string.cancellation_befo) + DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil()) + context.getString(R.string.will_be_charged) + ((cancellationPolicy.getValue() == 0.0) ? context.getString(R.string.nothing) : currencyIndicator.trim() + val.trim());
            } else if (cancellationPolicy.getValidUntil() == null || DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate()))) {
                cancellationString = context.getString(R.string.cancellation_from) + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom()) + context.getString(R.string.will_be_charged) + ((cancellationPolicy.getValue() == 0.0) ? context.getString(R.string.nothing) : currencyIndicator.trim() + val.trim());
            } else if (DateUtils.isPast(cancellationPolicy.getValidFrom()) && DateUtils.isPast(cancellationPolicy.getValidUntil())) {
                // The row is hidden here, so cancellationString stays null.
                holder.itemView.setVisibility(View.GONE);
            } else {
                // Both bounds fall inside the stay window.
                cancellationString =  context.getString(R.string.cancellation_betw) +DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom()) +context.getString(R.string.and)+ DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil()) + context.getString(R.string.will_be_charged) + ((cancellationPolicy.getValue() == 0.0) ? context.getString(R.string.nothing) : currencyIndicator.trim() + val.trim());
            }

            //verifying from and to date
            if ((cancellationPolicy.getValidFrom() == null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom())) && (cancellationPolicy.getValidUntil() == null || DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate())))){
                // When both bounds are open, the dated text is replaced by a generic sentence, and
                // commas are removed from the charge phrase. Example: no start date and an end
                // after check-in gives cancellation_txt followed by the charged amount.
                cancellationString = context.getString(R.string.cancellation_txt)+context.getString(R.string.will_be_charged).replace(",","") + ((cancellationPolicy.getValue() == 0.0) ? context.getString(R.string.nothing) : currencyIndicator.trim() + val.trim());
            }

            holder.tvCancellationPolicy.setText(cancellationString);
            // Added after setText, so the term matches exactly what the row displays.
            cancelaltions.addIfAbsent("* "+ holder.tvCancellationPolicy.getText());

        }catch (Exception e){
            // Failures such as NumberFormatException from parsing the check-in date hide the row,
            // and no term is added.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the sentence for a charge counted in nights, using the same date cascade as the
     * amount version.
     */
    private void showCancellationPolicyWithNightsData(ViewHolder2 holder, CancellationPolicy cancellationPolicy) {
        //checking for cancellation dates
        String cancellationString = null;
        if (cancellationPolicy.getValidFrom()== null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom())) {
            // Nights are rounded, and the plural suffix is added when the value exceeds 1.0. For
            // example, 2.0 gives for_txt + "2" + night + s, while 1.0 gives no suffix.
            cancellationString = context.getString(R.string.cancellation_befo) + DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil()) +context.getString(R.string.will_be_charged) + ((cancellationPolicy.getValue() == 0.0) ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + (Math.round(cancellationPolicy.getValue())) + context.getString(R.string.night) + ((cancellationPolicy.getValue() > 1.0) ? context.getString(R.string.s) : ""));
        } else if (cancellationPolicy.getValidUntil() == null || DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate()))) {
            cancellationString = context.getString(R.string.cancellation_from) + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom())+context.getString(R.string.will_be_charged) + ((cancellationPolicy.getValue() == 0.0) ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + (Math.round(cancellationPolicy.getValue())) + context.getString(R.string.night) + ((cancellationPolicy.getValue() > 1.0) ? context.getString(R.string.s) : ""));
        } else if (DateUtils.isPastDateString(cancellationPolicy.getValidFrom()) && DateUtils.isPastDateString(cancellationPolicy.getValidUntil())) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            cancellationString = context.getString(R.string.cancellation_betw) + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom()) + context.getString(R.string.and)+ DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil()) + context.getString(R.string.will_be_charged) + ((cancellationPolicy.getValue() == 0.0) ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + (Math.round(cancellationPolicy.getValue())) + context.getString(R.string.night) + ((cancellationPolicy.getValue() > 1.0) ? context.getString(R.string.s) : ""));
        }

        //verifying from and to date
        if ((cancellationPolicy.getValidFrom() == null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom())) && (cancellationPolicy.getValidUntil() == null || DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate())))){
            // The open-bounds override applies as in the amount version.
            cancellationString = context.getString(R.string.cancellation_txt)+context.getString(R.string.will_be_charged).replace(",","") + ((cancellationPolicy.getValue() == 0.0) ? context.getString(R.string.nothing) : context.getString(R.string.for_txt) + (Math.round(cancellationPolicy.getValue())) + context.getString(R.string.night) + ((cancellationPolicy.getValue() > 1.0) ? context.getString(R.string.s) : ""));
        }
        holder.tvCancellationPolicy.setText(cancellationString);
        // Parse errors in this method are not caught here.
        cancelaltions.addIfAbsent( "* "+ holder.tvCancellationPolicy.getText());

    }

    /**
     * Writes the text directly for a percentage charge.
     */
    private void showCancellationPolicyWithPercentage(ViewHolder2 holder, CancellationPolicy cancellationPolicy) {
        if (cancellationPolicy.getValidFrom()== null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom())) {
            // Only this branch and the override turn 0.0 into "nothing"; the other branches always
            // print the number. For example, 25.0 is shown as "25.00" followed by the percent
            // text.
            holder.tvCancellationPolicy.setText(context.getString(R.string.cancellation_befo) + DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil()) +context.getString(R.string.will_be_charged) + ((cancellationPolicy.getValue() == 0.0) ? context.getString(R.string.nothing) : String.format("%.2f", cancellationPolicy.getValue()) + context.getString(R.string.percent_booking_amount_txt)));
        } else if (cancellationPolicy.getValidUntil() == null || DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate()))) {
            holder.tvCancellationPolicy.setText( context.getString(R.string.cancellation_from) + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom()) +context.getString(R.string.will_be_charged) + String.format("%.2f", cancellationPolicy.getValue()) + context.getString(R.string.percent_booking_amount_txt));
        } else if (DateUtils.isPastDateString(cancellationPolicy.getValidFrom()) && DateUtils.isPastDateString(cancellationPolicy.getValidUntil())) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.tvCancellationPolicy.setText( context.getString(R.string.cancellation_betw) + DateUtils.getCancellationDateString(cancellationPolicy.getValidFrom()) +context.getString(R.string.and)+ DateUtils.getCancellationDateString(cancellationPolicy.getValidUntil()) +context.getString(R.string.will_be_charged) + String.format("%.2f", cancellationPolicy.getValue()) + context.getString(R.string.percent_booking_amount_txt));
        }
        //verifying from and to date
        if ((cancellationPolicy.getValidFrom() == null || DateUtils.isPastDateString(cancellationPolicy.getValidFrom())) && (cancellationPolicy.getValidUntil() == null || DateUtils.isPast(cancellationPolicy.getValidUntil(), Long.parseLong(searchContext.getCheckInDate())))){
            // The open-bounds override uses a single combined string resource.
            holder.tvCancellationPolicy.setText( context.getString(R.string.cancellation_will_be_charged) + ((cancellationPolicy.getValue() == 0.0) ? context.getString(R.string.nothing) : String.format("%.2f", cancellationPolicy.getValue()) + context.getString(R.string.percent_booking_amount_txt)));
        }
        // The term is read back from the TextView after all branches have run.
        cancelaltions.addIfAbsent( "* "+ holder.tvCancellationPolicy.getText());
    }

    /**
     * Returns the live list rather than a copy, and it contains terms only for rows already bound.
     */
    public List<String> getAllCancellationTerms() {
        return cancelaltions;
    }
}
