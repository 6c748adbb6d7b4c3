/*
 * Shows the profile photo whose URL comes in the intent's PROFILE_PICTURE extra. The chosen action
 * is returned as the activity result: RESULT_OK asks for a new photo and DELETE_PROFILE_PICTURE
 * asks for deletion. Closing sets no result.
 */
package com.telvetia.pririlin.ui.user;

import android.os.Bundle;
import android.widget.ImageView;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseEventName;
import com.telvetia.pririlin.utils.config.RequestCodes;
import com.squareup.picasso.Picasso;

/**
 * Shows the profile photo. The result tells the profile what to do next: RESULT_OK to pick a new
 * photo, DELETE_PROFILE_PICTURE to delete it; closing leaves it as it is.
 */
public class ProfilePictureActivity extends LocalizationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_picture);
        FirebaseAnalyticsTrack.getInstance(this).setCurrentScreen(this, String.valueOf(RequestCodes.SCREEN_LIST.PROFILE_PICTURE));
        ImageView profilePicture = findViewById(R.id.profile_picture);
        // The same placeholder is shown while loading and when loading fails.
        Picasso.get().load(getIntent().getStringExtra(RequestCodes.PROFILE_PICTURE))
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(profilePicture);
        findViewById(R.id.change_photo).setOnClickListener(v -> {
            FirebaseAnalyticsTrack.getInstance(this).logEvent(FirebaseEventName.PROFILE_PICTURE);
            // Each action is logged as its own analytics event before the result is set.
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.delete_photo).setOnClickListener(v -> {
            FirebaseAnalyticsTrack.getInstance(this).logEvent(FirebaseEventName.PROFILE_PIC_DELETE);
            setResult(RequestCodes.DELETE_PROFILE_PICTURE);
            finish();
        });
        // Finishes without calling setResult.
        findViewById(R.id.close).setOnClickListener(v -> finish());
    }
}
