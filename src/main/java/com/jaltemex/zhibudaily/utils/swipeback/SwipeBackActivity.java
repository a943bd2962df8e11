package com.jaltemex.zhibudaily.utils.swipeback;

import android.support.v7.app.AppCompatActivity;

/**
 * An activity whose content sits in a SwipeBackLayout, so that a drag from a tracked edge closes it.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    public void setContentView(int layoutResID) {
        mSwipeBackLayout = new SwipeBackLayout(this);
        getLayoutInflater().inflate(layoutResID, mSwipeBackLayout);
        super.setContentView(mSwipeBackLayout);
    }

    /**
     * The layout that holds the content, once setContentView has run.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
