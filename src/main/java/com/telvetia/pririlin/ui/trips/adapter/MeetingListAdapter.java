/*
 * Binds a list of itinerary items (meetings) to RecyclerView rows, each showing the place name,
 * address, thumbnail, a note line and a calendar badge. onBindViewHolder resets each recycled row,
 * fills the note and attachment marker, then hands the badge to setAddItineraryTextView. That
 * method uses getMonth to turn the month part of the item's date into a localized label. Clicks on
 * the map icon, the calendar badge and the row body are each passed to the shared
 * RecylerViewClickCallBack. updateListAtPosition replaces the whole backing list and redraws every
 * row.
 */
package com.telvetia.pririlin.ui.trips.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.trips.ItineraryModel;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.DateUtils;
import com.telvetia.pririlin.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MeetingListAdapter extends RecyclerView.Adapter<MeetingListAdapter.MyViewHolder> {
    private String TAG = MeetingListAdapter.class.getSimpleName();
    private ArrayList<ItineraryModel> meetingListResponseArrayList;
    private Context context;
    private RecylerViewClickCallBack recylerViewClickCallBack;
    /**
     * Prefixed to the note text when the item has attachments; setAttachmentIcon later passes the
     * same "[icon]" marker to ScreenUtils.addImage, and the trailing space keeps the marker apart
     * from the note.
     */
    private String iconPlaceholder = "[icon] ";
    /**
     * Compared case-insensitively with "past" to pick the greyed badge drawables and grey date
     * colour; it must not be null, because equalsIgnoreCase is called on it for every row.
     */
    private String tripStatus;
    private boolean isTablet;


    public MeetingListAdapter(ArrayList<ItineraryModel> meetingListResponseArrayList, Context context, RecylerViewClickCallBack recylerViewClickCallBack, String tripStatus) {
        this.meetingListResponseArrayList = meetingListResponseArrayList;
        this.context = context;
        this.recylerViewClickCallBack = recylerViewClickCallBack;
        this.tripStatus = tripStatus;
        // Read once from a resource boolean, so the attachment icon size is fixed for the
        // adapter's lifetime.
        this.isTablet = context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Looks up every child view once per inflated row, so rebinding a recycled row does not call
     * findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView placeImages, addToItineraryImage, itinerary_icon, map_image;
        private TextView places, placesAddress, itinerary_icon_text, itineraryDate;
        private CustomTextView itineraryTime;
        private LinearLayout linearLayout;
        private CustomTextView meetingDetails;

        public MyViewHolder(View view) {
            super(view);
            placeImages = (ImageView) view.findViewById(R.id.place_images);
            places = (TextView) view.findViewById(R.id.places);
            placesAddress = (TextView) view.findViewById(R.id.places_address);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
            addToItineraryImage = (ImageView) view.findViewById(R.id.add_To_itenerary_image);
            itineraryDate = (TextView) view.findViewById(R.id.itinerary_date);
            itineraryTime = (CustomTextView) view.findViewById(R.id.itinerary_time);
            itinerary_icon = (ImageView) view.findViewById(R.id.itinerary_icon);
            itinerary_icon_text = (TextView) view.findViewById(R.id.itinerary_icon_text);
            meetingDetails = (CustomTextView) view.findViewById(R.id.meeeting_details);
            map_image = (ImageView) view.findViewById(R.id.map_image);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here as
        // well would add the view twice.
        View getView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meeting_listview, parent, false);
        return new MyViewHolder(getView);
    }

    /**
     * Maps a month number 1 to 12 to its string resource. For example, 6 gives
     * R.string.jun_string. Any other value, such as 0 or 13, falls to the default and yields the
     * January string instead of throwing.
     */
    private String getMonth(int monthNumber) {
        int stringId;
        switch (monthNumber) {
            case 1:
                stringId = R.string.jan_string;
                break;
            case 2:
                stringId = R.string.feb_string;
                break;
            case 3:
                stringId = R.string.mar_string;
                break;
            case 4:
                stringId = R.string.apr_string;
                break;
            case 5:
                stringId = R.string.may_string;
                break;
            case 6:
                stringId = R.string.jun_string;
                break;
            case 7:
                stringId = R.string.jul_string;
                break;
            case 8:
                stringId = R.string.aug_string;
                break;
            case 9:
                stringId = R.string.sep_string;
                break;
            case 10:
                stringId = R.string.oct_string;
                break;
            case 11:
                stringId = R.string.nov_string;
                break;
            case 12:
                stringId = R.string.dec_string;
                break;
            default:
                stringId = R.string.jan_string;
                break;
        }
        // Resolved through the adapter's context, so the label follows the app's current locale.
        return context.getString(stringId);
    }

    /**
     * Sizes the pin drawable by device type: _7sdp on tablets and margin_10 on phones. It must run
     * after the note text has been set with the "[icon]" prefix, because the marker is passed to
     * addImage along with the view.
     */
    private void setAttachmentIcon(MyViewHolder myViewHolder) {

        if (isTablet) {
            ScreenUtils.INSTANCE.addImage(myViewHolder.meetingDetails, "[icon]",
                    R.drawable.attachment_pin_icon_new,
                    context.getResources().getDimensionPixelOffset(R.dimen._7sdp),
                    context.getResources().getDimensionPixelOffset(R.dimen._7sdp));
        } else {
            ScreenUtils.INSTANCE.addImage(myViewHolder.meetingDetails, "[icon]",
                    R.drawable.attachment_pin_icon_new,
                    context.getResources().getDimensionPixelOffset(R.dimen.margin_10),
                    context.getResources().getDimensionPixelOffset(R.dimen.margin_10));
        }

    }

    /**
     * Draws the calendar badge. When b is true, selectedTime must look like yyyy-MM-dd, so that
     * split[1] parses as an int and split[2] exists. When b is false, neither selectedTime nor
     * mItineraryModel is read; that is why onBindViewHolder can pass null for the model.
     */
    private void setAddItineraryTextView(String selectedTime, boolean b,
                                         MyViewHolder myViewHolder, ItineraryModel mItineraryModel) {

        String text;
        if (b) {
            String[] split;
            // Splitting a value shaped like yyyy-MM-dd with MM = 06 and dd = 15 gives {yyyy, "06",
            // "15"}. parseInt("06") is 6, so month becomes the June label and date is "15".
            split = selectedTime.split("-");
            String month = getMonth(Integer.parseInt(split[1]));
            String date = split[2];
            // Past trips get the "_past" drawable variants and a grey date. Other trips get the
            // plain variants and a black date. The layout choices inside each branch are the same.
            if (tripStatus.equalsIgnoreCase("past")) {
                // With a start time, the time line is shown. The badge drawable variant leaves
                // room for it, and the day number gets margin_2 of bottom padding. Without a start
                // time, the date-only drawable and zero padding are restored. A recycled row may
                // have been left in the other state, so every one of these properties is set in
                // both branches.
                if (null != mItineraryModel.getStart_time()) {
                    myViewHolder.itineraryTime.setVisibility(View.VISIBLE);
                    // DateUtils formats the start time using the item's own start timezone, not
                    // the device's zone.
                    String startTime = DateUtils.getStartTime(context, mItineraryModel.getStart_time(),
                            mItineraryModel.getStart_timezone());
                    myViewHolder.itineraryTime.setText(startTime);
                    myViewHolder.addToItineraryImage.
                            setScaleY(0.99f);
                    myViewHolder.addToItineraryImage.
                            setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context,
                                    R.drawable.calendar_added_new_inc_past));
                    myViewHolder.itineraryDate.
                            setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.margin_2));
                } else {
                    myViewHolder.addToItineraryImage.
                            setScaleY(1.0f);
                    myViewHolder.addToItineraryImage.
                            setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context,
                                    R.drawable.calendar_added_new_inc_past_only_date));
                    myViewHolder.itineraryTime.setVisibility(View.GONE);
                    myViewHolder.itineraryDate.
                            setPadding(0, 0, 0, 0);
                }
                myViewHolder.itineraryDate.
                        setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorGrey));
            } else {
                if (null != mItineraryModel.getStart_time()) {
                    myViewHolder.itineraryTime.setVisibility(View.VISIBLE);
                    String startTime = DateUtils.getStartTime(context, mItineraryModel.getStart_time(),
                            mItineraryModel.getStart_timezone());
                    myViewHolder.itineraryTime.setText(startTime);
                    myViewHolder.addToItineraryImage.
                            setScaleY(0.99f);
                    myViewHolder.addToItineraryImage.
                            setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context,
                                    R.drawable.calendar_added_new_inc));
                    myViewHolder.itineraryDate.
                            setPadding(0, 0, 0, (int) context.getResources().getDimension(R.dimen.margin_2));
                } else {
                    myViewHolder.addToItineraryImage.
                            setScaleY(1.0f);
                    myViewHolder.addToItineraryImage.
                            setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context,
                                    R.drawable.calendar_added_new_inc_only_date));
                    myViewHolder.itineraryTime.setVisibility(View.GONE);
                    myViewHolder.itineraryDate.
                            setPadding(0, 0, 0, 0);
                }
                myViewHolder.itineraryDate.
                        setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.black));
            }
            myViewHolder.itineraryDate.setVisibility(View.VISIBLE);
            myViewHolder.itineraryDate.setText(String.valueOf(date));
            myViewHolder.itinerary_icon.setVisibility(View.INVISIBLE);
            text = month.toUpperCase();
        } else {
            // With no date, the badge shows a dotted "add to calendar" drawable, with a greyed
            // variant for past trips. The time and day are hidden, and the label reads the
            // add_cap_string resource.
            if (tripStatus.equalsIgnoreCase("past")) {
                myViewHolder.addToItineraryImage.
                        setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.add_calendar_dotted_past));
            } else {
                myViewHolder.addToItineraryImage.
                        setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.add_calendar_dotted_meeting));
            }

            myViewHolder.itineraryTime.setVisibility(View.GONE);
            myViewHolder.itineraryDate.setVisibility(View.INVISIBLE);
            myViewHolder.itinerary_icon.setVisibility(View.INVISIBLE);
            text = context.getString(R.string.add_cap_string);
        }
        // Both branches set text, so this always overwrites the placeholder label set in
        // onBindViewHolder.
        myViewHolder.itinerary_icon_text.setText(text);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // Each bind first resets the views that the badge logic changes, so state from the item a
        // recycled row last showed does not leak into this one.
        ItineraryModel mItineraryModel = meetingListResponseArrayList.get(position);
        myViewHolder.places.setText(mItineraryModel.getPlaceName());
        myViewHolder.placesAddress.setText(mItineraryModel.getAddress());
        // Resources.getDrawable(int) without a theme is the older API; the badge code further down
        // uses ContextCompat instead.
        myViewHolder.map_image.setImageDrawable(context.getResources().getDrawable(R.drawable.map_inverted_meeting));
        myViewHolder.addToItineraryImage.setImageDrawable(context.getResources().getDrawable(R.drawable.add_calendar_dotted_meeting));
        myViewHolder.itineraryDate.setVisibility(View.INVISIBLE);
        myViewHolder.itinerary_icon_text.setVisibility(View.VISIBLE);
        // This literal is only a starting value, because setAddItineraryTextView always replaces
        // the text before the row is drawn.
        myViewHolder.itinerary_icon_text.setText("JUN");
        // The note line is always made visible. It shows the note if one exists, or the
        // no_description string otherwise. Either way, it gets the attachment marker and pin only
        // when the attachments list is non-empty.
        if (mItineraryModel.getMeetings_note() != null && !mItineraryModel.getMeetings_note().isEmpty()) {
            myViewHolder.meetingDetails.setVisibility(View.VISIBLE);
            // The prefixed text must be set before setAttachmentIcon, because the marker has to be
            // in the view's text when addImage runs.
            if (mItineraryModel.getAttachments() != null && mItineraryModel.getAttachments().size() > 0) {
                myViewHolder.meetingDetails.setText(iconPlaceholder + mItineraryModel.getMeetings_note());
                setAttachmentIcon(myViewHolder);
            } else {
                myViewHolder.meetingDetails.setText(mItineraryModel.getMeetings_note());
            }
        } else {
            if (mItineraryModel.getAttachments() != null && mItineraryModel.getAttachments().size() > 0) {
                myViewHolder.meetingDetails.setText(iconPlaceholder + context.getString(R.string.no_description));
                setAttachmentIcon(myViewHolder);
            } else {
                myViewHolder.meetingDetails.setText(context.getString(R.string.no_description));
            }
            myViewHolder.meetingDetails.setVisibility(View.VISIBLE);
        }
        // The label is white on both badge styles; only the day number colour differs between past
        // and other trips.
        myViewHolder.itinerary_icon_text.setTextColor(context.getResources().getColor(R.color.white));
        Log.e(TAG, "onBindViewHolder: " + mItineraryModel.getPlaceName());
        // The presence check reads the date on getPointOfInterest(), but the value passed in is
        // the model's own getItineraryDate(). Both must be set, and the model's own date must have
        // a numeric month part and a day part, for the date to be shown.
        if (null != mItineraryModel.getPointOfInterest() && null != mItineraryModel.getPointOfInterest().getItineraryDate()
                && !(mItineraryModel.getPointOfInterest().getItineraryDate().isEmpty())
                && null != mItineraryModel.getItineraryDate()
                && mItineraryModel.getItineraryDate().matches("[^-]*-\\d{1,2}-[^-]+.*")) {
            // The model itself supplies the date that is split. The point-of-interest date is only
            // used in the presence check above.
            setAddItineraryTextView(mItineraryModel.getItineraryDate(), true, myViewHolder, mItineraryModel);
        } else {
            // The add_itinerary string and the null model are ignored in the false branch, so no
            // date parsing happens here.
            setAddItineraryTextView(context.getString(R.string.add_itinerary), false, myViewHolder, null);
        }

        // Picasso fits and centre-crops the image to the view. It shows the placeholder while
        // loading and again if loading fails.
        if (mItineraryModel.getThumbnailUrl() != null && !mItineraryModel.getThumbnailUrl().isEmpty()) {
            Picasso.get()
                    .load(mItineraryModel.getThumbnailUrl())
                    .fit().priority(Picasso.Priority.HIGH)
                    .centerCrop().placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder).into(myViewHolder.placeImages);
        } else {
            // Set explicitly so a recycled row does not keep the previous item's thumbnail.
            myViewHolder.placeImages.setImageResource(R.drawable.image_placeholder);
        }

        // Listeners are replaced on every bind, so each one refers to the item now in this row.
        // The map tap passes the map string and the model.
        myViewHolder.map_image.
                setOnClickListener(view -> recylerViewClickCallBack.getOnClickData(context.getString(R.string.map), mItineraryModel));

        // The calendar tap also passes the position captured at bind time, so a caller can tell
        // which row to update.
        myViewHolder.addToItineraryImage.
                setOnClickListener(view -> recylerViewClickCallBack.getOnClickData(context.getString(R.string.calender), position, mItineraryModel));

        // A row tap passes only the fixed "click_event_item" key and the bind-time position, not
        // the model.
        myViewHolder.linearLayout.
                setOnClickListener(view -> recylerViewClickCallBack.getOnClickData("click_event_item", position));
    }


    @Override
    public int getItemCount() {
        // The count comes from the backing list, so it must not be null when the adapter is
        // attached.
        return meetingListResponseArrayList.size();
    }


    /**
     * Despite its name, this replaces the whole list, not one position.
     */
    public void updateListAtPosition(
            final List<ItineraryModel> mUpdatedMeetingListResponse) {
        // Copying into a new ArrayList means later changes to the caller's list do not reach the
        // adapter until this is called again. A null argument makes the constructor throw a
        // NullPointerException.
        meetingListResponseArrayList = new ArrayList<ItineraryModel>(mUpdatedMeetingListResponse);
        // Rebinds every row, because no finer-grained change is reported.
        notifyDataSetChanged();
    }
}
