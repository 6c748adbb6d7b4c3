/*
 * Click listener that stores a position and an id string at construction and passes them, with the
 * clicked view, to its OnItemClickCallback.
 */
package com.telvetia.pririlin.interfaces;

import android.view.View;

public class OnTabClickListener implements View.OnClickListener {

    private int position;
    private String id;
    private OnItemClickCallback onItemClickCallback;

    public OnTabClickListener(int position, OnItemClickCallback onItemClickCallback, String id) {
        this.position = position;
        this.onItemClickCallback = onItemClickCallback;
        this.id = id;
    }

    public interface OnItemClickCallback {
        void onItemClicked(View view, int position, String dataId);
    }


    @Override
    public void onClick(View v) {
        // There is no null check here, so the callback given to the constructor must be non-null.
        onItemClickCallback.onItemClicked(v, position, id);
    }
}
