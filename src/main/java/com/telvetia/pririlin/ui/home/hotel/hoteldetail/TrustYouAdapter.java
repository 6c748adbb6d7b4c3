/*
 * Renders category ratings as rows, each with a label, a "score/max" text and a progress bar whose
 * value is the score times ten. The colorId chosen at construction selects the bar drawable for
 * every row: colorGreen selects the green drawable and colorTrustYouBlue the TrustYou drawable.
 * Any other id leaves the drawable from the layout. Rows are built in onCreateViewHolder and
 * filled by position in onBindViewHolder from the list the adapter holds by reference.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.utils.ConvertNumerials;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to inflate rating category data
 */
public class TrustYouAdapter extends RecyclerView.Adapter<TrustYouAdapter.MyViewHolder> {
    private List<HotelDetailResponse.CategoryRating> ratingList;
    private LayoutInflater inflater;
    /**
     * The constructor always overwrites this initializer. Passing colorBlue explicitly sends
     * onBindViewHolder down its default branch.
     */
    private int mColorId = R.color.colorBlue;
    private Context mContext;

    public TrustYouAdapter(ArrayList<HotelDetailResponse.CategoryRating> categoryRatings, Context mContext, int colorId) {
        ratingList = categoryRatings;
        inflater = LayoutInflater.from(mContext);
        this.mColorId = colorId;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return ratingList.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HotelDetailResponse.CategoryRating rating = ratingList.get(position);

        //score is multiplied by 10, if the product is greater than 50 the max is set to 100
        float scaledScore = Float.valueOf(rating.getScore()) * 10;
        int progressValue = (int) scaledScore;
        if (scaledScore > 50) {
            holder.progressValue.setMax(100);
        }

        //calculation to parse score value with locale deteremined numeriral
        holder.progress_min_max_text.setText(ConvertNumerials.decimalConversion(mContext, rating.getScore()) + "/" + ConvertNumerials.numerialConversion(mContext, String.valueOf(rating.getMaxScale())));
        holder.progressText.setText(rating.getLabel());
        holder.progressValue.setProgress(progressValue);
        Rect bounds;

        //set progress drawable according to the color id, keeping the old bounds
        switch (mColorId) {
            case R.color.colorGreen:

                bounds = holder.progressValue.getProgressDrawable().getBounds();
                holder.progressValue.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_bg_green));
                break;
            case R.color.colorTrustYouBlue:

                bounds = holder.progressValue.getProgressDrawable().getBounds();
                holder.progressValue.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_bg_trustyou));
                break;
            // bounds is unassigned on this path, so the method returns before setBounds and the
            // row keeps the layout's drawable.
            default:
                return;
        }
        holder.progressValue.getProgressDrawable().setBounds(bounds);
    }

    /**
     * view holder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.trustyou_rating_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Views are looked up with findViewById once per inflated row. RecyclerView then reuses the
     * same holder across many positions.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView progressText;
        ProgressBar progressValue;
        TextView progress_min_max_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            progressText = itemView.findViewById(R.id.progress_text);
            progressValue = itemView.findViewById(R.id.progress_value);
            progress_min_max_text = itemView.findViewById(R.id.progress_min_max);
        }
    }
}
