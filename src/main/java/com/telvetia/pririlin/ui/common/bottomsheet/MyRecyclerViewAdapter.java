/*
 * Renders GridItem rows for the bottom sheet and reports clicks to the host. Each row shows the
 * name and description, plus an icon taken first from a drawable named after the lowercased name
 * and then replaced by setItemImage for known packages. One flag set at construction shows or
 * hides the install button on every row. onBindViewHolder wires both the row and the button to
 * itemClick from the constructor, which replaces the ViewHolder's own row listener that reports
 * through mClickListener.
 */
package com.telvetia.pririlin.ui.common.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.utils.Logr;

import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
  private LayoutInflater mInflater;
  private List<GridItem> mData;
  private Context mContext;
  private ItemClickListener mClickListener;
  /**
   * Applies to every row and is passed to the listener as isInstall.
   */
  private boolean showInstalButton = false;

  /**
   * Receives every click wired in onBindViewHolder.
   */
  private final ItemClickListener itemClick;

  // data is passed into the constructor
  MyRecyclerViewAdapter(Context context, List<GridItem> data, boolean showButton,
            ItemClickListener itemClickListener) {
    this.mInflater = LayoutInflater.from(context);
    this.mData = data;
    this.mContext = context;
    this.showInstalButton = showButton;
    this.itemClick = itemClickListener;
  }

  // inflates the row layout from xml when needed
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.grid_item, parent, false);
    return new ViewHolder(view);
  }



  // binds the data to the views in each row
  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    GridItem item = mData.get(position);
    Logr.d("icon details");
    holder.tvTransport.setText(mData.get(position).getName());
    // Resolves a drawable named after the lowercased app name; 0 if none exists.
    int id = mContext.getResources().getIdentifier(item.getName().toLowerCase(),
              "drawable", mContext.getPackageName());
    holder.transportIcon.setImageResource(id);
    holder.tvDes.setText(item.getDesc());
    if (showInstalButton) {
      holder.btInstall.setVisibility(View.VISIBLE);
    } else {
      holder.btInstall.setVisibility(View.GONE);
    }
    // position is captured at bind time. Row and button both pass showInstalButton, so in install
    // mode a tap on the row also opens the store.
    holder.itemView.setOnClickListener(
      view -> itemClick.onItemClick(view, position, showInstalButton));
    holder.btInstall.setOnClickListener(
      view -> itemClick.onItemClick(view, position, MyRecyclerViewAdapter.this.showInstalButton));

    // Runs after the name-based icon, so a known package overrides it while other packages keep
    // it.
    setItemImage(item.getPackageName(), holder.transportIcon);
  }

  private void setItemImage(String packageName, ImageView transportIcon) {

    // Only the nine listed packages get a fixed icon; the default leaves the icon untouched.
    switch (packageName) {
      case "com.tranzmate": {
        transportIcon.setImageResource(R.drawable.moovit);
        break;
      }
      case "com.olacabs.customer": {
        transportIcon.setImageResource(R.drawable.olacabs);
        break;
      }
      case "com.grabtaxi.passenger": {
        transportIcon.setImageResource(R.drawable.grab);
        break;
      }
      case "me.lyft.android": {
        transportIcon.setImageResource(R.mipmap.ic_lyft);
        break;
      }
      case "com.ubercab": {
        transportIcon.setImageResource(R.mipmap.ic_uber);
        break;
      }
      case "ee.mtakso.client": {
        transportIcon.setImageResource(R.drawable.taxify);
        break;
      }
      case "com.citymapper.app.release": {
        transportIcon.setImageResource(R.mipmap.citymapper);
        break;
      }
      case "de.hafas.android.db": {
        transportIcon.setImageResource(R.drawable.db_navigator);
        break;
      }
      case "com.thetransitapp.droid": {
        transportIcon.setImageResource(R.drawable.transit);
        break;
      }
      default:
        break;
    }
  }

  // total number of cells
  @Override
  public int getItemCount() {
    return mData.size();
  }


  /**
   * mClickListener is read only by ViewHolder.onClick.
   */
  void setClickListener(ItemClickListener itemClickListener) {
    this.mClickListener = itemClickListener;
  }

  // the host will implement this method to respond to click events
  public interface ItemClickListener {
    void onItemClick(View view, int position, boolean isInstall);
  }

  // stores and recycles views as they are scrolled off screen
  public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
    @Bind(R.id.img_transport_icon)
     ImageView transportIcon;
    @Bind(R.id.tv_transport)
     TextView tvTransport;
    @Bind(R.id.tv_des)
     TextView tvDes;
    @Bind(R.id.install)
     Button btInstall;



    /**
     * Binding runs before the listener is set, so the fields are filled by the time
     * onBindViewHolder uses them.
     */
    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
      if (mClickListener != null) {
        // Reports the position at click time rather than at bind time.
        mClickListener.onItemClick(view, getAdapterPosition(), showInstalButton);
      }
    }
  }


}
