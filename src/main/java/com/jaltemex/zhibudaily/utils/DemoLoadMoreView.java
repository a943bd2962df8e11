package com.jaltemex.zhibudaily.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

/**
 * The footer at the end of the list of recyclerView, shown while more stories can load.
 */
public class DemoLoadMoreView extends TextView {

    public DemoLoadMoreView(Context context, RecyclerView recyclerView) {
        super(context);
    }

    public void setLoadmoreString(String loadmoreString) {
        setText(loadmoreString);
    }

    public void setLoadMorePadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }
}
