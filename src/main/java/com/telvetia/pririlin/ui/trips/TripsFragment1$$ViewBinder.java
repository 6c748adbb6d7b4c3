/*
 * Binds each view field of a TripsFragment1 to its widget in a layout and wires click handling,
 * following ButterKnife's ViewBinder contract. bind looks up every ID in the given source through
 * the Finder, casts the view to the field's declared type and stores it on the target. Eleven of
 * those views also get a debouncing click listener that forwards to the target's one onClick
 * method. unbind sets the same fields back to null. bind must run once the layout holding all
 * these IDs exists and before the fragment reads any field; unbind runs once the fragment is done
 * with those views.
 */
package com.telvetia.pririlin.ui.trips;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.solrodex.fliptimerviewlibrary.CountDownClock;
import com.pririlin.customcirclemenu.CircleMenu;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.google.android.material.tabs.TabLayout;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Reads and writes the target's fields directly, so each bound field must be visible from this
 * package and must keep its name and a type the cast accepts. Renaming a field, making it private
 * or changing its type breaks this class. T extends TripsFragment1, so the same binder also
 * accepts a subclass instance.
 */
public class TripsFragment1$$ViewBinder<T extends TripsFragment1> implements ButterKnife.ViewBinder<T>
{
    /**
     * Fills the fields in a fixed order. Each lookup passes a description string that the library
     * puts only into its error messages. findRequiredView throws when the ID is absent from
     * source, and castView throws when the view isn't of the requested type. So a layout that
     * lacks any one of these IDs fails here, not at first use. Fields assigned before the failing
     * lookup stay set, and every later one stays null. target is final because the anonymous
     * listeners below capture it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // Pattern for a plain field: find the view by ID, cast it, then assign it. The same
        // description goes to both calls, so either failure names the field that caused it.
        target.botIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bot_icon, "field 'botIcon'"), R.id.bot_icon, "field 'botIcon'");
        target.botIconMask = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bot_icon_mask, "field 'botIconMask'"), R.id.bot_icon_mask, "field 'botIconMask'");
        target.fabForCordinate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fab_for_cordinate, "field 'fabForCordinate'"), R.id.fab_for_cordinate, "field 'fabForCordinate'");
        target.fabLeftForCordinate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fabLeft_for_cordinate, "field 'fabLeftForCordinate'"), R.id.fabLeft_for_cordinate, "field 'fabLeftForCordinate'");
        target.animationIconsBBook = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.animation_icons_bbook, "field 'animationIconsBBook'"), R.id.animation_icons_bbook, "field 'animationIconsBBook'");
        // For a view that is both a field and a click source, the found View is kept in the reused
        // local view. The listener then goes on that uncast view after the typed field is set. The
        // description names both the field and onClick, so a missing ID reports both.
        View view = (View) finder.findRequiredView(source, R.id.close, "field 'closeDialog' and method 'onClick'");
        target.closeDialog = (TextView) finder.castView(view, R.id.close, "field 'closeDialog'");

        // DebouncingOnClickListener is ButterKnife's helper: it lets one click through to doClick
        // and ignores further clicks until it re-enables itself on the main thread. A quick double
        // tap therefore reaches onClick once. The library keeps its enabled flag static, so the
        // guard is shared by all listeners set here, not held per view.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // Every listener in bind forwards to the same target.onClick with the clicked
                // view. onClick therefore has to tell the sources apart, for example by
                // clickedView.getId(). Making another ID clickable means adding a branch there as
                // well as a block here.
                target.onClick(clickedView);
            }
        });

        // The listener sits on the layout itself, so onClick receives this LinearLayout and its ID
        // map_itinerary_button_layout, not the ID of any child inside it.
        view = (View) finder.findRequiredView(source, R.id.map_itinerary_button_layout, "field 'mapItineraryButtonLayout' and method 'onClick'");
        target.mapItineraryButtonLayout = (LinearLayout) finder.castView(view, R.id.map_itinerary_button_layout, "field 'mapItineraryButtonLayout'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });

        target.relativeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative_layout_container, "field 'relativeLayout'"), R.id.relative_layout_container, "field 'relativeLayout'");
        target.actionList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.action_list, "field 'actionList'"), R.id.action_list, "field 'actionList'");
        target.tripImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.trip_bg_image, "field 'tripImage'"), R.id.trip_bg_image, "field 'tripImage'");
        // CountDownClock comes from the flip timer library. The layout must declare that class at
        // countdown_view, or castView throws.
        target.mCountdown = (CountDownClock) finder.castView((View) finder.findRequiredView(source, R.id.countdown_view, "field 'mCountdown'"), R.id.countdown_view, "field 'mCountdown'");
        target.destinationId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.destination_id, "field 'destinationId'"), R.id.destination_id, "field 'destinationId'");
        target.bookingRefId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.booking_ref_id, "field 'bookingRefId'"), R.id.booking_ref_id, "field 'bookingRefId'");
        target.checkInOutDates = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.check_in_out_dates, "field 'checkInOutDates'"), R.id.check_in_out_dates, "field 'checkInOutDates'");
        target.nightCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.night_count, "field 'nightCount'"), R.id.night_count, "field 'nightCount'");
        // These fields are typed as the project's CustomTextView. The layout must use that class,
        // or a subclass, at each of these IDs; a plain TextView there makes castView throw.
        target.tempfield = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tf_temp, "field 'tempfield'"), R.id.tf_temp, "field 'tempfield'");
        target.destinationName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tf_destination_name, "field 'destinationName'"), R.id.tf_destination_name, "field 'destinationName'");
        target.destinationTime = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tf_destination_time, "field 'destinationTime'"), R.id.tf_destination_time, "field 'destinationTime'");
        // tvOngoingFirstNumber, tvOngoingSecondNumber and tvOngoingMonth map to IDs ending in
        // _one, _two and _month. Search by ID, not by field name, when tracing them into the
        // layout.
        target.tvOngoingFirstNumber = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ongoing_one, "field 'tvOngoingFirstNumber'"), R.id.tv_ongoing_one, "field 'tvOngoingFirstNumber'");

        target.tvOngoingSecondNumber = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ongoing_two, "field 'tvOngoingSecondNumber'"), R.id.tv_ongoing_two, "field 'tvOngoingSecondNumber'");
        target.tvOngoingMonth = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ongoing_month, "field 'tvOngoingMonth'"), R.id.tv_ongoing_month, "field 'tvOngoingMonth'");
        target.tvYourTrip = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_your_trip, "field 'tvYourTrip'"), R.id.tv_your_trip, "field 'tvYourTrip'");
        target.monthsView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.months_view, "field 'monthsView'"), R.id.months_view, "field 'monthsView'");
        target.emptyBookings = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_bookings, "field 'emptyBookings'"), R.id.empty_bookings, "field 'emptyBookings'");
        target.cardActionList = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.card_action_list, "field 'cardActionList'"), R.id.card_action_list, "field 'cardActionList'");
        target.bookingDetailsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.booking_details_layout, "field 'bookingDetailsLayout'"), R.id.booking_details_layout, "field 'bookingDetailsLayout'");
        target.timerView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.timer_view, "field 'timerView'"), R.id.timer_view, "field 'timerView'");
        // editTrip and deleteTrip are CustomTextViews that also take clicks, so they pass the
        // CustomTextView check and get a listener.
        view = (View) finder.findRequiredView(source, R.id.edit_trip, "field 'editTrip' and method 'onClick'");
        target.editTrip = (CustomTextView) finder.castView(view, R.id.edit_trip, "field 'editTrip'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });

        // Same wiring as editTrip. onClick must branch on delete_trip separately, because both
        // calls arrive at the one method.
        view = (View) finder.findRequiredView(source, R.id.delete_trip, "field 'deleteTrip' and method 'onClick'");
        target.deleteTrip = (CustomTextView) finder.castView(view, R.id.delete_trip, "field 'deleteTrip'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });

        // itineraryButtonLayout and itineraryButtonLayout2 are only looked up; neither gets a
        // listener, unlike itinerary_button below.
        target.itineraryButtonLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.itinerary_button_layout, "field 'itineraryButtonLayout'"), R.id.itinerary_button_layout, "field 'itineraryButtonLayout'");
        target.itineraryButtonLayout2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.itinerary_button_layout2, "field 'itineraryButtonLayout2'"), R.id.itinerary_button_layout2, "field 'itineraryButtonLayout2'");
        // itineraryButton is typed LinearLayout, not Button, so the layout must declare a
        // LinearLayout, or a subclass, at itinerary_button.
        view = (View) finder.findRequiredView(source, R.id.itinerary_button, "field 'itineraryButton' and method 'onClick'");
        target.itineraryButton = (LinearLayout) finder.castView(view, R.id.itinerary_button, "field 'itineraryButton'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });

        // TabLayout comes from the Material Components library and ViewPager from AndroidX, so the
        // layout must use those exact classes, or subclasses, at these IDs.
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
        target.cityTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.city_tab_layout, "field 'cityTabLayout'"), R.id.city_tab_layout, "field 'cityTabLayout'");
        target.cityTabLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'"), R.id.city_tab_linear_layout, "field 'cityTabLinearLayout'");
        target.tripImagePager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.trips_image_pager, "field 'tripImagePager'"), R.id.trips_image_pager, "field 'tripImagePager'");
        target.layoutMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'"), R.id.layout_main, "field 'layoutMain'");
        target.hotelOverlay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hotelOverlay, "field 'hotelOverlay'"), R.id.hotelOverlay, "field 'hotelOverlay'");
        target.attractionOverlay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.attractionOverlay, "field 'attractionOverlay'"), R.id.attractionOverlay, "field 'attractionOverlay'");
        // The field meetingsOverlay is bound from the ID meetingOverlay, without the s, while
        // hotelOverlay and attractionOverlay match their IDs.
        target.meetingsOverlay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.meetingOverlay, "field 'meetingsOverlay'"), R.id.meetingOverlay, "field 'meetingsOverlay'");
        // climateLayout is a LinearLayout that also takes clicks; onClick receives it under the ID
        // climate_layout.
        view = (View) finder.findRequiredView(source, R.id.climate_layout, "field 'climateLayout' and method 'onClick'");
        target.climateLayout = (LinearLayout) finder.castView(view, R.id.climate_layout, "field 'climateLayout'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });

        target.overlay1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.overlay1, "field 'overlay1'"), R.id.overlay1, "field 'overlay1'");
        target.citybarOverlay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.citybar_overlay, "field 'citybarOverlay'"), R.id.citybar_overlay, "field 'citybarOverlay'");
        target.overlay2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.overlay2, "field 'overlay2'"), R.id.overlay2, "field 'overlay2'");
        // ivHowDoI is a RelativeLayout bound from how_do_i_parent; the cast follows the declared
        // type, not the field's prefix.
        target.ivHowDoI = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.how_do_i_parent, "field 'ivHowDoI'"), R.id.how_do_i_parent, "field 'ivHowDoI'");
        target.overlay3 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.overlay3, "field 'overlay3'"), R.id.overlay3, "field 'overlay3'");
        target.actionListOverlay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.actionListOverlay, "field 'actionListOverlay'"), R.id.actionListOverlay, "field 'actionListOverlay'");
        // Only botCardView gets a listener. botCardViewEmpty, bound just below, is looked up
        // without one, so a click on it never reaches onClick through this binder.
        view = (View) finder.findRequiredView(source, R.id.bot_cardView, "field 'botCardView' and method 'onClick'");
        target.botCardView = (CardView) finder.castView(view, R.id.bot_cardView, "field 'botCardView'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });

        target.botCardViewEmpty = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.bot_cardView_empty, "field 'botCardViewEmpty'"), R.id.bot_cardView_empty, "field 'botCardViewEmpty'");
        target.gotItParentLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.got_it_dialog, "field 'gotItParentLayout'"), R.id.got_it_dialog, "field 'gotItParentLayout'");
        target.dialogBackgroundOverLay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.dialog_overlay, "field 'dialogBackgroundOverLay'"), R.id.dialog_overlay, "field 'dialogBackgroundOverLay'");
        // botImage and botImageLeft come from the IDs fab and fabLeft. These differ from
        // fab_for_cordinate and fabLeft_for_cordinate, which are bound to fabForCordinate and
        // fabLeftForCordinate.
        target.botImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fab, "field 'botImage'"), R.id.fab, "field 'botImage'");
        target.botImageLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fabLeft, "field 'botImageLeft'"), R.id.fabLeft, "field 'botImageLeft'");
        target.botImageMask = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fab_mask, "field 'botImageMask'"), R.id.fab_mask, "field 'botImageMask'");
        target.botImageLeftMask = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fabLeft_mask, "field 'botImageLeftMask'"), R.id.fabLeft_mask, "field 'botImageLeftMask'");
        // The field name include_bot_layout_insidee differs from its ID include_bot_layout; use it
        // as spelled, since unbind refers to it by that name too.
        target.include_bot_layout_insidee = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.include_bot_layout, "field 'include_bot_layout_insidee'"), R.id.include_bot_layout, "field 'include_bot_layout_insidee'");
        // letsButton is the one field typed Button; its click also goes through the shared
        // onClick.
        view = (View) finder.findRequiredView(source, R.id.lets_button, "field 'letsButton' and method 'onClick'");
        target.letsButton = (Button) finder.castView(view, R.id.lets_button, "field 'letsButton'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });

        target.puffLottieView = (LottieAnimationView) finder.castView((View) finder.findRequiredView(source, R.id.puffLottie, "field 'puffLottieView'"), R.id.puffLottie, "field 'puffLottieView'");
        target.puffLottieViewLeft = (LottieAnimationView) finder.castView((View) finder.findRequiredView(source, R.id.puffLottieLeft, "field 'puffLottieViewLeft'"), R.id.puffLottieLeft, "field 'puffLottieViewLeft'");
        target.checkItOutDialog = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.check_it_out_dialog, "field 'checkItOutDialog'"), R.id.check_it_out_dialog, "field 'checkItOutDialog'");
        target.letsText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lets_text, "field 'letsText'"), R.id.lets_text, "field 'letsText'");
        target.subHeading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sub_heading, "field 'subHeading'"), R.id.sub_heading, "field 'subHeading'");
        target.subSubHeading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sub_sub_heading, "field 'subSubHeading'"), R.id.sub_sub_heading, "field 'subSubHeading'");
        // popUpHeading is bound from the ID heading, and emailDialogTxt, two lines down, from the
        // ID email. The field and ID names differ here as well.
        target.popUpHeading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.heading, "field 'popUpHeading'"), R.id.heading, "field 'popUpHeading'");
        target.emailAbove = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.email_above, "field 'emailAbove'"), R.id.email_above, "field 'emailAbove'");
        target.emailDialogTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.email, "field 'emailDialogTxt'"), R.id.email, "field 'emailDialogTxt'");
        target.botIconMove = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bot_icon_move, "field 'botIconMove'"), R.id.bot_icon_move, "field 'botIconMove'");
        // KonfettiView comes from the konfetti library; the layout must declare that class at
        // konfettiView.
        target.konfettiView = (KonfettiView) finder.castView((View) finder.findRequiredView(source, R.id.konfettiView, "field 'konfettiView'"), R.id.konfettiView, "field 'konfettiView'");
        // bbot_overlay1, bbot_overlay2 and bbot_overlay3 each get their own listener, but all
        // three call the same onClick. The clicked view's ID is the only thing that tells them
        // apart.
        view = (View) finder.findRequiredView(source, R.id.bbot_overlay1, "field 'bbotOverlay1' and method 'onClick'");
        target.bbotOverlay1 = (ImageView) finder.castView(view, R.id.bbot_overlay1, "field 'bbotOverlay1'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.bbot_overlay2, "field 'bbotOverlay2' and method 'onClick'");
        target.bbotOverlay2 = (ImageView) finder.castView(view, R.id.bbot_overlay2, "field 'bbotOverlay2'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.bbot_overlay3, "field 'bbotOverlay3' and method 'onClick'");
        target.bbotOverlay3 = (ImageView) finder.castView(view, R.id.bbot_overlay3, "field 'bbotOverlay3'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });

        // The three LottieAnimationViews are looked up without listeners, like puffLottieView and
        // puffLottieViewLeft above.
        target.lottieView = (LottieAnimationView) finder.castView((View) finder.findRequiredView(source, R.id.lottieView, "field 'lottieView'"), R.id.lottieView, "field 'lottieView'");
        target.lottieView1 = (LottieAnimationView) finder.castView((View) finder.findRequiredView(source, R.id.lottieView1, "field 'lottieView1'"), R.id.lottieView1, "field 'lottieView1'");
        target.lottieView2 = (LottieAnimationView) finder.castView((View) finder.findRequiredView(source, R.id.lottieView2, "field 'lottieView2'"), R.id.lottieView2, "field 'lottieView2'");
        // circleMenu is bound last, so it is the first field left null if any earlier lookup
        // throws.
        target.circleMenu = (CircleMenu) finder.castView((View) finder.findRequiredView(source, R.id.circleMenu, "field 'circleMenu'"), R.id.circleMenu, "field 'circleMenu'");
    }

    /**
     * Sets every field that bind assigned back to null, in the same order, so the target no longer
     * holds the views. It doesn't remove the click listeners: they stay on the views and still
     * reference target through the captured variable. After this runs, any access to these fields
     * sees null until bind runs again. A field added to bind needs a matching line here, or its
     * view stays referenced.
     */
    @Override
    public void unbind(T target)
    {
        target.botIcon = null;
        target.botIconMask = null;
        target.fabForCordinate = null;
        target.fabLeftForCordinate = null;
        target.animationIconsBBook = null;
        target.closeDialog = null;
        target.mapItineraryButtonLayout = null;
        target.relativeLayout = null;
        target.actionList = null;
        target.tripImage = null;
        target.mCountdown = null;
        target.destinationId = null;
        target.bookingRefId = null;
        target.checkInOutDates = null;
        target.nightCount = null;
        target.tempfield = null;
        target.destinationName = null;
        target.destinationTime = null;
        target.tvOngoingFirstNumber = null;
        target.tvOngoingSecondNumber = null;
        target.tvOngoingMonth = null;
        target.tvYourTrip = null;
        target.monthsView = null;
        target.emptyBookings = null;
        target.cardActionList = null;
        target.bookingDetailsLayout = null;
        target.timerView = null;
        target.editTrip = null;
        target.deleteTrip = null;
        target.itineraryButtonLayout = null;
        target.itineraryButtonLayout2 = null;
        target.itineraryButton = null;
        // Only the reference is dropped; nothing here stops or destroys the WebView itself.
        target.webView = null;
        target.cityTabLayout = null;
        target.cityTabLinearLayout = null;
        target.tripImagePager = null;
        target.layoutMain = null;
        target.hotelOverlay = null;
        target.attractionOverlay = null;
        target.meetingsOverlay = null;
        target.climateLayout = null;
        target.overlay1 = null;
        target.citybarOverlay = null;
        target.overlay2 = null;
        target.ivHowDoI = null;
        target.overlay3 = null;
        target.actionListOverlay = null;
        target.botCardView = null;
        target.botCardViewEmpty = null;
        target.gotItParentLayout = null;
        target.dialogBackgroundOverLay = null;
        target.botImage = null;
        target.botImageLeft = null;
        target.botImageMask = null;
        target.botImageLeftMask = null;
        target.include_bot_layout_insidee = null;
        target.letsButton = null;
        target.puffLottieView = null;
        target.puffLottieViewLeft = null;
        target.checkItOutDialog = null;
        target.letsText = null;
        target.subHeading = null;
        target.subSubHeading = null;
        target.popUpHeading = null;
        target.emailAbove = null;
        target.emailDialogTxt = null;
        target.botIconMove = null;
        target.konfettiView = null;
        target.bbotOverlay1 = null;
        target.bbotOverlay2 = null;
        target.bbotOverlay3 = null;
        target.lottieView = null;
        target.lottieView1 = null;
        target.lottieView2 = null;
        // Last of the fields bind sets; the two lists must stay matched one to one.
        target.circleMenu = null;
    }
}
