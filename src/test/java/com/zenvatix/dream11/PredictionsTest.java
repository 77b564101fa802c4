/*
 * Checks the dashboard's second tab, which lists upcoming fixtures, and the MatchDetailActivity a
 * fixture card opens. predictions() opens the dashboard, selects that tab and waits for the list
 * to fill. assertFixture checks one fixture's fields on any view that holds them, so the list card
 * and the detail's matchCard are held to the same values. The error case checks that a down host
 * and an HTTP error give the same message.
 */
package com.zenvatix.dream11;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zenvatix.dream11.activities.MatchDetailActivity;

import org.junit.Test;

import stubs.StubServer;

public class PredictionsTest extends AppTest {

    private static RecyclerView predictions() throws Exception {
        openDashboard();
        ((TabLayout) view(R.id.newsTab)).getTabAt(1).select();
        RecyclerView list = view(R.id.rvMatches);
        // The wait ends on any child, including the no-connection row that the error case reads,
        // so callers check what that child holds.
        await(() -> list.getChildCount() > 0);
        return list;
    }

    private static void assertFixture(View card) {
        assertEquals("20 Dec 2026 -  07:30 PM", text(card, R.id.match_date));
        assertEquals("India", text(card, R.id.team1_name));
        assertEquals("Pakistan", text(card, R.id.team2_name));
        // The series name is expected in match_status and the stage in match_series_name.
        assertEquals("T20 World Cup", text(card, R.id.match_status));
        assertEquals("Final", text(card, R.id.match_series_name));
        assertEquals("Wankhede Stadium, Mumbai", text(card, R.id.match_location));
    }

    @Test
    public void predictionsTabListsFixturesAndOpensOne() throws Exception {
        StubServer.start(StubServer.DATA);
        RecyclerView list = predictions();
        assertEquals(2, list.getChildCount());
        View card = list.getChildAt(0);
        assertFixture(card);
        assertEquals("England", text(list.getChildAt(1), R.id.team1_name));
        assertShippedFont(card.findViewById(R.id.team2_name));
        awaitServedImage(card.findViewById(R.id.team1_img));

        card.performClick();
        await(MatchDetailActivity.class);
        // The detail title joins the full team names with " vs ", unlike the short names on the
        // live match toolbar.
        assertEquals("India vs Pakistan", ((Toolbar) view(R.id.toolbar)).getTitle());
        assertFixture(view(R.id.matchCard));
    }

    @Test
    public void adminServerDownOrHttpErrorShowsNoConnectionMessage() throws Exception {
        // serve's second argument names primary.example as the host this case takes down; the list
        // then holds the no-connection row instead of fixtures.
        serve(data(), "primary.example");
        RecyclerView list = predictions();
        assertEquals("No internet connection. Please try again later.", text(list, R.id.no_internet_text));
        // An HTTP error (no fixtures held: 404) shows the same.
        JsonObject data = data();
        data.remove("fixtures");
        serve(data);
        assertEquals("No internet connection. Please try again later.", text(predictions(), R.id.no_internet_text));
    }
}
