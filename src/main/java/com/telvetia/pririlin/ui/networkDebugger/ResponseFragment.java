/*
 * Shows the response text of one network exchange, in the same way as RequestFragment. onCreate
 * reads both strings from the argument Bundle, and onCreateView inflates the layout and binds
 * responseData. onViewCreated then puts the response string into it.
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

public class ResponseFragment extends Fragment {
    private View rootView;
    @Bind(R.id.response_dataa)
    TextView responseData;
    private String requestDatatxt = "", responseDatatxt = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleData = getArguments();
        requestDatatxt = bundleData.getString("requestData");
        responseDatatxt = bundleData.getString("responseData");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_response, container, false);
        // Binds against rootView rather than an activity, because the fragment's views live in its
        // own inflated hierarchy.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so responseData is already bound when setText is called.
        responseData.setText(responseDatatxt);
    }
}
