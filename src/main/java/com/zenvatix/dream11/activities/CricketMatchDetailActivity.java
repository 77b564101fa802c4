/*
 * Opens one match picked from the live list: it copies the intent's "title" and "subTitle" into
 * the toolbar and hands its "dataPath" on, unchanged, as the argument of an AboutFragment placed
 * in the container. The activity fetches nothing itself.
 */
package com.zenvatix.dream11.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvatix.dream11.R;
import com.zenvatix.dream11.fragments.AboutFragment;

/**
 * One live-list match: its title and subtitle in the toolbar, and AboutFragment for its dataPath.
 */
public class CricketMatchDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_match_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setSubtitle(getIntent().getStringExtra("subTitle"));

        AboutFragment aboutFragment = new AboutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dataPath", getIntent().getStringExtra("dataPath"));
        aboutFragment.setArguments(bundle);
        // replace, not add, so after a re-creation the fragment the system restored in the
        // container gives way to the new one instead of both showing.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, aboutFragment).commit();
    }
}
