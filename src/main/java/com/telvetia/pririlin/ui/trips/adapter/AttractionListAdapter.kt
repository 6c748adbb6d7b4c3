/*
 * Shows a trip's points of interest as RecyclerView rows, each with a thumbnail, a name, a
 * location line and an itinerary badge, and reports taps through the click callback.
 * onCreateViewHolder inflates a row and records whether the device counts as a tablet.
 * onBindViewHolder fills the row from placesList and hands the badge to setAddItineraryTextView,
 * which uses tripStatus and tabletSize to pick drawables, padding and colours. The updateList
 * methods and updateListAtPosition replace data and mode flags, then ask the RecyclerView to
 * rebind. The cityName, countryName, isSearchData and haveHotelBooking fields are shared mode
 * state that every bind reads.
 */
package com.telvetia.pririlin.ui.trips.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telvetia.pririlin.R
import com.telvetia.pririlin.data.model.attraction.AttractionResponse.PointOfInterest
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack
import com.telvetia.pririlin.ui.common.textviews.CustomTextView
import com.telvetia.pririlin.utils.DateUtils
import com.telvetia.pririlin.utils.MathUtils
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The list passed in is kept by reference, not copied, so later edits through updateListAtPosition
 * also change the caller's list object.
 */
class AttractionListAdapter(
    val context: Context,
    var placesList: java.util.ArrayList<PointOfInterest>,
    var cityName: String,
    var countryName: String,
    var tripStatus: String,
    var recylerViewClickCallBack: RecylerViewClickCallBack
) : RecyclerView.Adapter<AttractionListAdapter.ViewHolder>() {
    /**
     * When false, the second text line shows the street address; when true, it shows a distance.
     * Only the second updateList changes this flag.
     */
    var isSearchData = false
    /**
     * Set from the isTablet boolean resource in onCreateViewHolder, which always runs before the
     * first bind. It selects the larger tablet bottom paddings for the date badge.
     */
    var tabletSize = false
    /**
     * Only matters while isSearchData is true: it chooses between the distance-from-hotel text and
     * the distance-from-city-centre text.
     */
    var haveHotelBooking = true

    /**
     * Looks up each child view once per inflated row, so later binds reuse these references
     * instead of searching the view tree.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var placeImages: CircleImageView
        var places: TextView
        var placesAddress: TextView
        var linearLayout: LinearLayout
        var addtoItenararyImage: ImageView
        var itineraryTime: CustomTextView
        val itineraryDate: TextView
        val itinerary_icon: ImageView
        val itinerary_icon_text:TextView
        val map_image:ImageView

        init{
            placeImages = view.findViewById(R.id.place_images)
            places =view.findViewById(R.id.places)
            placesAddress = view.findViewById(R.id.places_address)
            linearLayout = view.findViewById(R.id.linear_layout)
            addtoItenararyImage = view.findViewById(R.id.add_To_itenerary_image)
            itineraryTime = view.findViewById(R.id.itinerary_time)
            itineraryDate = view.findViewById(R.id.itinerary_date)
            itinerary_icon = view.findViewById(R.id.itinerary_icon)
            itinerary_icon_text = view.findViewById(R.id.itinerary_icon_text)
            map_image = view.findViewById(R.id.map_image)
        }
    } 

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holds the item for this position.
        val places = placesList[position]

        // A null thumbnail becomes an empty string, so setImages falls back to the bundled
        // placeholder instead of loading a URL.
        var imageUrl = ""
        if (places.getThumbnail_url() != null) {
            imageUrl = places.getThumbnail_url()
        }
        setImages(holder = holder, imageUrl = imageUrl)

        if (places.name != null && places.name.length > 0) {
            holder.places.setText(places.name)
        }

        // distance is given in metres and shown in km
        var address = ""
        // In search mode, distance is divided by 1000 before rounding, so a distance of 2350
        // becomes 2.35 before the MathUtils call. The unit text is then added, either with the
        // hotel suffix or with the city-centre phrase formatted with cityName.
        address = if (isSearchData) {
            if (haveHotelBooking) {
                MathUtils.convertToRoundedValueToOnePlace(places.distance.toDouble() / 1000).toString() + context.getString(
                    R.string.km_from_hotel
                )
            } else {
                MathUtils.convertToRoundedValueToOnePlace(places.distance.toDouble() / 1000).toString() + context.getString(
                    R.string.km
                ) + context.resources.getString(R.string.from_center_of_city, cityName)
            }
        } else {
            // If the address is null or empty, the line falls back to "cityName, countryName"
            // built from the adapter's current fields.
            if (places.address != null && places.address.length > 0) places.address else "$cityName, $countryName"
        }
        holder.placesAddress.text = address

        // A non-empty itinerary value means the place is already scheduled, so its itineraryDate
        // is parsed into a day and month badge. Otherwise the placeholder text goes in and is
        // never parsed, because the false branch ignores the date argument.
        if(places.itinerary!=null && places.itinerary.length!=0){
            setAddItineraryTextView(places.itineraryDate,true,holder,places)
        }else{
            setAddItineraryTextView(context.getString(R.string.add_itinerary),false,holder, null)
        }

        // Each listener captures the position at bind time and sends a fixed event key. The
        // callback tells the itinerary icon, the row body and the map icon apart only by these
        // strings, so the keys must match what the receiver checks.
        holder.addtoItenararyImage.setOnClickListener {
            recylerViewClickCallBack.getOnClickData("click_event_itinerary",position)
        }
        holder.linearLayout.setOnClickListener {
            recylerViewClickCallBack.getOnClickData("click_event_item",position)
        }
        holder.map_image.setOnClickListener {
            recylerViewClickCallBack.getOnClickData("click_map_item",position)
        }
    }

    /**
     * Maps a 1-based month number to its short-name string resource. Any value outside 1..12, such
     * as 0 or 13, falls back to the January string rather than failing.
     */
    private fun getMonth(month: Int): String{
        var month_name = ""
        month_name = when(month){
            1->context.getString(R.string.jan_string)
            2->context.getString(R.string.feb_string)
            3->context.getString(R.string.mar_string)
            4->context.getString(R.string.apr_string)
            5->context.getString(R.string.may_string)
            6->context.getString(R.string.jun_string)
            7->context.getString(R.string.jul_string)
            8->context.getString(R.string.aug_string)
            9->context.getString(R.string.sep_string)
            10->context.getString(R.string.oct_string)
            11->context.getString(R.string.nov_string)
            12->context.getString(R.string.dec_string)
            else -> context.getString(R.string.jan_string)
        }
        return month_name
    }

    /**
     * Sets every badge view on both paths: visibility, drawable, padding and text. A recycled
     * holder can still show the previous row's badge, so any new branch must also set each of
     * these properties.
     */
    private fun setAddItineraryTextView(itineraryDate:String, set_visibility : Boolean, holder : ViewHolder, poi:PointOfInterest?){
        if(set_visibility) {
            // The date must have at least three dash-separated numeric parts, with the month
            // second and the day third. Fewer parts or non-digits make the indexing or toInt()
            // throw during binding.
            val date = itineraryDate.split("-")
            val month = getMonth(date[1].toInt())
            // Parsing to Int drops a leading zero, so a day part of "04" is shown as 4.
            val get_date = date[2].toInt()

            // Past trips use the drawables with the _past suffix and grey date text. All other
            // statuses use the plain drawables and black text. The layout logic is otherwise the
            // same in both branches.
            if (tripStatus.equals("past", ignoreCase = true)) {
                if (poi != null) {
                    // With a start time, the time line is shown and the date gets extra bottom
                    // padding (margin_3 on phones, _7sdp on tablets) to make room for it. Without
                    // a start time, the time line is GONE and the padding drops to 0 on phones or
                    // _5sdp on tablets.
                    if (poi.start_time != null) {
                        holder.itineraryTime.visibility = View.VISIBLE
                        // The start time is formatted together with its stored timezone by
                        // DateUtils.
                        val time = DateUtils.getStartTime(context, poi.start_time, poi.start_timezone)
                        holder.itineraryTime.text=time
                        holder.addtoItenararyImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.calendar_added_new_inc_past
                            )
                        )
                        if(!tabletSize) {
                            holder.itineraryDate.setPadding(0, 0, 0, context.resources.getDimension(R.dimen.margin_3).toInt())
                        }else{
                            holder.itineraryDate.setPadding(
                                0,
                                0,
                                0,
                                context.resources.getDimension(R.dimen._7sdp).toInt()
                            )
                        }
                    } else {
                        holder.addtoItenararyImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.calendar_added_new_inc_past_only_date
                            )
                        )
                        holder.itineraryTime.visibility = View.GONE
                        if(!tabletSize) {
                            holder.itineraryDate.setPadding(0, 0, 0, 0)
                        }else{
                            holder.itineraryDate.setPadding(
                                0,
                                0,
                                0,
                                context.resources.getDimension(R.dimen._5sdp).toInt()
                            )
                        }
                    }
                    holder.itineraryDate.setTextColor(
                        ContextCompat.getColor(context, R.color.colorGrey)
                    )
                } else {
                    holder.addtoItenararyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.calendar_added_new_inc_past_only_date
                        )
                    )
                    holder.itineraryTime.visibility = View.GONE
                    if(!tabletSize) {
                        holder.itineraryDate.setPadding(0, 0, 0, 0)
                    }else{
                        holder.itineraryDate.setPadding(
                            0,
                            0,
                            0,
                            context.resources.getDimension(R.dimen._5sdp).toInt()
                        )
                    }
                    holder.itineraryDate.setTextColor(
                        ContextCompat.getColor(context, R.color.colorGrey)
                    )
                }
            } else {
                if (poi != null) {
                    if (poi.start_time != null) {
                        holder.itineraryTime.visibility = View.VISIBLE
                        val time = DateUtils.getStartTime(context, poi.start_time, poi.start_timezone)
                        holder.itineraryTime.text=time

                        holder.addtoItenararyImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.calendar_added_new_inc
                            )
                        )
                        if(!tabletSize) {
                            holder.itineraryDate.setPadding(
                                0,
                                0,
                                0,
                                context.resources.getDimension(R.dimen.margin_3).toInt()
                            )
                        }else{
                            holder.itineraryDate.setPadding(
                                0,
                                0,
                                0,
                                context.resources.getDimension(R.dimen._7sdp).toInt()
                            )
                        }
                    } else {
                        holder.addtoItenararyImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.calendar_added_new_inc_only_date
                            )
                        )
                        holder.itineraryTime.visibility = View.GONE
                        if(!tabletSize) {
                            holder.itineraryDate.setPadding(0, 0, 0, 0)
                        }else{
                            holder.itineraryDate.setPadding(
                                0,
                                0,
                                0,
                                context.resources.getDimension(R.dimen._5sdp).toInt()
                            )
                        }
                    }
                    holder.itineraryDate.setTextColor(
                        ContextCompat.getColor(context, R.color.black)
                    )
                } else {
                    holder.addtoItenararyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.calendar_added_new_inc_only_date
                        )
                    )
                    holder.itineraryTime.visibility = View.GONE
                    if(!tabletSize) {
                        holder.itineraryDate.setPadding(0, 0, 0, 0)
                    }else{
                        holder.itineraryDate.setPadding(
                            0,
                            0,
                            0,
                            context.resources.getDimension(R.dimen._5sdp).toInt()
                        )
                    }
                    holder.itineraryDate.setTextColor(
                        ContextCompat.getColor(context, R.color.black)
                    )
                }
            }

            // Shared tail for scheduled items: the day number goes in the date view, and the month
            // name, upper-cased, replaces the label above it with no padding.
            holder.itineraryDate.visibility = View.VISIBLE
            holder.itineraryDate.text = get_date.toString()

            // The icon is INVISIBLE rather than GONE, so it still holds its space in the layout.
            holder.itinerary_icon.visibility = View.INVISIBLE
            holder.itinerary_icon_text.text = month.toUpperCase()
            holder.itinerary_icon_text.setPadding(0,0,0,0)
        }else{
            // Unscheduled items get the dotted add-to-calendar drawable, in the past variant when
            // the trip status is "past" (any letter case).
            if(tripStatus.equals("past",ignoreCase = true)){
                holder.addtoItenararyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.add_calendar_dotted_past
                    )
                )
            }else{
                holder.addtoItenararyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.add_calendar_dotted
                    )
                )
            }
            // The date is made INVISIBLE, not GONE, so the row keeps its size. The label gets top
            // padding margin_3 to make up for the missing day number.
            holder.itineraryDate.visibility = View.INVISIBLE
            holder.itinerary_icon.visibility = View.INVISIBLE
            holder.itinerary_icon_text.text = context.getString(R.string.add_cap_string)
            holder.itineraryTime.visibility = View.GONE
            holder.itinerary_icon_text.setPadding(0,context.resources.getDimension(R.dimen.margin_3).toInt(),0,0)
        }
        if(tripStatus.equals("past", ignoreCase = true)){
        }else{
        }
    }

    private fun setImages(holder: ViewHolder, imageUrl: String) {
        // An empty URL shows the placeholder at once. Otherwise Picasso fits and centre-crops the
        // image into the circular view at high priority, with the same placeholder shown while
        // loading and on error.
        if (imageUrl.isEmpty()) {
            holder.placeImages.setImageResource(R.drawable.image_placeholder)
        } else {
            Picasso.get().load(imageUrl)
                .fit()
                .centerCrop()
                .priority(Picasso.Priority.HIGH)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(holder.placeImages)
        }
    }

    override fun getItemCount(): Int {
        return placesList.size
    }

    /**
     * Reads the tablet flag on every create. Binding depends on this value being set before it
     * runs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        tabletSize = context.resources.getBoolean(R.bool.isTablet)
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.attraction_listview, parent, false)
        return ViewHolder(v)
    }

    /**
     * Swaps in a new list without touching the mode flags or the city and country names, then
     * rebinds every row.
     */
    fun updateList(list: java.util.ArrayList<PointOfInterest>){
        placesList=list
        notifyDataSetChanged()
    }

    /**
     * Omitting the last two arguments resets isSearchData to false and haveHotelBooking to true,
     * which switches rows back to address mode. Callers that want distances must pass the flags
     * again.
     */
    fun updateList(
        list: ArrayList<PointOfInterest>, cityName: String, countryName: String,
        isSearchData: Boolean = false, haveHotelBooking: Boolean = true
    ) {
        this.cityName = cityName
        this.countryName = countryName
        placesList = list
        this.isSearchData = isSearchData
        this.haveHotelBooking = haveHotelBooking
        notifyDataSetChanged()
    }

    /**
     * pos must be a valid index into the current list, or the set throws. Only that one row is
     * rebound.
     */
    fun updateListAtPosition(pos: Int, poi: PointOfInterest) {
        placesList[pos] = poi
        notifyItemChanged(pos)
    }
}
