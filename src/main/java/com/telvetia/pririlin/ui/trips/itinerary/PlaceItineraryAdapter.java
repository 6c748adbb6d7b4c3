/*
 * Shows an itinerary list in a RecyclerView, using one row layout for two row kinds: rows whose
 * type is exactly ITINERARY_HOTEL, and all other rows (attractions and meetings). The Context
 * passed in must implement both the item listener and the drag-start listener. Binding fills in
 * the time and duration, a sequence badge looked up in sequenceMap, styling that depends on the
 * row kind, and a Picasso image. Attraction holders are kept in holdersList so openEditingOptions
 * can animate delete and reorder controls on rows already on screen. Drag callbacks swap list
 * entries one step at a time and report drops and deletions back to the Context listener.
 */
package com.telvetia.pririlin.ui.trips.itinerary;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.ui.common.animation.ExpandOrCollapse;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.ui.trips.itinerary.draghelpers.ItemTouchHelperAdapter;
import com.telvetia.pririlin.ui.trips.itinerary.draghelpers.OnStartDragListener;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.ScreenUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class PlaceItineraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * getItemViewType returns these values and onCreateViewHolder reads them back to pick the
     * holder class.
     */
    private final int VIEW_TYPE_ATTRACTION = 1, VIEW_TYPE_HOTEL = 2;
    private Context context;
    private OnStartDragListener onStartDragListener;
    private ArrayList<ItineraryModel> itinenaryList; // For sorted itinerary including hotels
    private OnItineraryItemRemovedListener onItineraryItemRemovedListener;
    /**
     * Subtracted from adapter positions when deletes look for a holder by layout position, and
     * when onItemMove works out which holdersList entries to swap.
     */
    private int hotelItinenaryListSize;
    /**
     * onItemMove also subtracts this when it works out holder indices, and onItemDropped reports
     * it summed with the hotel count.
     */
    private int timedItineraryListSize;
    /**
     * Holds attraction holders only, added in onBindViewHolder without duplicates. Hotel holders
     * are never added, so edit-mode toggling leaves hotel rows alone.
     */
    private ArrayList<AttractionViewHolder> holdersList;
    /**
     * Attraction rows are looked up by itinerary slug and hotel rows by hotel booking id; the
     * value found is the number shown in the row's badge.
     */
    private HashMap<String, Integer> sequenceMap;
    /**
     * Edit-mode flag that onBindViewHolder reads, so rows bound after openEditingOptions show the
     * same delete and reorder state as the animated ones.
     */
    private boolean expand = false;
    private AppContext appContext;

    /**
     * The list is stored by reference, so removals and swaps made here change the caller's list
     * too. The two casts throw ClassCastException if context does not implement both listener
     * interfaces.
     */
    PlaceItineraryAdapter(ArrayList<ItineraryModel> itinenaryList, int hotelItinenaryListSize, HashMap<String, Integer> sequenceMap, Context context, AppContext appContext, int timedItineraryListSize) {
        this.itinenaryList = itinenaryList;
        this.hotelItinenaryListSize = hotelItinenaryListSize;
        this.context = context;
        this.onItineraryItemRemovedListener = (OnItineraryItemRemovedListener) context;
        this.onStartDragListener = (OnStartDragListener) context;
        this.holdersList = new ArrayList<>();
        this.sequenceMap = sequenceMap;
        this.appContext = appContext;
        this.timedItineraryListSize= timedItineraryListSize;
    }

    @Override
    public int getItemCount() {
        return itinenaryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison is exact and case-sensitive, so any other type string, including a
        // different casing, gives an attraction row.
        if (itinenaryList.get(position).getItineraryType().equals("ITINERARY_HOTEL")) {
            return VIEW_TYPE_HOTEL;
        }
        return VIEW_TYPE_ATTRACTION;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItineraryModel model = itinenaryList.get(position);
        if (holder instanceof AttractionViewHolder) {
            final AttractionViewHolder viewHolder = (AttractionViewHolder) holder;
            // A null or empty start time hides the time line entirely; every branch sets
            // visibility explicitly because recycled holders keep their earlier state.
            if (model.getStart_time() != null && !model.getStart_time().equalsIgnoreCase("")) {
                viewHolder.tvPlacetime.setVisibility(View.VISIBLE);
                // For example, a start of 09:15 and a stop of 11:45 give the duration text 2h 30m
                // (see getDuration).
                String duration = getDuration(model.getStart_time(), model.getStop_time());
                // The start time is shown in 24-hour form, or passed through
                // DateUtils.get12HrFormat when the device uses a 12-hour clock.
                if (DateFormat.is24HourFormat(context)) {
                    viewHolder.tvPlacetime.setText(context.getString(R.string.start_stop_time_txt, DateUtils.getStartStopTime(model.getStart_time(), model.getStart_timezone()), duration));
                } else {
                    viewHolder.tvPlacetime.setText(context.getString(R.string.start_stop_time_txt, DateUtils.get12HrFormat(DateUtils.getStartStopTime(model.getStart_time(), model.getStart_timezone())), duration));
                }
            } else {
                viewHolder.tvPlacetime.setVisibility(View.GONE);
            }
            // String.valueOf on a missing map entry gives the text null, so every slug shown needs
            // an entry in sequenceMap.
            viewHolder.sequenceNumber.setText("" + String.valueOf(sequenceMap.get(model.getItinerarySlug())));

            // A row gets meeting styling if its type is meeting (in any case), or if
            // appContext.showMeetings() is true and its place name equals one of two fixed names,
            // again ignoring case.
            if (model.getItineraryType().equalsIgnoreCase("meeting") || (appContext.showMeetings() && (model.getPlaceName().equalsIgnoreCase("Ya Kun Kaya Toast") || model.getPlaceName().equalsIgnoreCase("Lau Pa Sat")))) {
                viewHolder.tvPlacetime.setTextColor(context.getResources().getColor(R.color.white));
                ScreenUtils.INSTANCE.addImage(viewHolder.tvPlacetime, "[icon]", R.drawable.meeting_clock_icon, context.getResources().getDimensionPixelOffset(R.dimen.clock_size), context.getResources().getDimensionPixelOffset(R.dimen.clock_size));
                viewHolder.sequenceNumber.setBackground(context.getResources().getDrawable(R.drawable.sequence_brown_corner_background));

                // There are four cases: a note with attachments shows the marker followed by the
                // note; a note alone shows just the note; attachments alone show just the marker;
                // with neither, the details view is hidden.
                if (model.getMeetings_note() != null && !model.getMeetings_note().isEmpty()) {
                    viewHolder.meetingDetails.setVisibility(View.VISIBLE);
                    if (model.getAttachments() != null && model.getAttachments().size() > 0) {
                        viewHolder.meetingDetails.setText("[icon] " + model.getMeetings_note());
                        ScreenUtils.INSTANCE.addImage(viewHolder.meetingDetails, "[icon]", R.drawable.attachment_pin_icon_new, context.getResources().getDimensionPixelOffset(R.dimen.text_size_11), context.getResources().getDimensionPixelOffset(R.dimen.text_size_11));
                    }
                    else {
                        viewHolder.meetingDetails.setText(model.getMeetings_note());
                    }
                }
                else if (model.getAttachments() != null && model.getAttachments().size() > 0) {
                    viewHolder.meetingDetails.setText("[icon] ");
                    viewHolder.meetingDetails.setVisibility(View.VISIBLE);
                    ScreenUtils.INSTANCE.addImage(viewHolder.meetingDetails, "[icon]", R.drawable.attachment_pin_icon_new, context.getResources().getDimensionPixelOffset(R.dimen.text_size_11), context.getResources().getDimensionPixelOffset(R.dimen.text_size_11));
                }
                else {
                    viewHolder.meetingDetails.setVisibility(View.GONE);
                }
            }
            else {
                // Attraction rows keep white time text but use the attraction clock and the red
                // badge, and they always hide meeting details.
                viewHolder.tvPlacetime.setTextColor(context.getResources().getColor(R.color.white));
                ScreenUtils.INSTANCE.addImage(viewHolder.tvPlacetime, "[icon]", R.drawable.attraction_clock_icon, context.getResources().getDimensionPixelOffset(R.dimen.clock_size), context.getResources().getDimensionPixelOffset(R.dimen.clock_size));
                viewHolder.sequenceNumber.setBackground(context.getResources().getDrawable(R.drawable.sequence_red_corner_background));
                viewHolder.meetingDetails.setVisibility(View.GONE);
            }

            // The contains check stops a rebound holder from being added twice. Inserting at
            // min(position, size) keeps the index in range; for example, with 2 holders stored and
            // position 5, the holder is appended at index 2.
            if (position >= 0) {
                if (!holdersList.contains(viewHolder)) {
                    int index = holdersList.size();
                    holdersList.add(Math.min(position, index), viewHolder);
                }
            }
            viewHolder.tvPlaceName.setText(model.getPlaceName());
            viewHolder.placeAddress.setText(model.getAddress());
            setImage(viewHolder, model.getThumbnailUrl());
            viewHolder.layoutViewHotel.setVisibility(View.GONE);
            viewHolder.imgViewInfo.setVisibility(View.VISIBLE);
            if (expand) {
                viewHolder.reorderView.setVisibility(View.VISIBLE);
                viewHolder.deleteRowLayout.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.reorderView.setVisibility(View.GONE);
                viewHolder.deleteRowLayout.setVisibility(View.GONE);
            }
            // Only untimed rows show the reorder image. Timed rows use INVISIBLE rather than GONE,
            // so the image still takes up its space and the row keeps the same layout.
            if (model.getStart_time() == null || model.getStart_time().isEmpty()) {
                viewHolder.reorderImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.reorderImage.setVisibility(View.INVISIBLE);
            }

            // The position is read when the click happens, not when the row is bound, because
            // drags and deletes shift rows. NO_POSITION is -1, and deleteWithAnimation ignores it.
            viewHolder.deleteRowLayout.setOnClickListener(v -> deleteWithAnimation(viewHolder.getAdapterPosition()));
            // A press starts the drag at once. Returning false lets the touch event carry on to
            // the rest of the view's handling.
            View.OnTouchListener listener = (v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    onStartDragListener.onStartDrag(viewHolder);
                }
                return false;
            };
            // Timed rows cannot be dragged. The listener is cleared explicitly because a recycled
            // holder may still carry one from an untimed row.
            if (model.getStart_time() != null && !model.getStart_time().isEmpty()) {
                viewHolder.reorderView.setOnTouchListener(null);
            }
            else {
                viewHolder.reorderView.setOnTouchListener(listener);
            }
        } else {
            // Hotel rows never show a time, use the blue badge keyed by booking id, show the
            // see-hotel layout instead of the info icon, and keep delete hidden with no drag
            // listener.
            final HotelViewHolder viewHolder = (HotelViewHolder) holder;
            viewHolder.tvPlacetime.setVisibility(View.GONE);
            viewHolder.sequenceNumber.setText("" + String.valueOf(sequenceMap.get(model.getHotelBokingId())));
            viewHolder.sequenceNumber.setBackground(context.getResources().getDrawable(R.drawable.sequence_blue_corner_background));
            viewHolder.tvPlaceName.setText(model.getPlaceName());
            viewHolder.placeAddress.setText(model.getAddress());
            setImage(viewHolder, model.getThumbnailUrl());
            viewHolder.layoutViewHotel.setVisibility(View.VISIBLE);
            viewHolder.imgViewInfo.setVisibility(View.GONE);
            viewHolder.reorderView.setVisibility(View.GONE);
            viewHolder.reorderImage.setVisibility(View.VISIBLE);
            viewHolder.deleteRowLayout.setVisibility(View.GONE);
            viewHolder.meetingDetails.setVisibility(View.GONE);
            viewHolder.reorderView.setOnTouchListener(null);
            viewHolder.deleteRowLayout.setOnClickListener(v -> deleteWithAnimation(viewHolder.getAdapterPosition()));
        }
    }

    /**
     * Removes the row and tells the listener with deleteMarker set to false. The holder search
     * looks for layout position minus the hotel count; for example, with 1 hotel, position 4
     * matches a holder at layout position 3. If several holders match, the last one wins.
     */
    private void deleteWithAnimation(int position) {
        if (position >= 0) {
            // The model is read before it is removed so the listener call below can still report
            // its ids.
            ItineraryModel itineraryModel = itinenaryList.get(position);
            itinenaryList.remove(position);
            AttractionViewHolder removableViewHolder = null;
            int viewPosition = position - hotelItinenaryListSize;
            for (AttractionViewHolder viewHolder : holdersList) {
                if (viewHolder.getLayoutPosition() == viewPosition) {
                    removableViewHolder = viewHolder;
                }
            }
            if (removableViewHolder != null) {
                holdersList.remove(removableViewHolder);
            }
            // RecyclerView is notified only after the list entry is gone, so the item count it
            // reads already reflects the removal.
            notifyItemRemoved(position);
            onItineraryItemRemovedListener.onItineraryItemRemoved(itineraryModel.getPlaceId(), itineraryModel.getCityAddedFromUniqueId(),
                    itineraryModel.getItinerarySlug(), false, itineraryModel.getItineraryType(), itineraryModel);
        }
    }

    /**
     * Parses both times, first as yyyy-MM-dd'T'HH:mm:ss and then as HH:mm. If both attempts fail,
     * it returns 0m. Hours are taken modulo 24 and minutes modulo 60, so a 25-hour gap shows as
     * 1h. Only the hour part is made positive; the minutes keep their sign.
     */
    private String getDuration(String startTime, String stopTime) {
        String dtStart = startTime;
        String dtStop = stopTime;
        Date d1 = null;
        Date d2 = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");

        try {
            d1 = format.parse(dtStart);
            d2 = format.parse(dtStop);
        } catch (ParseException e) {
            // This fallback handles bare times such as 09:15. Both strings are parsed again, even
            // if the start time parsed on the first attempt.
            try {
                d1 = shortTimeFormat.parse(dtStart);
                d2 = shortTimeFormat.parse(dtStop);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return "0m";
            }
            // This stack trace is still printed when the fallback parse succeeds.
            e.printStackTrace();
        }
        //in milliseconds
        long diff = d2.getTime() - d1.getTime();
        // For example, 10:00 to 10:45 gives a diff of 2,700,000 ms, which is 45 minutes and 0
        // hours, so the result is 45m. 09:00 to 12:00 gives 0 minutes, so the result is 3h.
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        if (diffHours < 0) {
            diffHours = -diffHours;
        }
        if (diffHours == 0) {
            return diffMinutes + "m";
        } else if (diffMinutes == 0) {
            return diffHours + "h";
        } else {
            return diffHours + "h " + diffMinutes + "m";
        }
    }

    /**
     * Does the same removal as deleteWithAnimation, but the caller chooses deleteMarker and there
     * is no position guard: an out-of-range position makes ArrayList.get throw.
     */
    void deleteItineraryItem(int position, boolean deleteMarker) {
        ItineraryModel itineraryModel = itinenaryList.get(position);
        itinenaryList.remove(position);
        AttractionViewHolder removableViewHolder = null;
        int viewPosition = position - hotelItinenaryListSize;
        for (AttractionViewHolder viewHolder : holdersList) {
            if (viewHolder.getLayoutPosition() == viewPosition) {
                removableViewHolder = viewHolder;
            }
        }
        if (removableViewHolder != null) {
            holdersList.remove(removableViewHolder);
        }
        notifyItemRemoved(position);
        onItineraryItemRemovedListener.onItineraryItemRemoved(itineraryModel.getPlaceId(), itineraryModel.getCityAddedFromUniqueId(),
                itineraryModel.getItinerarySlug(), deleteMarker, itineraryModel.getItineraryType(), itineraryModel);
    }

    /**
     * Reads both models from the list as it stands, including any swaps onItemMove has already
     * made. It passes the summed hotel and timed counts and the live list to the listener. A drop
     * onto a hotel row is not reported.
     */
    @Override
    public void onItemDropped(int fromPosition, int toPosition) {
        if (!itinenaryList.get(toPosition).getItineraryType().equals("ITINERARY_HOTEL")) {
            ItineraryModel toModel = itinenaryList.get(toPosition);
            ItineraryModel fromModel = itinenaryList.get(fromPosition);
            onItineraryItemRemovedListener.onItineraryItemMoved(hotelItinenaryListSize+timedItineraryListSize, toModel, fromModel, fromPosition, toPosition, itinenaryList);
        }
    }

    /**
     * The move is carried out only if the target row is neither a hotel nor timed. It always
     * returns true, even when the list stays unchanged.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (!itinenaryList.get(toPosition).getItineraryType().equals("ITINERARY_HOTEL")) {
            if (itinenaryList.get(toPosition).getStart_time() == null || itinenaryList.get(toPosition).getStart_time().isEmpty()) {
                ItineraryModel toModel = itinenaryList.get(toPosition);
                ItineraryModel fromModel = itinenaryList.get(fromPosition);
                // The item moves by adjacent swaps, so the rows in between shift by one. For
                // example, moving 2 to 5 swaps (2,3), (3,4) and (4,5).
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(itinenaryList, i, i + 1);
                        // Holder indices are offset by both counts; for example, with 1 hotel, 2
                        // timed rows and i = 5, the holders at indices 2 and 3 are swapped.
                        swapHolders(i - hotelItinenaryListSize-timedItineraryListSize, i - hotelItinenaryListSize+1-timedItineraryListSize);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(itinenaryList, i, i - 1);
                        swapHolders(i - hotelItinenaryListSize-timedItineraryListSize, i - hotelItinenaryListSize-1-timedItineraryListSize);
                    }
                }
                // A single move notification matches the net result of the swaps, so RecyclerView
                // animates one item from fromPosition to toPosition.
                notifyItemMoved(fromPosition, toPosition);
            }
        }
        return true;
    }

    /**
     * holdersList is only iterated or searched by layout position, so its order is not relied on.
     * Indices outside the stored holders are skipped.
     */
    private void swapHolders(int first, int second) {
        // When i is below the combined hotel and timed count, the index works out negative and no
        // swap happens.
        if (first >= 0 && second >= 0 && first < holdersList.size() && second < holdersList.size()) {
            Collections.swap(holdersList, first, second);
        }
    }

    /**
     * expand is set before the loop so that rows bound later match the state. Only holders in
     * holdersList are animated; the reorder handle visibility changes at once, without animation.
     */
    void openEditingOptions(boolean expanded) {
        expand = expanded;
        int size = holdersList.size();
        for (int i = 0; i < size; i++) {
            AttractionViewHolder viewHolder = holdersList.get(i);
            LinearLayout removableView = viewHolder.deleteRowLayout;
            if (expanded) {
                ExpandOrCollapse.rightExpand(removableView, 300);
                viewHolder.reorderView.setVisibility(View.VISIBLE);
            } else {
                ExpandOrCollapse.rightCollapse(removableView, 300);
                viewHolder.reorderView.setVisibility(View.GONE);
            }
        }
        if (!expanded) {
            // Collapsing rebinds every row, which restores each row's reorder image and drag
            // listener to match its current model.
            updateList(itinenaryList, hotelItinenaryListSize, timedItineraryListSize);
        }
    }

    /**
     * Replaces the list reference and both counts, then rebinds everything. holdersList is not
     * cleared, so bind adds a holder only if it is not already stored.
     */
    public void updateList(ArrayList<ItineraryModel> list, int hotelListSize, int timedItineraryListSize) {
        this.itinenaryList = list;
        this.hotelItinenaryListSize = hotelListSize;
        this.timedItineraryListSize = timedItineraryListSize;
        notifyDataSetChanged();
    }

    /**
     * Picasso shows the placeholder while loading and on failure. With a null or empty URL, the
     * ImageView keeps whatever it showed before.
     */
    private void setImage(AttractionViewHolder viewHolder, String url) {
        if (url != null && !url.isEmpty()) {
            Picasso.get()
                    .load(url)
                    .error(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .into(viewHolder.imgPlace, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception ex) {

                        }
                    });
        }
    }

    /**
     * Hotel overload with the same loading rules: the placeholder is used for loading and for
     * errors, and nothing is loaded when the URL is empty.
     */
    private void setImage(HotelViewHolder viewHolder, String url) {
        if (url != null && !url.isEmpty()) {
            Picasso.get()
                    .load(url)
                    .error(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .into(viewHolder.imgPlace, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception ex) {

                        }
                    });

        }
    }

    /**
     * Both row kinds inflate the same layout; onBindViewHolder then hides or shows children
     * depending on the kind. A view type other than the two constants returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_itinerary_list_item, parent, false);
        if (viewType == VIEW_TYPE_ATTRACTION) {
            return new AttractionViewHolder(v);
        } else if (viewType == VIEW_TYPE_HOTEL) {
            return new HotelViewHolder(v);
        }
        return null;
    }

    /**
     * Implemented by the Context given to the constructor, which receives deletions, moves,
     * info-icon taps on attraction rows and see-hotel taps on hotel rows.
     */
    public interface OnItineraryItemRemovedListener {
        void onItineraryItemRemoved(String placeId, String cityAddedFromUniqueId, String slug, boolean deleteMarker, String itineraryType, ItineraryModel itineraryModel);

        /**
         * The adapter passes the hotel count plus the timed count as the first argument, not just
         * the hotel count.
         */
        void onItineraryItemMoved(int hotelItinenaryListSize, ItineraryModel toModel, ItineraryModel fromModel, int fromPosition, int toPosition, ArrayList<ItineraryModel> mItemList);

        void onMenuClicked(ItineraryModel model, int position);

        void onSeeHotelClicked(ItineraryModel model);
    }

    /**
     * Inner class, so its click handler reads the adapter's current list and listener. Its fields
     * are filled by ButterKnife.bind in the constructor.
     */
    public class AttractionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_place)
        ImageView imgPlace;
        @Bind(R.id.tv_place_name)
        TextView tvPlaceName;
        @Bind(R.id.place_time)
        public TextView tvPlacetime;
        @Bind(R.id.img_view_info)
        ImageView imgViewInfo;
        @Bind(R.id.tv_view_hotel)
        TextView tvViewHotel;
        @Bind(R.id.place_address)
        TextView placeAddress;
        @Bind(R.id.meeting_details)
        CustomTextView meetingDetails;
        @Bind(R.id.delete_row_layout)
        LinearLayout deleteRowLayout;
        @Bind(R.id.btn_delete_itineray)
        ImageButton btnDelete;
        @Bind(R.id.reorder_view)
        FrameLayout reorderView;
        @Bind(R.id.reorder_img)
        ImageView reorderImage;
        @Bind(R.id.layout_view_hotel)
        LinearLayout layoutViewHotel;
        @Bind(R.id.sequenceNumber)
        TextView sequenceNumber;

        public AttractionViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every field and attaches the click listeners; this has to
            // happen before onBindViewHolder touches the fields.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.img_view_info, R.id.delete_row_layout})
        public void onViewClicked(View view) {
            // Only the info icon is handled here. The row's position is checked against
            // NO_POSITION because a row being removed has no adapter position.
            if (view.getId() == R.id.img_view_info) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                ItineraryModel itineraryModel = itinenaryList.get(position);
                onItineraryItemRemovedListener.onMenuClicked(itineraryModel, position);
            }
        }
    }

    /**
     * Uses the same view ids as AttractionViewHolder, but only the see-hotel layout does anything
     * when clicked.
     */
    public class HotelViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_place)
        ImageView imgPlace;
        @Bind(R.id.tv_place_name)
        TextView tvPlaceName;
        @Bind(R.id.place_time)
        TextView tvPlacetime;
        @Bind(R.id.img_view_info)
        ImageView imgViewInfo;
        @Bind(R.id.tv_view_hotel)
        TextView tvViewHotel;
        @Bind(R.id.place_address)
        TextView placeAddress;
        @Bind(R.id.meeting_details)
        CustomTextView meetingDetails;
        @Bind(R.id.delete_row_layout)
        LinearLayout deleteRowLayout;
        @Bind(R.id.btn_delete_itineray)
        ImageButton btnDelete;
        @Bind(R.id.reorder_view)
        FrameLayout reorderView;
        @Bind(R.id.reorder_img)
        ImageView reorderImage;
        @Bind(R.id.layout_view_hotel)
        LinearLayout layoutViewHotel;
        @Bind(R.id.sequenceNumber)
        TextView sequenceNumber;

        public HotelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.img_view_info, R.id.delete_row_layout, R.id.layout_view_hotel})
        public void onViewClicked(View view) {
            // Taps on the hotel layout report the model at the row's current adapter position to
            // onSeeHotelClicked.
            if (view.getId() == R.id.layout_view_hotel) {
                int position = getAdapterPosition();
                ItineraryModel itineraryModel = itinenaryList.get(position);
                onItineraryItemRemovedListener.onSeeHotelClicked(itineraryModel);
            }
        }
    }
}
