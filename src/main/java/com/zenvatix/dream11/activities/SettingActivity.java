/*
 * Shows settings, where a tap on the terms row sends the tc link from SplashActivity to whatever
 * app handles ACTION_VIEW, or shows a short toast when tc is empty.
 */
package com.zenvatix.dream11.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvatix.dream11.R;

import static com.zenvatix.dream11.SplashActivity.tc;

/**
 * Settings: the Terms & Conditions link that the ad config gives as tc.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("Settings");

        findViewById(R.id.tvTerms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tc is read at tap time, not when the screen is built; the settings test sets it
                // to "" in the ad config to reach the toast.
                if (tc.isEmpty()) {
                    Toast.makeText(SettingActivity.this, "Terms & Conditions are not available", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tc)));
                }
            }
        });
    }
}
