/*
 * Renders a list of recorded HTTP transactions as rows and reports row taps back to its owner.
 * onCreateViewHolder inflates one listview_networkdebugger row per holder. onBindViewHolder copies
 * a transaction's status code, host, path, duration, start time and size into that row and
 * attaches a tap handler. updateData swaps in a new list and redraws every row. Taps reach the
 * NetworkDebuggerCallBack as the on_click string plus the tapped transaction.
 */
package com.telvetia.pririlin.ui.networkDebugger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.gander.internal.data.HttpTransaction;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.NetworkDebuggerCallBack;

import java.util.ArrayList;

public class NetworkAPIAdapter extends RecyclerView.Adapter<NetworkAPIAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<HttpTransaction> data;
    private NetworkDebuggerCallBack networkDebuggerCallBack;
    /**
     * Scratch slot for the transaction being bound; it is overwritten on each onBindViewHolder
     * call, so only the current call can rely on it.
     */
    private HttpTransaction httpTransactionData;

    /**
     * Looks up the six text views and the clickable row layout once per inflated row, so binding
     * does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView apiStatusCode, apiPackage, apiUrl, apiTime, apiTimeTaken, apiSize;
        private LinearLayout networkDebugLayout;
        public MyViewHolder(View view) {
            super(view);
            apiStatusCode = (TextView)view.findViewById(R.id.api_status_code);
            apiPackage = (TextView)view.findViewById(R.id.api_package);
            apiUrl = (TextView)view.findViewById(R.id.api_url);
            apiTime = (TextView)view.findViewById(R.id.api_time);
            apiTimeTaken = (TextView)view.findViewById(R.id.api_time_taken);
            apiSize = (TextView)view.findViewById(R.id.api_size);
            networkDebugLayout = (LinearLayout)view.findViewById(R.id.network_debug_layout);
        }
    }

    /**
     * The list reference is stored as given, so getItemCount and binding reflect whatever that
     * list holds until updateData replaces it.
     */
    public NetworkAPIAdapter(Context context, ArrayList<HttpTransaction> data, NetworkDebuggerCallBack networkDebuggerCallBack) {
        this.data = data;
        this.context = context;
        this.networkDebuggerCallBack = networkDebuggerCallBack;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        httpTransactionData = data.get(position);
        // A missing response code is shown as the error string in red. The else branch resets the
        // colour to black because a recycled holder may still be red from an earlier row.
        if (httpTransactionData.getResponseCode() == null){
            holder.apiStatusCode.setText(context.getString(R.string.error_txt));
            holder.apiStatusCode.setTextColor(Color.RED);
        } else {
            holder.apiStatusCode.setTextColor(Color.BLACK);
            holder.apiStatusCode.setText(data.get(position).getResponseCode().toString());
        }
        // Each null text is written as an empty string rather than skipped; otherwise a recycled
        // row would keep the previous transaction's text.
        if (httpTransactionData.getHost() == null){
            holder.apiPackage.setText("");
        } else {
            holder.apiPackage.setText(data.get(position).getHost());
        }
        if (httpTransactionData.getPath() == null){
            holder.apiUrl.setText("");
        } else {
            holder.apiUrl.setText(data.get(position).getPath());
        }
        if (httpTransactionData.getDurationString() == null){
            holder.apiTime.setText("");
        } else {
            holder.apiTime.setText(data.get(position).getDurationString());
        }
        if (httpTransactionData.getRequestStartTimeString() == null){
            holder.apiTimeTaken.setText("");
        } else {
            holder.apiTimeTaken.setText(data.get(position).getRequestStartTimeString());
        }
        if (httpTransactionData.getTotalSizeString() == null){
            holder.apiSize.setText("");
        } else {
            holder.apiSize.setText(data.get(position).getTotalSizeString());
        }
        // The listener reads data.get(position) when tapped, not when bound, so it uses whatever
        // list the adapter holds at that moment, at that index.
        holder.networkDebugLayout.setOnClickListener(v -> networkDebuggerCallBack.getData(context.getString(R.string.on_click), data.get(position)));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take its layout params from
        // the RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_networkdebugger, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, since no finer-grained change is known.
     */
    public void updateData(ArrayList<HttpTransaction> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
