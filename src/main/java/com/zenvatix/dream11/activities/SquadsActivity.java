/*
 * Parses the match detail from its JSON extra, makes one SquadFragment per team with the series id
 * and that team's id as arguments, and shows them as tabs titled with the team names. The adapter
 * is set before setCurrentItem so the "position" page exists, and the tabs are linked last so they
 * take their titles from the adapter.
 */
package com.zenvatix.dream11.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zenvatix.dream11.R;
import com.zenvatix.dream11.adapter.SlidePageAdapter;
import com.zenvatix.dream11.fragments.SquadFragment;
import com.zenvatix.dream11.models.matchDetail.MatchDetail;

/**
 * The two teams' squads of one match, a tab each, opened with "matchDetails" (the match detail as
 * JSON) on the tab of "position" (0 for team 1, 1 for team 2).
 */
public class SquadsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_tab);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("Squads");

        // The detail travels as a JSON string because MatchDetail is not Serializable; Gson
        // rebuilds it here.
        MatchDetail matchDetail = new Gson().fromJson(getIntent().getStringExtra("matchDetails"), MatchDetail.class);
        SlidePageAdapter adapter = new SlidePageAdapter(getSupportFragmentManager());
        adapter.addFragment(squad(matchDetail.getSrsid(), matchDetail.getTeam1()), matchDetail.getTeam1().getName());
        adapter.addFragment(squad(matchDetail.getSrsid(), matchDetail.getTeam2()), matchDetail.getTeam2().getName());
        ViewPager viewPager = findViewById(R.id.newsPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        ((TabLayout) findViewById(R.id.newsTab)).setupWithViewPager(viewPager);
    }

    /**
     * Both fragments get the same series id and differ only in teamId, the two values apiGetSquad
     * puts in its path.
     */
    private SquadFragment squad(String seriesId, MatchDetail.Team team) {
        SquadFragment squadFragment = new SquadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", seriesId);
        bundle.putString("teamId", team.getId());
        squadFragment.setArguments(bundle);
        return squadFragment;
    }
}
