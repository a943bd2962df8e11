package com.jaltemex.zhibudaily.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

/**
 * Base of the list adapters: it holds the inflater that the rows are made with.
 */
public abstract class PtrrvBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected LayoutInflater mInflater;

    public PtrrvBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }
}
