package com.zenvatix.dream11.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvatix.dream11.R;
import com.zenvatix.dream11.adapter.MatchAdapter;
import com.zenvatix.dream11.models.matchlist.Datum;

import java.util.Collections;

/**
 * One fixture of the predictions list, opened with "data" (the Datum) and "title". Its card is
 * bound by MatchAdapter, as in the list.
 */
public class MatchDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(getIntent().getStringExtra("title"));

        Datum datum = (Datum) getIntent().getSerializableExtra("data");
        View card = findViewById(R.id.matchCard);
        new MatchAdapter(this, Collections.singletonList(datum)).onBindViewHolder(new MatchAdapter.MyViewHolder(this, card), 0);
        // This is the detail already, so the card opens nothing more.
        card.setOnClickListener(null);
    }
}
