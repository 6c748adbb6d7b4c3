/*
 * Renders navigation drawer rows from an array of NavDrawerModel, all inflated from one layout,
 * with each row's tag deciding which child views show. A "USER" row shows the stored user's name,
 * coin balance and profile photo, loading the photo through Picasso; other rows show an icon and a
 * label, with styled text for some tags. showProgress and hideProgress flip a flag that shows a
 * spinner on the "MYBLACKBOOK2" row and rebind every row, and updateDataList swaps in a new array.
 * Clicks report the position and tag to SideMenuClickCallBack.
 */
package com.telvetia.pririlin.ui.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.SideMenuClickCallBack;
import com.telvetia.pririlin.ui.bean.NavDrawerModel;
import com.telvetia.pririlin.ui.common.PririLinSpannable;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DimensionUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.TextViewWithImages;
import com.telvetia.pririlin.utils.config.Constants;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerItemAdapter extends RecyclerView.Adapter<DrawerItemAdapter.MyViewHolder> {
    private final SideMenuClickCallBack sideMenuClickCallBack;
    /**
     * Every row is inflated from this single layout, so what a row shows depends only on the
     * visibility changes made in onBindViewHolder.
     */
    int layoutResourceId;
    NavDrawerModel[] data;
    Context mContext;
    /**
     * Read only for the "MYBLACKBOOK2" row, and changed only by showProgress and hideProgress,
     * each of which rebinds all rows.
     */
    private boolean showTripLoader;
    private final String REGISTER_MENU_POSITION = "REGISTER";

    public DrawerItemAdapter(Context context, int layoutResourceId, NavDrawerModel[] data, SideMenuClickCallBack SideMenuClickCallBack) {
        this.showTripLoader = false;
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.data = data;
        this.sideMenuClickCallBack = SideMenuClickCallBack;
    }

    /**
     * Shows the login mipmap while loading, then sets a white border on success or a transparent
     * one on error, and saves the outcome in AppContext's profile-image-loaded flag.
     */
    private void setImageUsingPicasso(final CircleImageView imageView, String imageUrl) {
        Logr.d("setting drawer image " + imageUrl);
        Picasso.get().load(imageUrl).fit().centerCrop().placeholder(R.mipmap.ic_menu_login).into(imageView, new Callback() {
            @Override
            public void onError(Exception exc) {
                Logr.d("error picasso");
                imageView.setBorderColor(ContextCompat.getColor(mContext, R.color.transparent));
                new AppContext(mContext).setProfileImageLoaded(false);
            }

            @Override
            public void onSuccess() {
                Logr.d("success picasso");
                imageView.setBorderColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                new AppContext(mContext).setProfileImageLoaded(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The array must be non-null, since its length is read directly.
        return this.data.length;
    }

    public void hideProgress() {
        this.showTripLoader = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DrawerItemAdapter.MyViewHolder myViewHolder, int i) {
        NavDrawerModel navDrawerModel = this.data[i];
        // The tag must be non-null for these equals calls, and "USER" matches case-sensitively.
        if (navDrawerModel.tag.equals("USER")) {
            UserPreference userPreference = new UserPreference(this.mContext);
            User user = userPreference.getUser();
            myViewHolder.tvUserName.setText(user.getFullName());
            // The balance goes through String.valueOf and Double.parseDouble before formatting
            // without decimals and numeral conversion, so a value that is not numeric as text
            // throws NumberFormatException; a space and the coin image marker are appended.
            myViewHolder.tvCoins.setText(this.mContext.getString(R.string.balance_colon) +
                    ConvertNumerials.conversionwithComaDecimal(this.mContext,
                            StringUtils.getPriceFormattedStringWithoutDecimal(Double.parseDouble(String.valueOf(userPreference.getUser().getBb_coins_balance())), Boolean.TRUE)) + Constants.OPERATOR_SPACE + Constants.BBCOIN_IMAGE_TEXT);
            myViewHolder.tvCoins.setVisibility(View.VISIBLE);
            myViewHolder.tvUserName.setVisibility(View.VISIBLE);
            myViewHolder.textViewName.setVisibility(View.GONE);
            // A null or empty photo falls back to the model's own icon.
            if (user.getPhoto() == null || user.getPhoto().isEmpty()) {
                myViewHolder.imageViewIcon.setImageResource(navDrawerModel.icon);
            } else {
                Logr.d("validating image " + user.getPhoto());

                // Only values starting with "http" (which also covers "https") or "file:" go to
                // Picasso, and the plain icon is hidden behind the circular view; any other string
                // shows the login mipmap instead.
                if (user.getPhoto().startsWith("http") || user.getPhoto().startsWith("file:")) {
                    Logr.d("valid image url starts with http");
                    myViewHolder.profileImage.setVisibility(View.VISIBLE);
                    setImageUsingPicasso(myViewHolder.profileImage, user.getPhoto());
                    myViewHolder.imageViewIcon.setVisibility(View.INVISIBLE);
                } else {
                    myViewHolder.profileImage.setVisibility(View.INVISIBLE);
                    myViewHolder.imageViewIcon.setImageResource(R.mipmap.ic_menu_login);
                }
            }
        } else {
            // Holders are recycled, so non-user rows restore the label and icon and hide the views
            // a previous "USER" bind made visible.
            myViewHolder.profileImage.setVisibility(View.INVISIBLE);
            myViewHolder.tvCoins.setVisibility(View.GONE);
            myViewHolder.tvUserName.setVisibility(View.GONE);
            myViewHolder.textViewName.setVisibility(View.VISIBLE);
            myViewHolder.imageViewIcon.setVisibility(View.VISIBLE);
            myViewHolder.imageViewIcon.setImageResource(navDrawerModel.icon);
            // "BBONUS" matches case-sensitively, while both blackbook tags below match ignoring
            // case.
            if (navDrawerModel.tag.equals("BBONUS")) {
                myViewHolder.textViewName.setText(PririLinSpannable.setStyleFormyBBonus(this.mContext, this.mContext.getResources().getString(R.string.nav_bbcoin, Constants.BBONUS_STRING)));
            } else if (navDrawerModel.tag.equalsIgnoreCase("MYBLACKBOOK2") || navDrawerModel.tag.equalsIgnoreCase("MYBLACKBOOK_LOGGEDOUT")) {
                myViewHolder.textViewName.setText(PririLinSpannable.setStyleFormyPririLin(this.mContext, this.mContext.getString(R.string.myblackbook, Constants.MYBLACKBOOK_STRING)));
            } else {
                myViewHolder.textViewName.setText(navDrawerModel.name);
                if (navDrawerModel.tag.equals(REGISTER_MENU_POSITION)) {
                    // Only "REGISTER" rows get this 3-unit horizontal padding, converted through
                    // DimensionUtils.
                    myViewHolder.imageViewIcon.setPadding(DimensionUtils.getRealPadding(this.mContext, 3), 0, DimensionUtils.getRealPadding(this.mContext, 3), 0);
                }
            }
        }
        // This second, case-sensitive check applies only to "MYBLACKBOOK2". It sets the styled
        // label again and shows the spinner only while showTripLoader is true. Every other row
        // hides the spinner, so a recycled holder does not keep it.
        if (navDrawerModel.tag.equals("MYBLACKBOOK2")) {
            myViewHolder.textViewName.setText(PririLinSpannable.setStyleFormyPririLin(this.mContext, this.mContext.getString(R.string.myblackbook, Constants.MYBLACKBOOK_STRING)));
            if (this.showTripLoader) {
                myViewHolder.drawerProgressBar.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.drawerProgressBar.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.drawerProgressBar.setVisibility(View.GONE);
        }
        // The lambda keeps the bind-time position i but reads data[i].tag at click time, from
        // whatever array is current then.
        myViewHolder.constraintLayout.setOnClickListener((view) -> sideMenuClickCallBack.getPostion(i, data[i].tag));
    }

    @Override
    public DrawerItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The viewType argument is ignored, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResourceId, viewGroup, false));
    }

    /**
     * Rebinds all rows so the "MYBLACKBOOK2" row picks up the spinner.
     */
    public void showProgress() {
        this.showTripLoader = true;
        notifyDataSetChanged();
    }

    public void updateDataList(NavDrawerModel[] navDrawerModels) {
        // The given array is stored by reference, so later changes to it appear on the next bind.
        this.data = navDrawerModels;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class that looks up every child view once per holder, so each bind can
     * reuse them without further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewIcon;
        private CircleImageView profileImage;
        private TextView textViewName;
        private TextViewWithImages tvCoins;
        private TextView tvUserName;
        private ProgressBar drawerProgressBar;
        private TextView transcript;
        private ConstraintLayout constraintLayout;

        public MyViewHolder(View view) {
            super(view);
            this.imageViewIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
            this.profileImage = (CircleImageView) view.findViewById(R.id.profileViewIcon);
            this.textViewName = (TextView) view.findViewById(R.id.textViewName);
            this.tvCoins = (TextViewWithImages) view.findViewById(R.id.tv_coins);
            this.tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            this.drawerProgressBar = (ProgressBar) view.findViewById(R.id.drawer_progress_bar);
            this.transcript = (TextView) view.findViewById(R.id.transcript);
            constraintLayout = view.findViewById(R.id.constraint_layout);
        }
    }
}
