package com.zenvatix.dream11;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvatix.dream11.activities.DashboardActivity;

/**
 * The home screen, with the button that opens the dashboard.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        findViewById(R.id.btnLiveScore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dashboard's Back opens a new HomeActivity, so this one closes.
                startActivity(new Intent(HomeActivity.this, DashboardActivity.class));
                finish();
            }
        });
    }
}
