/*
 * Shows a static tab page that inflates the same layout as TabBlankFragment but reports a separate
 * details screen code to analytics when its view is created.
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

public class TabDetailBlankFragment extends Fragment {

    OnTabClickListener.OnItemClickCallback onItemClickCallback;
    private AppCompatActivity activity;
    private View mView;

    private void init() {
        // Stored during onCreate, which runs before onCreateView, so the analytics call there
        // receives the host activity.
        activity = (AppCompatActivity)getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FirebaseAnalyticsTrack.getInstance(getContext()).setCurrentScreen(activity, String.valueOf(RequestCodes.SCREEN_LIST.TAB_DETAILS));
        // The view is not attached here; the fragment manager places the returned view into the
        // container.
        mView = inflater.inflate(R.layout.second_tab_layout, container, false);
        return mView;
    }
}
