/*
 * Shows a hotel's images full screen in a paging slider with a position label, previous and next
 * buttons that wrap around, and a timer that advances the page every five seconds. onCreate reads
 * the image list, start index and hotel name from the launching intent, then sets up the toolbar
 * and the pager. The pager gets an adapter only when the list is non-empty. onStart creates the
 * timer and onStop cancels it, so auto-sliding runs only while the screen is visible, and each
 * timer step is handed to the UI thread before it touches the pager.
 */
package com.telvetia.pririlin.ui.home.hotel.hoteldetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.LocalizationActivity;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.data.model.hotel.HotelDetailResponse;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.ui.common.textviews.CustomTextView;
import com.telvetia.pririlin.utils.LocaleUtils;
import com.telvetia.pririlin.utils.Logr;
import com.telvetia.pririlin.utils.config.RequestCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImageSliderActivity extends LocalizationActivity {

    /**
     * Starts empty, so the size checks in setUpSlider and in the handlers still work when the
     * intent carries no images.
     */
    private List<HotelDetailResponse.Image> arrayListImages = new ArrayList<>();
    @Bind(R.id.vp_slider)
    CustomViewPager viewPager;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title_image)
    ImageView toolbarTitleImage;
    @Bind(R.id.tv_toolbar_title)
    CustomTextView toolbarTitle;
    /**
     * Page shown first, taken from the intent; stays 0 when the intent gives no index.
     */
    private int startIndex = 0;
    @Bind(R.id.previousBtn)
    TextView previousBtn;
    @Bind(R.id.nextBtn)
    TextView nextBtn;
    @Bind(R.id.number)
    TextView number;
    /**
     * Passed as the adapter's context; PagerSliderAdapter casts it to Activity.
     */
    private AppCompatActivity activity;
    private String hotelName = "";
    private Timer timer;

    /**
     * this method is to release  the timer object
     */
    private void releaseImageSliderTimer() {
        // Can be called repeatedly, because after the first call timer is null and nothing more
        // happens. cancel stops future runs, purge drops the cancelled task from the queue, and
        // clearing the field lets startAutoSlide create a fresh Timer.
        Logr.d("Releasing Image slider ");
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    /* This method is for set up viewpager.*/
    private void setUpSlider() {

        // With an empty list no adapter is set, so the pager stays blank and the label is never
        // written.
        if (arrayListImages.size() > 0) {
            PagerSliderAdapter sliderAdapter = new PagerSliderAdapter(activity, arrayListImages);
            viewPager.setAdapter(sliderAdapter);
            viewPager.setCurrentItem(startIndex);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The label is 1-based over the list size; for example, the third of five
                    // images gives "3 / 5" before locale conversion.
                    number.setText(LocaleUtils.convertToCurrentLocale(ImageSliderActivity.this, String.format("%d / %d", position + 1, arrayListImages.size())));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Setting the item before the listener is added fires no onPageSelected here, so the
            // label starts at the page shown.
            number.setText(LocaleUtils.convertToCurrentLocale(ImageSliderActivity.this, String.format("%d / %d", viewPager.getCurrentItem() + 1, arrayListImages.size())));
        }

    }

    /*This method is for set toolbar. */
    private void setUpToolbar() {
        // Set a toolbar to replace the action toolbar
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The system title is hidden and the title image made invisible, so only the hotel name
        // text shows in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitleImage.setVisibility(View.INVISIBLE);
        toolbarTitle.setText(hotelName);
    }

    /* Image slider*/
    private void startAutoSlide() {
        // Releasing first means a repeated onStart never leaves an older timer running next to the
        // new one.
        releaseImageSliderTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, and the pager may only be changed
                // on the UI thread.
                runOnUiThread(() -> {

                    if (viewPager == null || arrayListImages == null) return;
                    int position = viewPager.getCurrentItem();
                    // Wraps to the start: with 4 images at index 3, position becomes -1 and the
                    // next line animates to page 0.
                    if (position == arrayListImages.size() - 1) {
                        position = -1;
                    }
                    viewPager.setCurrentItem(position + 1, true);
                });

            }
        }, 5000, 5000);
    }

    /**
     * Both buttons wrap around. With 5 images, previous on index 0 goes to index 4, and next on
     * index 4 goes to index 0.
     */
    @OnClick({R.id.previousBtn, R.id.nextBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previousBtn:
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                } else {
                    viewPager.setCurrentItem(arrayListImages.size() - 1);
                }
                break;

            case R.id.nextBtn:
                if (viewPager.getCurrentItem() != arrayListImages.size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_slider_layout);
        FirebaseAnalyticsTrack.getInstance(this).setCurrentScreen(this, String.valueOf(RequestCodes.SCREEN_LIST.IMAGE_SLIDER_ACTIVITY));

        activity = this;
        ButterKnife.bind(this);
        Logr.bind(ImageSliderActivity.class);

        Intent intent = getIntent();
        // Extras are read only when images are present; otherwise the list stays empty and
        // hotelName keeps its default.
        if (intent.getSerializableExtra("images") != null) {
            arrayListImages = (List<HotelDetailResponse.Image>) intent.getSerializableExtra("images");
            startIndex = intent.getIntExtra("CURRENT_ITEM_INDEX", 0);
            hotelName = intent.getStringExtra("hotelName");
        }
        setUpToolbar();
        setUpSlider();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startAutoSlide();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the timer task from moving the pager while the screen is not visible; onStart
        // creates a new timer.
        releaseImageSliderTimer();
    }
}
