/*
 * Renders one month as a fixed grid of 42 cells. Each bind works out a cell's day number from its
 * position and the map's starting weekday, hides the cells before day one and after the month's
 * length, paints days inside the start_date to end_date window white and all other days grey, and
 * highlights the selected day. A tap on a white cell sends either a select or an unselect event to
 * the callback, with the month map and the tapped day's text. Any exception during a bind is
 * logged, and the cell keeps whatever it had already been set to.
 */
package com.telvetia.pririlin.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;

import java.util.HashMap;

/**
 * Binds a fixed 6x7 month grid from one map of month data; day numbers are derived from each
 * cell's position and the month's starting weekday.
 */
public class MonthsAdapter extends RecyclerView.Adapter<MonthsAdapter.MyViewHolder> {
    private HashMap<String, Object> data;
    private HashMap<String, Object> dataSub;
    private Context context;
    // Day number shown in the next bound cell after the leading empty weekday cells
    private int day_count = 1;
    private RecylerViewClickCallBack recylerViewClickCallBack;

    /**
     * The map is kept by reference, not copied, and it is read again on every bind and every
     * click.
     */
    public MonthsAdapter(Context context, HashMap<String, Object> data, RecylerViewClickCallBack recylerViewClickCallBack) {
        this.context = context;
        this.data = data;
        this.recylerViewClickCallBack = recylerViewClickCallBack;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView dayView;

        public MyViewHolder(View view) {
            super(view);
            dayView = (TextView) view.findViewById(R.id.day_view);
        }
    }

    @Override
    public int getItemCount() {
        // Six rows of seven cells cover the worst case. For example, a 31-day month that starts on
        // weekday 7 puts day 1 at position 6 and day 31 at position 36, so it needs 37 cells.
        return 6 * 7;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // start_day_of_the_week is 1-based. With a start of 3, position 2 gives 2 + 2 - 3 = 1,
            // so day 1 falls in the third cell. Positions 0 and 1 give 0 and -1.
            day_count = position + 2 - Integer.parseInt(data.get("start_day_of_the_week").toString());
            // String.valueOf turns a missing entry into "null", which parses as false, so no cell
            // is highlighted.
            if (Boolean.parseBoolean(String.valueOf(data.get("date_selected_status")))) {
                if (day_count == Integer.parseInt(data.get("date_selected").toString())) {
                    holder.dayView.setBackgroundResource(R.drawable.blue_date_selected);
                } else {
                    holder.dayView.setBackgroundResource(R.drawable.date_unselected);
                }
            } else {
                holder.dayView.setBackgroundResource(R.drawable.date_unselected);
            }

            // Cells before the starting weekday are hidden. With a start of 3, positions 0 and 1
            // are hidden, because 1 < 3 and 2 < 3.
            if (position + 1 < Integer.parseInt(data.get("start_day_of_the_week").toString())) {
                holder.dayView.setVisibility(View.GONE);
            } else {
                // With totalnumberofDays at 30 and a start of 3, position 31 gives day 32, so that
                // cell and every later one are hidden.
                if (day_count <= Integer.parseInt(data.get("totalnumberofDays").toString())) {
                    holder.dayView.setVisibility(View.VISIBLE);
                    holder.dayView.setText(String.valueOf(day_count));
                    // The window is inclusive at both ends. Only white text passes the check in
                    // the click listener, so this window is also the set of days that can be
                    // tapped.
                    if ((day_count >= Integer.parseInt(data.get("start_date").toString())) && (day_count <= Integer.parseInt(data.get("end_date").toString()))) {
                        holder.dayView.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        holder.dayView.setTextColor(Color.parseColor("#645F5F"));
                    }
                } else {
                    holder.dayView.setVisibility(View.GONE);
                }
                // The counter advances even past totalnumberofDays, so trailing cells stay hidden;
                // it is recomputed from the position on every bind.
                day_count++;

            }

            // Holders are recycled, so the listener is set again on every bind. It then refers to
            // the current holder and to whatever map is current when the tap happens.
            holder.dayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int colorHex = holder.dayView.getCurrentTextColor();
                    // Masking with 0xFFFFFF drops the alpha byte, so the white set above formats
                    // as exactly "#FFFFFF".
                    String hexColorHexcoloeerre = String.format("#%06X", (0xFFFFFF & colorHex));
                    Log.e("Hexcoloeerre", "==" + hexColorHexcoloeerre);

                    if (hexColorHexcoloeerre.equals("#FFFFFF")) {

                        // A tap on the day that is already selected sends "date_un_selected". A
                        // tap on any other white day sends "date_selected". Both send the month
                        // index, year and month values from the map.
                        if (data.get("date_selected").toString().equals(holder.dayView.getText())) {
                            recylerViewClickCallBack.getOnClickData("date_un_selected", data.get("indexed_months"), data.get("year"), data.get("current_months"), data, holder.dayView.getText());
                        } else {
                            recylerViewClickCallBack.getOnClickData("date_selected", data.get("indexed_months"), data.get("year"), data.get("current_months"), data, holder.dayView.getText());
                        }

                    }
                }
            });
        } catch (Exception e) {
            Log.e("Exception", "=" + e.toString());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_months, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * The click listeners read this field when a tap happens, not when they are bound, so clearing
     * it affects cells that are already bound.
     */
    public void removeListener() {
        this.recylerViewClickCallBack = null;
    }

    /**
     * Swapping the map rebinds all 42 cells, which recomputes every day number and every colour.
     */
    public void updateData(HashMap<String, Object> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }
}
