package com.telvetia.pririlin.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.telvetia.pririlin.AppDriver;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.prefs.UserPreference;
import com.telvetia.pririlin.jobs.AccountJobsTest;
import com.telvetia.pririlin.ui.navigation.NavigationActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile photo: picked, uploaded, viewed and deleted from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void pickedPhotoIsUploadedThenViewedAndDeleted() throws Exception {
        NavigationActivity nav = AccountJobsTest.profile();

        nav.findViewById(R.id.image_frame).performClick();
        Intent pick = shadowOf(nav).getNextStartedActivity();
        ImagePickerActivity picker = AppDriver.open(pick, ImagePickerActivity.class).get();
        File picture = new File(nav.getCacheDir(), "gallery.png");
        try (InputStream in = AppDriver.backend("GET", "/api/v1/differentiators/1/image", null, null).getInputStream()) {
            Files.write(picture.toPath(), in.readAllBytes());
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppDriver.waitUntil("the picked photo", 10000, picker::isFinishing);
        AppDriver.returnResult(nav, pick, picker);
        AppDriver.waitUntil("the upload", 15000, () -> nav.getString(R.string.profile_pic_updated).equals(ShadowToast.getTextOfLatestToast()));
        String photo = "/api/v1/users/" + new UserPreference(nav).getUser().getUserId() + "/photo";
        assertEquals(200, AppDriver.backend("GET", photo, null, null).getResponseCode());

        AppDriver.idle(100);
        nav.findViewById(R.id.image_frame).performClick();
        Intent view = shadowOf(nav).getNextStartedActivity();
        ProfilePictureActivity viewer = AppDriver.open(view, ProfilePictureActivity.class).get();
        viewer.findViewById(R.id.delete_photo).performClick();
        shadowOf(nav).receiveResult(view, shadowOf(viewer).getResultCode(), null);
        AppDriver.waitUntil("the deletion", 15000, () -> nav.getString(R.string.profile_pic_deleted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(404, AppDriver.backend("GET", photo, null, null).getResponseCode());
    }
}
