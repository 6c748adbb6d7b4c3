package com.telvetia.pririlin.ui.home;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.interfaces.RecylerViewClickCallBack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebasePropertyName;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.VersionUtils;
import com.telvetia.pririlin.utils.config.ApiConstants;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AboutUsFragment extends Fragment {


    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.version_text)
    TextView versionText;
    @Bind(R.id.body_text)
    TextView copyrightText;
    /**
     * Assigned in onViewCreated before init runs; every setup step below dereferences it.
     */
    private NavigationActivity navActivity;
    /**
     * Starts empty, so the adapter is created with no rows; notifyDataSet later swaps in a new
     * filled list.
     */
    private ArrayList<HashMap<String, Object>> data = new ArrayList<>();
    /**
     * actiontext and icon are parallel arrays: the same index describes one row, so both must keep
     * the same order and length.
     */
    private String[] actiontext;
    private int[] icon;
    private AboutUsItemAdapter aboutUsItemAdapter; // CALL BACK AND ADAPTER
    /**
     * Must be assigned before setRecyclerView, because the adapter stores this reference when it
     * is constructed.
     */
    private RecylerViewClickCallBack recylerViewClickCallBack;

    /**
     * Returns the installed versionName prefixed with " v", or an empty string when the fragment
     * has no context or the package lookup fails.
     */
    private String getVersionName() {
        try {
            if (getContext() != null)
                return " v" + getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            return "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The order matters: the callback must exist before the adapter captures it, the arrays must
     * be filled before notifyDataSet reads them, and the adapter must exist before notifyDataSet
     * calls updateData.
     */
    private void init() {
        setupToolbar();
        setupCopyrightText();
        setVersionNumber();
        new AppContext(navActivity).setCurrentScreen(RequestCodes.SCREEN_LIST.ABOUT_US.name());
        setCallback();
        setItemData();
        setRecyclerView();
        notifyDataSet();
    }

    /**
     * Adds a user_logged_in flag, true when UserPreference holds a stored user, and passes the
     * bundle to analytics under the given name. Any exception, including one caused by a null
     * bundle, is printed and swallowed, so an analytics failure does not escape this method.
     */
    private void initFirebaseAnalyticsEvent(String eventName, Bundle bundle) {
        try {
            bundle.putBoolean(FirebasePropertyName.FIREBASE_PROPERTY_NAME.user_logged_in.toString(), new UserPreference(navActivity).getUser() != null);
            FirebaseAnalyticsTrack.getInstance(navActivity).setCurrentScreen(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one map per label with the keys "text" and "icons" that AboutUsItemAdapter reads
     * back. The loop runs over actiontext, so ten labels give ten rows and an icon array shorter
     * than the label array would throw.
     */
    private void notifyDataSet() {
        data = new ArrayList<>();
        for (int i = 0; i < actiontext.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("text", actiontext[i]);
            map.put("icons", icon[i]);
            data.add(map);
        }
        aboutUsItemAdapter.updateData(data);
    }

    /**
     * objects[0] is the clicked row's label. The debug label is compared ignoring case, while
     * every other label must match its string resource exactly.
     */
    private void setCallback() {
        recylerViewClickCallBack = objects -> {
            if (objects[0].toString().equalsIgnoreCase(getString(R.string.nav_debug))) {
                navActivity.fragmentTransaction(new AboutFragment(), true, false);
            } else {
                // Collects the WebPageFragment arguments. A label that matches no branch leaves it
                // empty, so the page opens with no title or url.
                Bundle bundle = new Bundle();
                String clickedText = objects[0].toString();
                String eventName = null;
                Bundle eventBundle = null;
                if (clickedText.equals(getString(R.string.nav_about_us))) {
                    bundle.putString("title", getString(R.string.about_us_txt));
                    bundle.putString("url", "https://www.company.example");
                    eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.about_us_link_click.toString();
                    eventBundle = new Bundle();
                } else if (clickedText.equals(getString(R.string.privacy_policy))) {
                    bundle.putString("title", getString(R.string.privacy_policy));
                    // The policy, terms, licence, blog and promotions pages get "?no_buttons=true"
                    // appended, while the about, social and careers URLs are passed unchanged.
                    bundle.putString("url", ApiConstants.BB_PRIVACY_POLICY_URL + "?no_buttons=true");
                    eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.privacy_policy_link_click.toString();
                    eventBundle = new Bundle();
                } else if (clickedText.equals(getString(R.string.terms_of_use))) {
                    bundle.putString("title", getString(R.string.terms_of_use));
                    bundle.putString("url", ApiConstants.BB_TERMS_AND_CONDITIONS_URL + "?no_buttons=true");
                    eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.terms_of_use_link_click.toString();
                    eventBundle = new Bundle();
                } else if (clickedText.equals(getString(R.string.licence_agreement))) {
                    bundle.putString("title", getString(R.string.licence_agreement));
                    bundle.putString("url", ApiConstants.BB_LICENCE_AGREEMENT_URL + "?no_buttons=true");
                    eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.license_agreement_link_click.toString();
                    eventBundle = new Bundle();
                } else if (clickedText.equals(getString(R.string.blog))) {
                    bundle.putString("title", getString(R.string.blog));
                    bundle.putString("url", ApiConstants.BB_BLOG_URL + "?no_buttons=true");
                    eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.blog_link_click.toString();
                    eventBundle = new Bundle();
                } else if (clickedText.equals(getString(R.string.promotions))) {
                    bundle.putString("title", getString(R.string.promotions));
                    bundle.putString("url", ApiConstants.BB_PROMOTIONS_URL + "?no_buttons=true");
                    eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.promotions_link_click.toString();
                    eventBundle = new Bundle();
                } else if (clickedText.equals(getString(R.string.follow_us_on_facebook))) {
                    // On screens at or below DENSITY_HIGH (240 dpi) the shorter follow_us_on_fb
                    // title is used; a 320 dpi screen gets the full Facebook title.
                    bundle.putString("title", (getResources().getConfiguration().densityDpi <= DisplayMetrics.DENSITY_HIGH ? getString(R.string.follow_us_on_fb) : getString(R.string.follow_us_on_facebook)));
                    bundle.putString("url", ApiConstants.BB_FACEBOOK_URL);
                    // JavaScript is requested only for the Facebook, Instagram and careers pages.
                    bundle.putBoolean("enableJavaScript", true);
                    eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.facebook_link_click.toString();
                    eventBundle = new Bundle();
                } else if (clickedText.equals(getString(R.string.follow_us_on_instagram))) {
                    bundle.putString("title", (getResources().getConfiguration().densityDpi <= DisplayMetrics.DENSITY_HIGH ? getString(R.string.follow_us_on_ig) : getString(R.string.follow_us_on_instagram)));
                    bundle.putString("url", ApiConstants.BB_INSTAGRAM_URL);
                    bundle.putBoolean("enableJavaScript", true);
                    eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.instagram_link_click.toString();
                    eventBundle = new Bundle();
                } else if (clickedText.equals(getString(R.string.careers))) {
                    bundle.putString("title", getString(R.string.careers));
                    bundle.putString("url", ApiConstants.BB_CAREERS_URL);
                    bundle.putBoolean("enableJavaScript", true);
                    eventName = FirebasePropertyName.FIREBASE_EVENT_NAME.careers_link_click.toString();
                    eventBundle = new Bundle();
                }
                // unknown items skip analytics but still open the web page
                if (eventName != null) {
                    // eventBundle starts as an empty Bundle here; initFirebaseAnalyticsEvent adds
                    // the logged-in flag before sending it.
                    initFirebaseAnalyticsEvent(eventName, eventBundle);
                }
                Fragment fragment = new WebPageFragment();
                fragment.setArguments(bundle);
                navActivity.fragmentTransaction(fragment, true, false);
            }
        };
    }

    /**
     * The label order must match the icon array and the adapter's hard-coded tint positions 6, 7
     * and 9, so adding or moving a row means updating all three.
     */
    private void setItemData() {
        actiontext = new String[]{
                getString(R.string.nav_about_us),
                getString(R.string.privacy_policy),
                getString(R.string.terms_of_use),
                getString(R.string.licence_agreement),
                getString(R.string.blog),
                getString(R.string.promotions),
                getString(R.string.follow_us_on_facebook),
                getString(R.string.follow_us_on_instagram),
                getString(R.string.careers),
                getString(R.string.nav_debug)
        };
        // Drawable ids in the same order as actiontext, ten entries each.
        icon = new int[]{
                R.drawable.aboutcircle,
                R.drawable.privacycircle,
                R.drawable.t_c_circle,
                R.drawable.licenseribboncircle,
                R.drawable.blogcommentcircle,
                R.drawable.promotionscircleslant,
                R.drawable.facebook,
                R.drawable.instagram,
                R.drawable.careercircle,
                R.drawable.db_navigator
        };
    }

    /**
     * Adds a vertical DividerItemDecoration drawn with the divider drawable, then creates the
     * adapter with the current, still empty, data list and the click callback.
     */
    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(navActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // ContextCompat.getDrawable needs a non-null context, which holds here because this runs
        // from onViewCreated.
        Drawable mDivider = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        dividerItemDecoration.setDrawable(mDivider);
        recyclerView.addItemDecoration(dividerItemDecoration);
        aboutUsItemAdapter = new AboutUsItemAdapter(recylerViewClickCallBack, data, navActivity);
        recyclerView.setAdapter(aboutUsItemAdapter);
    }

    private void setVersionNumber() {
        // getVersionName yields either " v" plus the version name or an empty string, and
        // VersionUtils formats that value for display.
        versionText.setText(VersionUtils.INSTANCE.getVersionName(getVersionName()));
    }

    private void setupCopyrightText() {
        Calendar calendar = Calendar.getInstance();
        // The year comes from Constants.getSystemTimeMillis rather than from the Calendar's own
        // current time, and it is passed to the string resource as text.
        calendar.setTimeInMillis(Constants.getSystemTimeMillis());
        copyrightText.setText(getString(R.string.rights_reserved_text, calendar.get(Calendar.YEAR) + ""));
    }

    /**
     * Sets the toolbar title to the About Us label and shows the back button on the host activity.
     */
    private void setupToolbar() {
        String title = getString(R.string.nav_about_us);
        navActivity.showToolbarTitle(title);
        navActivity.enableBackButton();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records the screen with analytics each time the view is created, before inflation.
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(getActivity(), String.valueOf(RequestCodes.SCREEN_LIST.ABOUT_US));
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Fills the @Bind fields through the generated ViewBinder; init depends on these fields,
        // so it must run after this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is a NavigationActivity; any other host throws
        // ClassCastException here.
        navActivity = (NavigationActivity) getActivity();
        Logr.bind(AboutUsFragment.class);
        init();
        Bundle bundle = new Bundle();
        // The bundle starts empty and only receives the logged-in flag inside
        // initFirebaseAnalyticsEvent.
        initFirebaseAnalyticsEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.about_us_screen.toString(), bundle);
    }

}
