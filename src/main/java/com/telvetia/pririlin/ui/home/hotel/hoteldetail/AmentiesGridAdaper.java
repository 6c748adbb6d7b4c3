/*
 * Fills a grid with amenity cells, each an icon and a label taken from a list of Amenities and
 * styled by its selected flag and by the adapter's clickable flag. When clickable, tapping an icon
 * flips that amenity's selection in the list, redraws every cell and saves the whole list through
 * SearchContext. The list is kept by reference, so toggles change the caller's list, and getItems
 * returns that same list. setSmallSize takes effect only for cells drawn after it is called, so
 * call it before the grid first draws or follow it with notifyDataSetChanged.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.Amenities;
import com.telvetia.pririlin.data.prefs.SearchContext;
import com.telvetia.pririlin.utils.DimensionUtils;

import java.util.List;

public class AmentiesGridAdaper extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  private List<Amenities> amenities;
  private SearchContext searchContext;
  /**
   * When false, icons get no click listener, and unselected cells get 2 units of icon padding and
   * the adaptive text color instead of the light grey.
   */
  private boolean clickable;
  private boolean smallSize = false;
  /**
   * Layout resource inflated for each new cell; it must contain amenities_flag, amenities_name and
   * amemities_layout, or the holder fields stay null and getView throws when it uses them.
   */
  private int layout;

  public AmentiesGridAdaper(Context context, List<Amenities> amenities, boolean clickable, int layout) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.amenities = amenities;
    // Receives the full list after every toggle so the selection outlives this adapter.
    this.searchContext = new SearchContext(context);
    this.clickable = clickable;
    this.layout = layout;
  }

  public int getCount() {
    return this.amenities.size();
  }

  public Object getItem(int position) {
    return this.amenities.get(position);
  }

  public long getItemId(int position) {
    // The position doubles as the id, so ids stay tied to an item only while the list order is
    // unchanged.
    return position;
  }

  public List<Amenities> getItems() {
    return amenities;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    View view;
    // A fresh cell is inflated and its child views cached in a ViewHolder tag; a recycled cell
    // reuses that tag and skips the lookups.
    if (convertView == null) {
      holder = new ViewHolder();
      view = this.inflater.inflate(this.layout, parent, false);
      holder.iv_image = (ImageView) view.findViewById(R.id.amenities_flag);
      holder.tv_name = (TextView) view.findViewById(R.id.amenities_name);
      holder.layout_amemities = (LinearLayout) view.findViewById(R.id.amemities_layout);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ViewHolder) convertView.getTag();
    }
    // Matches the name against a localized string, so the swap happens only in the matching
    // locale; a null name throws here.
    if(amenities.get(position).getName().equals(context.getString(R.string.string_airport_tarvel))) {
      // Masking keeps only the size bits of screenLayout, so the value compares directly with the
      // SCREENLAYOUT_SIZE constants.
      int screenSize = context.getResources().getConfiguration().screenLayout &
              Configuration.SCREENLAYOUT_SIZE_MASK;
      int density = context.getResources().getDisplayMetrics().densityDpi;
      // The longer label is used only when the screen is neither small nor low density
      if (screenSize != Configuration.SCREENLAYOUT_SIZE_SMALL && density != DisplayMetrics.DENSITY_LOW) {
        holder.tv_name.setText(context.getString(R.string.string_airport_transport_tarvel));
      } else {
        holder.tv_name.setText(amenities.get(position).getName());
      }
    } else {
      holder.tv_name.setText(amenities.get(position).getName());
    }

    if (amenities.get(position).getSelected()) {
      holder.iv_image.setImageResource(amenities.get(position).getSelectedImage());
      holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
    } else {
      if (!clickable){
        int padding = DimensionUtils.getRealPadding(context, 2);
        holder.iv_image.setPadding(padding, padding, padding, padding);
        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.adaptive_text_color));
        holder.iv_image.setImageResource(amenities.get(position).getUnSelectedImage());
      } else {
        holder.iv_image.setImageResource(amenities.get(position).getUnSelectedImage());
        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.adaptive_light_grey_2));
      }
    }

    // Converts 36dp to pixels and sets both sides, giving square icons; with the flag false the
    // inflated layout size is left as is.
    if (smallSize) {
      int px = (int) DimensionUtils.convertDpToPixel(36f, context);
      holder.iv_image.getLayoutParams().height = px;
      holder.iv_image.getLayoutParams().width = px;
      holder.iv_image.requestLayout();
    }

    if (clickable) {
      // The lambda captures this cell's position and looks the item up at tap time, then
      // notifyDataSetChanged redraws the grid before the list is saved.
      holder.iv_image.setOnClickListener(v -> {
        if (!clickable) return;
        amenities.get(position).setSelected(!amenities.get(position).getSelected());
        notifyDataSetChanged();
        searchContext.setAmenities(amenities);
      });
    } else {
      // Clearing matters for recycled cells, which may still hold a listener from an earlier bind.
      holder.iv_image.setOnClickListener(null);
    }

    // The row container is given no click handling; only the icon reacts to taps.
    holder.layout_amemities.setOnClickListener(null);
    return view;
  }

  public void setSmallSize(boolean isSmallSize) {
    smallSize = isSmallSize;
  }

  /**
   * Caches the three child views of one cell so getView does not search the hierarchy on every
   * rebind.
   */
  public static class ViewHolder {
    ImageView iv_image;
    TextView tv_name;
    LinearLayout layout_amemities;

    public ViewHolder() {
    }
  }

}
