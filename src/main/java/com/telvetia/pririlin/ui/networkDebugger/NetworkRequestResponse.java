/*
 * Shows one captured HTTP exchange in two tabs and lets the user save it as a text file and then
 * share it. onCreate binds the views, reads the URL, request and response strings from the
 * launching intent, and hands the two bodies to the pager adapter in one Bundle. The right toolbar
 * icon asks the system to create a document named after the URL. onActivityResult writes the
 * request and response into that document, keeps its Uri in fileUri, and opens a share chooser for
 * that Uri.
 */
package com.telvetia.pririlin.ui.networkDebugger;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvetia.pririlin.R;
import com.google.android.material.tabs.TabLayout;

import java.io.OutputStream;

public class NetworkRequestResponse extends AppCompatActivity {

    private NetworkViewPagerAdapter networkViewPagerAdapter;
    /**
     * These default to empty strings. getIntentData replaces both bodies with whatever the intent
     * holds, null included. The URL keeps its empty default when the intent has no such extra.
     */
    private String responseData = "";
    private String requestData = "";
    private String requestUrl = "";
    /**
     * The request codes let onActivityResult tell the create-document result from the share
     * result. Only the create code is acted on.
     */
    private static final int CREATE_FILE_REQUEST_CODE = 1;
    private static final int SHARE_FILE_REQUEST_CODE = 2;
    private Uri fileUri;

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_left_icon)
    ImageView toolbarLeftIcon;


    private void shareFile() {
        if (fileUri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivityForResult(Intent.createChooser(intent, "Share file"), SHARE_FILE_REQUEST_CODE);
        }
    }

    private void shareLog() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        // The URL becomes the suggested file name in the system's document picker.
        intent.putExtra(Intent.EXTRA_TITLE, requestUrl);
        startActivityForResult(intent, CREATE_FILE_REQUEST_CODE);
    }

    public void getIntentData() {
        if (getIntent().getStringExtra("HTTP_REQUEST_URL") != null)
            requestUrl = getIntent().getStringExtra("HTTP_REQUEST_URL");
        requestData = getIntent().getStringExtra("HTTP_REQUEST_DATA");
        responseData = getIntent().getStringExtra("HTTP_RESPONSE_DATA");
    }


    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CREATE_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                fileUri = data.getData();
                OutputStream out = getContentResolver().openOutputStream(fileUri);
                if (out != null) {
                    // The saved file holds the request, three newlines, then the response. For
                    // example, "A" and "B" become "A\n\n\nB". getBytes uses the platform default
                    // charset.
                    out.write((requestData + "\n\n\n" + responseData).getBytes());
                    out.close();
                }
                // Sharing starts only after the write, so the shared Uri points at a file that
                // already holds the text.
                shareFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.toolbar_left_icon, R.id.toolbar_right_icon})
    public void onClick(View view) {

        if (view.getId() == R.id.toolbar_left_icon) {
            onBackPressed();
        } else if (view.getId() == R.id.toolbar_right_icon) {
            shareLog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_request_response_layout);
        ButterKnife.bind(this);
        getIntentData();
        setViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void setViewPager() {
        final Bundle bundle = new Bundle();
        bundle.putString("requestData", requestData);
        bundle.putString("responseData", responseData);
        networkViewPagerAdapter = new NetworkViewPagerAdapter(getSupportFragmentManager(), bundle);
        pager.setAdapter(networkViewPagerAdapter);
        // The tab strip takes its tab count and titles from the pager's adapter, so the adapter
        // must be set first.
        tabLayout.setupWithViewPager(pager);
    }
}
