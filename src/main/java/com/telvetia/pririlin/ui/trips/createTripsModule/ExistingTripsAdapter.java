/*
 * Shows the user's trips as a RecyclerView list, with one row per trip built from a list of
 * TripCity objects. onCreateViewHolder inflates a row, and onBindViewHolder fills it from the
 * first TripCity of that trip. Tapping a row's select label passes the whole trip list and its
 * position to the hosting Context through OnTripSelected. updateexisitngTrip swaps the data and
 * redraws every row.
 */
package com.telvetia.pririlin.ui.trips.createTripsModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExistingTripsAdapter extends RecyclerView.Adapter<ExistingTripsAdapter.TripViewHolder> {

    private Context context;
    private ArrayList<ArrayList<TripCity>> upcomingTripsList;
    private OnTripSelected onTripSelected;

    public ExistingTripsAdapter(Context context, ArrayList<ArrayList<TripCity>> upcomingTripsList) {
        this.context = context;
        // The context is cast to OnTripSelected, so the screen that creates this adapter must
        // implement it, or construction throws ClassCastException.
        this.onTripSelected = (OnTripSelected) context;
        this.upcomingTripsList = upcomingTripsList;

    }

    @Override
    public int getItemCount() {
        return upcomingTripsList.size();
    }

    @Override
    public void onBindViewHolder(TripViewHolder holder, int position) {
        // Trip name, city list, dates and image are all read from element 0, so each inner list
        // must hold at least one TripCity.
        TripCity tripCity = upcomingTripsList.get(position).get(0);
        holder.tvTripCities.setText(tripCity.getTripAllCities());
        holder.tvTripName.setText(tripCity.getTripName());
        String startDate = LocaleUtils.convertToCurrentLocale(context,
                DateUtils.convertDateStringToShortMonth(tripCity.getTripStartDate()));

        String endDate = LocaleUtils.convertToCurrentLocale(context,
                DateUtils.convertDateStringToShortMonth(tripCity.getTripEndDate()));

        // Shows the range as "start - end", with each date reformatted to a short month and then
        // converted to the current locale.
        holder.tvTripDates.setText(startDate + " - " + endDate);
        // Picasso crops the image to fill the view. It shows the same background drawable while
        // loading and when the load fails.
        Picasso.get().load(tripCity.getCityImageUrl())
                .fit().centerCrop()
                .placeholder(R.drawable.bb_background_new)
                .error(R.drawable.bb_background_new)
                .into(holder.imgTrip);
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.choose_existing_trip_list_item, viewGroup, false);
        return new TripViewHolder(view);
    }

    /**
     * Replaces the list reference instead of copying it and refreshes every row.
     */
    public void updateexisitngTrip(ArrayList<ArrayList<TripCity>> upcomingTripsList) {
        this.upcomingTripsList = upcomingTripsList;
        notifyDataSetChanged();
    }

    public interface OnTripSelected {
        void onTripSelected(ArrayList<TripCity> upcomingTripsList, int tripPosition);
    }

    class TripViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_trip)
        ImageView imgTrip;
        @Bind(R.id.tv_trip_name)
        TextView tvTripName;
        @Bind(R.id.tv_trip_cities)
        CustomTextView tvTripCities;
        @Bind(R.id.tv_trip_dates)
        CustomTextView tvTripDates;
        @Bind(R.id.layout_trip_detail)
        ConstraintLayout layoutTripDetail;
        @Bind(R.id.tv_select)
        TextView tvSelect;

        public TripViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.tv_select)
        public void onViewClicked() {
            // The position is read at click time so it matches the current data. It is NO_POSITION
            // when the row has been removed or the adapter is mid-update, and the tap is then
            // ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            onTripSelected.onTripSelected(upcomingTripsList.get(position), position);
        }
    }

}
