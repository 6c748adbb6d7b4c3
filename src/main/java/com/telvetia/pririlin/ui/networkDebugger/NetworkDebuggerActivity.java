/*
 * Lists recorded HTTP transactions and opens a detail screen for the one tapped. onCreate binds
 * the views, creates two callbacks, sets up the RecyclerView with an empty list and starts a
 * NetworkApiAsyncTask. When the task succeeds, its callback hands the loaded list to the adapter.
 * A row tap stores the tapped transaction in httpTransactionData, and callActivity packs its
 * request and response text into an Intent for NetworkRequestResponse.
 */
package com.telvetia.pririlin.ui.networkDebugger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ashokvarma.gander.internal.data.HttpTransaction;
import com.telvetia.pririlin.R;
import com.telvetia.pririlin.interfaces.NetworkDataCallBack;
import com.telvetia.pririlin.interfaces.NetworkDebuggerCallBack;

import java.util.ArrayList;

public class NetworkDebuggerActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_left_icon)
    ImageView toolbarLeftIcon;
    @Bind(R.id.api_list)
    RecyclerView apiList;
    @Bind(R.id.no_api_found)
    TextView noApiFound;

    private Context context;
    private NetworkDataCallBack networkDataCallBack;
    private ArrayList<HttpTransaction> data;
    private NetworkAPIAdapter networkAdapterApi;
    private NetworkDebuggerCallBack networkDebuggerCallBack;
    private HttpTransaction httpTransactionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_debugger_layout);
        // Binding must follow setContentView so that the annotated ids exist in the inflated
        // layout.
        ButterKnife.bind(this);
        context = this;
        // Order matters here. The adapter captures networkDebuggerCallBack when it is built, so
        // callBack must run first. The load callback calls networkAdapterApi.updateData, so the
        // adapter must exist before the task starts.
        callBack();
        callRecylerView();
        callNetworkDebugger();
    }

    private void callBack() {
        // Callbacks receive their arguments as an object array whose first entry is an event
        // string; for a tap, the second entry is the tapped transaction.
        networkDebuggerCallBack = o -> {
            if (((String) o[0]).equals(context.getString(R.string.on_click))){
                httpTransactionData = (HttpTransaction) o[1];
                callActivity();
            }
        };

        // Only the success event is handled. The error event carries a single entry, and in that
        // case the list shown stays empty.
        networkDataCallBack = o -> {
            if (((String) o[0]).equals(context.getString(R.string.success_txt))){
                // The loaded list replaces both this field and the adapter's list.
                data = (ArrayList<HttpTransaction>) o[1];
                networkAdapterApi.updateData(data);
            }
        };
    }

    /**
     * Builds the extras for NetworkRequestResponse from four null combinations of getRequestBody() and getResponseBody().
     * HTTP_RESPONSE_DATA is always set, while HTTP_REQUEST_URL is set only in the branches that
     * build a StringBuffer.
     */
    private void callActivity(){
        // With no tapped transaction, no screen is started.
        if (httpTransactionData != null){
            Intent intent = new Intent(context, NetworkRequestResponse.class);
            String responseData;
            // For example, a transaction with neither body sends getError() as the request data
            // and "Error" as the response data.
            if (httpTransactionData.getRequestBody() == null && httpTransactionData.getResponseBody() == null) {
                intent.putExtra("HTTP_REQUEST_DATA", httpTransactionData.getError());
                responseData = "Error";
            } else if (httpTransactionData.getRequestBody() != null && httpTransactionData.getResponseBody() == null) {
                intent.putExtra("HTTP_REQUEST_DATA", httpTransactionData.getRequestBody().toString());
                responseData = "Empty Response Body";
            } else if (httpTransactionData.getRequestBody() == null && httpTransactionData.getResponseBody() != null) {
                if (httpTransactionData.getUrl() == null){
                    // Without a URL, the request text is just "Error" while the response body is
                    // still passed on.
                    intent.putExtra("HTTP_REQUEST_DATA", "Error");
                } else {
                    // The request block is getMethod(), then ":-", a line separator, getUrl() and another
                    // separator. String concatenation renders a null getMethod() as "null".
                    StringBuffer stringBuffer = new StringBuffer(httpTransactionData.getMethod() + ":-");
                    stringBuffer.append(System.getProperty("line.separator"));
                    stringBuffer.append(""+httpTransactionData.getUrl());
                    stringBuffer.append(System.getProperty("line.separator"));
                    // The URL extra carries getPath(), while the full URL appears inside the
                    // request text.
                    intent.putExtra("HTTP_REQUEST_URL", httpTransactionData.getPath());
                    intent.putExtra("HTTP_REQUEST_DATA", stringBuffer.toString());
                }
                responseData = httpTransactionData.getResponseBody();
            } else {
                // With both bodies present, the request text is the method line and URL as in the
                // branch above, followed by the request body after the second separator.
                StringBuffer stringBuffer = new StringBuffer(httpTransactionData.getMethod() + ":-");
                stringBuffer.append(System.getProperty("line.separator"));
                stringBuffer.append(""+httpTransactionData.getUrl());
                stringBuffer.append(System.getProperty("line.separator"));
                stringBuffer.append(""+httpTransactionData.getRequestBody().toString());
                intent.putExtra("HTTP_REQUEST_URL", httpTransactionData.getPath());
                intent.putExtra("HTTP_REQUEST_DATA", stringBuffer.toString());
                responseData = httpTransactionData.getResponseBody().toString();
            }
            intent.putExtra("HTTP_RESPONSE_DATA", responseData);
            startActivity(intent);
        }

    }

    private void callNetworkDebugger() {
        // The task reports back through networkDataCallBack, so the list fills in after onCreate
        // has returned.
        new NetworkApiAsyncTask(context, networkDataCallBack).execute();
    }

    private void callRecylerView() {
        data = new ArrayList<>();
        networkAdapterApi = new NetworkAPIAdapter(context, data, networkDebuggerCallBack);
        // A vertical, non-reversed list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        this.apiList.setLayoutManager(mLayoutManager);
        this.apiList.setAdapter(networkAdapterApi);
    }

    @OnClick(R.id.toolbar_left_icon)
    public void onClick(View view) {
        // The id check limits this handler to the left icon, even though it accepts any view.
        if (view.getId() == R.id.toolbar_left_icon){
            onBackPressed();
        }
    }
}
