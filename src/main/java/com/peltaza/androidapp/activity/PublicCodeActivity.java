/*
 * Shows a screen from the public code layout whose back icon finishes it. onNewInstance starts the
 * screen from any context with no extras.
 */
package com.peltaza.androidapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peltaza.androidapp.R;

public class PublicCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_code);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    public static void onNewInstance(Context context) {
        Intent intent = new Intent(context, PublicCodeActivity.class);
        context.startActivity(intent);
    }
}
