/*
 * Hosts the coin-redemption flow: a header with the user's name, photo and coin balance, above a
 * child container holding redemption steps one to three. On view creation it stores the host
 * NavigationActivity, sets up the toolbar, reads its arguments, records the current screen, fills
 * the header, and pushes the starting step or steps onto its child back stack through
 * fragmentTransaction. The static fragmentName chooses how many steps are stacked up front. The
 * host must forward back presses to onBackPressed, which pops child steps or finishes the
 * activity. Getters expose the arguments and the step instances created here.
 */
package com.telvetia.pririlin.ui.user.profile.redeemcoins;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.LoginResponse;
import com.telvetia.pririlin.data.model.User;
import com.telvetia.pririlin.data.prefs.AppContext;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.common.textviews.JustifiedTextView;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;
import com.telvetia.pririlin.ui.user.ProfileFragment;
import com.telvetia.pririlin.utils.CentralizedCheckTablet;
import com.telvetia.pririlin.utils.ConvertNumerials;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.StringUtils;
import com.telvetia.pririlin.utils.config.Constants;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RedeedCoinsFragment extends Fragment {


  @Bind(R.id.tv_user_name)

  TextView tvUserName;
  @Bind(R.id.tv_profile_link)

  TextView tvProfileLink;
  @Bind(R.id.civ_profile_image)

  CircleImageView civProfileImage;
  @Bind(R.id.jtv_converts_coins_text)

  JustifiedTextView jtvCovertCoinsText;
  @Bind(R.id.current_balance)

  TextView currentBalance;
  public Boolean ZERO_DECIMALS = false;
  /**
   * Static, so every instance shares it; initViews compares it against the step names, and this
   * default value starts the flow at step one only.
   */
  public static String fragmentName = "RedeedCoinOne";
  private User user;
  private String displayCoinAmount = "";
  private NavigationActivity activity;
  private boolean emailConfirmed;
  private boolean allowedToRedeem;
  private ArrayList<LoginResponse.CreditCard> creditCards;
  private FragmentManager fragmentManager;
  private RedeemCoinsStepOneFragment redeemCoinsStepOneFragment;
  private RedeemCoinsStepThreeFragment redeemCoinsStepThreeFragment;
  private RedeemCoinsStepTwoFragment redeemCoinsStepTwoFragment;


  public RedeedCoinsFragment() {
    // Required empty public constructor
  }

  /**
   * Text size depends on the device class: 13sp on a ten-inch tablet, 12sp on a seven-inch tablet,
   * 10sp otherwise. The ten-inch check runs first, so a device that passes both checks gets 13sp.
   * Uses activity, so it must run after onViewCreated has set that field.
   */
  private void convertCoinsText() {
    CentralizedCheckTablet centralizedCheckTablet=CentralizedCheckTablet.INSTANCE;
    if(centralizedCheckTablet.ifTenInchTabletorNot(requireContext()))
      jtvCovertCoinsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

    else if(centralizedCheckTablet.ifSevenInchTabletorNot(requireContext()))
      jtvCovertCoinsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    else
      jtvCovertCoinsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    jtvCovertCoinsText.setLineSpacing(5);
    jtvCovertCoinsText.setAlignment(Paint.Align.LEFT);
    jtvCovertCoinsText.setTextColor(ContextCompat.getColor(activity, R.color.adaptive_text_color));
    jtvCovertCoinsText.setTypeFace(Typeface.createFromAsset(activity.getAssets(), "fonts/lato_medium.ttf"));
    jtvCovertCoinsText.setText(getString(R.string.convert_coins_to_cash_text, Constants.BBCOINS_STRING));
  }

  /**
   * With no arguments every field keeps its default: creditCards null, displayCoinAmount empty,
   * both flags false. When arguments exist but lack the amount key, Bundle.getString returns null,
   * so displayCoinAmount becomes null rather than empty.
   */
  private void getData() {
    Bundle bundle = getArguments();
    if (null == bundle)
      return;

    // The stored list is replaced only when the key is present, so an earlier value survives a
    // bundle without cards.
    if (null != (ArrayList) bundle.getParcelableArrayList("CREDIT_CARDS")) {
      creditCards = bundle.getParcelableArrayList("CREDIT_CARDS");
    }
    displayCoinAmount = bundle.getString("bb_display_amount");
    emailConfirmed = bundle.getBoolean("EMAIL_CONFIRMED", false);
    allowedToRedeem = bundle.getBoolean("ALLOW_REDEEM_CASH", false);
  }

  /**
   * Inspects the top entry of the child back stack, whose name is the class simple name given in
   * fragmentTransaction. It returns true when a step was popped and false when the caller should
   * finish the activity.
   */
  private Boolean handleBackButtonClick() {

    FragmentManager.BackStackEntry backEntry =
        fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
    String tag = backEntry.getName();
    Fragment fragment = fragmentManager.findFragmentByTag(tag);


    // Example: the top entry is "RedeemCoinsStepTwo" and no fragment has that tag, so the stack
    // pops back to step one and true is returned. When step three is on top, false is returned and
    // nothing is popped.
    if (fragment == null || backEntry.getName().equals(RedeemCoinsStepThreeFragment.class.getSimpleName())) {
      try {
        if (!backEntry.getName().equals(RedeemCoinsStepThreeFragment.class.getSimpleName())) {
          fragmentManager.popBackStackImmediate();
        } else {
          return false;
        }
      } catch (IllegalStateException illegalStateException) {
        // A pop the fragment manager refuses, for example after state was saved, counts as not
        // handled.
        return false;
      }
      return true;
    }
    // A fragment was found under the tag, so the back press goes to its own child stack first.
    FragmentManager fm = fragment.getChildFragmentManager();
    if (fm.getBackStackEntryCount() > 0) {
      fm.popBackStackImmediate();
      return true;
    } else {
      return false;
    }


  }

  /**
   * Step order matters: the toolbar, the arguments and the screen record come before initViews
   * creates the step fragments.
   */
  private void init() {
    setupToolbar();
    getData();

    new AppContext(activity)
        .setCurrentScreen(RequestCodes.SCREEN_LIST.BBONUS_CONVERT.name());
    initViews();
  }

  private void initViews() {
    user = new UserPreference(activity).getUser();
    convertCoinsText();
    // Trims the name and collapses runs of two or more whitespace characters into one space: "
    // Ana   Lee " becomes "Ana Lee".
    tvUserName.setText(user.getFullName().trim().replaceAll("\\s{2,}", " "));
    // The cast to int drops any fractional part of the balance, for example 12.9 becomes 12,
    // before the value is formatted.
    String coins= ConvertNumerials.conversionwithComaDecimal(getContext(), StringUtils.getCoinsStringWithoutDecimal((int)user.getBb_coins_balance()));
    currentBalance.setText(coins+ Constants.OPERATOR_SPACE+"[img src=bb_coin/]");

    // Without a photo URL no load is started, and the image view keeps whatever it shows by
    // default.
    if(user.getPhoto() != null) {
        setPicture(civProfileImage, Uri.parse(user.getPhoto()));
    }


    // Any screen name other than step two or three starts at step one
    if (!fragmentName.equals("RedeemCoinsStepTwo") && !fragmentName.equals("RedeemCoinsStepThree"))
      fragmentTransaction(redeemCoinsStepOneFragment = new RedeemCoinsStepOneFragment(),true, false);
    else if(fragmentName.equals("RedeemCoinsStepTwo")){
      // Step one is stacked under step two, so pressing back from step two returns to step one
      // instead of leaving.
      redeemCoinsStepOneFragment=new RedeemCoinsStepOneFragment();
      redeemCoinsStepTwoFragment = new RedeemCoinsStepTwoFragment();
      fragmentTransaction(redeemCoinsStepOneFragment,true, true);
      fragmentTransaction(redeemCoinsStepTwoFragment,true, true);
    }
    else if(fragmentName.equals("RedeemCoinsStepThree")){
      // Builds a three-entry child stack, one to two to three, each step with its own back stack
      // entry.
      redeemCoinsStepOneFragment=new RedeemCoinsStepOneFragment();
      redeemCoinsStepTwoFragment = new RedeemCoinsStepTwoFragment();
      redeemCoinsStepThreeFragment = new RedeemCoinsStepThreeFragment();
      fragmentTransaction(redeemCoinsStepOneFragment,true, true);
      fragmentTransaction(redeemCoinsStepTwoFragment,true, true);
      fragmentTransaction(redeemCoinsStepThreeFragment,true,true);
    }
  }

  public static RedeedCoinsFragment newInstance() {
    return new RedeedCoinsFragment();
  }


  private void setPicture(CircleImageView imageView, Uri picture) {
    // The same placeholder appears while the image loads and when loading fails; fit and
    // centerCrop scale the image to the view's measured size.
    Picasso.get().load(picture).fit().centerCrop().placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(imageView);

  }

  private void setupToolbar() {


    activity.showToolbarTitle(getString(R.string.bbonus,Constants.BBONUS_STRING));
    activity.enableBackButton();
  }

  /**
   * Replaces whatever is in the child container with the given fragment. The child fragment
   * manager is fetched on the first call and reused after that.
   */
  public void fragmentTransaction(Fragment fragment, boolean addToBackStack, boolean animation) {
    String backackStateName;

    if (fragmentManager == null)
      fragmentManager = getChildFragmentManager();

    if (fragment != null) {
      // The back stack entry is named after the class, for example "RedeemCoinsStepTwo";
      // handleBackButtonClick reads these names.
      backackStateName = fragment.getClass().getSimpleName();

      FragmentTransaction ft = fragmentManager.beginTransaction();

      if (animation)
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

      try {
        if (!addToBackStack) {
          // When addToBackStack is false, the whole child stack is cleared first and the new entry
          // is added with a null name, so it is still recorded as an entry.
          fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
          backackStateName = null;
        }
        ft.replace(R.id.content_child_frame, fragment).addToBackStack(backackStateName).commit();
        // Runs the commit at once, so the back stack count is already updated when this method
        // returns.
        fragmentManager.executePendingTransactions();
      } catch (Exception e) {
        // Failures are logged only; the caller is not told the step was not shown.
        Logr.e("Exception !!:" + e);
        e.printStackTrace();
      }
    } else
      Logr.e("Error in creating fragment");

  }

  public ArrayList<LoginResponse.CreditCard> getCreditCards() {
    return creditCards;
  }

  public String getDisplayCoinAmount() {
    return displayCoinAmount;
  }

  public boolean getEmailConfirmed() {
    return emailConfirmed;
  }

  public RedeemCoinsStepOneFragment getRedeemCoinsStepOneFragment() {
    return redeemCoinsStepOneFragment;
  }

  public RedeemCoinsStepThreeFragment getRedeemCoinsStepThreeFragment() {
    return redeemCoinsStepThreeFragment;
  }

  public RedeemCoinsStepTwoFragment getRedeemCoinsStepTwoFragment() {
    return redeemCoinsStepTwoFragment;
  }

  public boolean isAllowedToRedeem() {
    return allowedToRedeem;
  }

  /**
   * With only step one on the child stack, the count is 1, so back closes the activity. A null
   * fragmentManager means no step was ever pushed.
   */
  public void onBackPressed() {
    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
      if (!handleBackButtonClick()) {
        activity.finish();
      }
    } else
      activity.finish();


  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_redeem_coins, container, false);
    // Fills the @Bind fields through the generated view binder, which also wires the profile
    // link's click.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields so they no longer point at the destroyed views.
    ButterKnife.unbind(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must be set before init, because the toolbar, text styling and screen record all use it. A
    // host that is not a NavigationActivity throws ClassCastException here.
    activity = (NavigationActivity) getActivity();
    init();
  }

  /**
   * Asks the host activity to show the profile screen on its own back stack without animation,
   * then logs an analytics event for the tap.
   */
  @OnClick(R.id.tv_profile_link)

  public void openProfile(){
    activity.fragmentTransaction(new ProfileFragment(),true,false);
    FirebaseAnalyticsTrack.getInstance(activity).logEvent("My_Profile_View_Profile");
  }
}
