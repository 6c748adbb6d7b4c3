package com.telvetia.pririlin.ui.home.hotel.hoteldetail.booking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;

import java.util.ArrayList;

/**
 * Shows one text row per additional requirement string; the list is held by reference, so changes
 * made by the caller show only after a notify call.
 */
public class AdditionalRequirementAdapter extends RecyclerView.Adapter<AdditionalRequirementAdapter.MyViewHolder> {

    private ArrayList<String> data;

    public AdditionalRequirementAdapter(Context context, ArrayList<String> data) {
        this.data = data;                       //Assigning the value of data by the constructor using constructor
    }

    @Override
    public int getItemCount() {
        // A null list throws here, because the constructor stores whatever it is given.
        return data.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.additionalRequirements.setText(data.get(position));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the item view
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.additional_requirements_listview, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        //Getting the instance of the views of item layout for further modifications
        TextView additionalRequirements;

        public MyViewHolder(View view) {
            super(view);

            // Binding the views to the instances using the itemview
            additionalRequirements = (TextView) view.findViewById(R.id.additional_requirements);
        }
    }
}
