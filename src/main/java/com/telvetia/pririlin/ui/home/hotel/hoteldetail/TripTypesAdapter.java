/*
 * RecyclerView adapter that shows each trip type as its label next to a count in parentheses.
 * onCreateViewHolder inflates a trip_types_layout row, whose holder binds its two text views
 * through ButterKnife. onBindViewHolder then fills those views from the list entry at the row's
 * position. The adapter keeps the caller's list by reference, so the row count follows that list's
 * current size.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.ConvertNumerials;

import java.util.ArrayList;
import java.util.List;

public class TripTypesAdapter extends RecyclerView.Adapter<TripTypesAdapter.MyViewHolder> {
    private List<HotelDetailResponse.TripType> mTripTypeList;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The list is stored as given and must be non-null, because getItemCount calls size() on it.
     */
    public TripTypesAdapter(ArrayList<HotelDetailResponse.TripType> mTripTypeList, Context context) {
        this.mTripTypeList = mTripTypeList;
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mTripTypeList.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HotelDetailResponse.TripType tripType = mTripTypeList.get(position);
        holder.tripTypeText.setText(tripType.getLabel());
        // A count of 12 becomes "(" + the result of numerialConversion for "12" + ")".
        holder.tripTypeCount.setText("(" + ConvertNumerials.numerialConversion(mContext, String.valueOf(tripType.getCount())) + ")");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.trip_types_layout, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.trip_types_text)
        CustomTextView tripTypeText;

        @Bind(R.id.trip_types_count)
        CustomTextView tripTypeCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Runs TripTypesAdapter$MyViewHolder$$ViewBinder, which throws if the row lacks either
            // text view id.
            ButterKnife.bind(this, itemView);
        }
    }
}
