/*
 * Binds a list of Hotel records into RecyclerView cards that show name, address, city, star and
 * user ratings, a parallax image, promotional tags, and either a converted cash price or a coin
 * value, and it starts page-by-page loading as the user scrolls. Both constructors read the
 * currency symbol and decimal setting from UserPreference and the forex rate from SearchContext,
 * and setPrice multiplies every raw price by that rate. A scroll listener added at construction
 * calls checkForThreshholdAndFetch, which sets isLoading and calls the OnScrollMoreListener; no
 * further fetch starts until the host calls setApiCallRunningFinished. Image load results are
 * cached per URL in the fragment's map, so a URL that failed once shows the placeholder without a
 * new request. When scrolling goes idle with pending updates, a PriceUpdateEvent is posted on the
 * EventBus.
 */
package com.telvetia.pririlin.ui.home.hotel.hotellist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Hotel;
import com.telvetia.pririlin.data.model.PromotionalOffer;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.events.PriceUpdateEvent;
import com.telvetia.pririlin.interfaces.OnListItemClick;
import com.telvetia.pririlin.interfaces.OnScrollMoreListener;
import com.telvetia.pririlin.ui.common.ratings.BbRatingView;
import com.telvetia.pririlin.ui.common.ratings.StarRatings;
import com.telvetia.pririlin.ui.common.viewpagers.NpaLinearLayoutManager;
import com.telvetia.pririlin.ui.home.PromotionalOfferViewUtils;
import com.telvetia.pririlin.utils.BBCoin;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.gjiazhe.scrollparallaximageview.ScrollParallaxImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class HotelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and starts as "$", but initCurrencyLogic overwrites it during construction; it is
     * prefixed to every cash price and grand total.
     */
    public String CURRENCY_INDICATOR = "$";
    /**
     * Holds the first four characters of the stored preferred currency, or the default id when a
     * guest has none.
     */
    private String CURRENCY_CODE = Constants.DEFAULT_CURRENCY_ID;
    /**
     * Passed to BBCoin.getCoinEarnValue when building the earn-coin text; the main price
     * formatting passes true instead.
     */
    private Boolean ZERO_DECIMALS = false;
    private List<Hotel> compareHotelList;
    private OnListItemClick.OnItemClickCallback onItemClickCallback;
    private Context mContext;
    /**
     * Set once at construction from the default locale's country code ("FR" or "IL") and never set
     * back to false.
     */
    private boolean isFranceOrIsrael;
    private final UserPreference userPreference;
    private ImagesAdapterCallback mImagesAdapterCallback;
    private SearchContext searchContext;
    private LayoutInflater inflater;
    /**
     * The list this adapter feeds; the scroll listener is attached to it, and refreshHotels makes
     * it visible and scrolls it to the top.
     */
    RecyclerView mCompareHotelListRecyclerView;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * lastVisibleItem and autoFetchThreshHold are recomputed on each threshold check; the check
     * uses a local totalItemCount taken from the layout manager.
     */
    private int lastVisibleItem, totalItemCount, autoFetchThreshHold;
    /**
     * True from the moment a page fetch is triggered until setApiCallRunningFinished; while it is
     * true, checkForThreshholdAndFetch starts no new fetch.
     */
    public boolean isLoading;
    private OnScrollMoreListener onScrollMoreListener;
    private boolean allHotelsLoaded;
    private NpaLinearLayoutManager linearLayoutManager;
    private ViewGroup container;
    /**
     * Becomes true once the last item is on screen and is returned by shouldShowLoadMore; only
     * setShowLoadMore sets it back.
     */
    private boolean loadMore = false;
    /**
     * True while the user drags and false once scrolling is idle; the settling state after a fling
     * leaves it unchanged.
     */
    private boolean isScrolling = false;
    private int prevPos;
    /**
     * Forex rate multiplied into every displayed price; it stays 0 until initCurrencyLogic runs.
     */
    public float currencyMultiple = 0f;
    /**
     * Cleared by removeListener; the image callbacks check it for null before writing to the image
     * map.
     */
    private HotelListFragment hotelListFragment;

    /**
     * Variant without an ImagesAdapterCallback, so tapping the coin icon does nothing.
     * userPreference and searchContext must be set before initCurrencyLogic, which reads both.
     */
    public HotelListAdapter(List<Hotel> compareHotelList, RecyclerView mCompareHotelListRecyclerView, Context context, OnListItemClick.OnItemClickCallback onItemClickCallback, HotelListFragment hotelListFragment) {
        mContext = context;
        this.compareHotelList = compareHotelList;
        userPreference = new UserPreference(context);
        searchContext = new SearchContext(context);
        String mcountry = Locale.getDefault().getCountry();

        if (mcountry.equals("FR") || mcountry.equals("IL")) {
            isFranceOrIsrael = true;
        }

        initCurrencyLogic();

        inflater = LayoutInflater.from(context);
        this.onItemClickCallback = onItemClickCallback;
        this.mCompareHotelListRecyclerView = mCompareHotelListRecyclerView;
        this.hotelListFragment = hotelListFragment;
        // The RecyclerView must already have an NpaLinearLayoutManager; another manager type
        // throws ClassCastException here, and none at all leaves null for
        // checkForThreshholdAndFetch.
        linearLayoutManager = (NpaLinearLayoutManager) mCompareHotelListRecyclerView.getLayoutManager();
        // Each new adapter adds one more scroll listener to the same RecyclerView; removeListener
        // does not take it off.
        setEvetListeners();
    }

    /**
     * Same setup as the other constructor, but it keeps the callback that lets a coin tap open the
     * image details.
     */
    public HotelListAdapter(ImagesAdapterCallback imagesAdapterCallback, List<Hotel> compareHotelList, RecyclerView mCompareHotelListRecyclerView, Context context, OnListItemClick.OnItemClickCallback onItemClickCallback, HotelListFragment hotelListFragment) {
        mImagesAdapterCallback = imagesAdapterCallback;
        mContext = context;
        this.compareHotelList = compareHotelList;
        userPreference = new UserPreference(context);
        searchContext = new SearchContext(context);
        String mcountry = Locale.getDefault().getCountry();

        if (mcountry.equals("FR") || mcountry.equals("IL")) {
            isFranceOrIsrael = true;
        }

        initCurrencyLogic();

        inflater = LayoutInflater.from(context);
        this.onItemClickCallback = onItemClickCallback;
        this.mCompareHotelListRecyclerView = mCompareHotelListRecyclerView;
        this.hotelListFragment = hotelListFragment;
        linearLayoutManager = (NpaLinearLayoutManager) mCompareHotelListRecyclerView.getLayoutManager();
        setEvetListeners();
    }

    /**
     * Runs at construction and again in refreshHotels, so a changed currency or rate only shows
     * after a refresh. substring(0, 4) needs a stored value of at least four characters, or it
     * throws StringIndexOutOfBoundsException.
     */
    private void initCurrencyLogic() {
        // Both a stored currency and a logged-in state are needed; a logged-in user with no stored
        // currency falls through to the guest settings.
        if (userPreference.getUserPreferredCurrency() != null && userPreference.getLogin()) {
            CURRENCY_CODE = (userPreference.getUserPreferredCurrency().substring(0, 4));
            CURRENCY_INDICATOR = (userPreference.getUserPreferredCurrencySymbol());
            ZERO_DECIMALS = userPreference.getUserPreffedCurrencyZeroDecimals();
        } else {
            String guestPreferredCurrency = userPreference.getGuestPreferredCurrency();
            // With no guest currency the code falls back to the default id, while the symbol and
            // decimal flag are still read from the guest preferences.
            CURRENCY_CODE = (guestPreferredCurrency == null ? Constants.DEFAULT_CURRENCY_ID : guestPreferredCurrency.substring(0, 4));
            CURRENCY_INDICATOR = (userPreference.getGuestPreferredCurrencySymbol());
            ZERO_DECIMALS = userPreference.getGuestPreffedCurrencyZeroDecimals();
        }

        // The rate is read whichever branch ran, so the user and guest paths share one multiplier.
        currencyMultiple = searchContext.getForexRate();
    }

    /**
     * Formats the user rating to one decimal, looks up the badge drawable named by BbRatingView
     * for that text, and shows the localized number. A null rating makes Float.valueOf throw
     * NullPointerException, and a non-numeric one throws NumberFormatException; both show the _0
     * string.
     */
    private void setBbRatings(MyViewHolder myHolder, Hotel hotel) {
        try {
            String bbRating = String.format("%.1f", Float.valueOf(hotel.getUserRating()));
            // String.format uses the default locale, so a French device gives "4,3" for 4.26; the
            // comma is turned back into "4.3" before the drawable lookup.
            bbRating = bbRating.replace(",", ".");

            myHolder.bbRatingImageView.setImageResource(mContext.getResources().getIdentifier(BbRatingView.getRatingImageRes(bbRating), "drawable", mContext.getPackageName()));
            bbRating = LocaleUtils.convertToCurrentLocale(mContext, bbRating);
            myHolder.bbRatingValue.setText(bbRating);
        } catch (NumberFormatException e) {
            myHolder.bbRatingValue.setText(mContext.getString(R.string._0));
        } catch (NullPointerException e) {
            myHolder.bbRatingValue.setText(mContext.getString(R.string._0));
        }
    }

    private void setEvetListeners() {
        mCompareHotelListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback, even for small movements, so the threshold check
                // must stay cheap.
                checkForThreshholdAndFetch();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only dragging and idle are handled; settling after a fling falls through with no
                // change.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Scrolling now
                        isScrolling = true;
                        break;

                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Not scrolling
                        isScrolling = false;
                        // Price updates queued in SearchContext are posted only once scrolling has
                        // stopped, so rows are not rebound while the user drags.
                        if (searchContext.getPendingUpdates() != null && !searchContext.getPendingUpdates().isEmpty())
                            if (searchContext.getPendingUpdates().size() > 0)
                                EventBus.getDefault().post(new PriceUpdateEvent(true, 0));
                        break;
                }
            }
        });
    }

    /**
     * Uses the fragment's URL-to-Boolean map as a load cache: no entry or true starts a Picasso
     * load, and false shows the placeholder at once. For example, a URL whose load failed is
     * stored as false, so the next bind of that hotel makes no request.
     */
    private void setHotelImage(MyViewHolder myHolder, Hotel hotel) {
        String urlString = hotel.getImageUrl();
        if (!StringUtils.validData(urlString))
            urlString = "img://";

        boolean shouldShowImage = true;
        if (hotelListFragment.getHotelImagesMap().get(urlString) != null) {
            if (!hotelListFragment.getHotelImagesMap().get(urlString))
                shouldShowImage = false;
        }

        if (!shouldShowImage) {
            // Cancelling stops an earlier load for this recycled view from landing on it after the
            // placeholder is shown.
            Picasso.get().cancelRequest(myHolder.hotelImage);
            myHolder.progressImageView.setVisibility(View.GONE);
            myHolder.hotel_placeholder_image.setVisibility(View.VISIBLE);
            myHolder.hotelImage.setVisibility(View.GONE);
            myHolder.hotelImage.setImageResource(R.drawable.image_not_available_wt);
        } else {
            final String finalUrlString = urlString;

            myHolder.hotelImage.setVisibility(View.VISIBLE);
            myHolder.hotel_placeholder_image.setVisibility(View.GONE);
            myHolder.progressImageView.setVisibility(View.VISIBLE);

            // Picasso also sets the error drawable on failure, but onError hides the image view
            // and shows the placeholder.
            Picasso.get().load(urlString).error(R.drawable.image_not_available_wt).into(myHolder.hotelImage, new Callback() {
                @Override
                public void onSuccess() {
                    myHolder.progressImageView.setVisibility(View.GONE);
                    myHolder.hotel_placeholder_image.setVisibility(View.GONE);
                    myHolder.hotelImage.setVisibility(View.VISIBLE);
                    // The callback runs after the load finishes, by which time removeListener may
                    // have cleared the fragment.
                    if (hotelListFragment != null)
                        hotelListFragment.getHotelImagesMap().put(finalUrlString, true);
                }

                @Override
                public void onError(Exception e) {
                    myHolder.progressImageView.setVisibility(View.GONE);
                    myHolder.hotel_placeholder_image.setVisibility(View.VISIBLE);
                    myHolder.hotelImage.setVisibility(View.GONE);
                    if (hotelListFragment != null)
                        hotelListFragment.getHotelImagesMap().put(finalUrlString, false);
                }
            });
        }
    }

    private void setIsLoading() {
        isLoading = true;
    }

    /**
     * Picks one of three states: fully booked, a parseable price, or no price yet (loader shown).
     * With a price, the coin preference chooses between showing the coin value and showing the
     * converted cash price with the coins earned.
     */
    @SuppressLint("SetTextI18n")
    private void setPrice(MyViewHolder myHolder, Hotel hotel) {

        if (hotel.getFullyBooked()) {
            myHolder.hotelPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreyLight));
            myHolder.hotelPrice.setText(mContext.getString(R.string.string_fully_booked));
            myHolder.estimatedTotal.setVisibility(View.GONE);
            // perNight is made INVISIBLE rather than GONE, so it keeps its space in the layout.
            myHolder.perNight.setVisibility(View.INVISIBLE);
            myHolder.perNight2.setVisibility(View.GONE);
            myHolder.priceLoader.setVisibility(View.GONE);
            myHolder.hotelPriceView.setVisibility(View.VISIBLE);
            myHolder.bbCoin.setVisibility(View.GONE);
            myHolder.tvEarnCoin.setVisibility(View.GONE);
        } else if (StringUtils.validData(hotel.getPrice())) {
            // The coin flag is read from a new UserPreference on each bind, not from the
            // userPreference field.
            if (new UserPreference(mContext).getIsBBCoinSelected()) {
                myHolder.tvEarnCoin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                myHolder.tvEarnCoin.setTypeface(ResourcesCompat.getFont(mContext, R.font.lato_medium));

                String bbCoin;
                try {
                    // A whole number such as "1200" is formatted as coins; a value like "12.5"
                    // fails parseInt and the raw string is shown localized instead.
                    bbCoin = StringUtils.getCoinsStringWithoutDecimal(Integer.parseInt(hotel.getBbCoinValue()));
                    bbCoin = LocaleUtils.convertToCurrentLocale(mContext, bbCoin);
                    myHolder.tvEarnCoin.setText(bbCoin);
                    Logr.e("setPriceline 350" + StringUtils.getPriceFormattedStringWithoutDecimal(Double.parseDouble(hotel.getBbCoinValue()), ZERO_DECIMALS));
                } catch (NumberFormatException e) {
                    bbCoin = LocaleUtils.convertToCurrentLocale(mContext, hotel.getBbCoinValue());
                    myHolder.tvEarnCoin.setText(bbCoin);
                }

                myHolder.hotelPrice.setVisibility(View.GONE);
                myHolder.estimatedTotal.setVisibility(View.GONE);
                myHolder.perNight.setVisibility(View.GONE);
                myHolder.perNight2.setVisibility(View.VISIBLE);
                // Coin mode stops the shimmer, while cash mode below restarts it, so a recycled
                // row never keeps the wrong animation.
                myHolder.shimmerBBCoin.stopShimmerAnimation();
                myHolder.bbCoin.setVisibility(View.VISIBLE);
                myHolder.tvEarnCoin.setVisibility(View.VISIBLE);
            } else {

                myHolder.hotelPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                myHolder.tvEarnCoin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                String temp = "";

                myHolder.estimatedTotal.setVisibility(View.VISIBLE);

                try {
                    // The price text is parsed and scaled by the rate, for example "100" with a
                    // rate of 2 gives 200, formatted without decimals and prefixed with
                    // CURRENCY_INDICATOR.
                    temp = StringUtils.getPriceFormattedStringWithoutDecimal(Float.valueOf(hotel.getPrice()) * currencyMultiple, true);
                    Logr.e("setPrice PriceFormat" + temp);
                    temp = LocaleUtils.convertToCurrentLocale(mContext, temp);
                    myHolder.hotelPrice.setText(CURRENCY_INDICATOR + temp);

                    // Only a null grand total becomes "0" here; the text "null" throws
                    // NumberFormatException and sends control to the fallback below, which does
                    // handle it.
                    String countryjava = StringUtils.getPriceFormattedStringWithoutDecimal((Float.valueOf(hotel.getEstimated_grand_total() == null ? "0" : hotel.getEstimated_grand_total())) * currencyMultiple, true);
                    countryjava = LocaleUtils.convertToCurrentLocale(mContext, countryjava);
                    Logr.e("setPriceestimate" + countryjava);

                    myHolder.estimatedTotal.setText(mContext.getString(R.string.estimated_grand_total_msg_2, CURRENCY_INDICATOR, countryjava));
                } catch (NumberFormatException e) {
                    // The fallback parses the same price again; if that also fails, the card shows
                    // the price loader instead.
                    try {
                        // The fallback uses plain String.valueOf, so 200 shows as "200.0" with a
                        // decimal instead of the formatted form.
                        temp = String.valueOf(Float.parseFloat(hotel.getPrice()) * currencyMultiple);
                        temp = LocaleUtils.convertToCurrentLocale(mContext, temp);
                        myHolder.hotelPrice.setText(CURRENCY_INDICATOR + temp);
                        Logr.e("setPriceline 376" + CURRENCY_INDICATOR + Float.parseFloat(hotel.getPrice()) * currencyMultiple);

                        // Treats both a null value and the text "null" as zero, so the total shows
                        // as "0.0" after conversion.
                        String egt = hotel.getEstimated_grand_total() != null && !hotel.getEstimated_grand_total().equalsIgnoreCase("null") ? hotel.getEstimated_grand_total() : "0";
                        String grandTotal=String.valueOf(Float.valueOf(egt) * currencyMultiple);
                        grandTotal =LocaleUtils.convertToCurrentLocale(mContext, grandTotal);
                        myHolder.estimatedTotal.setText(mContext.getString(R.string.estimated_grand_total_msg_2, CURRENCY_INDICATOR, grandTotal));
                    } catch (NumberFormatException ex) {
                        myHolder.priceLoader.setVisibility(View.VISIBLE);
                        myHolder.hotelPriceView.setVisibility(View.GONE);
                        // Returning here skips the coin setup and the lines below that would hide
                        // the loader again.
                        return;
                    }
                }

                // Parsed outside any try block, so a missing or non-numeric per-night cash value
                // throws out of onBindViewHolder.
                String perListItem = BBCoin.getCoinEarnValue(mContext, Float.parseFloat(hotel.getLoyaltyCashPerNight()), ZERO_DECIMALS);
                myHolder.tvEarnCoin.setText(perListItem);
                myHolder.hotelPrice.setVisibility(View.VISIBLE);
                myHolder.perNight.setVisibility(View.VISIBLE);
                myHolder.perNight2.setVisibility(View.GONE);

                myHolder.bbCoin.setVisibility(View.VISIBLE);
                myHolder.tvEarnCoin.setVisibility(View.VISIBLE);
                myHolder.shimmerBBCoin.setBaseAlpha(0.8f);
                myHolder.shimmerBBCoin.setDuration(1500);
                myHolder.shimmerBBCoin.startShimmerAnimation();
            }

            // Both price modes end here, swapping the loader for the price view.
            myHolder.priceLoader.setVisibility(View.GONE);
            myHolder.hotelPriceView.setVisibility(View.VISIBLE);
        } else {
            myHolder.priceLoader.setVisibility(View.VISIBLE);
            myHolder.hotelPriceView.setVisibility(View.GONE);
        }
    }

    /**
     * The first offer shows if present. The second shows only if present and either the first is
     * missing or their tags differ ignoring case, so tags "Deal" and "DEAL" show just the first.
     */
    private void setUpPromotionalOffer(PromotionalOffer promotionalOffer, PromotionalOffer promotionalOffer2, TextView promotional_offer, TextView promotional_offer2) {
        if (promotionalOffer != null) {
            PromotionalOfferViewUtils.setUpPromotionalOffer(promotionalOffer, promotional_offer);
        } else {
            promotional_offer.setVisibility(View.GONE);
        }
        if (promotionalOffer2 != null && (promotionalOffer == null || !promotionalOffer.getTag().equalsIgnoreCase(promotionalOffer2.getTag())))
            PromotionalOfferViewUtils.setUpPromotionalOffer(promotionalOffer2, promotional_offer2);
        else {
            promotional_offer2.setVisibility(View.GONE);
        }
    }

    /**
     * Sets loadMore when the last item is on screen, then may start the next page. For example,
     * with 40 items, a page size of 20 and first visible item 5, the threshold is 40 - 20 - 5 + 2
     * = 17, which is at most 20, so a fetch starts; at first visible item 0 it is 22 and nothing
     * happens.
     */
    public void checkForThreshholdAndFetch() {

        int childCount = linearLayoutManager.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

        if ((childCount + firstVisibleItemPosition) >= totalItemCount) {
            loadMore = true;
            // The load-more footer is shown early only while a fetch is already in flight and the
            // fragment reports its API call running.
            if (isLoading && hotelListFragment.apiCallRunning) {
                hotelListFragment.showLoadMore();
            }
        }

        if (searchContext.canLoadMore()) {
            int value = 0;
            lastVisibleItem = firstVisibleItemPosition;
            // The page size is read from a new SearchContext, not from the searchContext field.
            value = new SearchContext(mContext).getPageSizes();
            autoFetchThreshHold = totalItemCount - value - lastVisibleItem + 2;

            // setIsLoading runs even when no listener is set, so without a listener the flag stays
            // true and later checks start nothing.
            if (!isLoading && autoFetchThreshHold <= value) {
                if (onScrollMoreListener != null) {
                    if ((childCount + firstVisibleItemPosition) >= totalItemCount) {
                        loadMore = true;
                        hotelListFragment.showLoadMore();
                    }

                    onScrollMoreListener.onInfiniteScroll();
                }
                setIsLoading();
            }
        }
    }

    /**
     * Empties the list in place without notifying the adapter; until updateHotelListSmartly swaps
     * in a copy, this is the list object given to the constructor.
     */
    public void clearHotelList() {
        if (this.compareHotelList != null) {
            this.compareHotelList.clear();
        }
    }

    public List<Hotel> getCompareHotelList() {
        return compareHotelList;
    }

    @Override
    public int getItemCount() {
        // A null list reports no items, since onBindViewHolder calls compareHotelList.get(position)
        // without a null check.
        return compareHotelList == null ? 0 : compareHotelList.size();
    }

    /**
     * The id is just the position, so it moves with the row rather than with the hotel.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read before the holder type check; a null entry in the list leaves the row's
        // old content on screen.
        final Hotel hotel = compareHotelList.get(position);
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.progressImageView.setSelected(false);

            if (hotel != null) {
                myHolder.hotelName.setText(hotel.getName());
                myHolder.hotelAddress.setText(hotel.getAddress());
                myHolder.cityName.setText(hotel.getCity() + ", ");
                setPrice(myHolder, hotel);
                setUpPromotionalOffer(hotel.getPromotional_offer(), hotel.getPrice_promotional_offer(), myHolder.promotional_offer, myHolder.promotional_offer2);
                // Any non-blank star rating must be numeric, or Float.valueOf throws here.
                if (StringUtils.validData(hotel.getStarRating())) {
                    myHolder.hotelrating.setRating(Float.valueOf(hotel.getStarRating()));
                } else {
                    myHolder.hotelrating.setRating(0.0f);
                }

                //Setting up on click listener on the recycler list item
                if (onItemClickCallback != null)
                    myHolder.itemView.setOnClickListener(new OnListItemClick(position, onItemClickCallback, "", hotel.getId()));

                myHolder.hotelImage.setParallaxStyles(new com.gjiazhe.scrollparallaximageview.parallaxstyle.VerticalMovingStyle());
                if (hotel.getImageUrl() != null) {
                    myHolder.hotelImage.setVisibility(View.VISIBLE);
                    myHolder.hotel_placeholder_image.setVisibility(View.GONE);
                    setHotelImage(myHolder, hotel);
                } else {
                    Picasso.get().cancelRequest(myHolder.hotelImage);
                    myHolder.hotelImage.setImageResource(R.drawable.image_not_available_wt);
                    myHolder.hotel_placeholder_image.setVisibility(View.VISIBLE);
                    myHolder.hotelImage.setVisibility(View.GONE);
                }

                setBbRatings(myHolder, hotel);

                // Star colors are tinted in code only below Lollipop.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    StarRatings.changeStarColors(mContext, myHolder.hotelrating);
                }
            }

            // Opens the coin image details only when the images callback was given and coin mode
            // is off; API 21 and up passes the view's transition name, and older versions pass the
            // view's string form.
            myHolder.bbCoin.setOnClickListener(view -> {
                if ((mImagesAdapterCallback != null) && !(userPreference.getIsBBCoinSelected())) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        mImagesAdapterCallback.enterImageDetails(((MyViewHolder) holder).bbCoin.getTransitionName(), ((MyViewHolder) holder).bbCoin, hotel.getLoyaltyCashPerNight());
                    } else {
                        mImagesAdapterCallback.enterImageDetails(String.valueOf(((MyViewHolder) holder).bbCoin), ((MyViewHolder) holder).bbCoin, hotel.getLoyaltyCashPerNight());
                    }
                }
            });
        }

        // Hides the load-more footer on every bind once no more pages remain; hotelListFragment
        // must not be null here.
        if (!searchContext.canLoadMore()) {
            hotelListFragment.hideLoadMore("from onbindview");
        }
    }

    /**
     * Every viewType inflates the same hotel_list_item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Reads the currency settings again and rebinds all rows, then after one second shows the list
     * and scrolls it to the top. new Handler() takes the calling thread's Looper, so this must be
     * called on a thread that has one, such as the main thread.
     */
    void refreshHotels() {
        initCurrencyLogic();
        if (compareHotelList != null && !compareHotelList.isEmpty())
            notifyItemRangeChanged(0, compareHotelList.size());
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            mCompareHotelListRecyclerView.setVisibility(View.VISIBLE);
            mCompareHotelListRecyclerView.scrollToPosition(0);
        }, 1000);
    }

    /**
     * Clears the callbacks; the scroll listener stays attached to the RecyclerView.
     */
    public void removeListener() {
        hotelListFragment = null;
        mImagesAdapterCallback = null;
        onScrollMoreListener = null;
        onItemClickCallback = null;
    }

    /**
     * Only stored here; the paging check relies on searchContext.canLoadMore instead.
     */
    public void setAllHotelsLoaded(boolean allHotelsLoaded) {
        this.allHotelsLoaded = allHotelsLoaded;
    }

    public void setApiCallRunningFinished() {
        isLoading = false;
    }

    public void setOnScrollMoreListener(OnScrollMoreListener onScrollMoreListener) {
        this.onScrollMoreListener = onScrollMoreListener;
    }

    public void setShowLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean shouldShowLoadMore() {
        return loadMore;
    }

    /**
     * The diff is worked out before clear() because the callback was given the same list object.
     * The new items are then copied into a fresh ArrayList, so later changes to newHotelList do
     * not reach the adapter. After the diff is dispatched, every row is also marked changed and
     * rebound.
     */
    public void updateHotelListSmartly(List<Hotel> newHotelList) {
        DiffUtil.Callback diffCallback = new HotelsDiffCallback(this.compareHotelList, newHotelList);

        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        compareHotelList.clear();
        List<Hotel> temp = new ArrayList<>();
        temp.addAll(newHotelList);
        compareHotelList = temp;
        diffResult.dispatchUpdatesTo(this);
        notifyItemRangeChanged(0, compareHotelList.size());
    }

    /**
     * Looks up each row's views once when the row is inflated, using ids from hotel_list_item.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout hotel_placeholder_image;
        ScrollParallaxImageView hotelImage;
        TextView hotelName, cityName, hotelAddress, hotelPrice, promotional_offer, promotional_offer2;
        TextView estimatedTotal, perNight, perNight2, bbRatingValue;
        TextView tvEarnCoin;
        ImageView bbRatingImageView, bbCoin;
        RatingBar hotelrating;
        LinearLayout priceLoader;
        LinearLayout progressImageView;
        LinearLayout topGradient;
        ShimmerFrameLayout shimmerBBCoin;
        ConstraintLayout hotelPriceView;
        /**
         * Hides the ViewHolder's own itemView field; both point to the same inflated view.
         */
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            hotelImage = (ScrollParallaxImageView) view.findViewById(R.id.hotel_image);
            hotel_placeholder_image = (ConstraintLayout) view.findViewById(R.id.hotel_placeholder);
            hotelrating = view.findViewById(R.id.hotel_rating);
            hotelName = view.findViewById(R.id.hotel_name);
            hotelAddress = view.findViewById(R.id.hotel_addr);
            hotelPrice = view.findViewById(R.id.hotel_price);
            estimatedTotal = view.findViewById(R.id.room_estimated_total);
            itemView = view;
            cityName = view.findViewById(R.id.hotel_city);
            promotional_offer = view.findViewById(R.id.promotional_offer);
            promotional_offer2 = view.findViewById(R.id.promotional_offer2);
            perNight = view.findViewById(R.id.per_night);
            perNight2 = view.findViewById(R.id.per_night_2);
            hotelPriceView = (ConstraintLayout) view.findViewById(R.id.linear_hotelPrice);
            priceLoader = view.findViewById(R.id.price_loader);
            bbRatingImageView = view.findViewById(R.id.bb_rating_icon);
            bbRatingValue = view.findViewById(R.id.bb_rating_value);
            topGradient = view.findViewById(R.id.top_gradient_view);
            progressImageView = view.findViewById(R.id.progress_view_image);
            bbCoin = view.findViewById(R.id.bb_coin);
            shimmerBBCoin = view.findViewById(R.id.shimmer_fl_bb_coin);
            tvEarnCoin = view.findViewById(R.id.tv_earn_coins);
        }
    }

    /**
     * Receives the coin view's transition name, the view itself, and the hotel's per-night loyalty
     * cash text for a shared-element transition.
     */
    public interface ImagesAdapterCallback {
        void enterImageDetails(String transitionName, ImageView transitionImageView, String msg);
    }
}
