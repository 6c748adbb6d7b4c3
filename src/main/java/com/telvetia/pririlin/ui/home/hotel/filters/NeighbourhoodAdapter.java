/*
 * Lists neighbourhoods as checkable rows, each showing its name, a converted hotel count and a
 * popular icon. Tapping a row flips its checkbox, stores the new state on the Neighbourhood object
 * and hands the whole list back to MoreFilterFragment. In collapsed mode only the first three rows
 * are shown, and setShowWholeList switches between the two modes.
 */
package com.telvetia.pririlin.ui.home.hotel.filters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Neighbourhood;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.ConvertNumerials;

import java.util.List;

public class NeighbourhoodAdapter extends RecyclerView.Adapter<NeighbourhoodAdapter.MyViewHolder> {

    private LayoutInflater inflater;

    private List<Neighbourhood> mNeighbourHoodsList;
    /**
     * Shared field reassigned on every bind and click, so it holds only the most recently touched
     * row.
     */
    private Neighbourhood neighbourhood;

    private MoreFilterFragment moreFilterFragment;
    private boolean showWholeList;

    private Context mContext;

    public NeighbourhoodAdapter(List<Neighbourhood> neighbourHoodList, MoreFilterFragment moreFilterFragment, boolean showWholeList) {

        this.mNeighbourHoodsList = neighbourHoodList;
        this.moreFilterFragment = moreFilterFragment;
        // The inflater and text colours all use this context, so the fragment must have a context
        // when the adapter is built.
        this.mContext = moreFilterFragment.getContext();
        inflater = LayoutInflater.from(mContext);
        this.showWholeList = showWholeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.neighbourhood_single_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        neighbourhood = mNeighbourHoodsList.get(holder.getAdapterPosition());

        // For example, a name "Old Town" with hotel_count 12 gives "Old Town (12)", with the count
        // first passed through ConvertNumerials.
        holder.tvNeighbourhood.setText(neighbourhood.getName() + " (" + ConvertNumerials.numerialConversion(mContext, String.valueOf(neighbourhood.getHotel_count())) + ")");

        // Checkbox and text colour are set from the model on every bind, so a recycled row does
        // not keep the previous row's state.
        holder.checkBoxNeighbourhood.setChecked(neighbourhood.isChecked());

        setNeighbourHoodTextColor(holder.tvNeighbourhood, neighbourhood.isChecked());

        //Show the popular icon only for popular neighbourhoods
        holder.imgPopular.setVisibility(neighbourhood.isPopular() ? View.VISIBLE : View.GONE);

        // Each bind sets a new listener in place of the old one, so a recycled holder acts only
        // for the row it currently shows.
        holder.neighbourhoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read again at click time because the holder may have been bound
                // to another row since this bind ran.
                neighbourhood = mNeighbourHoodsList.get(holder.getAdapterPosition());

                boolean checkedValue = false;
                // The new state is the inverse of what the checkbox shows now: checked becomes
                // false and unchecked becomes true.
                if (holder.checkBoxNeighbourhood.isChecked()) {
                    checkedValue = false;
                    holder.checkBoxNeighbourhood.setChecked(checkedValue);
                } else {
                    checkedValue = true;
                    holder.checkBoxNeighbourhood.setChecked(checkedValue);
                }

                neighbourhood.setChecked(checkedValue);

                setNeighbourHoodTextColor(holder.tvNeighbourhood, checkedValue);

                //Update checked state in list
                mNeighbourHoodsList.set(holder.getAdapterPosition(), neighbourhood);
                //Send list to MoreFilterFragment
                moreFilterFragment.setNeighbourhoodlist(mNeighbourHoodsList);
            }
        });
    }

    private void setNeighbourHoodTextColor(CustomTextView neighbourHoodTextView, boolean isChecked) {
        neighbourHoodTextView.setTextColor(isChecked ? ContextCompat.getColor(mContext, R.color.colorWhite) :
                ContextCompat.getColor(mContext, R.color.colorGreyLowerLight));
    }

    /**
     * In collapsed mode the count is at most 3, and never more than the list holds.
     */
    @Override
    public int getItemCount() {
        if (showWholeList) {
            return mNeighbourHoodsList.size();
        } else {
            // In collapsed mode, 7 items give 3, 2 items give 2 and an empty list gives 0.
            return Math.min(3, mNeighbourHoodsList.size());
        }
    }

    /**
     * Changes only the flag and makes no notify call, so the row count on screen changes only once
     * the adapter is refreshed elsewhere.
     */
    public void setShowWholeList(boolean showAll) {
        showWholeList = showAll;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.checkbox_neighbourhood)
        CheckBox checkBoxNeighbourhood;

        @Bind(R.id.tv_neighbourhood)
        CustomTextView tvNeighbourhood;

        @Bind(R.id.neighbourhood_item_layout)
        LinearLayout neighbourhoodLayout;

        @Bind(R.id.img_popular)
        ImageView imgPopular;

        /**
         * Binding in the constructor fills the four view fields once per created holder, before
         * onBindViewHolder uses them.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
