/*
 * Supplies the rows of a home-screen collection widget from a list of strings passed in the
 * Intent. The constructor copies "LIST" and reads a TripCity, a parent trip list and an active
 * index from the "bundle" extra. Each row shows one string and gets a fill-in intent that carries
 * its row position. The data is read only once, in the constructor, and onDataSetChanged does
 * nothing, so the rows stay the same for the life of this factory.
 */
package com.telvetia.pririlin.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.TripCity;

import java.util.ArrayList;

public class MyWidgetRemoteViewsFactory implements
    RemoteViewsService.RemoteViewsFactory {
  private ArrayList<String> itineraryList;
  private Context           mContext;
  private Cursor            mCursor;
  private int indexOfActiveItem;
  private TripCity tripCity;
  private ArrayList<ArrayList<TripCity>> parentTripList;

  public MyWidgetRemoteViewsFactory(Context context, Intent intent) {
    mContext = context;
    itineraryList = new ArrayList<>() ;
    // The Intent must carry "LIST": addAll throws on a null collection.
    itineraryList.addAll(intent.getStringArrayListExtra("LIST"));
    // The "bundle" extra must also be present, or the getSerializable calls below throw.
    Bundle b = intent.getBundleExtra("bundle");
    tripCity = (TripCity) b.getSerializable("TRIPCITY");
    indexOfActiveItem = intent.getIntExtra("INDEXOFACTIVEINDEX",0);
    parentTripList = (ArrayList<ArrayList<TripCity>>)b.getSerializable("PARENTTRIPLIST");
  }

  private void setupManageItineraryIntent(TripCity tripCity,RemoteViews view,int indexOfActiveItem, ArrayList<ArrayList<TripCity>> parentTripList,int poss) {
    Intent setManageItineraryIntent = new Intent();
    setManageItineraryIntent.putExtra("pos",poss);
    // The fill-in intent is merged with the collection's pending-intent template, so a tap on the
    // place name delivers this row's position under "pos".
    view.setOnClickFillInIntent(R.id.tv_place_name , setManageItineraryIntent);
  }
  // Lists of four or more items show four entries
  @Override public int getCount() {
    // For example, 3 items show 3 rows, and 5 items show 4.
    return (itineraryList.size()>=4)?4:itineraryList.size();
  }

  /**
   * Positions serve as ids, which matches hasStableIds, because the list never changes after
   * construction.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @Override public RemoteViews getLoadingView() {
    // Returning null lets the widget host show its default loading view.
    return null;
  }

  @Override public RemoteViews getViewAt(int position) {
    RemoteViews views = new RemoteViews(mContext.getPackageName(),
            R.layout.widget_itinerary_item);

    // position is below getCount, which is never more than the list size, so this get stays in
    // range.
    views.setTextViewText(R.id.tv_place_name, itineraryList.get(position));

    setupManageItineraryIntent(tripCity,views,indexOfActiveItem,parentTripList,position);

    return views;
  }

  @Override public int getViewTypeCount() {
    return 1;
  }

  @Override public boolean hasStableIds() {
    return true;
  }

  @Override public void onCreate() {

  }

  @Override public void onDataSetChanged() {

  }

  @Override public void onDestroy() {
    if (mCursor != null) {
      mCursor.close();
    }
  }
}
