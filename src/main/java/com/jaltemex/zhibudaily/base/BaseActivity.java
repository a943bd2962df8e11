package com.jaltemex.zhibudaily.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaltemex.zhibudaily.R;

/**
 * An activity that shows the fragment from createFragment in its one container.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        FragmentManager fm = getFragmentManager();
        // After a restart the fragment manager has put the fragment back already.
        if (fm.findFragmentById(R.id.fragmentContainer) == null) {
            fm.beginTransaction()
                    .add(R.id.fragmentContainer, createFragment())
                    .commit();
        }
    }
}
