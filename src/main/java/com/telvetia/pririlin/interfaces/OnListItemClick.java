/*
 * Click listener that captures a position, a content string and an id at construction and forwards
 * them, with the clicked view, to an OnItemClickCallback. A null callback turns the click into a
 * no-op, so one listener class serves rows with or without a receiver.
 */
package com.telvetia.pririlin.interfaces;

import android.view.View;

public class OnListItemClick implements View.OnClickListener{

    private int position;
    private String content;
    private int id;
    private OnItemClickCallback onItemClickCallback;

    public OnListItemClick(int position, OnItemClickCallback onItemClickCallback,String content,int id) {
        this.position = position;
        this.onItemClickCallback = onItemClickCallback;
        this.content = content;
        this.id = id;
    }

    public interface OnItemClickCallback {
        void onItemClicked(View view, int position, String content, int id);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickCallback != null){

            onItemClickCallback.onItemClicked(v, position, content,id);
        }
    }
}
