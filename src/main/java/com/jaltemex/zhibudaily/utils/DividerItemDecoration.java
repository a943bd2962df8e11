package com.jaltemex.zhibudaily.utils;

import android.content.Context;

/**
 * A divider between the rows of a list; recyclerview-v7's own decoration draws it.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public static final int VERTICAL_LIST = VERTICAL;

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
