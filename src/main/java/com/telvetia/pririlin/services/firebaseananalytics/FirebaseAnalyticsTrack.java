/*
 * Wraps FirebaseAnalytics behind a weakly held single instance that getInstance rebuilds when none
 * is held or the old one was collected. Each construction sets user properties from
 * UserPreference, device and locale data. The logEvent overloads and the setCurrentScreen methods
 * turn strings, pairs or pair lists into a Bundle and pass it to FirebaseAnalytics.logEvent, doing
 * nothing when no analytics instance is held. ageRange and cashRange are static helpers that
 * bucket integers into fixed labels.
 */
package com.telvetia.pririlin.services.firebaseananalytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.telvetia.pririlin.data.network.NetworkUtils;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.utils.RootUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class FirebaseAnalyticsTrack {
	/**
	 * Held weakly, so once no caller keeps a strong reference the tracker may be collected and the
	 * next getInstance builds a new one, running setProperties again.
	 */
	private static WeakReference<FirebaseAnalyticsTrack> firebaseAnalyticsTrack;
	private Context context;
	private FirebaseAnalytics mFirebaseAnalytics;
	private FirebaseAnalyticsTrack(Context context) {
		this.context = context;
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		setProperties();
	}

	/**
	 * Ten-wide buckets from 0: 35 gives "31-40" and 100 gives "91-100", while ages above 100 and
	 * negative ages both keep the default "100+".
	 */
	public static String ageRange(int age){
		String ageRange = "100+";
		if(age>=0 && age<=10){
			ageRange = "0-10";
		}else if(11<=age && age<=20) {
			ageRange = "11-20";
		}else if(21<=age && age<=30) {
			ageRange = "21-30";
		}else if(31<=age && age<=40) {
			ageRange = "31-40";
		}else if(41<=age && age<=50) {
			ageRange = "41-50";
		}else if(51<=age && age<=60) {
			ageRange = "51-60";
		}else if(61<=age && age<=70) {
			ageRange = "61-70";
		}else if(71<=age && age<=80) {
			ageRange = "71-80";
		}else if(81<=age && age<=90) {
			ageRange = "81-90";
		}else if(91<=age && age<=100) {
			ageRange = "91-100";
		}
		return ageRange;
	}

	/**
	 * Hundred-wide buckets from 0: 250 gives "201-300" and 1000 gives "901-1000", while values
	 * above 1000 or below 0 keep the default "1000+".
	 */
	public static String cashRange(int cashRange){
		String cashAmount = "1000+";
		if(cashRange>=0 && cashRange<=100){
			cashAmount = "0-100";
		}else if(101<=cashRange && cashRange<=200) {
			cashAmount = "101-200";
		}else if(201<=cashRange && cashRange<=300) {
			cashAmount = "201-300";
		}else if(301<=cashRange && cashRange<=400) {
			cashAmount = "301-400";
		}else if(401<=cashRange && cashRange<=500) {
			cashAmount = "401-500";
		}else if(501<=cashRange && cashRange<=600) {
			cashAmount = "501-600";
		}else if(601<=cashRange && cashRange<=700) {
			cashAmount = "601-700";
		}else if(701<=cashRange && cashRange<=800) {
			cashAmount = "701-800";
		}else if(801<=cashRange && cashRange<=900) {
			cashAmount = "801-900";
		}else if(901<=cashRange && cashRange<=1000) {
			cashAmount = "901-1000";
		}
		return cashAmount;
	}

	/**
	 * Returns the existing tracker while the weak reference still resolves, so a context passed on
	 * later calls is ignored until a new tracker is built.
	 */
	public static FirebaseAnalyticsTrack getInstance(Context context){
		if(null== firebaseAnalyticsTrack || firebaseAnalyticsTrack.get() == null){
			firebaseAnalyticsTrack = new WeakReference<>(new FirebaseAnalyticsTrack(context));
		}
		return FirebaseAnalyticsTrack.firebaseAnalyticsTrack.get();
	}

	/**
	 * User_Id, Gender and AGE are set only when logged in with a stored user, and AGE gets the raw
	 * getDob value, not an ageRange bucket. The device, language, root and carrier properties are
	 * set on every construction.
	 */
	private void setProperties() {
		if(mFirebaseAnalytics == null || context == null){
			return;
		}
		UserPreference userPreference = new UserPreference(context);
        if (userPreference.getLogin() && userPreference.getUser() != null) {
            mFirebaseAnalytics.setUserProperty("User_Id", userPreference.getUser().getUserId());
            mFirebaseAnalytics.setUserProperty("Gender", userPreference.getUser().getGender());
            mFirebaseAnalytics.setUserProperty("AGE", userPreference.getUser().getDob());
        }

		mFirebaseAnalytics.setUserProperty("Device_Id", RootUtils.getDeviceId(context));
		mFirebaseAnalytics.setUserProperty("Language", Locale.getDefault().getDisplayLanguage());
		mFirebaseAnalytics.setUserProperty("Rooted", String.valueOf(RootUtils.isDeviceRooted()));
		mFirebaseAnalytics.setUserProperty("Carrier", NetworkUtils.getOperatorName(context));
	}

	public void logEvent(@NonNull String fireBaseEvent) {
        if (null != mFirebaseAnalytics) {
            mFirebaseAnalytics.logEvent(fireBaseEvent, null);
        }
    }

	public void logEvent(@NonNull String event, @Nullable Bundle bundle) {
		if (null != mFirebaseAnalytics) {
			mFirebaseAnalytics.logEvent(event, bundle);
		}
	}


	public void logEvent(String _event,  Pair<String, String> _bundle) {
		if (null == mFirebaseAnalytics) {
			return;
		}

		Bundle bundle = new Bundle();
		// The Bundle holds exactly one string entry taken from the pair; a null pair throws
		// NullPointerException.
		bundle.putString(_bundle.first, _bundle.second);
		mFirebaseAnalytics.logEvent(_event, bundle);
	}

	/**
	 * The event name is always about_us_screen, whatever name is passed; the second argument goes
	 * under the key "Click_On".
	 */
	public void logEvent(String name, String about_me) {
		if (null == mFirebaseAnalytics) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("Click_On", about_me );
		mFirebaseAnalytics.logEvent(FirebasePropertyName.FIREBASE_EVENT_NAME.about_us_screen.toString(), bundle);
	}

	/**
	 * Pairs go into one Bundle, which keeps one value per key, so a repeated key keeps only its
	 * last value: ("Amenities","Wifi") then ("Amenities","Pool") ends up as Amenities "Pool". A
	 * null list throws NullPointerException.
	 */
	public void logEvent(String event, List<Pair<String, String>> bundle) {
		if (null == mFirebaseAnalytics) {
			return;
		}
		Bundle eventBundle = new Bundle();
		for (Pair<String, String> _bundle : bundle) {
			eventBundle.putString(_bundle.first, _bundle.second);
		}
		mFirebaseAnalytics.logEvent(event, eventBundle);
	}

	public void logEventWithProperty(String event, String propertyName, String propertyValue) {
		if (null == mFirebaseAnalytics) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString(propertyName, propertyValue );
		mFirebaseAnalytics.logEvent(event, bundle);
	}

	public void reset() {
	}

	/**
	 * Reports the screen as a SCREEN_VIEW event with the name under "screen_name".
	 */
	public void setCurrentScreen(Activity activity, String screen_name) {
		if (null != mFirebaseAnalytics) {
			Bundle bundle = new Bundle();
			bundle.putString("screen_name", screen_name );
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
		}
	}
	/**
	 * Uses screen_name itself as the event name and forwards the given bundle as is.
	 */
	public void setCurrentScreen(String screen_name, Bundle bundle) {
		if (null != mFirebaseAnalytics) {
			mFirebaseAnalytics.logEvent(screen_name, bundle);
		}
	}
}
