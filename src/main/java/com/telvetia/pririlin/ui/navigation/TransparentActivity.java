package com.telvetia.pririlin.ui.navigation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Invisible activity (theme TransparentActivity) that closes at once, so NavigationActivity
 * pauses and resumes on the hotel list it returns to.
 */
public class TransparentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing before any content is set keeps the activity unseen. The caller only sees its
        // own pause and resume.
        finish();
    }
}
