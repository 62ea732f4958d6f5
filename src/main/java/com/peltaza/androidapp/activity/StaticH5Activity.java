/*
 * Shows a fixed HTML page bundled in the app's assets inside a WebView, with one button that
 * closes the screen; nothing is read from the intent.
 */
package com.peltaza.androidapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.peltaza.androidapp.R;

public class StaticH5Activity extends AppCompatActivity {

    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_h5);
        wv = findViewById(R.id.wv);
        wv.loadUrl("file:///android_asset/refound.html");
        findViewById(R.id.ivbtn).setOnClickListener(view -> finish());
    }
}
