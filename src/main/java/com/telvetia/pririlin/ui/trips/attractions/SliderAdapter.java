/*
 * Feeds a RecyclerView of image cards from a list of string maps, reading each map for its
 * imageUrl and placeId keys. onCreateViewHolder inflates layout_slider_card and attaches the
 * optional View.OnClickListener to the whole card. onBindViewHolder loads the picture through
 * SliderCard.setImageView and sends taps on the image or its placeholder to OnCardClickedListener
 * with the bound position. updateData replaces the list and rebinds every card.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SliderAdapter extends RecyclerView.Adapter<SliderCard> {
    private ArrayList<HashMap<String, String>> data;
    private OnCardClickedListener onCardClickedListener;
    /**
     * Optional; when it is null, the card root gets no click listener.
     */
    private final View.OnClickListener listener;

    public interface OnCardClickedListener {
        void onCardClicked(int position);
    }

    public SliderAdapter(ArrayList<HashMap<String, String>> data, final View.OnClickListener listener, SliderAdapter.OnCardClickedListener onCardClickedListener) {
        this.data = data;
        this.listener = listener;
        this.onCardClickedListener = onCardClickedListener;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(SliderCard holder, int position) {
            holder.setImageView(data.get(position).get("imageUrl"), data.get(holder.getAdapterPosition()).get("placeId"),
                    holder.imageView, holder.placeholderLayout);
        // Copied for the two listeners below, so a tap on either view reports the same index.
        final int pos = position;
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClickedListener.onCardClicked(pos);
            }
        });
        holder.placeholderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClickedListener.onCardClicked(pos);

            }
        });
    }


    @Override
    public SliderCard onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_slider_card, parent, false);

        if (listener != null) {
            // The method reference wraps the given listener, so it receives the tapped card root
            // as its view.
            view.setOnClickListener(listener::onClick);
        }

        return new SliderCard(view);
    }

    public void updateData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
