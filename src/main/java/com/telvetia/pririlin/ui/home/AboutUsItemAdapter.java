/*
 * Renders About Us rows from a list of maps that hold a label under "text" and a drawable id under
 * "icons". A tap on a row passes that row's label, not its position, to the
 * RecylerViewClickCallBack. updateData replaces the whole list and rebinds every row.
 */
package com.telvetia.pririlin.ui.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutUsItemAdapter extends RecyclerView.Adapter<AboutUsItemAdapter.MyViewHolder> {
    private final RecylerViewClickCallBack recylerViewClickCallBack;
    private final Context context;
    /**
     * Not final, because updateData replaces it; the list passed in is kept by reference, not
     * copied.
     */
    private ArrayList<HashMap<String, Object>> data;


    public AboutUsItemAdapter(RecylerViewClickCallBack recylerViewClickCallBack, ArrayList<HashMap<String, Object>> data, Context context) {
        this.recylerViewClickCallBack = recylerViewClickCallBack;
        this.data = data;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each map must contain both keys: a missing "text" throws NullPointerException, and a
        // missing or non-Integer "icons" fails the cast on the next line.
        holder.itemName.setText(data.get(position).get("text").toString());
        // Holders are recycled, so the tint below is set for the white-icon positions and cleared
        // for every other position; otherwise a white tint could stay on a reused row.
        holder.icons.setImageResource((Integer) data.get(position).get("icons"));
        // Positions 6, 7 and 9 are the Facebook, Instagram and Debug rows.
        if(position == 6 || position == 7 || position == 9)
            holder.icons.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorWhite)));
        else
            holder.icons.setImageTintList(null);
        // Sends the label text, which the fragment matches against string resources to decide what
        // to open.
        holder.parentLayout.setOnClickListener(v -> recylerViewClickCallBack.getOnClickData(data.get(position).get("text").toString()));

    }

    @Override
    public @NonNull
    MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for correct layout params but not attached, because
        // RecyclerView adds the item view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.about_us_item_layout, parent, false);
        return new MyViewHolder(view);
    }



    /**
     * Looks up the row container, label and icon once per created view, so binding does not repeat
     * findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout parentLayout;
        private final TextView itemName;
        private final ImageView icons;

        public MyViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.constraint_layout);
            itemName = view.findViewById(R.id.textViewName);
            icons = view.findViewById(R.id.imageViewIcon);
        }
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds every row without
     * per-item change animations.
     */
    public void updateData(ArrayList<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
