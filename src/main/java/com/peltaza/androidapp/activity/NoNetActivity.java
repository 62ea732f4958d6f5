/*
 * Shows the no-network layout, and its only button closes this screen.
 */
package com.peltaza.androidapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peltaza.androidapp.R;

public class NoNetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_no_net);
        findViewById(R.id.no_net_btn).setOnClickListener(v -> {
            finish();
        });
    }
}
