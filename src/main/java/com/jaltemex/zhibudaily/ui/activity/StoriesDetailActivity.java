/*
 * Shows one story in a screen that closes on a swipe. start packs a Stories object into the
 * Intent, and onCreate unpacks it and places a StoriesDetailsFragment built from it into the
 * fragment container.
 */
package com.jaltemex.zhibudaily.ui.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jaltemex.zhibudaily.R;
import com.jaltemex.zhibudaily.bean.Stories;
import com.jaltemex.zhibudaily.ui.fragment.StoriesDetailsFragment;
import com.jaltemex.zhibudaily.utils.swipeback.SwipeBackActivity;
import com.jaltemex.zhibudaily.utils.swipeback.SwipeBackLayout;

public class StoriesDetailActivity extends SwipeBackActivity {

    public static final String KEY_STORIES = "key_stories";

    private SwipeBackLayout mSwipeBackLayout;

    /**
     * 启动该Activity规范方法
     */
    public static void start(Context context, Stories stories) {
        // The story travels as a Parcelable extra under KEY_STORIES, and onCreate reads it back
        // with the same key.
        Intent intent = new Intent(context, StoriesDetailActivity.class);
        intent.putExtra(KEY_STORIES, stories);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        mSwipeBackLayout = getSwipeBackLayout();
        // Only a swipe that starts at the left edge closes the screen. The value 360 sets how wide
        // the zone is from which that swipe may begin.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        mSwipeBackLayout.setEdgeSize(360);
        Stories stories = getIntent().getParcelableExtra(KEY_STORIES);
        Log.w("test", "here2");
        showStoriesDetailFragment(stories);
    }

    private void showStoriesDetailFragment(Stories stories) {
        FragmentManager fm = getFragmentManager();
        Log.w("test", "here3");
        // replace, unlike add, swaps out any fragment restored into the container when the
        // Activity is recreated, so two detail fragments never stack.
        fm.beginTransaction()
                .replace(R.id.fragmentContainer, StoriesDetailsFragment.newInstance(stories))
                .commit();
    }


}
