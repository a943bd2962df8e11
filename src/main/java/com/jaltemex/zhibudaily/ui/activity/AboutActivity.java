/*
 * Shows the fixed about screen from activity_about; it keeps no state, and Back closes it as for
 * any activity.
 */
package com.jaltemex.zhibudaily.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaltemex.zhibudaily.R;

/**
 * Says what the app is and does.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
