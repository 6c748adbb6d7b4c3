/*
 * Shows a static tab page: onCreate stores the host activity, and onCreateView reports the screen
 * to analytics with it before inflating the tab layout.
 */
package com.telvetia.pririlin.ui.home.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.OnTabClickListener;
import com.telvetia.pririlin.services.firebaseananalytics.FirebaseAnalyticsTrack;
import com.telvetia.pririlin.utils.config.RequestCodes;

public class TabBlankFragment extends Fragment {

    OnTabClickListener.OnItemClickCallback onItemClickCallback;
    private AppCompatActivity activity;
    private View mView;

    private void init() {
        // Captured in onCreate so that onCreateView, which the fragment lifecycle calls later, can
        // hand the activity to analytics.
        activity = (AppCompatActivity)getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(activity, String.valueOf(RequestCodes.SCREEN_LIST.TAB_BLANK));
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.second_tab_layout, container, false);
        return mView;
    }
}
