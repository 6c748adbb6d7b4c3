/*
 * Lets the user search for places in one city within a chosen radius, then open a picked result in
 * PlacesActivity. onCreate binds the views, builds two callbacks, reads the trip, city and
 * optional hotel extras from the Intent, titles the toolbar and attaches an adapter over an empty
 * list. The search button hides the keyboard, shows a progress dialog and sends the city id, the
 * typed name, the chosen distance and the hotel coordinates to PlacesSearchBgServices. Its
 * callback replaces pointofInterest, keeps a copy in originalPointofInterest and refreshes the
 * adapter. The sorting row switches between distance order and received order, and a list click
 * converts the matching result and forwards it with the trip extras.
 */
package com.telvetia.pririlin.ui.trips.attractions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.attraction.AttractionResponse;
import com.telvetia.pririlin.data.model.trips.PlaceSearchResponse;
import com.telvetia.pririlin.interfaces.PlacesSearchCallBack;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.webservices.PlacesSearchBgServices;
import com.telvetia.pririlin.ui.common.progressbars.CustomProgressDialog;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.CentralizedMaterialDialog;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PlacesSearchActivity extends LocalizationActivity
{

    @Bind(R.id.distance_from) TextView distance_from;
    @Bind(R.id.places_list) RecyclerView placeList;
    @Bind(R.id.search_name) EditText searchName;
    @Bind(R.id.search_layout_list) LinearLayout searchLayoutList;
    @Bind(R.id.sorting_layout) LinearLayout sortingLayout;
    @Bind(R.id.search_layout) RelativeLayout searchLayoutHeader;
    @Bind(R.id.search_result) TextView searchResultText;
    @Bind(R.id.search_by_distance) TextView searchByDistance;
    @Bind(R.id.sort_icon) ImageView sortIcon;
    @Bind(R.id.fifty_km) TextView fiftyKm;
    @Bind(R.id.hundred_km) TextView hundredKm;
    @Bind(R.id.threehundred_km) TextView threehundredKm;
    @Bind(R.id.fivehundred_km) TextView fivehundredKm;
    @Bind(R.id.toolbar_title_text) CustomTextView toolbarTitleText;


    private RecylerViewClickCallBack recylerViewClickCallBack;
    private PlacesSearchCallBack placesSearchCallBack;
    private PlacesSearchAdapter placesSearchAdapter;
    private CustomProgressDialog progressDialog;
    private PlaceSearchResponse.City city;
    /**
     * pointofInterest is the list the adapter shows and the one that list clicks search;
     * originalPointofInterest keeps the received order so the sort toggle can undo a distance
     * sort. After a restore, both names refer to the same list object.
     */
    private ArrayList<PlaceSearchResponse.PointOfInterest> pointofInterest ;
    private ArrayList<PlaceSearchResponse.PointOfInterest> originalPointofInterest ;
    /**
     * Rebuilt from scratch on every list click, so it only ever holds the entries for the latest
     * click.
     */
    private ArrayList<AttractionResponse.PointOfInterest> attractionPOIList ;
    private ArrayList<HashMap<String, String>> data;
    private HashMap<String, String> subdata;


    private Context context;
    private boolean isHotel;
    /**
     * Starts at the fifty-km value, so a search made before any radius tap still sends a distance.
     */
    private String distance = Constants.DISTANCE_FIFTY_KM;
    /**
     * These "" defaults are overwritten in getIntentData by getStringExtra, which returns null for
     * an absent key, so any of these fields can end up null.
     */
    private String cityId = "",cityUniqueId = "",cityName = "",tripId = "";
    private String placesNametxt = "",placeAddresstxt = "",placesOpeningHours ="",placePhoneNumbertxt="",placeEmailtxt="";
    private String rangecheckInDate = "",rangecheckOutDate = "";
    private String hotelLatitude = "",hotelLongitude = "",hotelName = "",hotelAddress = "";
    /**
     * Stays "future" unless the Intent carries TRIP_STATUS; it is forwarded unchanged to
     * PlacesActivity.
     */
    private String tripStatus = "future";

    //For Show Progress Dialog
    public void showProgressDialog(String bodyStr)
    {
        // The dialog is created on first use and reused for every later search.
        if (progressDialog == null){
            progressDialog = new CustomProgressDialog(context);
        }

        // A second search while the dialog is still showing does not open another one, and in that
        // case the new text is not shown.
        if(!progressDialog.isVisible()){
            progressDialog.showDialogWithText(bodyStr);

        }
    }

    //For Hide Progress Dialog
    public void hideProgressDialog(){
        // Does nothing if no search has shown the dialog yet.
        if(progressDialog != null){
            progressDialog.dismissDialog();
        }
    }

    /** Hide keyboard if it visible **/
    public static void hideKeyboardFrom(Context context, View view) {
        // Any view in the window supplies a usable token; the search click passes fivehundredKm.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_search);
        context=this;
        // Must follow setContentView so the views exist, and must precede getIntentData, which
        // writes into distance_from.
        ButterKnife.bind(this);

        FirebaseAnalyticsTrack.getInstance(context).setCurrentScreen(this, String.valueOf(RequestCodes.SCREEN_LIST.PLACE_SEARCH_ACTIVITY));

        // callBack comes first because callRecylerView hands recylerViewClickCallBack to the
        // adapter. getIntentData must precede setUpToolbar and callRecylerView, which read the
        // cityName and isHotel values it sets.
        callBack();
        getIntentData();
        setUpToolbar();
        callRecylerView();

    }

    /**
     * Shown both for a successful search with no results and for an error status; the OK button
     * only dismisses it.
     */
    private void noPlaceDataDialog(){
        CentralizedMaterialDialog.getMaterialDialog(context)
                .content(R.string.no_places_found)
                .positiveText(R.string.string_ok)
                .positiveColorRes(R.color.colorWhite)
                .buttonRippleColorRes(R.color.colorBlack)
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

    private void setUpToolbar()
    {
        toolbarTitleText.setText(cityName);
    }

    @OnClick({com.rey.material.R.id.search_button,
            R.id.sorting_layout,
            R.id.fifty_km,
            R.id.hundred_km,
            R.id.threehundred_km,
            R.id.fivehundred_km,
            R.id.toolbar_title_img})
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.fifty_km:
                // All four distance cases follow one pattern: the tapped option turns white, the
                // other three turn medium grey, and distance takes the matching Constants value.
                // For example, tapping hundred_km passes (grey, white, grey, grey) and sets
                // DISTANCE_HUNDRED_KM. No search runs until the search button is tapped.
                setTextColor(ContextCompat.getColor(context,R.color.colorWhite),ContextCompat.getColor(context,R.color.colorGreyMedium),ContextCompat.getColor(context,R.color.colorGreyMedium),ContextCompat.getColor(context,R.color.colorGreyMedium));
                distance = Constants.DISTANCE_FIFTY_KM;
                break;

            case R.id.hundred_km:
                setTextColor(ContextCompat.getColor(context,R.color.colorGreyMedium),ContextCompat.getColor(context,R.color.colorWhite),ContextCompat.getColor(context,R.color.colorGreyMedium),ContextCompat.getColor(context,R.color.colorGreyMedium));
                distance = Constants.DISTANCE_HUNDRED_KM;
                break;

            case R.id.threehundred_km:
                setTextColor(ContextCompat.getColor(context,R.color.colorGreyMedium),ContextCompat.getColor(context,R.color.colorGreyMedium),ContextCompat.getColor(context,R.color.colorWhite),ContextCompat.getColor(context,R.color.colorGreyMedium));
                distance = Constants.DISTANCE_THREE_HUNDRED_KM;
                break;

            case R.id.fivehundred_km:
                setTextColor(ContextCompat.getColor(context,R.color.colorGreyMedium),ContextCompat.getColor(context,R.color.colorGreyMedium),ContextCompat.getColor(context,R.color.colorGreyMedium),ContextCompat.getColor(context,R.color.colorWhite));
                distance = Constants.DISTANCE_FIVE_HUNDRED_KM;
                break;

            case R.id.toolbar_title_img:
                onBackPressed();
                break;

            case com.rey.material.R.id.search_button:
                // The keyboard is closed before the request so the results list and the progress
                // dialog are not hidden behind it.
                hideKeyboardFrom(context, fivehundredKm);
                callApi();
                break;

            case R.id.sorting_layout:
            {
                // The label's current colour stands for the sort state: white means the list is
                // currently in distance order, so this tap restores the received order.
                if(searchByDistance.getCurrentTextColor() == ContextCompat.getColor(context,R.color.white))
                {
                    searchByDistance.setTextColor(ContextCompat.getColor(context,R.color.colorGreyMedium));
                    sortIcon.setImageResource(R.drawable.sorting_grey_icon);
                    pointofInterest = new ArrayList<>();
                    // The adapter gets the received order back, and pointofInterest is then
                    // pointed at that same list so list clicks search what is on screen.
                    placesSearchAdapter.updateData(originalPointofInterest);
                    pointofInterest = originalPointofInterest;

                }
                else
                {
                    searchByDistance.setTextColor(ContextCompat.getColor(context,R.color.white));
                    sortIcon.setImageResource(R.drawable.sorting_white_icon);
                    // The copy must be taken before the sort, because SortbyDistance reorders
                    // pointofInterest in place and the received order would otherwise be lost.
                    // With no search yet, both lists are empty and the sort does nothing.
                    originalPointofInterest = new ArrayList<>();
                    originalPointofInterest.addAll(pointofInterest);
                    Collections.sort(pointofInterest,new SortbyDistance());
                    placesSearchAdapter.updateData(pointofInterest);
                }
            }
            break;
        }
    }

    //For change the Textcolor
    private void setTextColor(int tx_color1, int tx_color2, int tx_color3, int tx_color4)
    {
        // The argument order matches the options 50, 100, 300 and 500 km.
        fiftyKm.setTextColor(tx_color1);
        hundredKm.setTextColor(tx_color2);
        threehundredKm.setTextColor(tx_color3);
        fivehundredKm.setTextColor(tx_color4);
    }

    //For change the distance button backgrounds
    private void setButtonLayout(int background1, int background2, int background3, int background4)
    {
        fiftyKm.setBackgroundResource(background1);
        hundredKm.setBackgroundColor(background2);
        threehundredKm.setBackgroundColor(background3);
        fivehundredKm.setBackgroundResource(background4);
    }

    private void callRecylerView()
    {
        // The adapter starts empty; search results reach it later through updateData.
        pointofInterest = new ArrayList<>();
        // isHotel must already be set by getIntentData, since its value is passed to the adapter
        // here.
        placesSearchAdapter = new PlacesSearchAdapter(context,pointofInterest,isHotel,recylerViewClickCallBack);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        placeList.setLayoutManager(layoutManager);
        placeList.setAdapter(placesSearchAdapter);
    }

    private void callBack()
    {

        /** clickable callback **/
        recylerViewClickCallBack = args ->
        {
            // args[0] is an action string, and only layout_click is handled; args[2] is the id of
            // the tapped place and args[1] is passed along as midvalue.
            if(((String)args[0]).equals(context.getString(R.string.layout_click)))
            {
                setAttractionResponsesetData((int)args[1],(int)args[2]);
            }
        };

        /** Places searh callback after api call **/
        placesSearchCallBack = args ->
        {
            // The dialog is hidden before the status is checked, so it closes on success and on
            // error; any other status only hides it.
            hideProgressDialog();
            String status = (String)args[0];
            // Statuses are compared with string resources, so the service must report exactly
            // those strings for either branch to run.
            if(status.equals(context.getString(R.string.success_txt)))
            {
                city = (PlaceSearchResponse.City)args[1];
                // This replaces the list reference. The adapter is then given the new list, and
                // the originalPointofInterest snapshot is reset to the new results.
                pointofInterest = (ArrayList<PlaceSearchResponse.PointOfInterest>)args[2];
                originalPointofInterest = new ArrayList<>(pointofInterest);

                // A non-empty result shows the header and the list. An empty one clears the
                // adapter, hides the header and shows the no-places dialog.
                if(pointofInterest.size()>0)
                {
                    searchLayoutHeader.setVisibility(View.VISIBLE);
                    placesSearchAdapter.updateData(pointofInterest);
                }
                else
                {
                    pointofInterest = new ArrayList<>();
                    placesSearchAdapter.updateData(pointofInterest);
                    searchLayoutHeader.setVisibility(View.GONE);
                    noPlaceDataDialog();
                }
            }
            else if(status.equals(context.getString(R.string.error_txt)))
            {
                noPlaceDataDialog();
            }
        };
    }

    //For Set attraction data of the clicked place and open the places screen
    private void setAttractionResponsesetData(int midvalue,int id)
    {
        AttractionResponse attractionResponse = new AttractionResponse();
        AttractionResponse.PointOfInterest attractionpointofInterest;
        attractionPOIList = new ArrayList<>();
        // Matching is by id, so the current sort order does not change which places are picked. If
        // several results share the id, all of them are sent; if none match, an empty list is
        // still sent.
        for(int i = 0; i < pointofInterest.size(); i++)
        {
            if(id==pointofInterest.get(i).getId())
            {
                // PointOfInterest is an inner class, so each instance has to be created through
                // attractionResponse, which serves only as the enclosing instance.
                attractionpointofInterest = attractionResponse.new PointOfInterest();
                attractionpointofInterest.setId(pointofInterest.get(i).getId());
                attractionpointofInterest.setName(pointofInterest.get(i).getName());
                attractionpointofInterest.setAddress(pointofInterest.get(i).getAddress());
                attractionpointofInterest.setDescription(pointofInterest.get(i).getDescription());
                attractionpointofInterest.setOpening_hours(pointofInterest.get(i).getOpening_hours());
                attractionpointofInterest.setPhone(pointofInterest.get(i).getPhone());
                attractionpointofInterest.setEmail(pointofInterest.get(i).getEmail());
                attractionpointofInterest.setLatitude(pointofInterest.get(i).getLatitude());
                attractionpointofInterest.setLongitude(pointofInterest.get(i).getLongitude());
                attractionpointofInterest.setRating(pointofInterest.get(i).getRating());
                attractionpointofInterest.setThumbnail_url(pointofInterest.get(i).getThumbnail_url());

                ArrayList<PlaceSearchResponse.PointOfInterest.Media> searchMedia = pointofInterest.get(i).getMedia();
                AttractionResponse.PointOfInterest.Media attractionMedia;
                ArrayList<AttractionResponse.PointOfInterest.Media> mediaArrayList = new ArrayList<>();
                // A null media list is replaced by a single placeholder entry with fixed literal
                // values. A non-null but empty list is copied as empty.
                if(searchMedia!=null) {
                    for (int j = 0; j < searchMedia.size(); j++) {
                        // Media is an inner class of PointOfInterest, so each entry is created
                        // through the point it belongs to.
                        attractionMedia = attractionpointofInterest.new Media();
                        attractionMedia.setMedia_type(searchMedia.get(j).getMedia_type());
                        attractionMedia.setThumbnail_url(searchMedia.get(j).getThumbnail_url());
                        attractionMedia.setTitle(searchMedia.get(j).getTitle());
                        attractionMedia.setUrl(searchMedia.get(j).getUrl());
                        mediaArrayList.add(attractionMedia);
                    }
                } else {
                    attractionMedia = attractionpointofInterest.new Media();
                    attractionMedia.setMedia_type("photo");
                    attractionMedia.setThumbnail_url("image_url");
                    attractionMedia.setTitle("Title");
                    attractionMedia.setUrl("url");
                    mediaArrayList.add(attractionMedia);
                }

                attractionpointofInterest.setMedia(mediaArrayList);

                attractionPOIList.add(attractionpointofInterest);
            }

        }

        // This overload opens PlacesActivity at index 0 of the list.
        callPlaceActivity(attractionPOIList);
    }

    //For Set attraction data of all places and open the places screen at the given index
    private void setAttractionResponseData(int midvalue)
    {
        AttractionResponse attractionResponse = new AttractionResponse();
        AttractionResponse.PointOfInterest attractionpointofInterest;
        attractionPOIList = new ArrayList<>();
        for(int i = 0; i < pointofInterest.size(); i++)
        {
            attractionpointofInterest = attractionResponse.new PointOfInterest();
            attractionpointofInterest.setId(pointofInterest.get(i).getId());
            attractionpointofInterest.setName(pointofInterest.get(i).getName());
            attractionpointofInterest.setAddress(pointofInterest.get(i).getAddress());
            attractionpointofInterest.setDescription(pointofInterest.get(i).getDescription());
            attractionpointofInterest.setOpening_hours(pointofInterest.get(i).getOpening_hours());
            attractionpointofInterest.setPhone(pointofInterest.get(i).getPhone());
            attractionpointofInterest.setEmail(pointofInterest.get(i).getEmail());
            attractionpointofInterest.setLatitude(pointofInterest.get(i).getLatitude());
            attractionpointofInterest.setLongitude(pointofInterest.get(i).getLongitude());
            attractionpointofInterest.setRating(pointofInterest.get(i).getRating());
            attractionpointofInterest.setThumbnail_url(pointofInterest.get(i).getThumbnail_url());

            ArrayList<PlaceSearchResponse.PointOfInterest.Media> searchMedia = pointofInterest.get(i).getMedia();
            AttractionResponse.PointOfInterest.Media attractionMedia;
            ArrayList<AttractionResponse.PointOfInterest.Media> mediaArrayList = new ArrayList<>();
            if(searchMedia!=null) {
                for (int j = 0; j < searchMedia.size(); j++) {
                    attractionMedia = attractionpointofInterest.new Media();
                    attractionMedia.setMedia_type(searchMedia.get(j).getMedia_type());
                    attractionMedia.setThumbnail_url(searchMedia.get(j).getThumbnail_url());
                    attractionMedia.setTitle(searchMedia.get(j).getTitle());
                    attractionMedia.setUrl(searchMedia.get(j).getUrl());
                    mediaArrayList.add(attractionMedia);
                }
            } else {
                attractionMedia = attractionpointofInterest.new Media();
                attractionMedia.setMedia_type("photo");
                attractionMedia.setThumbnail_url("image_url");
                attractionMedia.setTitle("Title");
                attractionMedia.setUrl("url");
                mediaArrayList.add(attractionMedia);
            }

            attractionpointofInterest.setMedia(mediaArrayList);

            attractionPOIList.add(attractionpointofInterest);

        }

        callPlaceActivity(attractionPOIList,midvalue);
    }

    private void callApi()
    {
        // The dialog is shown before the call; placesSearchCallBack hides it when the reply
        // arrives.
        showProgressDialog(getString(R.string.searching));

        // The typed text is read at tap time, and an empty field is sent as an empty string.
        // hotelLatitude and hotelLongitude are null when the screen was opened without hotel
        // extras.
        PlacesSearchBgServices.callApi(context,cityId,searchName.getText().toString(),distance,hotelLatitude,hotelLongitude,placesSearchCallBack);
    }

    private void getIntentData()
    {
        Intent intent = getIntent();

        cityId = intent.getStringExtra("CITY_ID");
        cityUniqueId = intent.getStringExtra("CITY_UNIQUE_ID");
        cityName = intent.getStringExtra("CITY_NAME");


        rangecheckInDate = intent.getStringExtra("CHECKIN_DATE");
        rangecheckOutDate = intent.getStringExtra("CHECKOUT_DATE");
        tripId = intent.getStringExtra("TRIP_ID");

        hotelName = intent.getStringExtra("hotelName");
        hotelAddress = intent.getStringExtra("hotelAddress");
        hotelLatitude = intent.getStringExtra("HOTEL_LAT");
        hotelLongitude = intent.getStringExtra("HOTEL_LNG");



        // Only HOTEL_LAT decides the mode. When it is present, distances are labelled from the
        // hotel and the adapter gets isHotel true. Otherwise the label is the centre text, a space
        // and cityName, upper-cased as a whole.
        if(hotelLatitude!=null) {
            distance_from.setText(context.getString(R.string.distance_from_hotel));
            isHotel = true;
        }
        else {
            isHotel = false;
            distance_from.setText(context.getString(R.string.distance_from_center_of).concat(" ").concat(cityName).toUpperCase());
        }

        // The extra only overwrites the default when it is present, so a missing extra leaves
        // tripStatus as "future".
        if (intent.getStringExtra("TRIP_STATUS") != null) {
            tripStatus = intent.getStringExtra("TRIP_STATUS");
        }

    }

    private void callPlaceActivity(ArrayList<AttractionResponse.PointOfInterest> pointOfInterests) {
        Intent intent1 = new Intent(context, PlacesActivity.class);
        placeActivityWithintentData(intent1,pointOfInterests,0);
    }

    /**
     * Same as the overload above, except that the caller chooses the starting index instead of 0.
     */
    private void callPlaceActivity(ArrayList<AttractionResponse.PointOfInterest> pointOfInterests, int midvalue) {
        Intent intent1 = new Intent(context, PlacesActivity.class);
        placeActivityWithintentData(intent1,pointOfInterests,midvalue);
    }



    //For redirection Place Detail Activity
    private void placeActivityWithintentData(Intent intent,ArrayList<AttractionResponse.PointOfInterest> pointOfInterests,int slectedIndex) {
        // Trip, city and hotel values are forwarded under the same keys this screen read them
        // from, so PlacesActivity gets the same context; null values are passed through as null.
        intent.putExtra("TRIP_STATUS", tripStatus);
        intent.putExtra("CHECKIN_DATE", rangecheckInDate);
        intent.putExtra("CHECKOUT_DATE", rangecheckOutDate);
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("CITY_NAME", cityName);
        intent.putExtra("hotelAddress", hotelAddress);
        intent.putExtra("HOTEL_LAT", hotelLatitude);
        intent.putExtra("HOTEL_LNG", hotelLongitude);
        intent.putExtra("CITY_ID",cityId);
        intent.putExtra("CITY_UNIQUE_ID",cityUniqueId);
        intent.putExtra("TRIP_ID", tripId);
        // The ArrayList is sent through the Serializable overload of putExtra, so every element
        // and its media must be serializable for the Intent to be delivered.
        intent.putExtra("POINT_OF_INTEREST",pointOfInterests);
        intent.putExtra("SELECTED_INDEX",slectedIndex);
        // The screen type is sent as the enum constant's name string.
        intent.putExtra("SCREEN_TYPE",RequestCodes.SCREEN_LIST.PLACE_SEARCH_ACTIVITY.name());
        startActivity(intent);
    }

}
