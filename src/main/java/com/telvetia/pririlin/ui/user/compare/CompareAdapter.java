/*
 * Fills the hotel comparison list: each row shows one saved Compare entry with its rating, room,
 * cancellation terms, amenities grid, image pager and a price shown either in the chosen currency
 * or in coins. The adapter keeps every holder it has bound in holdersList, so actions that touch
 * all rows, such as opening one section or showing the delete strip, walk that list instead of
 * rebinding. expandedView is shared by all rows: a header tap in any row sets it, and
 * updateRecylcerViewItems then applies it to every holder. A delete goes to the local compare
 * store first, then updates the activity and map, then removes the row with an exit animation and
 * calls roomsUpdated.
 */
package com.telvetia.pririlin.ui.user.compare;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.local.compare.CompareDataSource;
import com.telvetia.pririlin.data.local.compare.CompareLocalDataSource;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.model.Compare;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.events.MapUpdateEvent;
import com.telvetia.pririlin.interfaces.RoomsUpdated;
import com.telvetia.pririlin.ui.common.animation.ExpandOrCollapse;
import com.telvetia.pririlin.ui.common.customviews.CustomCardView;
import com.telvetia.pririlin.ui.common.customviews.MyGridView;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.AmentiesGridAdaper;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.HotelDetailTabFragment;
import com.telvetia.pririlin.ui.home.hotel.hoteldetail.SmallPagerSliderAdapter;
import com.telvetia.pririlin.ui.home.hotel.map.MapViewFragment;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.BBCoin;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.MapKeys;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompareAdapter extends RecyclerView.Adapter<CompareAdapter.MyViewHolder> {

	/**
	 * Codes stored in expandedView: 0 for room, 1 for gallery, 2 for amenities.
	 * viewExpandCollapseLogic switches on them, so they must stay distinct from each other and
	 * from -1.
	 */
	private final int openAmenity = 2;
	private final int openRoom = 0;
	private final int openGallery = 1;
	/**
	 * initCurrencyLogic in the constructor overwrites this with the first four characters of the
	 * preferred currency string.
	 */
	private String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
	private NavigationActivity activity;

	// -1 when no section is expanded
	private int expandedView = -1;

	private SearchContext searchContext;
	/**
	 * Forex rate from SearchContext. Every money value shown is multiplied by it before
	 * formatting, so a price of 100 at a rate of 3.67 shows as 367.
	 */
	private float currencyMultiple;
	private ImagesAdapterCallback imagesAdapterCallback;
	private List<Compare> compareList;
	/**
	 * Bound holders, in the order first bound. deleteWithAnimation finds the holder to animate by
	 * its adapter position.
	 */
	private ArrayList<MyViewHolder> holdersList;
	private RoomsUpdated roomsUpdated;
	private Context mContext;
	private String CURRENCY_INDICATOR = "$";
	private LayoutInflater inflater;
	/**
	 * Passed to the price and coin formatters. initCurrencyLogic takes it from the user or guest
	 * currency preference.
	 */
	private Boolean ZERO_DECIMALS = false;
    private Typeface latoBoldFace;


	/**
	 * The fragment must be attached, since the context and activity come from it. The activity is
	 * cast to NavigationActivity, which openHotelDetails and selectHotelTodelete use to change
	 * screens.
	 */
	public CompareAdapter(ImagesAdapterCallback imagesAdapterCallback, List<Compare> compareList,
						  CompareFragment compareFragment) {

		this.mContext = compareFragment.getContext();
		this.imagesAdapterCallback = imagesAdapterCallback;
		this.compareList = compareList;
		inflater = LayoutInflater.from(mContext);
		holdersList = new ArrayList<>();
		// Created before initCurrencyLogic, which reads the forex rate from it.
		searchContext = new SearchContext(mContext);
		initCurrencyLogic();
		activity = (NavigationActivity) compareFragment.getActivity();
        // Loaded once here and applied to roomFullName on each bind.
        latoBoldFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Lato-Bold.ttf");

    }

	/**
	 * The item is removed from compareList at once, but the holder is removed and the adapter
	 * notified only when the exit animation starts. A row with no bound holder is removed without
	 * animation. roomsUpdated must be set first, or onAnimationStart throws.
	 */
	private void deleteWithAnimation(final int position) {
		compareList.remove(position);
		// The adapter has not yet been told of the removal, so holder positions still match the
		// list as it was before the remove.
		MyViewHolder found = null;
		for (MyViewHolder h : holdersList) {
			if (h.getAdapterPosition() == position) {
				found = h;
				break;
			}
		}
		final MyViewHolder target = found;
		Animation animation = AnimationUtils
			.loadAnimation(mContext, R.anim.exit_to_right);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				holdersList.remove(target);
				notifyItemRemoved(position);
				roomsUpdated.roomRemoved();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		// When no bound holder has that position, the removal is announced straight away without
		// an animation.
		if (target != null) {
			target.customCardView.startAnimation(animation);
		} else {
			notifyItemRemoved(position);
			roomsUpdated.roomRemoved();
		}

	}

	/**
	 * A visible section is collapsed whatever expand says, and a hidden one opens only when expand
	 * is true. The arrow turns to 180 degrees when open and back to 0 when closed. The gallery and
	 * room versions below follow the same rule.
	 */
	private void expandCollapseAmenity(boolean expand, MyViewHolder holder) {
		if (holder.amenitiesView.getVisibility() == View.VISIBLE) {
			CustomCardView.collapse(holder.amenitiesView);
			holder.amenityDownArrow.setRotation(0);
		} else if (expand) {
			CustomCardView.expand(holder.amenitiesView);
			holder.amenityDownArrow.setRotation(180);
		}
	}

	private void expandCollapseGallery(boolean expand, MyViewHolder holder) {
		if (holder.galleryContainer.getVisibility() == View.VISIBLE) {
			CustomCardView.collapse(holder.galleryContainer);
			holder.galleryDownArrow.setRotation(0);
		} else if (expand) {
			CustomCardView.expand(holder.galleryContainer);
			holder.galleryDownArrow.setRotation(180);
		}
	}


	private void expandCollapseRoom(boolean expand, MyViewHolder holder) {
		if (holder.roomContainer.getVisibility() == View.VISIBLE) {
			CustomCardView.collapse(holder.roomContainer);
			holder.roomDownArrow.setRotation(0);
		} else if (expand) {
			CustomCardView.expand(holder.roomContainer);
			holder.roomDownArrow.setRotation(180);
		}
	}

	/**
	 * Maps each amenity key to a label and icon by its index in amenities_key, which must line up
	 * with amenities_items and hotel_detail_amenities_icons. A key that is not found is shown with
	 * its own text and empty_amenity_icon. A null list returns early, leaving the grid's adapter
	 * and visibility as an earlier bind set them.
	 */
	private void initAmenities(final GridView gridamenities,
							   List<String> amenities) {

		if (amenities == null) return;
		List<Amenities> list = new ArrayList<>();
		String[] items = mContext.getResources().getStringArray(R.array.amenities_items);
		String[] keys = mContext.getResources().getStringArray(R.array.amenities_key);

		TypedArray iconsResourceList = mContext.getResources()
			.obtainTypedArray(R.array.hotel_detail_amenities_icons);

		Logr.d(" amenities="+amenities.toString());
		int len = amenities.size();
		for (int i = 0; i < len; i++) {
			String amenity = amenities.get(i);
			Logr.d(amenity+" ="+Arrays.toString(keys));
			int index = StringUtils.returnIndexOfItem(keys, amenity);
			if (index == -1) {
				int resId = R.drawable.empty_amenity_icon;
				list.add(new Amenities("", amenity, resId, resId, false));
			} else {
				Amenities a = new Amenities("", items[index],
					iconsResourceList.getResourceId(index, -1),
					iconsResourceList.getResourceId(index, -1), false);
				list.add(a);
			}
		}

		AmentiesGridAdaper amentiesGridAdaper = new AmentiesGridAdaper(
			mContext, list, false,
			R.layout.include_layout_amentites_bookmark);
		amentiesGridAdaper.setSmallSize(true);
		gridamenities.setAdapter(amentiesGridAdaper);
		gridamenities.setVisibility(View.VISIBLE);

	}

	private void setHotelImages(final MyViewHolder holder,
								final List<HotelDetailResponse.Image> hotelImages) {

		// With no images the blank placeholder replaces the slider. Otherwise the pager gets one
		// page per image and the counter starts at 1 / N.
		if(hotelImages.size() > 0) {

			SmallPagerSliderAdapter imageSliderViewPagerAdapter = new SmallPagerSliderAdapter(
				mContext, hotelImages);
			holder.hotelImagePager.setAdapter(imageSliderViewPagerAdapter);
			holder.hotelImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// The counter is one-based, so page index 2 of 5 images shows 3 / 5 before
					// going through conversionSlash.
					holder.number.setText(
						ConvertNumerials.conversionSlash(mContext,
							String.format("%d / %d", (position + 1), hotelImages.size())));
				}

				@Override
				public void onPageScrolled(int i, float v, int i2) {}

				@Override
				public void onPageScrollStateChanged(int i) {}
			});

			// wraps around to the last image
			holder.previousBtn.setOnClickListener(view -> {
				int current_page = holder.hotelImagePager.getCurrentItem();
				// With 5 images and page 0 showing, previous_page becomes 5 and the pre-decrement
				// moves to 4. On any other page it moves back by one.
				int previous_page = current_page != 0 ? holder.hotelImagePager.getCurrentItem() : hotelImages.size();
				holder.hotelImagePager.setCurrentItem(--previous_page);
			});

			// wraps around to the first image
			holder.nextBtn.setOnClickListener(view -> {
				int current_page = holder.hotelImagePager.getCurrentItem();
				// With 5 images, page 4 goes to 0 and any other page advances by one.
				int next_page = current_page != hotelImages.size() - 1 ? holder.hotelImagePager.getCurrentItem() + 1 : 0;
				holder.hotelImagePager.setCurrentItem(next_page);

			});

			holder.number.setText(ConvertNumerials.conversionSlash(mContext,
				String.format("%d / %d", 1, hotelImages.size())));

			holder.blankImage.setVisibility(View.GONE);
			holder.imageSliderContainer.setVisibility(View.VISIBLE);
		}else{
			holder.blankImage.setVisibility(View.VISIBLE);
			holder.imageSliderContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * A Compare without valid price data is shown as fully booked. Otherwise the coin preference
	 * picks the mode: coin mode shows the coin value at 16sp and hides the money price. Currency
	 * mode shows the money price, puts the earned loyalty coins in coins at 14sp and starts the
	 * shimmer.
	 */
	private void setPrice(MyViewHolder holder, Compare compare){
		if(StringUtils.validData(compare.getPrice())) {
			if ((new UserPreference(mContext)).getIsBBCoinSelected()) {
				holder.coins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				holder.coins.setTypeface(ResourcesCompat.getFont(mContext, R.font.lato_medium));
				try {
					// The coin value is parsed as a whole number for grouping. A value that is not
					// an integer, such as a decimal string, is shown as received.
					String coinsEnglish = StringUtils.getCoinsStringWithoutDecimal(Integer.parseInt(compare.getBbCoinValue()));
					String coins_text = ConvertNumerials.conversionwithComaDecimal(mContext, coinsEnglish);
					holder.coins.setText(coins_text);
				} catch (NumberFormatException e) {
					holder.coins.setText(ConvertNumerials.conversionwithComaDecimal(mContext,
						compare.getBbCoinValue()));
				}
				holder.hotelPrice.setVisibility(View.GONE);
				holder.perNight.setVisibility(View.GONE);
				holder.coinPerNight.setVisibility(View.VISIBLE);

			} else {
				holder.coins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				holder.coins.setTypeface(ResourcesCompat.getFont(mContext, R.font.lato_medium));
				try {
					// Grand-total mode formats the multiplied total with decimals and relabels
					// perNight as nett. The default mode rounds the multiplied nightly price to a
					// whole number, so 100.4 at a rate of 1.5 gives 150.6 and shows 151.
					if (searchContext.showCompareListingGrandTotal()) {
						double result = Double.valueOf(compare.getTotalPrice()) * currencyMultiple;
						holder.hotelPrice.setText(CURRENCY_INDICATOR +
							ConvertNumerials.conversionwithComaDecimal(mContext,
								StringUtils.getPriceFormattedStringWithDecimal(result, ZERO_DECIMALS)));
						holder.perNight.setText(" " + mContext.getString(R.string.nett));
					} else {
						double result = Double.valueOf(compare.getPrice()) * currencyMultiple;
						String price_text = CURRENCY_INDICATOR +
							ConvertNumerials.conversionwithComaDecimal(mContext,
								StringUtils.getPriceFormattedStringWithoutDecimal(Math.round(result), ZERO_DECIMALS));
						holder.hotelPrice.setText(price_text);
						holder.perNight.setVisibility(View.VISIBLE);
					}

					// A bad loyalty cash value is only logged. The coins text keeps what it held
					// before, while the price above is already set.
					try {
						String coins = ConvertNumerials.conversionwithComaDecimal(mContext,
							BBCoin.getCoinEarnValue(mContext,
								Float.parseFloat(compare.getLoyaltyCashPerNight()), ZERO_DECIMALS));
						holder.coins.setText(coins);
					} catch (NumberFormatException e) {
						Logr.e("Invalid loyalty cash value in compare", e);
					}
				} catch (NumberFormatException e) {
					holder.hotelPrice.setText(CURRENCY_INDICATOR + ConvertNumerials.conversionwithComaDecimal(
						mContext, String.valueOf(Float.valueOf(compare.getPrice()) * currencyMultiple)));
				}
				// These are set after the try, so both the formatted path and the fallback path
				// leave price and perNight visible and hide the coin-per-night label.
				holder.hotelPrice.setVisibility(View.VISIBLE);
				holder.perNight.setVisibility(View.VISIBLE);
				holder.coinPerNight.setVisibility(View.GONE);
				holder.shimmerView.setBaseAlpha(0.8f);
				holder.shimmerView.setDuration(1500);
				holder.shimmerView.startShimmerAnimation();
			}
		}else{
			holder.hotelPrice.setText(mContext.getString(R.string.string_fully_booked));
			holder.hotelPrice.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the label's space in the layout.
			holder.perNight.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public int getItemCount() {
		return compareList.size();
	}

	/**
	 * A logged-in user with a preferred currency gets the user settings, and anyone else gets the
	 * guest settings. This must run before prices are bound, which the constructor and
	 * notifyDataSetChange ensure.
	 */
	public void initCurrencyLogic(){
		currencyMultiple = searchContext.getForexRate();
		UserPreference preference = new UserPreference(mContext);

		if(preference.getUserPreferredCurrency() != null && preference.getLogin()){
			CURRENCY_CODE = preference.getUserPreferredCurrency().substring(0,4);
			CURRENCY_INDICATOR = preference.getUserPreferredCurrencySymbol();
			ZERO_DECIMALS = preference.getUserPreffedCurrencyZeroDecimals();
		}else{
			CURRENCY_CODE = preference.getGuestPreferredCurrency().substring(0,4);
			CURRENCY_INDICATOR = preference.getGuestPreferredCurrencySymbol();
			ZERO_DECIMALS = preference.getGuestPreffedCurrencyZeroDecimals();
		}
	}

	/**
	 * Reloads the currency settings first, so the full rebind that follows formats prices with the
	 * new values.
	 */
	public void notifyDataSetChange(){
		initCurrencyLogic();
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		if (position >= 0) {
			// The holder is added only the first time it is seen. A recycled holder keeps its
			// first slot.
			if (!holdersList.contains(holder)) {
				holdersList.add(holder);
			}
		}

		Compare compare = compareList.get(position);
		holder.hotelName.setText(compare.getHotelName());
		holder.tvAddress.setText(compare.getAddress());
		holder.hotelRating.setRating(Float.valueOf(compare.getStarRating()));
		holder.roomName.setText(compare.getRoomName());
		if(compare.getRoomFullName()!=null && !compare.getRoomFullName().equals("")){
            holder.roomFullName.setVisibility(View.VISIBLE);
            holder.roomFullName.setText(compare.getRoomFullName());
            holder.roomFullName.setTypeface(latoBoldFace);
        }else{
            holder.roomFullName.setVisibility(View.GONE);
        }
		holder.mealSpec.setText(compare.getMeal());
		holder.roomSpec.setText(compare.getBed());
		holder.setBbRatings(holder, compare.getUserRating());
		// When isNoCancellation is true, the policy label is shown and the noCancellation text and
		// cancel icon are hidden; false shows the opposite pair. Each branch sets all three views,
		// so a recycled row carries nothing over from its last item.
		if(compare.isNoCancellation()){
			holder.tvCancellationPolicy.setVisibility(View.VISIBLE);
			holder.noCancellation.setVisibility(View.GONE);
			holder.imageCancel.setVisibility(View.GONE);
			// A missing refundable date (stored as the text "null") shows the policy label without
			// a date.
			if(compare.getRefundable_until()==null || compare.getRefundable_until().equals("null")){
				holder.tvCancellationPolicy.setText(mContext.getString(R.string.cancellation_policy));
			}else{
				holder.tvCancellationPolicy.setText(mContext.getString(R.string.cancellationpolicy)+" "+
						DateUtils.getCancellationDateString(compare.getRefundable_until()));
			}
		}else{
			holder.noCancellation.setVisibility(View.VISIBLE);
			holder.tvCancellationPolicy.setVisibility(View.GONE);
			holder.imageCancel.setVisibility(View.VISIBLE);
		}
		initAmenities(holder.amenities, compare.getAmenities());
		setHotelImages(holder, compare.getImages());
		// Price is set last and reads the coin preference fresh from UserPreference on each bind.
		setPrice(holder, compare);

		// The listener is replaced on each bind and captures this row's compare. A tap opens the
		// coin details only in currency mode and only while imagesAdapterCallback is set.
		holder.coinView.setOnClickListener(view -> {
			if(imagesAdapterCallback != null){
				if(!(new UserPreference(mContext)).getIsBBCoinSelected()){
					imagesAdapterCallback.enterImageDetails(holder.bbCoin.getTransitionName(), holder.bbCoin, compare.getLoyaltyCashPerNight());
				}
			}
		});

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// With attachToRoot false, RecyclerView adds the row itself. The holder's constructor
		// binds all views and header listeners.
		View view = inflater.inflate(R.layout.compare_item, parent, false);
		return new MyViewHolder(view);
	}

	/**
	 * Flips each holder by its own selectHotel state over 300 ms, so the delete strip opens where
	 * it was closed and closes where it was open, without rebinding.
	 */
	public void openEditingOptions() {
		int len = holdersList.size();
		for (int i = 0; i < len; i++) {
			MyViewHolder holder = holdersList.get(i);
			if (holder.selectHotel.isSelected()) {
				holder.selectHotel.setSelected(false);
				ExpandOrCollapse.rightCollapse(holder.linearSelectHotel, 300);
			} else {
				holder.selectHotel.setSelected(true);
				ExpandOrCollapse.rightExpand(holder.linearSelectHotel, 300);
			}
		}
	}


	/**
	 * After this the coin tap does nothing, because onBindViewHolder's listener checks
	 * imagesAdapterCallback for null.
	 */
	public void removeCallbacks() {
		imagesAdapterCallback = null;
		roomsUpdated = null;
	}

	public void setBookmarksUpdated(RoomsUpdated roomsUpdated) {
		this.roomsUpdated = roomsUpdated;
	}


	/**
	 * Applies the shared expandedView to every holder the adapter has bound.
	 */
	public void updateRecylcerViewItems() {
		int len = holdersList.size();
		for (int i = 0; i < len; i++) {
			MyViewHolder holder = holdersList.get(i);
			viewExpandCollapseLogic(expandedView, holder);
		}
	}

	/**
	 * Example: with the room section open, a gallery tap sets expandedView to 1. Each holder
	 * collapses amenities and room if they are visible and expands the gallery, and the early
	 * return skips the gallery collapse after the switch. Every other case closes the gallery
	 * there.
	 */
	private void viewExpandCollapseLogic(int expandedView, MyViewHolder holder) {
		switch (expandedView) {
			case openAmenity:
				expandCollapseAmenity(true, holder);
				expandCollapseRoom(false, holder);
				break;
			case openRoom:
				expandCollapseAmenity(false, holder);
				expandCollapseRoom(true, holder);
				break;
			case openGallery:
				expandCollapseAmenity(false, holder);
				expandCollapseRoom(false, holder);
				expandCollapseGallery(true, holder);
				return;
			default:
				expandCollapseAmenity(false, holder);
				expandCollapseRoom(false, holder);
				break;
		}
		expandCollapseGallery(false, holder);
	}


	/**
	 * The host implements this and receives the coin icon's transition name, the icon view and the
	 * row's per-night loyalty cash.
	 */
	public interface ImagesAdapterCallback{
		void enterImageDetails(String tag, ImageView image, String loyaltyCash);
	}

	/**
	 * An inner class, so its listeners read and change the adapter's compareList, expandedView and
	 * holdersList directly.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.hotel_rating)
		RatingBar hotelRating;

		@OnClick({R.id.hotel_checkin_layout, R.id.hotel_name_rating_layout})
		public void openHotelDetails() {
			// getAdapterPosition() returns NO_POSITION (-1) while a list update is pending, such as
			// right after a delete; the tap is then ignored.
			int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			Compare compare = compareList.get(position);
			Logr.d("compare hotel details");
			openHotelDetails(compare);
		}

		@Bind({R.id.hotel_name})
		CustomTextView hotelName;
		@Bind(R.id.tv_address)
		CustomTextView tvAddress;
		@Bind(R.id.hotel_price)
		CustomTextView hotelPrice;
		@Bind(R.id.per_night)
		CustomTextView perNight;
		@Bind(R.id.bb_rating_icon)
		ImageView bbRatingIcon;
		@Bind(R.id.bb_rating_value)
		CustomTextView bbRatingValue;
		@Bind(R.id.room_container)
		LinearLayout roomContainer;
		@Bind(R.id.room_type)
		CustomTextView roomName;
        @Bind(R.id.room_full_name)
        TextView roomFullName;
		@Bind(R.id.no_cancellation)
		CustomTextView noCancellation;
		@Bind(R.id.gallery_conatiner)
		FrameLayout galleryContainer;
		@Bind(R.id.gridamenities)
		MyGridView amenities;
		@Bind(R.id.amenities_view)
		LinearLayout amenitiesView;
		@Bind(R.id.room_info_view)
		RelativeLayout roomInfoView;
		@Bind(R.id.gallery_view)
		RelativeLayout galleryView;
		@Bind(R.id.amenities_header_view)
		RelativeLayout amenitiesHeaderView;
		@Bind(R.id.meal_spec)
		CustomTextView mealSpec;
		@Bind(R.id.room_specification)
		CustomTextView roomSpec;
		@Bind(R.id.amenity_down_arrow)
		ImageView amenityDownArrow;
		@Bind(R.id.gallery_down_arrow)
		ImageView galleryDownArrow;
		@Bind(R.id.room_down_arrow)
		ImageView roomDownArrow;
		@Bind(R.id.hotel_blank_image)
		ConstraintLayout blankImage;
		@Bind(R.id.hotel_image_pager)
		ViewPager hotelImagePager;
		@Bind(R.id.previousBtn)
		TextView previousBtn;
		@Bind(R.id.nextBtn)
		TextView nextBtn;
		@Bind(R.id.number)
		TextView number;
		@Bind(R.id.image_slider_view)
		RelativeLayout imageSliderContainer;
		@Bind(R.id.select_hotel)
		ImageButton selectHotel;
		@Bind(R.id.linear_select_hotel)
		LinearLayout linearSelectHotel;
		@Bind(R.id.img_cancel)
		ImageView imageCancel;
		@Bind(R.id.cancellation_policy)
		CustomTextView tvCancellationPolicy;
		@Bind(R.id.shimmer_fl_bb_coin)
		ShimmerFrameLayout shimmerView;
		@Bind(R.id.coins)
		TextView coins;
		@Bind(R.id.coin_per_night)
		TextView coinPerNight;
		@Bind(R.id.price_view)
		LinearLayout priceView;
		@Bind(R.id.coin_view)
		LinearLayout coinView;
		@Bind(R.id.bb_coin)
		ImageView bbCoin;

		/**
		 * Not annotated. It is found in the constructor and is the view that deleteWithAnimation
		 * slides out.
		 */
		LinearLayout customCardView;

		public MyViewHolder(View view) {
			super(view);
			// Must run first, because the header listeners below are set on fields this call
			// fills.
			ButterKnife.bind(this, view);
			customCardView = view.findViewById(R.id.card_compare);
			roomInfoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the open section's header again sets -1 and closes that section in
					// every row. Tapping another header switches every row to that section.
					expandedView = (expandedView == openRoom) ? -1
						: openRoom;
					updateRecylcerViewItems();
				}
			});

			galleryView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					expandedView = (expandedView == openGallery) ? -1
						: openGallery;
					updateRecylcerViewItems();
				}
			});

			amenitiesHeaderView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					expandedView = (expandedView == openAmenity) ? -1
						: openAmenity;
					updateRecylcerViewItems();
				}
			});
		}

		@OnClick(R.id.linear_select_hotel)
		public void selectHotelTodelete() {
			// The row is re-read from getAdapterPosition when the delete callback fires. A tap on a
			// holder that is no longer bound, for example after a second deletion, is ignored.
			int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			final Compare compare = compareList.get(position);
			CompareLocalDataSource compareLocalDataSource = new CompareLocalDataSource(mContext);
			compareLocalDataSource.deleteCompare(new CompareDataSource.DeleteCompareCallback() {
				@Override
				public void onCompareDeleted() {
					// Sets the shared static MapViewFragment.hotelId to this row's hotel before
					// the refresh and map event. A hotel id that is not a number makes parseInt
					// throw here.
					MapViewFragment.hotelId = Integer.parseInt(compare.getHotelID());
					try {
						activity.refreshHotelDetails(compare.getRoomPackage());
						activity.getMapViewFragment().onEvent(new MapUpdateEvent(MapKeys.TAG_COMPARED_HOTEL, false));
					}catch (NullPointerException e){
						Logr.e("Nullpointer in deleting hotel from compare",e);
					}
					// Reached only when the store reports success. onError leaves the row and the
					// list unchanged.
					deleteWithAnimation(getAdapterPosition());
				}

				@Override
				public void onError() {

				}
			}, compare.getRoomPackage());
		}



		/**
		 * Builds the detail arguments and posts the screen change to the main looper with no
		 * delay, so it runs after the current click has returned. The flag key is LIST_COMPARE
		 * when the compare list is the current screen and DETAIL_COMPARE otherwise.
		 */
		private void openHotelDetails(final Compare compare){
			final Bundle bundle = new Bundle();
			bundle.putString("destination", (new SearchContext(mContext)).getDestination());
			bundle.putString("roomId", compare.getRoomPackage());
			bundle.putString("hotelId", compare.getHotelID());
			bundle.putBoolean((new AppContext(mContext)).getCurrentScreen().equals(RequestCodes.SCREEN_LIST.LIST_COMPARE.name())?
				"LIST_COMPARE":"DETAIL_COMPARE", true);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					HotelDetailTabFragment tabFragment = activity.getHotelDetailTabFragment();
					tabFragment.setArguments(bundle);
					String currentScreen = (new AppContext(activity)).getTabClickedOnScreen();
					// From the hotel list, the tab fragment is pushed with the bundle. From
					// booking confirmation, the booking fragment is removed first. From that
					// screen or any other, the first tab then loads this hotel by id and tab 0 is
					// selected.
					if(currentScreen.equals(RequestCodes.SCREEN_LIST.HOTEL_LIST.name())){
						Log.e("nameScreennnn","="+currentScreen);
						activity.fragmentTransaction(tabFragment, true, false);
					}else{
						if(currentScreen.equals(RequestCodes.SCREEN_LIST.BOOKING_CONFIRMATION.name())){
							Log.e("nameScreennnn","="+currentScreen);
							activity.resetMenuTag("HOTEL_DETAIL");
							FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
							ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
							ft.remove(activity.getHotelBookingFragment()).commit();
							tabFragment.showHotelDetailView(false);
							tabFragment.setBookedHotel(false);
						}else{
							Log.e("nameScreennnn","="+currentScreen);
						}
						((HotelDetailFragment)tabFragment.adapter.getItem(0)).getHotelDetails(compare.getHotelID());
						tabFragment.setCurrentTab(0);
					}
                    // Every branch ends by recording HOTEL_DETAIL as the screen the tab was opened
                    // from.
                    new AppContext(activity).setTabClickedOnFromScreen(RequestCodes.SCREEN_LIST.HOTEL_DETAIL.name());
				}
			},0);
		}

		/**
		 * Formats the rating to one decimal in the default locale and swaps any comma for a dot,
		 * so 4.46 gives the key 4.5 even under a comma-decimal locale. The key picks the drawable
		 * by name. A null or non-numeric rating shows 0 and leaves the icon as it was.
		 */
		private void setBbRatings(MyViewHolder holder, String bbRating) {
			try {
				String ratingKey = String.format("%.1f", Float.valueOf(bbRating)).replace(",", ".");
				holder.bbRatingIcon.setImageResource(mContext.getResources().getIdentifier(BbRatingView.getRatingImageRes(ratingKey), "drawable", mContext.getPackageName()));
				String ratingValue = ConvertNumerials.decimalConversion(mContext, String.format("%.1f", Float.valueOf(bbRating))).replace(",", ".");
				holder.bbRatingValue.setText(ratingValue);
			} catch (NumberFormatException | NullPointerException e) {
				holder.bbRatingValue.setText(ConvertNumerials.numerialConversion(mContext, "0"));
			}
		}
	}

}
