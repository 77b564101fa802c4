/*
 * Shows a one-row list holding the no_internet_connection layout with an optional custom message.
 * The message is applied when the single holder is created, so binding has nothing to do; a null
 * message keeps the layout's own text.
 */
package com.zenvatix.dream11.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvatix.dream11.R;

/**
 * {@link RecyclerView.Adapter} that can display a message when no internet connection.
 */
public class NoInternetConnectionAdapter extends RecyclerView.Adapter<NoInternetConnectionAdapter.ViewHolder> {


    private String mMessage;

    public NoInternetConnectionAdapter(String message) {
        mMessage = message;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder=new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.no_internet_connection, parent, false));
        // With only one row, setting the text at creation is enough; a null message leaves the
        // layout's default text.
        if(mMessage!=null) {
            holder.mMessageView.setText(mMessage);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the message.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mMessageView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mMessageView = view.findViewById(R.id.no_internet_text);


        }
    }
}
