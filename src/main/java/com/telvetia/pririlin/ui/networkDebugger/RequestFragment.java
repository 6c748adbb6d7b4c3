/*
 * Shows the request text of one network exchange. onCreate copies both strings out of the argument
 * Bundle. onCreateView inflates the layout and binds requestData through ButterKnife, and
 * onViewCreated then fills that TextView, so the text is set only after binding.
 */
package com.telvetia.pririlin.ui.networkDebugger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvetia.pririlin.R;

public class RequestFragment extends Fragment {
    public View rootView;
    @Bind(R.id.request_data)
    TextView requestData;
    private String requestDatatxt = "", responseDatatxt = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleData = getArguments();
        // The arguments carry both request and response text because the adapter gives the same
        // Bundle to both tabs. This fragment displays only the request.
        requestDatatxt = bundleData.getString("requestData");
        responseDatatxt = bundleData.getString("responseData");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_request, container, false);
        ButterKnife.bind(this,rootView);
       return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestData.setText(requestDatatxt);
    }

}
