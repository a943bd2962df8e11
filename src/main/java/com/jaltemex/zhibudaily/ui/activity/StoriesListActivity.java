/*
 * Hosts the story list screen by handing BaseActivity a new StoriesListFragment.
 */
package com.jaltemex.zhibudaily.ui.activity;

import android.app.Fragment;

import com.jaltemex.zhibudaily.base.BaseActivity;
import com.jaltemex.zhibudaily.ui.fragment.StoriesListFragment;

public class StoriesListActivity extends BaseActivity {

    @Override
    public Fragment createFragment(){
        return new StoriesListFragment();
    }
}
